/* Stand-in for Pixelmon's Pokémon (host API): the data the mod reads, kept in NBT form by writeToNBT/readFromNBT.
 * Its position is the one its storage gives it; without a storage it has none. */
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.entities.pixelmon.abilities.AbilityBase;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.BaseStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.ExtraStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.Gender;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.Stats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats.LakeTrioStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats.MeltanStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats.MewStats;
import com.pixelmonmod.pixelmon.enums.EnumGrowth;
import com.pixelmonmod.pixelmon.enums.EnumNature;
import com.pixelmonmod.pixelmon.enums.EnumNoForm;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class Pokemon {
    private UUID uuid;
    private EnumSpecies species = EnumSpecies.Pikachu;
    private String nickname = "";
    private int level = 5;
    private boolean shiny;
    private boolean egg;
    private int abilitySlot;
    private Gender gender = Gender.Male;
    private EnumNature nature = EnumNature.Hardy;
    private EnumGrowth growth = EnumGrowth.Ordinary;
    private int friendship = 70;
    private String originalTrainer = "";
    private final Stats ivs = new Stats();
    private final Stats evs = new Stats();
    private final Set<String> specFlags = new LinkedHashSet<>();
    private NBTTagCompound persistentData = new NBTTagCompound();
    private ExtraStats extraStats;
    protected PokemonStorage storage;
    protected StoragePosition position;

    public Pokemon(UUID uuid) {
        this.uuid = uuid;
    }

    public EnumSpecies getSpecies() {
        return species;
    }

    /**
     * Here only Mew, Uxie and Meltan get extra stats; Pixelmon gives extra stats to more species,
     * so every other species has null.
     */
    public Pokemon setSpecies(EnumSpecies species) {
        this.species = species;
        this.extraStats = species == EnumSpecies.Mew ? new MewStats() : species == EnumSpecies.Uxie ? new LakeTrioStats()
                : species == EnumSpecies.Meltan ? new MeltanStats() : null;
        return this;
    }

    /**
     * Returns the raw species name here; Pixelmon translates it.
     */
    public String getLocalizedName() {
        return species.name;
    }

    public String getUnlocalizedName() {
        return "pixelmon." + species.name.toLowerCase() + ".name";
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? getLocalizedName() : nickname;
    }

    public int getLevel() {
        return level;
    }

    public Pokemon setLevel(int level) {
        this.level = level;
        return this;
    }

    public boolean isShiny() {
        return shiny;
    }

    public Pokemon setShiny(boolean shiny) {
        this.shiny = shiny;
        return this;
    }

    public boolean isEgg() {
        return egg;
    }

    public Pokemon setEgg(boolean egg) {
        this.egg = egg;
        return this;
    }

    public boolean isLegendary() {
        return species.legendary;
    }

    public boolean hasSpecFlag(String flag) {
        return specFlags.contains(flag);
    }

    public Pokemon addSpecFlag(String flag) {
        specFlags.add(flag);
        return this;
    }

    public Stats getIVs() {
        return ivs;
    }

    public Stats getEVs() {
        return evs;
    }

    public int getAbilitySlot() {
        return abilitySlot;
    }

    public Pokemon setAbilitySlot(int abilitySlot) {
        this.abilitySlot = abilitySlot;
        return this;
    }

    public AbilityBase getAbility() {
        return new AbilityBase(getAbilityName());
    }

    public String getAbilityName() {
        return species.abilities[abilitySlot];
    }

    public BaseStats getBaseStats() {
        return new BaseStats(species.type1, species.type2);
    }

    public Gender getGender() {
        return gender;
    }

    public EnumNature getNature() {
        return nature;
    }

    public EnumGrowth getGrowth() {
        return growth;
    }

    /**
     * Always the base form here; Pixelmon returns the Pokémon's own form.
     */
    public EnumNoForm getFormEnum() {
        return EnumNoForm.NoForm;
    }

    public int getForm() {
        return 0;
    }

    public int getFriendship() {
        return friendship;
    }

    public String getOwnerName() {
        return originalTrainer;
    }

    public Pokemon setOriginalTrainer(String name) {
        this.originalTrainer = name;
        return this;
    }

    public int getMaxHealth() {
        return (2 * species.baseHP + ivs.hp + evs.hp / 4) * level / 100 + level + 10;
    }

    /**
     * Always equals the maximum here; Pixelmon tracks current health, so damage never shows.
     */
    public int getHealth() {
        return getMaxHealth();
    }

    /**
     * Always the empty stack here; Pixelmon returns the item the Pokémon holds.
     */
    public ItemStack getHeldItem() {
        return ItemStack.field_190927_a;
    }

    public String getCustomTexture() {
        return "";
    }

    /**
     * Always 0 here, and hasGigantamaxFactor always false; Pixelmon keeps both per Pokémon.
     */
    public int getDynamaxLevel() {
        return 0;
    }

    public boolean hasGigantamaxFactor() {
        return false;
    }

    public ExtraStats getExtraStats() {
        return extraStats;
    }

    public NBTTagCompound getPersistentData() {
        return persistentData;
    }

    /**
     * Rebuilt from the species' move list on each call, so every Pokémon of a species has the same
     * moves; Pixelmon stores a moveset on each Pokémon.
     */
    public Iterable<Attack> getMoveset() {
        List<Attack> moves = new ArrayList<>();
        for (int i = 0; i < species.moves.length; i++) moves.add(new Attack(species.moves[i], species.moveTypes[i]));
        return moves;
    }

    public PokemonStorage getStorage() {
        return storage;
    }

    public StoragePosition getPosition() {
        return storage == null ? null : storage.getPosition(this);
    }

    public void setStorage(PokemonStorage storage, StoragePosition position) {
        this.storage = storage;
        this.position = position;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_186854_a("UUID", uuid);
        nbt.func_74778_a("Name", species.name);
        nbt.func_74778_a("Nickname", nickname);
        nbt.func_74768_a("Level", level);
        nbt.func_74757_a("IsShiny", shiny);
        nbt.func_74757_a("IsEgg", egg);
        nbt.func_74768_a("AbilitySlot", abilitySlot);
        nbt.func_74778_a("Gender", gender.name());
        nbt.func_74778_a("Nature", nature.name());
        nbt.func_74778_a("Growth", growth.name());
        nbt.func_74768_a("Friendship", friendship);
        nbt.func_74778_a("OriginalTrainer", originalTrainer);
        NBTTagList stats = new NBTTagList();
        for (int value : ivs.getArray()) stats.func_74742_a(new net.minecraft.nbt.NBTTagInt(value));
        for (int value : evs.getArray()) stats.func_74742_a(new net.minecraft.nbt.NBTTagInt(value));
        nbt.func_74782_a("Stats", stats);
        NBTTagList flags = new NBTTagList();
        for (String flag : specFlags) flags.func_74742_a(new NBTTagString(flag));
        nbt.func_74782_a("SpecFlags", flags);
        nbt.func_74782_a("PersistentData", persistentData.copy());
        return nbt;
    }

    public void readFromNBT(NBTTagCompound nbt) {
        uuid = nbt.func_186857_a("UUID");
        EnumSpecies named = EnumSpecies.getFromNameAnyCase(nbt.func_74779_i("Name"));
        if (named == null) throw new IllegalArgumentException("Unknown species " + nbt.func_74779_i("Name"));
        setSpecies(named);
        nickname = nbt.func_74779_i("Nickname");
        level = nbt.func_74762_e("Level");
        shiny = nbt.func_74767_n("IsShiny");
        egg = nbt.func_74767_n("IsEgg");
        abilitySlot = nbt.func_74762_e("AbilitySlot");
        gender = Gender.valueOf(nbt.func_74779_i("Gender"));
        nature = EnumNature.valueOf(nbt.func_74779_i("Nature"));
        growth = EnumGrowth.valueOf(nbt.func_74779_i("Growth"));
        friendship = nbt.func_74762_e("Friendship");
        originalTrainer = nbt.func_74779_i("OriginalTrainer");
        NBTTagList stats = nbt.func_150295_c("Stats", 3);
        int[] values = new int[12];
        for (int i = 0; i < values.length && i < stats.func_74745_c(); i++) values[i] = (int) stats.field_74747_a.get(i).asLong();
        ivs.set(Arrays.copyOfRange(values, 0, 6));
        evs.set(Arrays.copyOfRange(values, 6, 12));
        specFlags.clear();
        NBTTagList flags = nbt.func_150295_c("SpecFlags", 8);
        for (int i = 0; i < flags.func_74745_c(); i++) specFlags.add(flags.func_150307_f(i));
        persistentData = (NBTTagCompound) nbt.func_74775_l("PersistentData").copy();
    }

    public String toString() {
        return getDisplayName() + " lvl" + level + (shiny ? " shiny" : "");
    }
}
