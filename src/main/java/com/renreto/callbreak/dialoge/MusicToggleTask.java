package com.renreto.callbreak.dialoge;

import com.renreto.callbreak.sounds.SoundManager;

public class MusicToggleTask implements Runnable {
    public final MusicToggleListener listener;

    public MusicToggleTask(MusicToggleListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        // Flips music, updates the icon and starts or stops the home music, as MusicIconTask does.
        listener.game.setMusic(!listener.game.isMusicOn());
        if(listener.game.isMusicOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));
        if(listener.game.isMusicOn()) SoundManager.homeMusic();
        else SoundManager.stopHomeMusic();

    }
}
