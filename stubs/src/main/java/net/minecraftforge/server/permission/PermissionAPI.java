/* Stand-in for Forge's permission API with its default handler (host API): a node passes by its registered level:
 * ALL for everyone, OP for operators, NONE (and unregistered nodes) for no one; and, as a permissions mod would,
 * for players it was granted to. */
package net.minecraftforge.server.permission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class PermissionAPI {
    private static final Map<String, DefaultPermissionLevel> NODES = new HashMap<>();
    private static final Set<String> GRANTED = new HashSet<>();

    /** Grants the node to the player, as a permissions mod does. */
    public static void grant(EntityPlayer player, String node) {
        GRANTED.add(player.func_110124_au() + " " + node);
    }

    public static String registerNode(String node, DefaultPermissionLevel level, String description) {
        NODES.put(node, level);
        return node;
    }

    public static boolean hasPermission(EntityPlayer player, String node) {
        DefaultPermissionLevel level = NODES.getOrDefault(node, DefaultPermissionLevel.NONE);
        return level == DefaultPermissionLevel.ALL || GRANTED.contains(player.func_110124_au() + " " + node)
                || level == DefaultPermissionLevel.OP && player instanceof EntityPlayerMP && ((EntityPlayerMP) player).opLevel > 0;
    }
}
