/* Stand-in for Pixelmon's species (host API): a few species with their types, base HP, abilities (the third is the
 * hidden one) and two moves each. */
package com.pixelmonmod.pixelmon.enums;

import static com.pixelmonmod.pixelmon.enums.EnumType.*;

/**
 * Only twelve species exist here, unlike Pixelmon, which has every species; getFromNameAnyCase
 * gives null for any other name.
 */
public enum EnumSpecies {
    Bulbasaur(Grass, Poison, false, 45, "Overgrow", "Chlorophyll", "Tackle", Normal, "Vine Whip", Grass),
    Charmander(Fire, null, false, 39, "Blaze", "SolarPower", "Scratch", Normal, "Ember", Fire),
    Squirtle(Water, null, false, 44, "Torrent", "RainDish", "Tackle", Normal, "Water Gun", Water),
    Pikachu(Electric, null, false, 35, "Static", "LightningRod", "Thunder Shock", Electric, "Quick Attack", Normal),
    Eevee(Normal, null, false, 55, "RunAway", "Anticipation", "Tackle", Normal, "Bite", Dark),
    Ditto(Normal, null, false, 48, "Limber", "Imposter", "Transform", Normal, "Struggle", Normal),
    Magikarp(Water, null, false, 20, "SwiftSwim", "Rattled", "Splash", Water, "Tackle", Normal),
    Gastly(Ghost, Poison, false, 30, "Levitate", "Levitate", "Lick", Ghost, "Hypnosis", Psychic),
    Mewtwo(Psychic, null, true, 106, "Pressure", "Unnerve", "Psychic", Psychic, "Swift", Normal),
    Mew(Psychic, null, true, 100, "Synchronize", "Synchronize", "Pound", Normal, "Psychic", Psychic),
    Uxie(Psychic, null, true, 75, "Levitate", "Levitate", "Confusion", Psychic, "Rest", Psychic),
    Meltan(Steel, null, true, 46, "MagnetPull", "MagnetPull", "Thunder Shock", Electric, "Headbutt", Normal);

    public final String name;
    public final EnumType type1;
    public final EnumType type2;
    public final boolean legendary;
    public final int baseHP;
    public final String[] abilities;
    public final String[] moves;
    public final EnumType[] moveTypes;

    EnumSpecies(EnumType type1, EnumType type2, boolean legendary, int baseHP, String ability, String hiddenAbility,
                String move1, EnumType moveType1, String move2, EnumType moveType2) {
        this.name = name();
        this.type1 = type1;
        this.type2 = type2;
        this.legendary = legendary;
        this.baseHP = baseHP;
        // Both ordinary ability slots get the first ability, so a species with two, such as Eevee,
        // lacks its second.
        this.abilities = new String[]{ability, ability, hiddenAbility};
        this.moves = new String[]{move1, move2};
        this.moveTypes = new EnumType[]{moveType1, moveType2};
    }

    public static EnumSpecies getFromNameAnyCase(String name) {
        for (EnumSpecies species : values()) if (species.name.equalsIgnoreCase(name)) return species;
        return null;
    }
}
