/*
 * Handed to game.animate by the earn-share tap. When run, it plays a video with a
 * ShareVideoAdsListener bound to this runnable if one is available; otherwise it shows a try-later
 * toast.
 */
package com.renreto.callbreak.dialoge;

public class ShowShareVideoRunnable implements Runnable {
    public final EarnShareVideoClickListener clickListener;

    public ShowShareVideoRunnable(EarnShareVideoClickListener clickListenerVar) {
        clickListener = clickListenerVar;
    }

    @Override
    public void run() {
        if (clickListener.game.isVideoAdsAvailable(true)) {
            clickListener.game.showVideoAds(true, new ShareVideoAdsListener(this));

        } else {
            clickListener.game.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
        }
    }
}
