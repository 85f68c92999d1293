/*
 * Plays frames until the round counter reaches 1. On the way it taps a bid of 3 for south, plays
 * south's first enabled card whenever a human move is allowed, and records each trick once four
 * cards are down. Afterwards it checks the deal, the AI bids (one per ace, king or queen, at least
 * 1), and the turn order. It also checks that a seat that did not follow suit never plays that
 * suit later, that each trick's taker leads the next, and that each seat's score matches its bid
 * and tricks taken.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;
import com.renreto.callbreak.dialoge.AskHands;
import com.renreto.callbreak.dialoge.Result;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.ItemClickListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One offline round as the game runs it: table chosen, deal, bids, 13 tricks, round score. */
public class OfflineRoundTest {
    /**
     * Seat order of play; index i matches seats[i] in the test, and rotation is (lead + i) % 4.
     */
    static final List<String> ORDER = Arrays.asList("south", "west", "north", "east");

    /** The trick's taker by the rules: the highest spade, else the highest card of the led suit. */
    static Card taker(List<Card> trick) {
        // Trace: led hearts 10, then hearts king (beats 10), spades 2 (a spade over a heart, so it
        // becomes best), then hearts ace (suit differs from best and is no spade): the spades 2
        // takes.
        Card best = trick.get(0);
        for (Card c : trick) {
            if (c.getSuit() == best.getSuit() ? strength(c) > strength(best) : c.getSuit() == Card.Suit.SPADES) best = c;
        }
        return best;
    }

    static int strength(Card c) {
        // An ace counts as 14, above every other rank; other ranks are ordinal + 1 by the enum
        // order.
        return c.getRank() == Card.Rank.ACE ? 14 : c.getRank().ordinal() + 1;
    }

    @Test
    public void offlineRoundFollowsTheRulesAndScoresTheBids() {
        CallBreak game = TestGame.fresh();
        Table t = game.tableController;
        Player[] seats = {t.south, t.west, t.north, t.east};
        // what the menu's offline tile does
        t.setOffline();
        // The "omni" table and board are set up as the offline tile does; that switches the screen
        // to the game screen.
        t.initTable(ItemClickListener.getTableFor(game, "omni"), ItemClickListener.getBoardFor(game, "omni"), "omni");
        assertSame(game.gameScreen, game.getScreen());

        List<List<Card>> tricks = new ArrayList<>();
        Map<String, Integer> expectedBids = null, bids = new HashMap<>();
        boolean bid = false;
        // The loop is capped at 20000 frames, 1000 simulated seconds at DT 1/20, and ends once the
        // round counter leaves 0.
        for (int frame = 0; frame < 20000 && game.getRoundNUmber() == 0; frame++) {
            TestGame.step(1);
            // The check runs once, the first frame after south and east both hold 13 cards. It
            // verifies each card's owner and that 52 distinct ids were dealt, and it derives each
            // seat's expected bid.
            if (expectedBids == null && t.south.cardPile.size() == 13 && t.east.cardPile.size() == 13) {
                expectedBids = new HashMap<>();
                Set<String> ids = new HashSet<>();
                for (int i = 0; i < 4; i++) {
                    String seat = ORDER.get(i);
                    int high = 0;
                    for (Card c : seats[i].cardPile) {
                        assertEquals(seat, c.owner_id);
                        ids.add(c.card_id);
                        if (c.getRank() == Card.Rank.ACE || c.getRank() == Card.Rank.KING || c.getRank() == Card.Rank.QUEEN) high++;
                    }
                    assertEquals(13, seats[i].cardPile.size());
                    // A hand with no ace, king or queen expects 1; a hand with ace, king and king
                    // expects 3.
                    expectedBids.put(seat, Math.max(1, high));
                }
                assertEquals(52, ids.size());
            }
            AskHands ask = TestGame.find(game.gameScreen.stage.getRoot(), AskHands.class, a -> true);
            // The flag limits south's bid to one tap while the dialog lingers in its closing
            // animation.
            if (ask != null && !bid) {
                TestGame.tap(TestGame.find(ask, WidgetGroup.class, g -> "3".equals(g.getUserObject())));
                bid = true;
            }
            // waste grows by 4 per finished trick, so a full table is new only while tricks.size()
            // equals waste.size() / 4. For example, after two tricks waste is 8; the third trick
            // is recorded at size 2, and then 3 no longer equals 2 until waste reaches 12.
            if (t.onTable.size() == 4 && tricks.size() == t.waste.size() / 4) {
                // All bids are placed before the first trick completes, so they are read at that
                // point.
                if (tricks.isEmpty()) for (int i = 0; i < 4; i++) bids.put(ORDER.get(i), seats[i].bets);
                tricks.add(new ArrayList<>(t.onTable));
            }
            // South's first enabled card is played by touching the centre of its sprite's bounds.
            if (GameScreen.enableHuman && t.onTable.size() < 4) {
                for (Card c : t.south.cardPile) {
                    if (c.enabled) {
                        Rectangle r = c.getSprite().getBoundingRectangle();
                        t.selectTouchedCardToPlay(r.x + r.width / 2, r.y + r.height / 2, false);
                        break;
                    }
                }
            }
        }
        assertEquals("one round played", 1, game.getRoundNUmber());
        assertNotNull(TestGame.find(game.gameScreen.stage.getRoot(), Result.class, r -> true));
        assertEquals(13, tricks.size());
        assertEquals(3, (int) bids.get("south"));
        // Each AI seat's bid must match the high-card count taken at the deal.
        for (String ai : new String[]{"west", "north", "east"}) assertEquals(ai, expectedBids.get(ai), bids.get(ai));

        Map<String, Integer> hands = new HashMap<>();
        for (int k = 0; k < 13; k++) {
            List<Card> trick = tricks.get(k);
            Card.Suit led = trick.get(0).getSuit();
            int lead = ORDER.indexOf(trick.get(0).owner_id);
            for (int i = 0; i < 4; i++) {
                Card c = trick.get(i);
                // Example: when north (index 2) leads, the third card (i = 2) must come from (2 +
                // 2) % 4 = 0, south.
                assertEquals("turn order", ORDER.get((lead + i) % 4), c.owner_id);
                // a seat that did not follow suit must have held none of it: it plays none later
                for (int later = k + 1; later < 13 && c.getSuit() != led; later++) {
                    for (Card l : tricks.get(later)) {
                        assertTrue(c.owner_id + " held " + led + " in trick " + k, !l.owner_id.equals(c.owner_id) || l.getSuit() != led);
                    }
                }
            }
            String taker = taker(trick).owner_id;
            hands.merge(taker, 1, Integer::sum);
            // The last trick has no next trick to lead.
            if (k < 12) assertEquals("trick " + k + " taker leads next", taker, tricks.get(k + 1).get(0).owner_id);
        }
        for (String seat : ORDER) {
            int bet = bids.get(seat), made = hands.getOrDefault(seat, 0);
            // Under the bid scores minus the bid; otherwise the bid plus 0.1 per extra trick. For
            // example, bet 3 made 5 gives 3.2, and bet 3 made 2 gives -3.
            float score = made < bet ? -bet : bet + (made - bet) * 0.1f;
            // Round 1's score is read under the seat name followed by "1", with a 1e-4 tolerance
            // for the float arithmetic.
            assertEquals(seat + " bet " + bet + " made " + made, score, game.getRoundwiseScores(seat + "1"), 1e-4);
        }
    }
}
