/* Stand-in for CreativeCore's container control (host API). */
package com.creativemd.creativecore.common.gui.controls.container;

import com.creativemd.creativecore.common.gui.CoreControl;
import com.creativemd.creativecore.common.gui.container.SubContainer;

import net.minecraft.entity.player.EntityPlayer;

public abstract class ContainerControl extends CoreControl {
    public SubContainer parent;

    public ContainerControl(String name) {
        super(name);
    }

    public EntityPlayer getPlayer() {
        return parent.getPlayer();
    }
}
