/*
 * Starts the mod through a Launcher on a new temporary game folder, asserts that each of the nine
 * screen ids is registered with GuiHandler, then has a joined player press a key and checks the
 * printed output.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import host.Launcher;

import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void initRegistersTheNineScreensAndTheKeyOpensTheMainMenu() throws Exception {
        Launcher launcher = new Launcher(Files.createTempDirectory("gts").toFile(), GTSMod.class);
        launcher.start();
        for (String id : new String[]{GTSMod.GTS_MAIN_MENU, GTSMod.GTS_ITEM_LISTINGS, GTSMod.GTS_SELL_ITEM, GTSMod.GTS_BUY_ITEM,
                GTSMod.GTS_ADMIN_MENU, GTSMod.GTS_SELL_POKEMON, GTSMod.GTS_BUY_POKEMON, GTSMod.GTS_POKEMON_LISTINGS, GTSMod.GTS_PLACE_AD})
            assertTrue(id, GuiHandler.isRegistered(id));
        launcher.run("join alice");
        String out = launcher.run("alice press ;");
        // The output is also the failure message; it must hold both the GTS label and
        // notif_setting_ads to show the main menu opened.
        assertTrue(out, out.contains("label \"GTS\"") && out.contains("notif_setting_ads"));
        launcher.run("stop");
    }
}
