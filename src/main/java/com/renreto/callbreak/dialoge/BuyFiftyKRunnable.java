/*
 * Requests the "50k_coins" purchase using the listener's game and menu; CoinBuyMenu.onSuccess
 * credits 50000 for this SKU.
 */
package com.renreto.callbreak.dialoge;

public class BuyFiftyKRunnable implements Runnable {
    public final BuyFiftyKClickListener listener;
    public BuyFiftyKRunnable(BuyFiftyKClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.callBreak.buyChip("50k_coins", this.listener.menu);
    }
}
