/* Stand-in for Minecraft 1.12's client connection (host API): the tab list of the server's players. */
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayClient {
    private final MinecraftServer server;

    public NetHandlerPlayClient(MinecraftServer server) {
        this.server = server;
    }

    public Collection<NetworkPlayerInfo> func_175106_d() {
        // Rebuilds entries from the server's players on each call; Minecraft keeps those received
        // by packets.
        List<NetworkPlayerInfo> infos = new ArrayList<>();
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v())
            infos.add(new NetworkPlayerInfo(new GameProfile(player.func_110124_au(), player.func_70005_c_())));
        return infos;
    }
}
