/*
 * Checks GameScreen's chest countdown on an offline omni table. One frame of 2.5 s leaves the
 * clock at 02:59, and one more second of time brings it to 02:58, so counting goes on after the
 * long frame.
 */
package com.renreto.callbreak.screens;

import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameScreenTest {

    @Test
    public void chestTimerCountsOnAfterAFrameLongerThanASecond() {
        CallBreak game = TestGame.fresh();
        game.tableController.setOffline();
        game.tableController.initTable(ItemClickListener.getTableFor(game, "omni"), ItemClickListener.getBoardFor(game, "omni"), "omni");
        GameScreen screen = game.gameScreen;
        game.batch.begin();
        screen.time = 2.5f; // one frame of 2.5 s
        screen.render(0);
        String afterLongFrame = screen.start_time;
        screen.time = 3.5f;
        screen.render(0);
        game.batch.end();
        assertEquals("02:59", afterLongFrame);
        assertEquals("02:58", screen.start_time);
    }
}
