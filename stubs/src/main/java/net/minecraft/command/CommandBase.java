/* Stand-in for Minecraft 1.12's command base (host API). The game calls the SRG-named methods; each readable name
 * (as a development workspace maps them) and its SRG twin forward to each other, so a command overrides either set. */
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {

    public String func_71517_b() {
        return getName();
    }

    public String getName() {
        return func_71517_b();
    }

    public int func_82362_a() {
        return getRequiredPermissionLevel();
    }

    public int getRequiredPermissionLevel() {
        return func_82362_a();
    }

    public String func_71518_a(ICommandSender sender) {
        return getUsage(sender);
    }

    public String getUsage(ICommandSender sender) {
        return func_71518_a(sender);
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        execute(server, sender, args);
    }

    public void execute(MinecraftServer server, ICommandSender sender, String[] args) {
        func_184881_a(server, sender, args);
    }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }
}
