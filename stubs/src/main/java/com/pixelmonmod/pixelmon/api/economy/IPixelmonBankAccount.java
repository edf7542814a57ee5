/* Stand-in for Pixelmon's bank account (host API). */
package com.pixelmonmod.pixelmon.api.economy;

public interface IPixelmonBankAccount {
    int getMoney();

    void setMoney(int money);
}
