/* Stand-in for CreativeCore's config registry (host API): a registered config object keeps its field defaults, and
 * load() sets the @CreativeConfig fields named in config/<id>.json of the game folder when that file exists. */
package com.creativemd.creativecore.common.config.holder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.creativemd.creativecore.common.config.api.CreativeConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.Side;

public class CreativeConfigRegistry {
    public static final CreativeConfigRegistry ROOT = new CreativeConfigRegistry();
    private final Map<String, Object> values = new HashMap<>();

    public Object registerValue(String id, Object value) {
        values.put(id, value);
        return value;
    }

    public static void load(String id, Side side) {
        Object config = ROOT.values.get(id);
        File file = new File(Launch.minecraftHome, "config/" + id + ".json");
        if (config == null || !file.isFile()) return;
        try (Reader reader = new FileReader(file)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            for (Field field : config.getClass().getFields()) {
                JsonElement value = json.get(field.getName());
                if (value != null && field.isAnnotationPresent(CreativeConfig.class))
                    field.set(config, new Gson().fromJson(value, field.getType()));
            }
        } catch (IOException | IllegalAccessException e) {
            throw new RuntimeException("Cannot load " + file, e);
        }
    }
}
