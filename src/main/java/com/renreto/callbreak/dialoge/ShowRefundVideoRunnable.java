/*
 * Handed to callBreak.animate by the refund tap. When run, it plays a video with a
 * RefundVideoAdsListener bound to this runnable if one is ready; otherwise it logs the event with
 * false and shows a waiting toast.
 */
package com.renreto.callbreak.dialoge;

public class ShowRefundVideoRunnable implements Runnable {
    public final LeaveTableRefundClickListener clickListener;

    public ShowRefundVideoRunnable(LeaveTableRefundClickListener clickListenerVar) {
        clickListener = clickListenerVar;
    }

    @Override
    public void run() {
        if (clickListener.callBreak.isVideoAdsAvailable(true)) {
        	clickListener.callBreak.showVideoAds(true, new RefundVideoAdsListener(this));
        } else {
        	clickListener.callBreak.logEvent("VIDEO_AVAILABLE_TO_REFUND", false);
        	clickListener.callBreak.showToast("Wait for a while till we fetch video!");
        }
    }
}
