/*
 * Runnable that flips the game's sound flag, then shows "on" or "off" on the shared sound image
 * according to the stored value.
 */
package com.renreto.callbreak.dialoge;

public class SoundToggleTask implements Runnable {
    public final SoundToggleListener listener;

    public SoundToggleTask(SoundToggleListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.game.setSound(!listener.game.isSoundOn());
        if(listener.game.isSoundOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));

    }
}
