/*
 * Runnable that flips the game's vibration flag and shows "on" or "off" on the shared vibration
 * image according to the flag read back afterwards.
 */
package com.renreto.callbreak.dialoge;

public class VibrationToggleTask implements Runnable {
    public final VibrationToggleListener listener;

    public VibrationToggleTask(VibrationToggleListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.game.setVibration(!listener.game.isVibrateOn());
        if(listener.game.isVibrateOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));

    }
}
