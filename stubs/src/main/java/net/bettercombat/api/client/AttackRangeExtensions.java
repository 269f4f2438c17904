// Stand-in for Better Combat's AttackRangeExtensions: the registered attack range modifiers, which the client applies.
package net.bettercombat.api.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;

public final class AttackRangeExtensions {
    private static final List<Function<Context, Modifier>> SOURCES = new ArrayList<>();

    public static void register(Function<Context, Modifier> source) { SOURCES.add(source); }

    /** The client's attack range for the player: the base range with each registered modifier applied in turn. */
    public static double apply(Player player, double range) {
        for (Function<Context, Modifier> source : SOURCES) {
            Modifier modifier = source.apply(new Context(player));
            range = modifier.operation() == Operation.ADD ? range + modifier.value() : range * modifier.value();
        }
        return range;
    }

    public record Context(Player player) {}

    public record Modifier(double value, Operation operation) {}

    public enum Operation { ADD, MULTIPLY }
}
