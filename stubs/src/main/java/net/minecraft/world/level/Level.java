// Stand-in for Minecraft's Level: the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;

public class Level {
    public final List<Entity> entities = new ArrayList<>();

    /** Adds the entity to this level, standing on the ground at x, z with the given height. */
    public <T extends Entity> T add(T entity, double x, double z, float height) {
        entity.level = this;
        entity.x = x;
        entity.z = z;
        entity.dimensions = new EntityDimensions(0.6F, height);
        entities.add(entity);
        return entity;
    }
}
