// Stand-in for Minecraft's Entity: a position, a size and a pose in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    public Level level;
    public double x, y, z;
    public EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);
    public Pose pose = Pose.STANDING;

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public Pose m_20089_() { return pose; }
}
