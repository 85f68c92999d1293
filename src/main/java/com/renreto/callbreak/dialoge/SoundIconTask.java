/*
 * Runnable that flips the game's sound flag and reads it back to show the "on" or "off" drawable;
 * it starts or stops no audio.
 */
package com.renreto.callbreak.dialoge;

public class SoundIconTask implements Runnable {
    public final SoundIconListener listener;

    public SoundIconTask(SoundIconListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.game.setSound(!listener.game.isSoundOn());
        if(listener.game.isSoundOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));

    }
}
