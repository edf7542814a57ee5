/*
 * Carries a notification key plus string arguments to the client, where it is shown as a toast.
 * The sender builds it with the key and arguments. writeBytes puts the key, then an int count and
 * each argument, on the buffer. readBytes takes them off in that same order on the receiving side,
 * and executeClient then uses them.
 */
package com.valmerex.gts.network;

import com.valmerex.gts.gui.toast.NotificationToast;
import com.creativemd.creativecore.common.packet.CreativeCorePacket;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketNotification extends CreativeCorePacket {
    /**
     * Suffix of a translation key: a message of "sold" is looked up as "gts.notif.sold".
     */
    private String message;
    private String[] args;

    public PacketNotification(String message, String... args) {
        this.message = message;
        this.args = args;
    }

    /**
     * Leaves both fields null until readBytes fills them on receipt.
     */
    @SuppressWarnings("unused")
    public PacketNotification() {
    }

    @Override
    public void writeBytes(ByteBuf byteBuf) {
        writeString(byteBuf, message);
        writeStringArray(byteBuf, args);
    }

    /**
     * The count prefix tells readStringArray how many strings follow, so an empty args array
     * writes just 0.
     */
    private void writeStringArray(ByteBuf byteBuf, String[] args) {
        byteBuf.writeInt(args.length);
        for (String arg : args) writeString(byteBuf, arg);
    }

    @Override
    public void readBytes(ByteBuf byteBuf) {
        this.message = readString(byteBuf);
        this.args = readStringArray(byteBuf);
    }

    private String[] readStringArray(ByteBuf byteBuf) {
        int length = byteBuf.readInt();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) args[i] = readString(byteBuf);
        return args;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void executeClient(EntityPlayer entityPlayer) {
        // The title is translated from "gts.name" and the body from the key built with message,
        // with args filled in as format arguments.
        Minecraft.func_71410_x().func_193033_an().func_192988_a(new NotificationToast(I18n.func_135052_a("gts.name"), I18n.func_135052_a("gts.notif." + message, args), -1));
    }

    /**
     * Receiving this packet on the server has no effect; it only acts on the client.
     */
    @Override
    public void executeServer(EntityPlayer entityPlayer) {

    }
}
