/*
 * Sets the day counter to 7 and taps the 10000 collect button of DailyBonus. It then checks the
 * wallet, the received flag, and that the taken badge was added to the dialog.
 */
package com.renreto.callbreak.dialoge;

import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class DailyBonusTest {

    @Test
    public void daySevenCollectPaysTenThousandAndShowsItCollected() {
        CallBreak game = TestGame.fresh();
        game.setDay(7);
        DailyBonus bonus = new DailyBonus(game);
        game.menuScreen.dailbd = bonus.show(game.menuScreen.stage);
        TestGame.tap(bonus.cl_10000);
        // 60 frames of 1/20 s, three seconds of tweens and actions, let the collect animation
        // finish.
        TestGame.step(60);
        // A cleared store gives the 2000 starting balance, and day 7 adds 10000.
        assertEquals(2000 + 10000, game.getPlayersWalletMoney());
        assertTrue(game.getBonusReceiveStatus());
        assertSame(bonus, bonus.tenktaken.getParent());
    }
}
