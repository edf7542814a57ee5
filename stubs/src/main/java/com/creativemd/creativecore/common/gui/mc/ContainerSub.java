/* Stand-in for CreativeCore's vanilla container wrapper (host API): what the server has open for the player. */
package com.creativemd.creativecore.common.gui.mc;

import com.creativemd.creativecore.common.gui.container.SubContainer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ContainerSub extends Container {
    public final SubContainer sub;

    public ContainerSub(SubContainer sub) {
        this.sub = sub;
    }

    public void func_75134_a(EntityPlayer player) {
        sub.onClosed();
    }

    public void tick() {
        sub.onTick();
    }
}
