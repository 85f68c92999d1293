package com.renreto.callbreak.standin;

/**
 * Stand-in for the app store's billing service, which cannot be had here. A purchase answers
 * unpaid: the listener hears purchaseFailed and never purchased. Nothing in the program sets paid;
 * only a test may.
 */
public class Billing {

    public interface Listener {
        void purchased(String sku);

        void purchaseFailed(String sku);
    }

    static boolean paid;

    public static void purchase(String sku, Listener listener) {
        if (paid) {
            listener.purchased(sku);
        } else {
            listener.purchaseFailed(sku);
        }
    }
}
