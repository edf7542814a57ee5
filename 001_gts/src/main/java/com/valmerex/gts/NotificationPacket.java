/*
 * Carries a localisation key suffix and its format arguments to the client, where executeClient
 * shows them as a toast titled with the "gts.name" translation. The fields are written as the key,
 * an int count and each argument. readBytes reads them back in that same order into an instance
 * made by the no-argument constructor.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.packet.CreativeCorePacket;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class NotificationPacket extends CreativeCorePacket {

    private String notifKey;
    private String[] args;

    /**
     * When no varargs are given, args is an empty array, so writeStrings sends a count of 0.
     */
    public NotificationPacket(String notifKey, String... args) {
        this.notifKey = notifKey;
        this.args = args;
    }

    public NotificationPacket() {
    }

    @Override
    public void writeBytes(ByteBuf buf) {
        this.writeString(buf, notifKey);
        this.writeStrings(buf, args);
    }

    private void writeStrings(ByteBuf buf, String[] strings) {
        buf.writeInt(strings.length);
        for (String string : strings) {
            writeString(buf, string);
        }
    }

    @Override
    public void readBytes(ByteBuf buf) {
        this.notifKey = this.readString(buf);
        this.args = readStrings(buf);
    }

    private String[] readStrings(ByteBuf buf) {
        // The count read here sizes the array, so it must match what writeStrings wrote for the
        // strings that follow.
        int length = buf.readInt();
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            strings[i] = readString(buf);
        }
        return strings;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void executeClient(EntityPlayer player) {
        // The text is the "gts.notif." key plus notifKey, formatted with args. For example,
        // notifKey "sold" with args {"5"} looks up gts.notif.sold with 5 as its argument.
        Minecraft.func_71410_x().func_193033_an().func_192988_a(new NotificationToast(I18n.func_135052_a("gts.name", new Object[0]), I18n.func_135052_a("gts.notif." + this.notifKey, (Object[]) this.args), -1));
    }

    @Override
    public void executeServer(EntityPlayer player) {

    }

}
