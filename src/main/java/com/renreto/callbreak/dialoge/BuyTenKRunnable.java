/*
 * Requests the "10k_coins" purchase using the listener's game and menu; CoinBuyMenu.onSuccess
 * credits 10000 for this SKU.
 */
package com.renreto.callbreak.dialoge;

public class BuyTenKRunnable implements Runnable {
    public final BuyTenKClickListener listener;
    public BuyTenKRunnable(BuyTenKClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.callBreak.buyChip("10k_coins", this.listener.menu);
    }
}
