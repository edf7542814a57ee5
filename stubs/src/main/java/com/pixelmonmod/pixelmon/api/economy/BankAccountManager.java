/* Stand-in for Pixelmon's bank (host API): every player UUID has an account, starting at 0. */
package com.pixelmonmod.pixelmon.api.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class BankAccountManager {
    private final Map<UUID, IPixelmonBankAccount> accounts = new HashMap<>();

    public Optional<IPixelmonBankAccount> getBankAccount(UUID uuid) {
        return Optional.of(accounts.computeIfAbsent(uuid, id -> new IPixelmonBankAccount() {
            private int money;

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }
        }));
    }
}
