// Stand-in for Player Animator's Pair.
package dev.kosmx.playerAnim.core.util;

public record Pair<L, R>(L left, R right) {
    public L getLeft() { return left; }
    public R getRight() { return right; }
}
