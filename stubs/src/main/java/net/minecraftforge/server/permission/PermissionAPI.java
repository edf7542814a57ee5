/* Stand-in for Forge's permission API with its default handler (host API): a node passes by its registered level:
 * ALL for everyone, OP for operators, NONE (and unregistered nodes) for no one. */
package net.minecraftforge.server.permission;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class PermissionAPI {
    private static final Map<String, DefaultPermissionLevel> NODES = new HashMap<>();

    public static String registerNode(String node, DefaultPermissionLevel level, String description) {
        NODES.put(node, level);
        return node;
    }

    public static boolean hasPermission(EntityPlayer player, String node) {
        DefaultPermissionLevel level = NODES.getOrDefault(node, DefaultPermissionLevel.NONE);
        return level == DefaultPermissionLevel.ALL
                || level == DefaultPermissionLevel.OP && player instanceof EntityPlayerMP && ((EntityPlayerMP) player).opLevel > 0;
    }
}
