/*
 * Click handler for the rate-us image in Settings. It consumes the click, plays the click sound
 * and passes the touched actor and a RateUsIconTask to game.animate.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class RateUsIconListener extends ClickListener {

    public final Setting setting;
    public final CallBreak game;
    /**
     * This is the parent stage given to the Setting constructor, not the dialog itself; the task
     * shows the feedback prompt on it.
     */
    public final Stage stage;

    public RateUsIconListener(Setting setting, CallBreak game, Stage stage) {
        this.setting=setting;
        this.game=game;
        this.stage=stage;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.click();
        game.animate(event.getTarget(), new RateUsIconTask(this));
    }
}
