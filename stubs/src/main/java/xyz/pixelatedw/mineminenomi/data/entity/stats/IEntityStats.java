// Stand-in for Mine Mine no Mi's IEntityStats.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

public interface IEntityStats {
    boolean isBlackLeg();
}
