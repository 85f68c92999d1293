/*
 * Runnable that flips the game's vibration flag, then reads it back to set the shared switch image
 * to the "on" or "off" drawable.
 */
package com.renreto.callbreak.dialoge;

public class VibrationIconTask implements Runnable {
    public final VibrationIconListener listener;

    public VibrationIconTask(VibrationIconListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.game.setVibration(!listener.game.isVibrateOn());
        if(listener.game.isVibrateOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));

    }
}
