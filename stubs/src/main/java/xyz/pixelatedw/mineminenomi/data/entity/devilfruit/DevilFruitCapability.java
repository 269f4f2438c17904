// Stand-in for Mine Mine no Mi's devil fruit capability: each entity's current Zoan morph.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class DevilFruitCapability {
    private static final Map<Entity, DevilFruitCapability> DATA = new WeakHashMap<>();
    public MorphInfo morph;

    public static Optional<DevilFruitCapability> get(Entity entity) { return Optional.of(DATA.computeIfAbsent(entity, e -> new DevilFruitCapability())); }

    public Optional<MorphInfo> getCurrentMorph() { return Optional.ofNullable(morph); }
}
