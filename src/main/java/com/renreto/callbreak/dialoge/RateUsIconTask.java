/*
 * Hides Settings first, then builds a FeedbackPrompt for the same game and parent stage and shows
 * it on that stage.
 */
package com.renreto.callbreak.dialoge;

public class RateUsIconTask implements Runnable {
    public final RateUsIconListener listener;

    public RateUsIconTask(RateUsIconListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.setting.hide();
        new FeedbackPrompt(listener.game,listener.stage).show(listener.stage);
    }
}
