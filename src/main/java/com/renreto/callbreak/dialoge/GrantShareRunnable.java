package com.renreto.callbreak.dialoge;

public class GrantShareRunnable implements Runnable {
    public final ShareVideoAdsListener adsListener;
    public final boolean skipped;

    public GrantShareRunnable(ShareVideoAdsListener adsListenerVar, boolean skippedVar) {
        adsListener = adsListenerVar;
        skipped = skippedVar;
    }

    @Override
    public void run() {
        // share_no is cleared to 0 and the dialog hidden only when skipped is false. A true
        // value leaves both unchanged.
        if (!skipped) {
            EarnShareVideoClickListener listener = adsListener.showRunnable.clickListener;
            listener.game.menuScreen.share_no = 0;
            listener.dialog.hide();
        }

    }
}
