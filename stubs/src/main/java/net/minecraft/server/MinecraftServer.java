/* Stand-in for Minecraft 1.12's server (host API): its folder, players, commands, one world, and the tasks its clients send. */
package net.minecraft.server;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.command.CommandHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
    private final File dataDirectory;
    private final PlayerList playerList = new PlayerList();
    private final CommandHandler commandManager = new CommandHandler(this);
    public final WorldServer world = new WorldServer(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(File dataDirectory) {
        this.dataDirectory = dataDirectory;
    }

    public File func_71238_n() {
        return dataDirectory;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public CommandHandler func_71187_D() {
        return commandManager;
    }

    /** Queues a task (a packet from a client) for the server thread. */
    public void func_152344_a(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks; false when there were none. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    public void func_71217_p() {
        runTasks();
        world.func_72835_b();
        for (EntityPlayerMP player : playerList.func_181057_v())
            if (player.field_71070_bA != null) player.field_71070_bA.tick();
    }
}
