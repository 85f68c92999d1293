/*
 * Click handler for the sound switch image. It consumes the click, plays the click sound and
 * passes the touched actor and a SoundIconTask to game.animate.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class SoundIconListener extends ClickListener {

    public final Setting setting;
    public final CallBreak game;
    /**
     * This is the one-element array that Setting also passes to SoundToggleListener, so both
     * update the same Image.
     */
    public final Image[] icons;

    public SoundIconListener(Setting setting, CallBreak game, Image[] sound) {
        this.setting=setting;
        this.game=game;
        this.icons=sound;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.click();
        game.animate(event.getTarget(), new SoundIconTask(this));
    }
}
