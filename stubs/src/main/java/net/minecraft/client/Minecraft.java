/* Stand-in for Minecraft 1.12's game client (host API). One JVM plays several clients: each player's client is a
 * Minecraft object, and func_71410_x() answers the one whose code is running (the launcher switches it). */
package net.minecraft.client;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.toasts.GuiToast;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    /** Static fields of client-only classes: in a real game each client has its own, so each Minecraft keeps its values. */
    public static final List<Field> clientStatics = new ArrayList<>();
    private static Minecraft current;
    private final Map<Field, Object> statics = new HashMap<>();
    public int printedToasts;
    public int printedChat;

    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    public final TextureManager field_71446_o = new TextureManager();
    public final FontRenderer field_71466_p = FontRenderer.INSTANCE;
    private final GuiToast toastGui = new GuiToast(this);
    public final List<String> chat = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft func_71410_x() {
        return current;
    }

    /** Makes this the client whose code runs now, with its own values of the client-only static fields. */
    @SuppressWarnings("unchecked")
    public void makeCurrent() {
        if (current == this) return;
        try {
            for (Field field : clientStatics) {
                Object value = field.get(null);
                if (current != null) current.statics.put(field, value instanceof Collection ? new ArrayList<>((Collection<Object>) value) : value);
                Object mine = statics.get(field);
                if (value instanceof Collection) {
                    ((Collection<Object>) value).clear();
                    if (mine != null) ((Collection<Object>) value).addAll((Collection<Object>) mine);
                } else if (statics.containsKey(field) || current != null) {
                    field.set(null, mine);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        current = this;
    }

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public GuiToast func_193033_an() {
        return toastGui;
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) screen.func_146280_a(this, 427, 240);
    }

    /** Queues a task (a packet from the server) for this client. */
    public void func_152344_a(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks as this client; false when there were none. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            makeCurrent();
            task.run();
        }
        return ran;
    }
}
