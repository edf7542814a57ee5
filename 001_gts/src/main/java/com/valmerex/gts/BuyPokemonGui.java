/*
 * Confirmation screen for buying a Pokémon listing. When a container packet with a sellingObject
 * key arrives, it rebuilds the listing from that packet and shows a preview panel, the price and a
 * buy button.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.PokemonListing;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class BuyPokemonGui extends GtsBaseGui {
    public BuyPokemonGui() {
        super("gts.buy_pokemon");
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if(nbt.func_74764_b("sellingObject")) {
            PokemonListing listing = new PokemonListing(nbt);

            PokemonListingPanel previewPanel = new PokemonListingPanel(null, listing.getPokemon(), 25, 40, ListingState.BUY_PREVIEW);
            addControl(previewPanel);

            ScaledLabel priceLabel = new ScaledLabel(I18n.func_135052_a("gts.price", listing.price), 150, 80, 1.5F);
            addControl(priceLabel);

            addControl(new ScaledLabel(I18n.func_135052_a("gts.are_you_sure_buy"), 120, 50, 1.25F));
            StyledButton performBuyButton;
            // Pressing buy sends buy_poke_listing with the listing id to the server. It then goes
            // back to the previous screen at once, without waiting for the status reply.
            addControl(performBuyButton = new StyledButton("buy", 150, 180, 100, 20, () -> {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74778_a("action", "buy_poke_listing");
                tag.func_74768_a("listing_id", listing.getId());
                sendPacketToServer(tag);
                goBack();
            }).setTextures(getTexture("icons"), 0, 99, 83, 16, true, true, false));
            performBuyButton.setCaption(I18n.func_135052_a("gts.buy"));
            performBuyButton.setDimension(100, 20);
        }
    }


}
