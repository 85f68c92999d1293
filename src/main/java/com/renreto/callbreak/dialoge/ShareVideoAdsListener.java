/*
 * Receives the earn-share video's result, logs an event whether or not the video was skipped, and
 * posts a GrantShareRunnable carrying the skipped flag to run on the render thread.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.renreto.callbreak.VideoAdsListener;

public class ShareVideoAdsListener implements VideoAdsListener {
    public final ShowShareVideoRunnable showRunnable;

    public ShareVideoAdsListener(ShowShareVideoRunnable showRunnableVar) {
        showRunnable = showRunnableVar;
    }

    @Override
    public void onVideoCompleted(boolean skipped) {
        showRunnable.clickListener.game.logEvent("CLICKED_ON_VIDEOB", true);
        Gdx.app.postRunnable(new GrantShareRunnable(this, skipped));
    }

    @Override
    public void fail() {
    }
}
