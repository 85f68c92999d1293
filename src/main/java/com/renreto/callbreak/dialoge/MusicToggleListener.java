/*
 * Click handler for the "Music" text label. It behaves like MusicIconListener: it consumes the
 * click, plays the click sound and passes the touched actor and a MusicToggleTask to game.animate.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class MusicToggleListener extends ClickListener {

    public final Setting setting;
    public final CallBreak game;
    /**
     * This is the same array that MusicIconListener holds, so clicking the label also changes the
     * switch image next to it.
     */
    public final Image[] icons;

    public MusicToggleListener(Setting setting, CallBreak game, Image[] music) {
        this.setting=setting;
        this.game=game;
        this.icons=music;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.click();
        game.animate(event.getTarget(), new MusicToggleTask(this));
    }
}
