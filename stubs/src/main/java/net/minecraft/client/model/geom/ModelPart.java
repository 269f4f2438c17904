// Stand-in for Minecraft's ModelPart: its pivot and rotation.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;

    public void m_104315_(ModelPart part) {
        f_104200_ = part.f_104200_; f_104201_ = part.f_104201_; f_104202_ = part.f_104202_;
        f_104203_ = part.f_104203_; f_104204_ = part.f_104204_; f_104205_ = part.f_104205_;
    }
}
