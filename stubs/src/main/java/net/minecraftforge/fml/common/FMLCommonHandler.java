/* Stand-in for Forge's common handler (host API): code on the "Server thread" runs on the server side, all else on the client. */
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public Side getEffectiveSide() {
        return Thread.currentThread().getName().equals("Server thread") ? Side.SERVER : Side.CLIENT;
    }
}
