/* Stand-in for Minecraft 1.12's translations (host API): en_us.lang of each loaded resource domain, read from the classpath;
 * a missing key reads as itself, and a value is formatted with String.format as the game does. */
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    /** Loads assets/<domain>/lang/en_us.lang when the classpath has it. */
    public static void loadDomain(String domain) {
        InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_us.lang");
        if (in == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) TRANSLATIONS.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String func_135052_a(String key, Object... args) {
        String value = TRANSLATIONS.getOrDefault(key, key);
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }
}
