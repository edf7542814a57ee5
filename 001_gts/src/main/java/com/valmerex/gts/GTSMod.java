package com.valmerex.gts;

import com.valmerex.gts.core.GtsMigrateCommand;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.creativemd.creativecore.common.config.holder.CreativeConfigRegistry;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.creativemd.creativecore.common.packet.CreativeCorePacket;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Both dependencies are required and load first, so the game refuses to start if creativecore or
 * pixelmon is absent.
 */
@Mod(modid = GTSMod.MOD_ID, name = GTSMod.MOD_NAME, version = GTSMod.MOD_VERSION, dependencies = "required-after:creativecore;required-after:pixelmon")
@SuppressWarnings({"ConstantConditions", "SpellCheckingInspection"})
public class GTSMod {
    //constants
    public static final String MOD_ID = "gts";
    public static final String MOD_NAME = "GTS";
    public static final String MOD_VERSION = "1.1.0";
    //public objects
    public static final Logger logger = LogManager.getLogger(MOD_ID);
    public static final GtsConfig config = new GtsConfig();
    //gui names

    public static final String GUI_MAIN_MENU = "gts.main_menu";
    public static final String GUI_ITEM_LISTINGS = "gts.item_listings";
    public static final String GUI_SELL_ITEM = "gts.sell_item";
    public static final String GUI_BUY_ITEM = "gts.buy_item";
    public static final String GUI_ADMIN = "gts.admin";
    public static final String GUI_SELL_POKEMON = "gts.sell_pokemon";
    public static final String GUI_BUY_POKEMON = "gts.buy_pokemon";
    public static final String GUI_POKE_LISTINGS = "gts.poke_listings";
    public static final String GUI_PLACE_AD = "gts.place_ad";

    // A missing blackboard entry yields null, which compares false. When true, a development
    // client also runs the server-side setup.
    private static final boolean isDevEnvironment = Launch.blackboard.get("fml.deobfuscatedEnvironment") == Boolean.TRUE;
    // Set only in init; it stays false until then, so the server-side guards pass in any earlier
    // handler.
    private boolean clientSide = false;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(KeyHandler.class);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        logger.info("GTS Mod Initialising...");
        // Registered before load, so the load call has a value to fill.
        CreativeConfigRegistry.ROOT.registerValue("gts", config);
        CreativeConfigRegistry.load("gts", Side.SERVER);
        // The side seen at init decides client-only and server-only setup for the rest of this
        // instance's lifecycle.
        clientSide = FMLCommonHandler.instance().getEffectiveSide().isClient();
        if (clientSide) {
            InventoryButtonHandler.register();
        }
        // Permissions start on a dedicated server, or on any side in a development run.
        if (!clientSide || isDevEnvironment) {
            PermissionManager.INSTANCE.init();
        }
        // Registered on every side so both ends know the packet class.
        CreativeCorePacket.registerPacket(NotificationPacket.class);
        // Registered unconditionally: the server builds each container and the client builds the
        // matching screen from the same name.
        registerGuiHandlers();
    }

    private void registerGuiHandlers() {
        GuiHandler.registerGuiHandler(GTSMod.GUI_SELL_ITEM, new SellItemGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_BUY_POKEMON, new BuyPokemonGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_ITEM_LISTINGS, new ItemListingsGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_BUY_ITEM, new BuyItemGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_MAIN_MENU, new MainMenuGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_ADMIN, new AdminGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_SELL_POKEMON, new SellPokemonGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_POKE_LISTINGS, new PokeListingsGuiHandler(this));
        GuiHandler.registerGuiHandler(GTSMod.GUI_PLACE_AD, new PlaceAdGuiHandler(this));
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Same condition as init, so storage and the command only run where permissions were
        // initialised.
        if (!clientSide || isDevEnvironment) {
            event.registerServerCommand(new GtsMigrateCommand());
            GTSDataStorage.INSTANCE.onServerStarting(event.getServer());
        }
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        // Mirrors serverStarting, so storage is stopped only where it was started.
        if (!clientSide || isDevEnvironment) GTSDataStorage.INSTANCE.onServerStopping();
    }
}
