/* Stand-in for the launch wrapper (host API): the blackboard of launch settings and the game folder. */
package net.minecraft.launchwrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Launch {
    public static Map<String, Object> blackboard = new HashMap<>();
    public static File minecraftHome = new File(".");
}
