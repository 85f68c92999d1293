/*
 * Click handler for the vibration switch image. It consumes the click, plays the click sound and
 * passes the touched actor and a VibrationIconTask to game.animate.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class VibrationIconListener extends ClickListener {

    public final Setting setting;
    public final CallBreak game;
    /**
     * This is the one-element array that Setting also gives to VibrationToggleListener, so both
     * listeners change the same Image.
     */
    public final Image[] icons;

    public VibrationIconListener(Setting setting, CallBreak game, Image[] vibration) {
        this.setting=setting;
        this.game=game;
        this.icons=vibration;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.click();
        game.animate(event.getTarget(), new VibrationIconTask(this));
    }
}
