/*
 * Receives the refund video's result and posts a RefundTableRunnable carrying the skipped flag
 * through Gdx.app.postRunnable, so the teardown runs on the render thread.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.renreto.callbreak.VideoAdsListener;

public class RefundVideoAdsListener  implements VideoAdsListener {
    public final ShowRefundVideoRunnable showRunnable;

    public RefundVideoAdsListener(ShowRefundVideoRunnable showRunnableVar) {
        showRunnable = showRunnableVar;
    }

    @Override
    public void onVideoCompleted(final boolean skipped) {
        Gdx.app.postRunnable(new RefundTableRunnable(this, skipped));
    }

    @Override
    public void fail() {
    }
}
