/*
 * Server command gtsmigrate that moves data from the JSON store into SQL storage. It initialises
 * SQL storage first and stops if no connection results. It then runs the JSON store's migrate,
 * passing the sender for progress messages, and finally closes the JSON store, which the sender is
 * told saves data to JSON.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.core.storage.JsonStorage;
import com.valmerex.gts.core.storage.SQLStorage;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandMigrate extends CommandBase {

    @Override
    public String func_71517_b() {
        return "gtsmigrate";
    }

    @Override
    public int func_82362_a() {
        return 4;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "gtsmigrate";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        sender.func_145747_a(new TextComponentString("Starting migration process... the server will freeze for a few seconds."));

        GTSDataStorage.SQL.init(server);
        // A null conn after init is the only failure signal checked, and the migration runs only
        // once a connection exists; the casts expect the storage fields to hold SQLStorage and
        // JsonStorage, or a ClassCastException is thrown.
        if (((SQLStorage) GTSDataStorage.SQL).conn == null) {
            sender.func_145747_a(new TextComponentString("SQL failed to initialize. Check the server console for more information."));
            return;
        }
        sender.func_145747_a(new TextComponentString("SQL storage initialized."));

        ((JsonStorage) GTSDataStorage.JSON).migrate(sender);

        sender.func_145747_a(new TextComponentString("Saving data to JSON."));
        GTSDataStorage.JSON.close();

        sender.func_145747_a(new TextComponentString("Migration process done. Look in the server console for more information."));
    }
}
