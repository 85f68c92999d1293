package com.renreto.callbreak.dialoge;

public class GrantShareRunnable implements Runnable {
    public final ShareVideoAdsListener adsListener;
    public final boolean completed;

    public GrantShareRunnable(ShareVideoAdsListener adsListenerVar, boolean completedVar) {
        adsListener = adsListenerVar;
        completed = completedVar;
    }

    @Override
    public void run() {
        // share_no is cleared to 0 and the dialog hidden only when completed is false. A true
        // value leaves both unchanged.
        if (!completed) {
            EarnShareVideoClickListener listener = adsListener.showRunnable.clickListener;
            listener.game.menuScreen.share_no = 0;
            listener.dialog.hide();
        }

    }
}
