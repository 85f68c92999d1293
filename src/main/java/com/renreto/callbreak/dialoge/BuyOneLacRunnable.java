/*
 * Requests the "1lac_coins" purchase using the listener's game and menu; CoinBuyMenu.onSuccess
 * credits 100000 for this SKU.
 */
package com.renreto.callbreak.dialoge;

public class BuyOneLacRunnable implements Runnable {
    public final BuyOneLacClickListener listener;
    public BuyOneLacRunnable(BuyOneLacClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.callBreak.buyChip("1lac_coins", this.listener.menu);
    }
}
