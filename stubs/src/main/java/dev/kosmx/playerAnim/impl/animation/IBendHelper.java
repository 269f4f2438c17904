// Stand-in for Player Animator's IBendHelper: keeps the bend given to each model part (none once reset).
package dev.kosmx.playerAnim.impl.animation;

import java.util.HashMap;
import java.util.Map;

import dev.kosmx.playerAnim.core.util.Pair;
import net.minecraft.client.model.geom.ModelPart;

public interface IBendHelper {
    Map<ModelPart, Pair<Float, Float>> BENDS = new HashMap<>();
    IBendHelper INSTANCE = BENDS::put;

    void bend(ModelPart part, Pair<Float, Float> bend);
}
