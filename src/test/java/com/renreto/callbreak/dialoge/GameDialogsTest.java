/*
 * Drives four in-game dialogs through TestGame's tap, find and step. It checks that AskHands
 * reports one bid and closes, and that LeaveTable's yes returns to the menu. It checks that
 * LoadingPlayers starts and stops its coin tween on each show and hide. It also checks that
 * ShowResult and YouWon come back when the next round is refused.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.listeners.PlatformInterface;
import com.renreto.callbreak.model.Table;
import com.renreto.callbreak.screens.GameScreen;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameDialogsTest {

    @Test
    public void bidTappedTwiceOrWithAnotherWithinTheAnimationIsReportedOnce() {
        CallBreak game = TestGame.fresh();
        final List<Integer> bids = new ArrayList<>();
        // bids::add records every bid the dialog reports, so duplicates would show up in the list.
        AskHands ask = new AskHands(game, bids::add);
        ask.show(game.gameScreen.stage);
        // All three taps land in the same frame, before any step, so the second and third arrive
        // while the first one's closing animation is still pending; each bid button is a
        // WidgetGroup whose user object is the bid text.
        for (String bid : new String[]{"3", "3", "4"}) {
            TestGame.tap(TestGame.find(ask, WidgetGroup.class, g -> bid.equals(g.getUserObject())));
        }
        // 30 frames, 1.5 s, let the dialog finish and remove itself from the stage.
        TestGame.step(30);
        assertEquals(Collections.singletonList(3), bids);
        assertNull(ask.getStage());
    }

    @Test
    public void yesToLeavingAnOfflineTableHidesTheDialog() {
        CallBreak game = TestGame.fresh();
        // Leaving is tested in offline mode.
        game.tableController.setOffline();
        LeaveTable leave = new LeaveTable(game, false, 0);
        leave.show(game.gameScreen.stage);
        // The yes button is the image whose centre x in dialog coordinates is 500.
        TestGame.tap(TestGame.find(leave, Image.class, i -> i.getX() + i.getWidth() / 2 == 500));
        TestGame.step(20);
        assertSame(game.menuScreen, game.getScreen());
        assertNull(leave.getStage());
    }

    @Test
    public void waitingDialogStopsItsCoinAnimationWhenHidden() {
        CallBreak game = TestGame.fresh();
        LoadingPlayers waiting = new LoadingPlayers(game);
        // Two rounds check that a second show starts the tween again and a second hide stops it
        // again.
        for (int i = 0; i < 2; i++) {
            waiting.show(game.gameScreen.stage);
            // One frame runs the posted show work, so the coin tween is registered before the
            // check.
            TestGame.step(1);
            assertTrue(game.tweenManager.containsTarget(waiting.coins.first()));
            waiting.hide();
            TestGame.step(1);
            assertFalse(game.tweenManager.containsTarget(waiting.coins.first()));
        }
    }

    @Test
    public void nextRoundRefusedByTheServerShowsTheResultDialogAgain() throws Exception {
        CallBreak game = TestGame.fresh();
        Table t = game.tableController;
        GameScreen.gameRunning = false;
        ShowResult result = new ShowResult(game, null, null, null, null, t.east, t.west, t.north, t.south);
        result.show(game.gameScreen.stage);
        // Online mode is set after ShowResult is built and before YouWon, so YouWon's next-round
        // request goes through the resolver.
        Table.ONLINE_MODE = true;
        YouWon won = new YouWon(game, t.east, t.west, t.north, t.south, "no");
        won.show(game.gameScreen.stage);
        // The private resolver field is replaced by reflection with a proxy PlatformInterface
        // whose startNextRound calls the listener's error at once; every other method returns
        // false or null.
        Field resolver = CallBreak.class.getDeclaredField("resolver");
        resolver.setAccessible(true);
        resolver.set(game, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PlatformInterface.class}, (p, m, args) -> {
            if (m.getName().equals("startNextRound")) ((NextRoundListener) args[0]).error("server unreachable");
            return m.getReturnType() == boolean.class ? false : null;
        }));
        // The finally block puts the resolver back to null, because fresh() does not reset it and
        // later tests share the same game.
        try {
            // Back is pressed on the result dialog before the next-round tap, so the asserts below
            // show whether the error path put it back on the stage.
            result.onBackPressed();
            // The next-round button is the image in YouWon whose centre x is 630.
            TestGame.tap(TestGame.find(won, Image.class, i -> i.getX() + i.getWidth() / 2 == 630));
            TestGame.step(20);
        } finally {
            resolver.set(game, null);
        }
        // After the refusal, both dialogs are on the game stage.
        assertSame(game.gameScreen.stage, result.getStage());
        assertSame(game.gameScreen.stage, won.getStage());
    }
}
