/*
 * Entry point of the Forge mod, which declares the mod identity, owns the shared logger and
 * config, and defines the string ids used to register and open each GTS screen. Forge calls
 * preInit, then init, then the server start and stop handlers. init loads the config and runs
 * client setup or permission setup depending on the effective side. It then registers the
 * notification packet and binds every GUI id to a client screen and a container. The start and
 * stop handlers gate their server work on the isClient flag set in init, and the development
 * environment runs both branches.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.CommandMigrate;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.gui.GUIAdmin;
import com.valmerex.gts.gui.GUIAdminContainer;
import com.valmerex.gts.gui.GUIBuyItem;
import com.valmerex.gts.gui.GUIBuyItemContainer;
import com.valmerex.gts.gui.GUIBuyPokemon;
import com.valmerex.gts.gui.GUIBuyPokemonContainer;
import com.valmerex.gts.gui.GUIItemListings;
import com.valmerex.gts.gui.GUIItemListingsContainer;
import com.valmerex.gts.gui.GUIMain;
import com.valmerex.gts.gui.GUIMainContainer;
import com.valmerex.gts.gui.GUIPlaceAd;
import com.valmerex.gts.gui.GUIPlaceAdContainer;
import com.valmerex.gts.gui.GUIPokemonListings;
import com.valmerex.gts.gui.GUIPokemonListingsContainer;
import com.valmerex.gts.gui.GUISellItem;
import com.valmerex.gts.gui.GUISellItemContainer;
import com.valmerex.gts.gui.GUISellPokemon;
import com.valmerex.gts.gui.GUISellPokemonContainer;
import com.valmerex.gts.network.PacketNotification;
import com.creativemd.creativecore.common.config.holder.CreativeConfigRegistry;
import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.CustomGuiHandler;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.creativemd.creativecore.common.packet.CreativeCorePacket;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod will not load unless creativecore and pixelmon are present, and both must load before
 * it.
 */
@Mod(modid = GTSMod.ID, name = GTSMod.NAME, version = GTSMod.VERSION, dependencies="required-after:creativecore;required-after:pixelmon")
/**
 * The main class from the Mod
 */
public class GTSMod {
	
	// Mod Details
    public static final String ID = "gts";
    public static final String NAME = "GTS";
    public static final String VERSION = "1.1.0";
    
    // Static Mod Accessors
    public static final Logger LOGGER = LogManager.getLogger(ID);
    /**
     * The single config instance shared by every class; its fields hold the defaults until init
     * registers and loads it.
     */
    public static final GTSConfig CONFIG = new GTSConfig();
    
    // IDs for all gui
    public static final String GTS_MAIN_MENU = "gts.main_menu";
    /**
     * Each id is the key given to GuiHandler.registerGuiHandler below and to every openGui call,
     * so a caller must use these constants exactly or no handler matches.
     */
    public static final String GTS_ITEM_LISTINGS = "gts.item_listings";
    public static final String GTS_SELL_ITEM = "gts.sell_item";
    public static final String GTS_BUY_ITEM = "gts.buy_item";
    public static final String GTS_ADMIN_MENU = "gts.admin";
    public static final String GTS_SELL_POKEMON = "gts.sell_pokemon";
    public static final String GTS_BUY_POKEMON = "gts.buy_pokemon";
    public static final String GTS_POKEMON_LISTINGS = "gts.poke_listings";
    public static final String GTS_PLACE_AD = "gts.place_ad";
    
    // Constants
    private static final boolean IS_DEV_ENV = Launch.blackboard.get("fml.deobfuscatedEnvironment") == Boolean.TRUE;
    
    /**
     * Written only in init, and read by the server start and stop handlers, which depend on init
     * having run first to see the real side.
     */
    private boolean isClient = false;
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
    	
    	// Register Game Events
    	MinecraftForge.EVENT_BUS.register(GTSEvents.class);
    	
    }
    
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
    	// Config loading comes first here, so that the setup steps below run after the values are
    	// loaded.
    	LOGGER.info("GTS Mod Initialising...");
    	
    	// Load the Mod Config
        CreativeConfigRegistry.ROOT.registerValue(ID, CONFIG);
        // The load is requested for the server side on both physical sides.
        CreativeConfigRegistry.load(ID, Side.SERVER);
        
    	// Decided once from the effective side at init time; later handlers reuse this snapshot
    	// rather than asking again.
    	isClient = FMLCommonHandler.instance().getEffectiveSide().isClient();
    	
        if (isClient) {
        	// PERM: Client
        	GTSClient.initClient();
        }
        
        // In a development environment both this and the client branch run, so a single client
        // process also sets up the permission manager.
        if (!isClient || IS_DEV_ENV) {
        	// PERM: Server
        	PermissionManager.INSTANCE.init();
        }
        
        // Register our Packets
        CreativeCorePacket.registerPacket(PacketNotification.class);
        
        // Register our Guis on both sides
        registerGUIs();
    }
    
    /**
     * Every handler pairs a client-only screen with a container built on both sides. getGui
     * carries the client-only marker, so a dedicated server never builds screens. The NBT passed
     * to openGui reaches only the Pokémon buy container and the item buy screen; the other
     * handlers ignore it.
     */
    private void registerGUIs() {
		GuiHandler.registerGuiHandler(GTS_SELL_ITEM, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUISellItem(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUISellItemContainer(player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_BUY_POKEMON, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIBuyPokemon(); }
            
            // The Pokémon buy container receives the opener's NBT together with the player, so any
            // data the caller put in the compound reaches the container.
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIBuyPokemonContainer(nbt, player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_ITEM_LISTINGS, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIItemListings(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIItemListingsContainer(player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_BUY_ITEM, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIBuyItem(GTS_BUY_ITEM, nbt); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIBuyItemContainer(player); }
        });
        
        // Both the inventory button and the key binding open this id with an empty compound, so
        // neither the screen nor the container here reads any NBT.
        GuiHandler.registerGuiHandler(GTS_MAIN_MENU, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIMain(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIMainContainer(player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_ADMIN_MENU, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIAdmin(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIAdminContainer(player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_SELL_POKEMON, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUISellPokemon(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUISellPokemonContainer(player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_POKEMON_LISTINGS, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIPokemonListings(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIPokemonListingsContainer(player); }
        });
        
        GuiHandler.registerGuiHandler(GTS_PLACE_AD, new CustomGuiHandler() {
            @SideOnly(value=Side.CLIENT)
            public SubGui getGui(EntityPlayer player, NBTTagCompound nbt) { return new GUIPlaceAd(); }
            
            public SubContainer getContainer(EntityPlayer player, NBTTagCompound nbt) { return new GUIPlaceAdContainer(player); }
        });
    }
    
    @Mod.EventHandler
    public void onFMLServerStarting(FMLServerStartingEvent event) {

    	// The migrate command and JSON storage exist only on a dedicated server or in development;
    	// a normal client hosting a world skips both.
    	if (!isClient || IS_DEV_ENV) {
	    	event.registerServerCommand(new CommandMigrate());
	    	GTSDataStorage.JSON.init(event.getServer());
    	}
    }
    
    @Mod.EventHandler
    public void onFMLServerStopping(FMLServerStoppingEvent event) {
    	// PERM: Server
    	if (!isClient || IS_DEV_ENV) {
    		// Closes the storage that the start handler opened, using the same side check, so
    		// close is never reached on a side where init was skipped.
    		GTSDataStorage.JSON.close();
    	}
	}

}
