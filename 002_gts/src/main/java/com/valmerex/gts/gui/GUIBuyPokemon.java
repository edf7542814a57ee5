/*
 * Client confirmation screen for buying a listed Pokémon. Its controls are added only when the
 * container sends listing NBT containing sellingObject. The buy button sends buy_poke_listing with
 * the listing id and leaves the screen at once.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
import com.valmerex.gts.gui.controls.PokeListingCardControl;
import com.valmerex.gts.util.EnumListingType;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class GUIBuyPokemon extends GUICore {
    public GUIBuyPokemon() {
        super("gts.buy_pokemon");
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        // The card, price and question are built from the received listing rather than in
        // createControls, so the screen stays empty until this packet arrives.
        if (nbt.func_74764_b("sellingObject")) {
            PokeListing listing = new PokeListing(nbt);
            addControl(new PokeListingCardControl(null, listing.getPokemon(), 25, 40, EnumListingType.BUY_PREVIEW));
            addControl(new GuiLabelResizable(I18n.func_135052_a("gts.price", listing.price), 150, 80, 1.5F));

            addControl(new GuiLabelResizable(I18n.func_135052_a("gts.are_you_sure_buy"), 120, 50, 1.25F));

            GuiIconButtonExtended buyButton;
            addControl(buyButton = new GuiIconButtonExtended("buy", 150, 180, 100, 20, () -> {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74778_a("action", "buy_poke_listing");
                tag.func_74768_a("listing_id", listing.getId());
                sendPacketToServer(tag);

                backGui();
            }).setIcon(getTexture("icons"), 0, 99, 16 * 5 + 3, 16, true, true, false));
            buyButton.setCaption(I18n.func_135052_a("gts.buy"));
            buyButton.setDimension(100, 20);
        }
    }

}
