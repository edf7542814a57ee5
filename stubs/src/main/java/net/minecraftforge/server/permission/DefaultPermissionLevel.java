/* Stand-in for Forge's default permission levels (host API). */
package net.minecraftforge.server.permission;

public enum DefaultPermissionLevel {
    ALL, OP, NONE
}
