/* Stand-in for CreativeCore's screen factory (host API): builds the two halves of one screen. */
package com.creativemd.creativecore.common.gui.opener;

import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public abstract class CustomGuiHandler {
    public abstract SubGui getGui(EntityPlayer player, NBTTagCompound nbt);

    public abstract SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt);
}
