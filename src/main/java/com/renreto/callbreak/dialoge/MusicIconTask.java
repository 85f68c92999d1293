/*
 * Runnable that flips the game's music flag, then sets the shared switch image and the home music
 * to match.
 */
package com.renreto.callbreak.dialoge;

import com.renreto.callbreak.sounds.SoundManager;

public class MusicIconTask implements Runnable {
    public final MusicIconListener listener;

    public MusicIconTask(MusicIconListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        // The flag is read back after setMusic, so the icon and the audio follow whatever the game
        // actually stored.
        listener.game.setMusic(!listener.game.isMusicOn());
        if(listener.game.isMusicOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));
        if(listener.game.isMusicOn()) SoundManager.homeMusic();
        else SoundManager.stopHomeMusic();
    }
}
