/*
 * Defines the gtsmigrate server command. Its execute method initializes SQL storage and stops with
 * a message if the SQL connection is still null. Otherwise it calls JsonStorage.migrate with the
 * sender and then closes the JSON storage, reporting each stage to the sender.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.core.storage.JsonStorage;
import com.valmerex.gts.core.storage.SQLStorage;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class GtsMigrateCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "gtsmigrate";
    }
    @Override
    public int func_82362_a() {
        return 4;
    }

    /**
     * The usage text is just the command name.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return func_71517_b();
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        sender.func_145747_a(new TextComponentString("Starting migration process... the server will freeze for a few seconds."));

        // Must come first; the null check below reads conn as it stands after this call.
        GTSDataStorage.SQL.init(server);

        // A null connection after init is the only failure signal checked. The casts assume
        // SQL is an SQLStorage and JSON is a JsonStorage, and throw ClassCastException
        // otherwise.
        if (((SQLStorage) GTSDataStorage.SQL).conn == null) {
            sender.func_145747_a(new TextComponentString("SQL failed to initialize. Check the server console for more information."));
            return;
        }
        sender.func_145747_a(new TextComponentString("SQL storage initialized."));

        ((JsonStorage) GTSDataStorage.JSON).migrate(sender);

        sender.func_145747_a(new TextComponentString("Saving data to JSON."));
        // Closing JSON storage comes after migrate; the message above reports this step as saving
        // the data.
        GTSDataStorage.JSON.close();

        sender.func_145747_a(new TextComponentString("Migration process done. Look in the server console for more information."));
    }
}
