/*
 * Requests the "75k_coins" purchase using the listener's game and menu; CoinBuyMenu.onSuccess
 * credits 75000 for this exact SKU string.
 */
package com.renreto.callbreak.dialoge;

public class BuySeventyFiveKRunnable implements Runnable {
    public final BuySeventyFiveKClickListener listener;
    public BuySeventyFiveKRunnable(BuySeventyFiveKClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.callBreak.buyChip("75k_coins", this.listener.menu);
    }
}
