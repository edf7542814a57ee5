/* Stand-in for CreativeCore's packet (host API): registered packet types are written to bytes and read back on arrival. */
package com.creativemd.creativecore.common.packet;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public abstract class CreativeCorePacket {
    static final Set<Class<? extends CreativeCorePacket>> TYPES = new HashSet<>();

    public static void registerPacket(Class<? extends CreativeCorePacket> type) {
        TYPES.add(type);
    }

    public static void writeString(ByteBuf buf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readString(ByteBuf buf) {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public abstract void writeBytes(ByteBuf buf);

    public abstract void readBytes(ByteBuf buf);

    public abstract void executeClient(EntityPlayer player);

    public abstract void executeServer(EntityPlayer player);
}
