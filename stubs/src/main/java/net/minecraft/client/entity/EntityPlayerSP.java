/* Stand-in for Minecraft 1.12's client-side player (host API), linked to its player on the server it plays on. */
package net.minecraft.client.entity;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public final NetHandlerPlayClient field_71174_a;
    public final EntityPlayerMP serverPlayer;

    public EntityPlayerSP(EntityPlayerMP serverPlayer) {
        super(new World(true), serverPlayer.func_70005_c_(), serverPlayer.func_110124_au(), serverPlayer.field_71071_by);
        this.serverPlayer = serverPlayer;
        this.field_71174_a = new NetHandlerPlayClient(serverPlayer.field_71133_b);
        this.creative = serverPlayer.creative;
    }

    public ResourceLocation func_110306_p() {
        return new ResourceLocation("minecraft", "textures/entity/steve.png");
    }

    public void func_145747_a(ITextComponent message) {
        serverPlayer.func_145747_a(message);
    }

    public boolean func_70003_b(int permissionLevel, String commandName) {
        return serverPlayer.func_70003_b(permissionLevel, commandName);
    }

    /** Closes the open screen and tells the server, as the Escape key does. */
    public void func_71053_j() {
        serverPlayer.field_71133_b.func_152344_a(serverPlayer::func_71053_j);
        if (serverPlayer.client != null) serverPlayer.client.func_147108_a(null);
    }
}
