/*
 * Handles a tap on the 10k buy button: it consumes the event, plays the click sound, and passes
 * callBreak.animate the tapped actor and a BuyTenKRunnable, which reads the stored menu and game
 * to request the purchase.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class BuyTenKClickListener extends ClickListener {
    public final CoinBuyMenu menu;
    public final CallBreak callBreak;
    public BuyTenKClickListener(final CoinBuyMenu menu, final CallBreak callBreak) {
        this.menu = menu;
        this.callBreak = callBreak;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        event.handle();
        SoundManager.click();
        callBreak.animate(event.getTarget(), new BuyTenKRunnable(this));
    }
}
