/* Stand-in for CreativeCore's packet sender (host API): the packet crosses to the player's client as bytes and runs there. */
package com.creativemd.creativecore.common.packet;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

public class PacketHandler {
    public static void sendPacketToPlayer(CreativeCorePacket packet, EntityPlayerMP player) {
        Class<? extends CreativeCorePacket> type = packet.getClass();
        if (!CreativeCorePacket.TYPES.contains(type)) throw new IllegalArgumentException("Unregistered packet " + type.getName());
        ByteBuf buf = Unpooled.buffer();
        packet.writeBytes(buf);
        // Unlike CreativeCore, which sends it over the network, this stub queues decoding on the
        // player's in-process client.
        player.client.func_152344_a(() -> {
            try {
                CreativeCorePacket received = type.getConstructor().newInstance();
                received.readBytes(buf);
                received.executeClient(Minecraft.func_71410_x().field_71439_g);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
