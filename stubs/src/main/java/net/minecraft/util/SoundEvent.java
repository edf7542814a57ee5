/* Stand-in for Minecraft 1.12's sound event (host API): sounds are not played. */
package net.minecraft.util;

public class SoundEvent {
    private final ResourceLocation name;

    public SoundEvent(ResourceLocation name) {
        this.name = name;
    }

    public String toString() {
        return name.toString();
    }
}
