/*
 * Handles a tap on the earn-share button: it marks the event handled, plays the click sound, and
 * hands the tapped actor and a ShowShareVideoRunnable to game.animate. dialog and game are public
 * so that runnable and its successors can reach them.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class EarnShareVideoClickListener extends ClickListener {
    public final EarnShare dialog;
    public final CallBreak game;

    public EarnShareVideoClickListener(EarnShare shareVar, CallBreak gameVar) {
        dialog = shareVar;
        game = gameVar;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.click();
        game.animate(event.getTarget(), new ShowShareVideoRunnable(this));
    }
}
