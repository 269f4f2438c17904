// Stand-in for Mine Mine no Mi's entity stats capability: each entity's fighting style.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class EntityStatsCapability implements IEntityStats {
    private static final Map<Entity, EntityStatsCapability> DATA = new WeakHashMap<>();
    public boolean blackLeg;

    public static Optional<EntityStatsCapability> get(Entity entity) { return Optional.of(DATA.computeIfAbsent(entity, e -> new EntityStatsCapability())); }

    public boolean isBlackLeg() { return blackLeg; }
}
