/*
 * Drives MenuScreen on a fresh TestGame. One test finds the offline and online tiles on its stage
 * and taps the online one; another steps the countdown string with getTime. A third renders 30
 * frames to see whether a DailyBonus dialog opened by itself: a second MenuScreen built with the
 * game's current time makes the bonus due, and leaving and re-entering the menu checks that it
 * does not open again.
 */
package com.renreto.callbreak.screens;

import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;
import com.renreto.callbreak.dialoge.DailyBonus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuScreenTest {

    @Test
    public void menuOffersBothTablesAndTheOnlineTileOpensAnOnlineTable() {
        CallBreak game = TestGame.fresh();
        game.setScreen(game.menuScreen);
        assertNotNull(TestGame.find(game.menuScreen.stage.getRoot(), CustomActor.class, a -> a.table_name.equals("offline")));
        CustomActor online = TestGame.find(game.menuScreen.stage.getRoot(), CustomActor.class, a -> a.table_name.equals("online"));
        assertNotNull("online tile on the menu", online);
        TestGame.tap(online);
        TestGame.step(20);
        assertTrue(game.tableController.isOnline());
        // Opening the online table takes a fee of 500 from the wallet's 2000.
        assertEquals("online table fee", 2000 - 500, game.getPlayersWalletMoney());
    }

    @Test
    public void countdownStepsOneSecondAtSecondsOneToNine() {
        MenuScreen menu = TestGame.fresh().menuScreen;
        menu.start_time = "02:05";
        menu.elapsedSeconds = 1;
        menu.getTime(1, 0);
        assertEquals("02:04", menu.start_time);
        // From "02:00" the step borrows a minute, giving "01:59".
        menu.start_time = "02:00";
        menu.elapsedSeconds = 2;
        menu.getTime(2, 0);
        assertEquals("01:59", menu.start_time);
    }

    DailyBonus renderMenu(CallBreak game) {
        game.batch.begin();
        for (int i = 0; i < 30; i++) game.menuScreen.render(TestGame.DT);
        game.batch.end();
        return TestGame.find(game.menuScreen.stage.getRoot(), DailyBonus.class, d -> true);
    }

    @Test
    public void dailyBonusOpensByItselfOnceWhenCallBreakFoundItDue() {
        CallBreak game = TestGame.fresh();
        assertNull("not due", renderMenu(game));
        game.menuScreen = new MenuScreen(game, game.calculateCurrentTime());
        game.setScreen(game.menuScreen);
        DailyBonus bonus = renderMenu(game);
        assertNotNull("opened by itself", bonus);
        bonus.onBackPressed();
        game.setScreen(game.gameScreen);
        game.setScreen(game.menuScreen);
        assertNull("only once", renderMenu(game));
    }
}
