// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static double m_14008_(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }
}
