/*
 * Requests the "25k_coins" purchase using the listener's game and menu; CoinBuyMenu.onSuccess
 * credits 25000 for this exact SKU string.
 */
package com.renreto.callbreak.dialoge;

public class BuyTwentyFiveKRunnable implements Runnable {
    public final BuyTwentyFiveKClickListener listener;
    public BuyTwentyFiveKRunnable(BuyTwentyFiveKClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.callBreak.buyChip("25k_coins", this.listener.menu);
    }
}
