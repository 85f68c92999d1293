/*
 * Exercises three parts of CallBreak on the shared headless game from TestGame.fresh(), which
 * clears the preference store first. The first test walks the daily-bonus clock:
 * checknSetTime(Date) says whether a bonus is due and moves the 1 to 7 day counter, and
 * setBonusReceiveStatus marks the day as collected. The second test writes every value type
 * through SecurePreferences, reads each back, and inspects the raw store underneath. The third
 * test calls two SoundManager methods on the backend's mock sounds.
 */
package com.renreto.callbreak;

import com.badlogic.gdx.Gdx;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SecurePreferences;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CallBreakTest {

    /**
     * Builds a local-time Date at the given day of the first month and the given hour, with
     * minutes zero; month index 0 is the first month for GregorianCalendar.
     */
    static Date day(int dayOfJanuary2024, int hour) {
        return new GregorianCalendar(2024, 0, dayOfJanuary2024, hour, 0).getTime(); // the 1st is a Monday
    }

    @Test
    public void dailyBonusIsDueOncePerDayAndTheDayCounterRunsOneToSeven() {
        CallBreak game = TestGame.fresh();
        // The store was just cleared, so there is no saved time: the bonus is due and the counter
        // starts at 1.
        assertTrue("first start", game.checknSetTime(day(1, 9)));
        assertEquals(1, game.getDay());
        // The saved time is the Date's toString, as the string concatenation shows.
        assertEquals("" + day(1, 9), game.getTime());
        // The calendar day is the same but the bonus is not yet collected, so it is still due.
        assertTrue("same day, not collected", game.checknSetTime(day(1, 12)));
        game.setBonusReceiveStatus(true);
        // Once collected, a later hour of the same day is not due, and the counter stays put.
        assertFalse("same day, collected", game.checknSetTime(day(1, 18)));
        assertEquals(1, game.getDay());
        // A new calendar day makes the bonus due again, clears the received flag and moves the
        // counter from 1 to 2.
        assertTrue("next day", game.checknSetTime(day(2, 8)));
        assertEquals(2, game.getDay());
        assertFalse(game.getBonusReceiveStatus());
        game.setDay(7);
        // From day 7 the next due day wraps to 1.
        assertTrue(game.checknSetTime(day(4, 8)));
        assertEquals("after day 7 comes day 1", 1, game.getDay());
        game.setBonusReceiveStatus(true);
        // Day 11 falls on the same weekday as day 4, yet it counts as a new day, so the comparison
        // cannot be by weekday alone; the counter goes 1 to 2.
        assertTrue("same weekday a week later", game.checknSetTime(day(11, 8)));
        assertEquals(2, game.getDay());
    }

    @Test
    public void securePreferencesStoreEveryTypeEncryptedAndReadItBack() {
        TestGame.fresh();
        // A store name of its own, apart from the game's "callbreak-test" store; clearing it keeps
        // values from an earlier run from answering the reads below.
        SecurePreferences p = new SecurePreferences("callbreak-test-secure");
        p.clear();
        // A 200-character value: 40 repetitions of a 5-character string.
        String long_ = "name ".repeat(40);
        p.putString("name", long_);
        p.putInteger("day", 7);
        p.putLong("wallet", 12345678901L);
        p.putFloat("south1", 2.3f);
        p.putBoolean("dailyBonusR", true);
        assertEquals(long_, p.getString("name"));
        assertEquals(7, p.getInteger("day", 1));
        assertEquals(12345678901L, p.getLong("wallet", 2000L));
        // A delta of 0 demands the exact float back.
        assertEquals(2.3f, p.getFloat("south1", 0), 0);
        assertTrue(p.getBoolean("dailyBonusR", false));
        assertEquals("unset key gives the default", 2000L, p.getLong("missing", 2000L));
        // get() returns decoded values with their types restored: a Long for the wallet and a
        // Boolean for the flag.
        Map<String, ?> all = p.get();
        assertEquals(long_, all.get("name"));
        assertEquals(12345678901L, all.get("wallet"));
        assertEquals(true, all.get("dailyBonusR"));
        // Reads the plain libGDX Preferences under the same name; neither key names nor the wallet
        // digits may appear in its text.
        String stored = Gdx.app.getPreferences("callbreak-test-secure").get().toString();
        assertFalse(stored, stored.contains("wallet") || stored.contains("12345678901") || stored.contains("name"));
    }

    @Test
    public void theGameCompletionAndSecondPlayerSoundsPlay() {
        TestGame.fresh();
        // Passes if both calls return without throwing on the mock sounds that TestGame registers.
        SoundManager.lineCompleteSound();
        SoundManager.playMOve2();
    }
}
