/*
 * Holds every configurable value for the GTS mod as public fields whose initialisers are the
 * defaults. GTSMod keeps one instance in CONFIG, registers it under the mod id during init and
 * loads it, so the values are only the defaults until that load runs. The sync type on each field
 * marks which side it belongs to. The database host, port and name use UNIVERSAL. The credentials
 * and all trading limits use SERVER.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.config.api.CreativeConfig;
import com.creativemd.creativecore.common.config.sync.ConfigSynchronization;

public class GTSConfig {

	/**
	 * The five connection fields are all marked deprecated but are still registered with the
	 * config, so they remain loaded.
	 */
	@Deprecated
	@CreativeConfig(type = ConfigSynchronization.UNIVERSAL)
	public String SQL_HOST = "sql.example";
	@Deprecated
	@CreativeConfig(type = ConfigSynchronization.UNIVERSAL)
	public int SQL_PORT = 3306;
	@Deprecated
	@CreativeConfig(type = ConfigSynchronization.UNIVERSAL)
	public String SQL_DB_NAME = "gts";
	@Deprecated
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public String SQL_USER = "YOUR_SQL_USER";
	@Deprecated
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public String SQL_PASS = "YOUR_SQL_PASSWORD";
	
	/**
	 * Limits and price floors are grouped by subject: ads, minimum Pokémon prices with per-trait
	 * multipliers, listing lifetime, and per-player listing caps with a VIP multiplier.
	 */
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_AD_PER_PLAYER = 3;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MAX_AD_PER_PLAYER_MULTIPILLER_FOR_VIPS = 2f;
	
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_AD_TEXT_LENGTH = 240;
	
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int AD_COST_PER_DAY = 1000;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_AD_DAYS = 30;
	
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MIN_PRICE_FOR_POKEMONS = 1000;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MIN_PRICE_MULTIPILLER_FOR_SHINY_POKEMONS = 2;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MIN_PRICE_MULTIPILLER_FOR_LEGENDARY_POKEMONS = 2;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MIN_PRICE_MULTIPILLER_FOR_DITTO = 10;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MIN_PRICE_MULTIPILLER_FOR_100_IV = 4;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MIN_PRICE_MULTIPILLER_FOR_MYSTERY_TYPE = 4;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MIN_PRICE_MULTIPILLER_FOR_HIDDEN_ABILITY = 1.5f;
	
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_LISTING_DAYS = 30;
	/**
	 * Kept separate from MAX_LISTING_DAYS; both are whole-day counts.
	 */
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int CLEAR_DAYS_OLD_LISTINGS_FROM_DB = 100;

	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_LISTING_PER_PLAYER_TOTAL = 10;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_LISTING_PER_PLAYER_ITEM = 5;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public int MAX_LISTING_PER_PLAYER_POKEMON = 5;
	@CreativeConfig(type = ConfigSynchronization.SERVER)
	public float MAX_LISTING_MULTIPILLER_FOR_VIP = 2f;

}
