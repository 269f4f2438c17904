// Stand-in for Minecraft's AbstractClientPlayer, an IAnimatedPlayer as Player Animator's own mixin makes it in the game.
package net.minecraft.client.player;

import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player implements IAnimatedPlayer {
    private final AnimationApplier animation = new AnimationApplier();

    public AnimationApplier playerAnimator_getAnimation() { return animation; }
}
