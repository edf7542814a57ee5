/* The game's part of a run (a stand-in for the Minecraft client and server and the Forge loader): it loads a @Mod
 * class and calls its lifecycle handlers, starts a server in a folder, and plays players' actions read one a line,
 * printing after each what those players see. One JVM plays the server and every player's client. */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.sql.Driver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.creativemd.creativecore.common.gui.GuiControl;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.controls.container.ContainerControl;
import com.creativemd.creativecore.common.gui.controls.container.SlotControl;
import com.creativemd.creativecore.common.gui.controls.container.client.GuiSlotControl;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;
import com.creativemd.creativecore.common.gui.mc.ContainerSub;
import com.creativemd.creativecore.common.gui.mc.GuiContainerSub;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.gui.toasts.IToast;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.server.permission.PermissionAPI;

import org.lwjgl.input.Keyboard;

public class Launcher {
    private final File dir;
    private final Class<?> modClass;
    private Object mod;
    private MinecraftServer server;
    private final Map<String, EntityPlayerMP> players = new LinkedHashMap<>();

    public Launcher(File dir, Class<?> modClass) {
        this.dir = dir;
        this.modClass = modClass;
    }

    /** Usage: Launcher <mod jar or classes folder> [server folder]; actions come from standard input. */
    public static void main(String[] args) throws Exception {
        File modLocation = new File(args.length > 0 ? args[0] : "002_gts/target/gts.jar");
        Class<?> modClass = null;
        for (String name : classNames(modLocation)) {
            Class<?> type = Class.forName(name, false, Launcher.class.getClassLoader());
            if (type.isAnnotationPresent(Mod.class)) modClass = type;
        }
        if (modClass == null) throw new IllegalArgumentException("No @Mod class in " + modLocation);
        Launcher launcher = new Launcher(new File(args.length > 1 ? args[1] : "run"), modClass);
        launcher.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) System.out.print(launcher.run(line));
        System.out.print(launcher.run("stop"));
    }

    /** A game of its own (its own copy of every class on the classpath, so no state is shared): a line in, what it prints out. */
    @SuppressWarnings("unchecked")
    public static Function<String, String> newGame(File dir, String modClassName) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
        for (Driver driver : ServiceLoader.load(Driver.class, loader)) driver.getClass(); // JDBC drivers of this copy register themselves
        Class<?> launcherClass = loader.loadClass(Launcher.class.getName());
        Object launcher = launcherClass.getConstructor(File.class, Class.class).newInstance(dir, loader.loadClass(modClassName));
        launcherClass.getMethod("start").invoke(launcher);
        return (Function<String, String>) launcherClass.getMethod("asFunction").invoke(launcher);
    }

    public Function<String, String> asFunction() {
        return this::run;
    }

    /** Starts the game as Forge does in a development run, then the server. */
    public void start() throws Exception {
        dir.mkdirs();
        Launch.blackboard.put("fml.deobfuscatedEnvironment", Boolean.TRUE);
        Launch.minecraftHome = dir;
        Bootstrap.func_151354_b();
        Pixelmon.init();
        I18n.loadDomain("minecraft");
        I18n.loadDomain(modClass.getAnnotation(Mod.class).modid());
        Minecraft.clientStatics.addAll(clientStatics(modClass));
        mod = modClass.getConstructor().newInstance();
        // Only pre-initialization and initialization reach the mod, unlike Forge, which also fires
        // construction, post-initialization and load-complete events before any server starts.
        fire(new FMLPreInitializationEvent());
        fire(new FMLInitializationEvent());
        startServer();
    }

    private void startServer() throws Exception {
        MinecraftServer old = server;
        server = new MinecraftServer(dir);
        // Dropped items move from the old server object into the new world in memory, whereas
        // Minecraft keeps them by saving the world and loading it again.
        if (old != null) server.world.droppedItems.addAll(old.world.droppedItems);
        // Only the starting event fires, unlike Forge, which also fires an about-to-start event
        // before it and a started event after it.
        fire(new FMLServerStartingEvent(server));
        // Known players rejoin at once, keeping their client and inventory, unlike Minecraft,
        // where each player has to connect again after the server restarts.
        for (EntityPlayerMP player : new ArrayList<>(players.values())) join(player.func_70005_c_(), player.opLevel, player.creative, player);
    }

    private void stopServer() throws Exception {
        for (EntityPlayerMP player : players.values()) player.func_71053_j();
        // No stopped event follows, unlike Forge, which fires FMLServerStoppedEvent once the
        // server has shut down.
        fire(new FMLServerStoppingEvent());
    }

    private void fire(Object event) throws Exception {
        for (Method method : modClass.getMethods())
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(mod, event);
    }

    private EntityPlayerMP join(String name, int opLevel, boolean creative, EntityPlayerMP before) {
        EntityPlayerMP player = new EntityPlayerMP(server, server.world, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        if (before != null) player.field_71071_by = before.field_71071_by;
        player.opLevel = opLevel;
        player.creative = creative;
        // Every player's client is a Minecraft object in this one JVM, unlike the game, where each
        // player runs a client process of their own.
        player.client = before != null ? before.client : new Minecraft();
        player.client.func_147108_a(null);
        player.client.field_71439_g = new EntityPlayerSP(player);
        server.func_184103_al().func_181057_v().add(player);
        players.put(name.toLowerCase(), player);
        return player;
    }

    /** Plays one line and returns what it printed. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.trim().split(" +");
        EntityPlayerMP actor = players.get(words[0].toLowerCase());
        try {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                return "";
            } else if (words[0].equals("join")) {
                actor = join(words[1], has(words, "op") ? 4 : 0, has(words, "creative"), null);
                Pixelmon.moneyManager.getBankAccount(actor.func_110124_au());
            } else if (words[0].equals("op") || words[0].equals("deop")) {
                players.get(words[1].toLowerCase()).opLevel = words[0].equals("op") ? 4 : 0;
            } else if (words[0].equals("grant")) {
                PermissionAPI.grant(players.get(words[1].toLowerCase()), words[2]);
            } else if (words[0].equals("tick")) {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            } else if (words[0].equals("restart")) {
                stopServer();
                startServer();
            } else if (words[0].equals("stop")) {
                stopServer();
                return "server stopped\n";
            } else if (words[0].equals("start")) {
                startServer();
            } else if (actor == null || words.length < 2) {
                return "unknown player or action: " + line + "\n";
            } else {
                act(actor, words, line, out);
            }
            settle();
            // Game time passes only here and through the tick action, one tick after each line,
            // unlike Minecraft, whose server ticks twenty times a second on its own.
            tick();
        } catch (Refused e) {
            out.append("refused: ").append(e.getMessage()).append('\n');
        } catch (Exception e) {
            out.append("error: ").append(e).append('\n');
            e.printStackTrace();
        }
        if (actor != null) printScreen(actor, out);
        for (EntityPlayerMP player : players.values()) printNews(player, out);
        return out.toString();
    }

    private static boolean has(String[] words, String word) {
        return Arrays.asList(words).contains(word);
    }

    private void act(EntityPlayerMP player, String[] words, String line, StringBuilder out) throws Exception {
        Minecraft client = player.client;
        client.makeCurrent();
        String rest = line.trim().substring(line.trim().indexOf(words[1]) + words[1].length()).trim();
        String[] args = Arrays.copyOfRange(words, 2, words.length);
        switch (words[1]) {
            case "money":
                Pixelmon.moneyManager.getBankAccount(player.func_110124_au()).get().setMoney(Integer.parseInt(args[0]));
                break;
            case "give": {
                Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(args[0]));
                if (item == null) throw new Refused("no item " + args[0]);
                ItemStack stack = new ItemStack(item, args.length > 1 ? Integer.parseInt(args[1]) : 1, 0);
                if (args.length > 2) stack.func_151001_c(String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
                if (!player.func_191521_c(stack)) player.func_146097_a(stack, false, false);
                break;
            }
            case "givepokemon": {
                Pokemon pokemon = Pixelmon.pokemonFactory.create(EnumSpecies.getFromNameAnyCase(args[0]));
                pokemon.setOriginalTrainer(player.func_70005_c_());
                for (String option : Arrays.copyOfRange(args, 1, args.length)) {
                    String value = option.substring(option.indexOf('=') + 1);
                    if (option.startsWith("level=")) pokemon.setLevel(Integer.parseInt(value));
                    else if (option.startsWith("ivs=")) {
                        String[] parts = value.split(",");
                        int[] ivs = new int[6];
                        for (int i = 0; i < ivs.length; i++) ivs[i] = Integer.parseInt(parts[parts.length == 1 ? 0 : i]);
                        pokemon.getIVs().set(ivs);
                    }
                    else if (option.equals("shiny")) pokemon.setShiny(true);
                    else if (option.equals("egg")) pokemon.setEgg(true);
                    else if (option.equals("hidden")) pokemon.setAbilitySlot(2);
                    else if (!option.equals("pc")) pokemon.addSpecFlag(option);
                }
                if (has(args, "pc")) Pixelmon.storageManager.getPCForPlayer(player).add(pokemon);
                else Pixelmon.storageManager.getParty(player).add(pokemon);
                break;
            }
            case "press":
                if (client.field_71462_r != null) throw new Refused("a screen is open; keys go to it");
                KeyBinding.func_74507_a(args[0].equals(";") ? Keyboard.KEY_SEMICOLON : Integer.parseInt(args[0]));
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
                break;
            case "inventory":
                client.func_147108_a(new GuiInventory(client.field_71439_g));
                break;
            case "button":
                if (client.field_71462_r == null || !client.field_71462_r.clickButton(Integer.parseInt(args[0])))
                    throw new Refused("no button " + args[0]);
                break;
            case "click": {
                GuiControl control = find(gui(client), args[0]);
                if (control == null || !control.isInteractable()) throw new Refused("cannot click " + args[0]);
                for (GuiControl field : controls(gui(client), GuiTextfield.class)) if (field != control) ((GuiTextfield) field).focused = false;
                Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, has(args, "shift"));
                try {
                    control.mousePressed(0, 0, 0);
                } finally {
                    Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
                }
                break;
            }
            case "type": {
                List<GuiControl> fields = controls(gui(client), GuiTextfield.class);
                GuiTextfield field = (GuiTextfield) fields.get(Integer.parseInt(args[0]) - 1);
                for (GuiControl other : fields) ((GuiTextfield) other).focused = other == field;
                gui(client).onTick();
                field.text = "";
                field.cursorPosition = 0;
                for (char c : rest.substring(args[0].length()).trim().toCharArray()) field.onKeyPressed(c, 0);
                break;
            }
            case "enter":
                for (GuiControl field : controls(gui(client), GuiTextfield.class)) field.onKeyPressed('\r', Keyboard.KEY_RETURN);
                break;
            case "put": {
                int index = Integer.parseInt(args[0]);
                server.func_152344_a(() -> put(player, index));
                break;
            }
            case "close":
                if (client.field_71462_r instanceof GuiContainerSub) gui(client).closeGui();
                else client.func_147108_a(null);
                break;
            case "cmd":
                server.func_71187_D().func_71556_a(player, rest);
                break;
            case "show":
                break;
            default:
                throw new Refused("unknown action " + words[1]);
        }
    }

    /** A click on an inventory slot, then on the screen's own slot: the stack goes in, what is left comes back. */
    private static void put(EntityPlayerMP player, int index) {
        if (!(player.field_71070_bA instanceof ContainerSub)) return;
        InventoryPlayer inventory = player.field_71071_by;
        // The stack is swapped straight into the server's container, unlike the game, where the
        // client sends its slot clicks to the server as packets.
        for (ContainerControl control : ((ContainerSub) player.field_71070_bA).sub.controls) {
            if (control instanceof SlotControl && !(((SlotControl) control).slot.field_75224_c instanceof InventoryPlayer)) {
                inventory.func_70437_b(inventory.func_70301_a(index));
                inventory.func_70299_a(index, ItemStack.field_190927_a);
                ((SlotControl) control).switchItems();
                inventory.func_70299_a(index, inventory.func_70445_o());
                inventory.func_70437_b(ItemStack.field_190927_a);
                return;
            }
        }
    }

    private static SubGui gui(Minecraft client) {
        if (!(client.field_71462_r instanceof GuiContainerSub)) throw new Refused("no GTS screen is open");
        return ((GuiContainerSub) client.field_71462_r).gui;
    }

    /** The visible control at the path: names separated by "/", each found anywhere below the one before. */
    private static GuiControl find(GuiParent root, String path) {
        GuiControl found = root;
        for (String name : path.split("/")) {
            if (!(found instanceof GuiParent)) return null;
            GuiControl next = null;
            for (GuiControl control : controls((GuiParent) found, GuiControl.class)) {
                if (control.name.equals(name)) {
                    next = control;
                    break;
                }
            }
            if (next == null) return null;
            found = next;
        }
        return found;
    }

    /** The visible controls below the parent of the given type, in screen order. */
    private static List<GuiControl> controls(GuiParent parent, Class<?> type) {
        List<GuiControl> found = new ArrayList<>();
        for (GuiControl control : parent.controls) {
            if (!control.visible) continue;
            if (type.isInstance(control)) found.add(control);
            if (control instanceof GuiParent) found.addAll(controls((GuiParent) control, type));
        }
        return found;
    }

    /** Runs the queued packets of the server and the clients (and waits for threads they start) until none are left. */
    private void settle() throws InterruptedException {
        // Non-daemon threads started during the line are joined until they end, so their work
        // shows in this line's output, unlike the game, which never waits for them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        boolean busy = true;
        while (busy) {
            busy = server.runTasks();
            for (EntityPlayerMP player : players.values()) busy |= player.client.runTasks();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && !thread.isDaemon() && thread.isAlive()) {
                    thread.join();
                    busy = true;
                }
            }
        }
        for (EntityPlayerMP player : players.values()) syncSlots(player);
    }

    /** The server tells each client what its open container's slots hold. */
    private static void syncSlots(EntityPlayerMP player) {
        // Slot contents are copied straight onto the client's container, unlike Minecraft, which
        // sends them to the client in slot update packets.
        if (!(player.field_71070_bA instanceof ContainerSub) || !(player.client.field_71462_r instanceof GuiContainerSub)) return;
        List<ContainerControl> serverSide = ((ContainerSub) player.field_71070_bA).sub.controls;
        SubContainer clientSide = ((GuiContainerSub) player.client.field_71462_r).container;
        if (((GuiContainerSub) player.client.field_71462_r).gui.serverContainer != ((ContainerSub) player.field_71070_bA).sub) return;
        for (int i = 0; i < serverSide.size() && i < clientSide.controls.size(); i++)
            if (serverSide.get(i) instanceof SlotControl && clientSide.controls.get(i) instanceof SlotControl)
                ((SlotControl) clientSide.controls.get(i)).slot.func_75215_d(((SlotControl) serverSide.get(i)).slot.func_75211_c().func_77946_l());
    }

    /** One game tick: the server, then each client's open screen. */
    private void tick() throws InterruptedException {
        server.func_71217_p();
        for (EntityPlayerMP player : players.values()) {
            player.client.makeCurrent();
            if (player.client.field_71462_r instanceof GuiContainerSub) gui(player.client).onTick();
        }
        settle();
    }

    private void printScreen(EntityPlayerMP player, StringBuilder out) {
        Minecraft client = player.client;
        client.makeCurrent();
        GuiScreen screen = client.field_71462_r;
        String name = "[" + player.func_70005_c_() + "] ";
        if (screen == null) {
            out.append(name).append("no screen\n");
        } else if (screen instanceof GuiChat) {
            out.append(name).append("chat screen: \"").append(((GuiChat) screen).defaultInputFieldText).append("\"\n");
        } else if (screen instanceof GuiInventory || screen instanceof GuiContainerCreative) {
            out.append(name).append(screen instanceof GuiInventory ? "inventory screen, buttons:" : "creative inventory screen, buttons:");
            for (GuiButton button : screen.field_146292_n) out.append(' ').append(button.field_146127_k);
            out.append('\n');
            for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
                ItemStack stack = player.field_71071_by.func_70301_a(i);
                if (!stack.func_190926_b()) out.append("  slot ").append(i).append(": ").append(stack.func_82833_r()).append(" x").append(stack.func_190916_E()).append('\n');
            }
            for (Pokemon pokemon : Pixelmon.storageManager.getParty(player).getAll())
                if (pokemon != null) out.append("  party: ").append(pokemon).append('\n');
        } else if (screen instanceof GuiContainerSub) {
            out.append(name).append("screen\n");
            GuiRenderHelper helper = new GuiRenderHelper();
            int[] field = {0};
            for (GuiControl control : ((GuiContainerSub) screen).gui.controls) printControl(control, helper, 1, field, out);
        }
    }

    private static void printControl(GuiControl control, GuiRenderHelper helper, int depth, int[] field, StringBuilder out) {
        if (!control.visible) return;
        List<String> texts = new ArrayList<>();
        helper.font.recorder = texts;
        try {
            control.renderControl(helper);
        } finally {
            helper.font.recorder = null;
        }
        if (control instanceof GuiSlotControl && texts.isEmpty() && ((GuiSlotControl) control).slot.slot.field_75224_c instanceof InventoryPlayer) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(control instanceof GuiTextfield ? "textfield#" + ++field[0] : control.name);
        for (String text : texts) line.append(" \"").append(text).append('"');
        if (!control.enabled) line.append(" (disabled)");
        if (control.customTooltip != null) line.append(" {").append(FontRenderer.strip(String.join(" / ", control.customTooltip))).append('}');
        out.append(line).append('\n');
        if (control instanceof GuiParent)
            for (GuiControl child : new ArrayList<>(((GuiParent) control).controls)) printControl(child, helper, depth + 1, field, out);
    }

    /** The toasts and chat lines the player's client got since the last time. */
    private static void printNews(EntityPlayerMP player, StringBuilder out) {
        Minecraft client = player.client;
        client.makeCurrent();
        List<IToast> toasts = client.func_193033_an().shown;
        for (IToast toast : toasts.subList(Math.min(toasts.size(), client.printedToasts), toasts.size())) {
            List<String> first = new ArrayList<>();
            List<String> later = new ArrayList<>();
            client.field_71466_p.recorder = first;
            toast.func_193653_a(client.func_193033_an(), 0);
            client.field_71466_p.recorder = later;
            toast.func_193653_a(client.func_193033_an(), 2000);
            client.field_71466_p.recorder = null;
            later.removeAll(first);
            out.append('[').append(player.func_70005_c_()).append("] toast: ").append(String.join(" | ", first));
            out.append(later.isEmpty() ? "" : " | " + String.join(" ", later)).append('\n');
        }
        client.printedToasts = toasts.size();
        for (String chat : client.chat.subList(Math.min(client.chat.size(), client.printedChat), client.chat.size()))
            out.append('[').append(player.func_70005_c_()).append("] chat: ").append(FontRenderer.strip(chat)).append('\n');
        client.printedChat = client.chat.size();
    }

    /** The static fields of the mod's client-only classes: each client keeps its own values of them. */
    private static List<Field> clientStatics(Class<?> modClass) throws Exception {
        List<Field> fields = new ArrayList<>();
        File location = new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String name : classNames(location)) {
            Class<?> type = Class.forName(name, false, modClass.getClassLoader());
            SideOnly side = type.getAnnotation(SideOnly.class);
            if (side == null || side.value() != Side.CLIENT) continue;
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && (!Modifier.isFinal(modifiers) || Collection.class.isAssignableFrom(field.getType()))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The names of the classes in a jar or a classes folder. */
    static List<String> classNames(File location) throws Exception {
        List<String> names = new ArrayList<>();
        if (location.isDirectory()) {
            List<File> todo = new ArrayList<>(Arrays.asList(location.listFiles()));
            while (!todo.isEmpty()) {
                File file = todo.remove(todo.size() - 1);
                if (file.isDirectory()) todo.addAll(Arrays.asList(file.listFiles()));
                else if (file.getName().endsWith(".class"))
                    names.add(location.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""));
            }
        } else {
            try (ZipFile jar = new ZipFile(location)) {
                for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String entry = e.nextElement().getName();
                    if (entry.endsWith(".class")) names.add(entry.replace('/', '.').replaceAll("\\.class$", ""));
                }
            }
        }
        return names;
    }

    /** An action the game does not allow (a disabled control, a key while a screen is open...). */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}
