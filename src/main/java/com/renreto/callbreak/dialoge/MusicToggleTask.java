package com.renreto.callbreak.dialoge;

public class MusicToggleTask implements Runnable {
    public final MusicToggleListener listener;

    public MusicToggleTask(MusicToggleListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        // Flips music and updates the icon. Unlike MusicIconTask, it does not start or stop the
        // home music.
        listener.game.setMusic(!listener.game.isMusicOn());
        if(listener.game.isMusicOn()) listener.icons[0].setDrawable(listener.game.skin.getDrawable("on"));
        else listener.icons[0].setDrawable(listener.game.skin.getDrawable("off"));

    }
}
