/*
 * Reads and changes Pixelmon bank balances by player UUID.
 */
package com.valmerex.gts.core;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.economy.IPixelmonBankAccount;

import java.util.Optional;
import java.util.UUID;

public class BankAccountManager {

    private static Optional<? extends IPixelmonBankAccount> getBankAccount(UUID uuid) {
        return Pixelmon.moneyManager.getBankAccount(uuid);
    }

    /**
     * A player with no account reads as a balance of 0.
     */
    public static int getBalance(UUID uuid) {
        return getBankAccount(uuid)
                .map(IPixelmonBankAccount::getMoney)
                .orElse(0);
    }

    /**
     * No account means nothing happens; no lower bound is applied, so callers check getBalance
     * first, as Listing.buy does.
     */
    public static void chargePlayer(UUID uuid, int amount) {
        getBankAccount(uuid).ifPresent(account -> {
            account.setMoney(account.getMoney() - amount);
        });
    }

    public static void addMoney(UUID uuid, int amount) {
        getBankAccount(uuid).ifPresent(account -> {
            account.setMoney(account.getMoney() + amount);
        });
    }
}
