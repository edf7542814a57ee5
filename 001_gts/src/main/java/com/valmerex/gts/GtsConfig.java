/*
 * Holds the mod's tunable settings as public, mutable fields exposed through CreativeCore's config
 * annotation, each starting at the default shown. The first five connection fields are marked
 * @Deprecated and use UNIVERSAL synchronization. Every listing, advertisement and pricing limit
 * after them uses SERVER synchronization. No field is final, so the config system can assign
 * loaded values into an instance.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.config.api.CreativeConfig;
import com.creativemd.creativecore.common.config.sync.ConfigSynchronization;

/**
 * The fields have to stay non-final because loaded values replace the defaults by assignment; this
 * suppression only silences the IDE hint asking for final.
 */
@SuppressWarnings("CanBeFinal")
public class GtsConfig {


    /**
     * The connection group is the only one using UNIVERSAL; keep each field's synchronization type
     * if a field is moved between groups.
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
    @CreativeConfig(type = ConfigSynchronization.UNIVERSAL)
    public String SQL_USER = "YOUR_SQL_USER";
    @Deprecated
    @CreativeConfig(type = ConfigSynchronization.UNIVERSAL)
    public String SQL_PASS = "YOUR_SQL_PASSWORD";

    /**
     * From here on, counts and day values are ints while the multipliers are floats. In Java, a
     * product such as 3 × 2f is the float 6.0f and needs a cast before it can be used as a count.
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
    public float MIN_PRICE_MULTIPILLER_FOR_SHINY_POKEMONS = 2f;
    @CreativeConfig(type = ConfigSynchronization.SERVER)
    public float MIN_PRICE_MULTIPILLER_FOR_LEGENDARY_POKEMONS = 2f;
    @CreativeConfig(type = ConfigSynchronization.SERVER)
    public float MIN_PRICE_MULTIPILLER_FOR_DITTO = 10f;
    @CreativeConfig(type = ConfigSynchronization.SERVER)
    public float MIN_PRICE_MULTIPILLER_FOR_100_IV = 4f;
    @CreativeConfig(type = ConfigSynchronization.SERVER)
    public float MIN_PRICE_MULTIPILLER_FOR_MYSTERY_TYPE = 4f;
    @CreativeConfig(type = ConfigSynchronization.SERVER)
    public float MIN_PRICE_MULTIPILLER_FOR_HIDDEN_ABILITY = 1.5f;
    @CreativeConfig(type = ConfigSynchronization.SERVER)
    public int MAX_LISTING_DAYS = 30;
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
