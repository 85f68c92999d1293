/*
 * Exercises the Call Break rules on the Table of a fresh TestGame. Before each test the deck's
 * cards are put in a map by card_id. Helpers build lists from space-separated ids, map seat names
 * to players, lay a trick down with owners in seat order, simulate taps, and set up the end of an
 * online round. Tests call Table, AI and GameScreen methods directly, then advance frames with
 * TestGame.step so that moves and animations land before the asserts. Several tests write static
 * state such as GameScreen.enableHuman and turnStartTime. The SoundManager sounds a test swaps are
 * put back in a finally block.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;
import com.renreto.callbreak.dialoge.Result;
import com.renreto.callbreak.dialoge.YouWon;
import com.renreto.callbreak.screens.FinaleResultScreen;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.TableData;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the offline and online jobs rest on: deck, AI, the user's legal cards, tricks, scores, auto-play. */
public class RulesTest {
    CallBreak game;
    Table t;
    /**
     * Filled in setUp, so an id such as "h5" resolves to the same Card object the table's deck
     * holds; changes made through it are seen by the table.
     */
    Map<String, Card> cards = new HashMap<>();

    @Before
    public void setUp() {
        game = TestGame.fresh();
        t = game.tableController;
        for (Card c : t.deck.cards) cards.put(c.card_id, c);
    }

    ArrayList<Card> cards(String ids) {
        ArrayList<Card> list = new ArrayList<>();
        // Splits on single spaces and skips empty pieces, so "" gives an empty list; an id not in
        // the map would add null.
        for (String id : ids.split(" ")) if (!id.isEmpty()) list.add(cards.get(id));
        return list;
    }

    Player seat(String name) {
        // Any name other than south, west or north falls through to east.
        return name.equals("south") ? t.south : name.equals("west") ? t.west : name.equals("north") ? t.north : t.east;
    }

    /** Lays the cards on the table as played by the seats from south on, as move does. */
    void onTable(String ids) {
        // Clears first, so each call replaces the whole trick. The list's size before each add
        // picks the owner from OfflineRoundTest.ORDER: in "h5 h9 h12 h3", h5 goes to south, h9 to
        // west, h12 to north and h3 to east.
        t.onTable.clear();
        for (Card c : cards(ids)) {
            c.owner_id = OfflineRoundTest.ORDER.get(t.onTable.size());
            t.onTable.add(c);
        }
    }

    @Test
    public void deckRanksAcesHighWithSpadesAsTrumpAndDealsThirteenEachRound() {
        // The count would drop below 52 if two cards shared an id, since the map keeps one entry
        // per key.
        assertEquals(52, cards.size());
        for (Card c : cards.values()) {
            // Each card's priority is compared with OfflineRoundTest's strength, shifted by 38 for
            // spades and by -1 for the other suits; the failing card's id is the message.
            assertEquals(c.card_id, OfflineRoundTest.strength(c) + (c.getSuit() == Card.Suit.SPADES ? 38 : -1), c.priority);
        }
        t.setOffline();
        // The second pass only succeeds if reset refills the deck, because the first deal leaves
        // it at size 0.
        for (int round = 0; round < 2; round++) {
            t.distributeCards();
            // A set of the four piles holding 52 cards proves that no card went to two seats.
            Set<Card> dealt = new HashSet<>();
            for (String seat : OfflineRoundTest.ORDER) {
                Player p = seat(seat);
                assertEquals(13, p.cardPile.size());
                for (Card c : p.cardPile) assertEquals(seat, c.owner_id);
                dealt.addAll(p.cardPile);
            }
            assertEquals(52, dealt.size());
            assertEquals(0, t.deck.cards.size);
            t.reset();
        }
    }

    @Test
    public void aiFollowsSuitTrumpsWhenVoidAndTakesWithItsCheapestWinnerLast() {
        AI ai = new AI();
        Random random = new Random(3);
        List<Card> all = new ArrayList<>(cards.values());
        // The fixed seed 3 gives the same 2000 deals on every run. The hand takes 1 to 13 of the
        // first 13 shuffled cards and the table 0 to 3 cards from index 13 on, so they never share
        // a card.
        for (int n = 0; n < 2000; n++) {
            Collections.shuffle(all, random);
            ArrayList<Card> hand = new ArrayList<>(all.subList(0, 1 + random.nextInt(13)));
            ArrayList<Card> table = new ArrayList<>(all.subList(13, 13 + random.nextInt(4)));
            Card played = ai.tellMove("east", hand, table, new ArrayList<>(), new ArrayList<>());
            assertTrue(hand.contains(played));
            // With nothing led, any card from the hand is accepted.
            if (table.isEmpty()) continue;
            Card.Suit led = table.get(0).getSuit();
            boolean follows = hand.stream().anyMatch(c -> c.getSuit() == led);
            if (follows) assertEquals(hand + " on " + table, led, played.getSuit());
            // The lowest spade is demanded only when the hand lacks the led suit and no spade is
            // on the table yet; with a spade already down the test checks nothing more.
            Card lowestSpade = hand.stream().filter(c -> c.getSuit() == Card.Suit.SPADES).min((a, b) -> a.priority - b.priority).orElse(null);
            if (!follows && lowestSpade != null && table.stream().noneMatch(c -> c.getSuit() == Card.Suit.SPADES)) {
                assertEquals(hand + " on " + table, lowestSpade, played);
            }
        }
        // East plays last on h5 h9 h2, holding h10, h13 and h1. Hearts must be followed, so s3 is
        // out, and h10 is the lowest heart above h9, the cheapest card that takes the trick.
        assertEquals(cards.get("h10"), ai.tellMove("east", cards("s3 h10 h13 h1"), cards("h5 h9 h2"), new ArrayList<>(), new ArrayList<>()));
    }

    @Test
    public void aiBeatsTheBestCardOfTheLedSuitAlsoOnASpadeLeadAndOverAnOffSuitDiscard() {
        AI ai = new AI();
        // s9 is the only spade above the s5 lead, so s2 is passed over; h3 may not be played while
        // spades are held.
        assertEquals(cards.get("s9"), ai.tellMove("east", cards("s2 s9 h3"), cards("s5"), new ArrayList<>(), new ArrayList<>()));
        // d13 is off-suit and cannot win, so h5 is the card to beat; h7 does it more cheaply than
        // h12, and h3 would lose.
        assertEquals(cards.get("h7"), ai.tellMove("east", cards("h3 h7 h12"), cards("h5 d13 h2"), new ArrayList<>(), new ArrayList<>()));
    }

    @Test
    public void userMayPlayOnlyTheCardsTheRulesAllow() {
        // Each row lists the table in play order, south's hand, and the ids expected to be
        // enabled; both sides become sorted sets, so the order in the third column does not
        // matter.
        String[][] cases = {
                // table, south's hand, the cards enabled
                {"h5", "h3 h12 d4 s2", "h12"},            // follow suit, and beat the table if able
                {"h5 h9", "h3 h7 d4", "h3 h7"},           // cannot beat: any card of the led suit
                {"h5 s2", "h3 h12 d4 s9", "h3 h12"},      // a spade took it: any card of the led suit
                {"h5", "d4 s2 s9", "s2 s9"},              // void: break it with a spade
                {"h5 s9", "d4 s2 s12", "s12"},            // over a spade: a higher spade
                {"h5 s9", "d4 s2", "d4 s2"},              // no higher spade: any card
                {"h5 d13", "h3 h7 h12 s2", "h7 h12"},     // an off-suit discard cannot win: beat the led suit
                {"s5 h3", "s2 s9 d4", "s9"},              // a spade lead with a discard: beat the spade
                {"h5", "d4 c2", "c2 d4"}};                // neither suit nor spade: any card
        for (String[] c : cases) {
            onTable(c[0]);
            t.south.cardPile = cards(c[1]);
            // The table and south's pile are replaced before each case, so the result depends only
            // on that row.
            t.enablePlayableCardsforHuman();
            Set<String> enabled = new TreeSet<>();
            // Only cards in south's pile are read, so flags left on other cards by earlier rows
            // cannot affect the result.
            for (Card card : t.south.cardPile) if (card.enabled) enabled.add(card.card_id);
            assertEquals(c[0] + " / " + c[1], new TreeSet<>(Arrays.asList(c[2].split(" "))), enabled);
        }
    }

    @Test
    public void trickGoesToTheHighestSpadeElseTheHighestOfTheLedSuit() {
        t.setOffline();
        // Each pair is a trick and the seat expected to take it. h12 takes the first because d1 is
        // off-suit; s5 takes the second as the higher of two spades; s1, the ace of spades, takes
        // the third.
        String[][] tricks = {{"h5 d1 h12 h3", "north"}, {"h1 s2 h13 s5", "east"}, {"s3 s1 h1 s13", "west"}};
        for (String[] trick : tricks) {
            t.reset();
            onTable(trick[0]);
            // Called with four cards already down, move and 80 frames are expected to credit the
            // trick. Exactly one seat then has one hand made, the four cards are in waste and the
            // table is empty.
            t.move("south");
            TestGame.step(80);
            for (String seat : OfflineRoundTest.ORDER) {
                assertEquals(trick[0] + " " + seat, seat.equals(trick[1]) ? 1 : 0, seat(seat).handsMade);
            }
            assertEquals(4, t.waste.size());
            assertTrue(t.onTable.isEmpty());
        }
    }

    /**
     * Sets each seat's bid and hands made, then fills waste with all 52 cards, so the move that
     * follows finds the round over and scores it.
     */
    void endRound(int s, int sMade, int w, int wMade, int n, int nMade, int e, int eMade) {
        t.south.bets = s; t.south.handsMade = sMade;
        t.west.bets = w; t.west.handsMade = wMade;
        t.north.bets = n; t.north.handsMade = nMade;
        t.east.bets = e; t.east.handsMade = eMade;
        t.waste.clear();
        t.waste.addAll(cards.values());
        t.move("south");
    }

    @Test
    public void roundScoresMadeMissedAndExtraHandsAndTheFifthPaysTheWinner() {
        t.setOffline();
        t.table_type = "planet9";
        // Worked scores asserted below: south bid 3 and made 3, scoring 3. West bid 4 and made 2,
        // losing its bid for -4. North bid 2 and made 5, scoring 2 plus 0.1 for each of 3 extra
        // hands, 2.3. East bid 1 and made 3, giving 1.2.
        endRound(3, 3, 4, 2, 2, 5, 1, 3);
        assertEquals(1, game.getRoundNUmber());
        assertEquals(3f, game.getRoundwiseScores("south1"), 1e-4);
        assertEquals(-4f, game.getRoundwiseScores("west1"), 1e-4);
        assertEquals(2.3f, game.getRoundwiseScores("north1"), 1e-4);
        assertEquals(1.2f, game.getRoundwiseScores("east1"), 1e-4);
        assertNotNull(TestGame.find(game.gameScreen.stage.getRoot(), Result.class, r -> true));
        // Bets, hands made and waste all at zero show that the table was reset for the next round
        // after scoring.
        assertEquals("reset for the next round", 0, t.south.bets + t.south.handsMade + t.waste.size());

        // Round 4 makes the next end the fifth and last, kept under "south5". South's 3 from round
        // one plus 5 for bid 5 made 5 gives 8, and winning the planet9 table adds 20000 to the
        // starting 2000.
        game.setRoundNo(4);
        endRound(5, 5, 1, 0, 1, 0, 1, 0);
        assertEquals(8f, game.getRoundwiseScores("south1") + game.getRoundwiseScores("south5"), 1e-4);
        assertEquals(2000 + 20000, game.getPlayersWalletMoney());
        assertNotNull(TestGame.find(game.gameScreen.stage.getRoot(), YouWon.class, r -> true));
    }

    @Test
    public void onlineTimerRunningOutPlaysForTheUserFollowingSuit() {
        t.setOnline();
        t.south.server_id = "me";
        t.south.bets = 2;
        t.south.cardPile = cards("h3 h13 s2");
        // All three sprites start at one spot, so the expected landing point of the auto-played
        // card differs from where it began.
        for (Card c : t.south.cardPile) c.getSprite().setPosition(300, 85);
        onTable("h5");
        t.onTable.get(0).owner_id = "west";
        TableData data = new TableData();
        data.setCurrentPlayer("me");
        data.setTableStatus(3);
        game.gameScreen.setData(data);
        game.batch.begin();
        game.gameScreen.drawCurrentPlayerHTimer(game.batch); // south's turn starts its timer
        // Moving the start back 16 s puts the turn past its 15 s limit without waiting in real
        // time.
        GameScreen.turnStartTime -= 16 * 1000;
        game.gameScreen.drawCurrentPlayerHTimer(game.batch); // 15 s are up
        game.batch.end();
        TestGame.step(20);
        // h13 is the only card that follows hearts and beats h5; after 20 frames its sprite is
        // expected at (582, 225).
        assertEquals(582f, cards.get("h13").getSprite().getX(), 0);
        assertEquals(225f, cards.get("h13").getSprite().getY(), 0);
    }

    @Test
    public void anotherCardFaceGivesEachCardTheCellOfItsOwnSuitAndRank() {
        // addDeck brings the count to 104 cards, and updateDeckSprite must cut a new region for
        // every face and yellow card.
        t.deck.addDeck();
        t.updateDeckSprite();
        List<Card.Suit> rows = Arrays.asList(Card.Suit.SPADES, Card.Suit.DIAMONDS, Card.Suit.HEARTS, Card.Suit.CLUBS);
        assertEquals(104, t.deck.cards.size);
        for (Card c : t.deck.cards) {
            // the test skin's sheet has 20x30 cells
            assertEquals(c.card_id, 20 * c.getRank().ordinal(), c.getSprite().getRegionX());
            // Rows follow spades, diamonds, hearts, clubs: for example, a heart whose rank ordinal
            // is 4 sits at (80, 60) on the sheet.
            assertEquals(c.card_id, 30 * rows.indexOf(c.getSuit()), c.getSprite().getRegionY());
            // The yellow highlight must come from the same cell as the face.
            assertEquals(c.card_id, 20 * c.getRank().ordinal(), c.getYellowCard().getRegionX());
            assertEquals(c.card_id, 30 * rows.indexOf(c.getSuit()), c.getYellowCard().getRegionY());
        }
    }

    /** A tap on the card, as GameScreen.touchUp hands it on; true when it went to the table. */
    boolean tapMoves(String id) {
        // x is kept before the tap. Touching one unit inside the sprite's corner hits the card,
        // and a changed x after 20 frames means it left the hand; a purely vertical move would
        // read as false.
        Sprite s = cards.get(id).getSprite();
        float x = s.getX();
        t.selectTouchedCardToPlay(x + 1, s.getY() + 1, false);
        TestGame.step(20);
        return s.getX() != x;
    }

    @Test
    public void onlineTheUserPlaysOnlyWhenAllHaveBidAndTheLeadIsOnTheTableAndNotAgainAfterPlaying() {
        t.setOnline();
        t.south.server_id = "me";
        t.west.server_id = "w";
        t.south.cardPile = cards("h3 h13 d4");
        for (int i = 0; i < 3; i++) {
            t.south.cardPile.get(i).owner_id = "south";
            t.south.cardPile.get(i).getSprite().setPosition(300 + 100 * i, 85);
        }
        t.west.cardPile = cards("h5");
        t.west.cardPile.get(0).owner_id = "west";
        t.west.cardPile.get(0).getSprite().setPosition(40, 380);
        TableData data = new TableData();
        data.setuserId("me");
        data.setCurrentPlayer("w");
        game.gameScreen.setData(data);
        game.gameScreen.timerBox.add(new Vector2(13, 85)); // south's timer and input, left on from
        GameScreen.enableHuman = true;                     // the user's turn in the last round

        t.south.bets = 2; // the user has bid, the others not yet
        // With only south's bid in, a tap must do nothing, although enableHuman is still on.
        assertFalse(tapMoves("d4"));
        t.west.bets = t.north.bets = t.east.bets = 1;
        // Once all bids are in, onBetPost hands the lead to west, so the user's tap is still
        // refused.
        t.onBetPost(data); // west is to lead
        assertFalse(tapMoves("d4"));

        data.setCurrentPlayer("me");
        data.setTableCardDetails("w:h5");
        t.playTurnAccServer(); // west's lead is still on its way
        assertFalse(GameScreen.enableHuman);
        assertFalse(tapMoves("d4"));
        t.playTurnAccServer(); // it has landed
        assertTrue(GameScreen.enableHuman);
        // Only h13 follows hearts and beats h5, so h3 and d4 stay disabled.
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(cards.get("h3").enabled, cards.get("h13").enabled, cards.get("d4").enabled));
        assertTrue(tapMoves("h13"));

        // The callback's onSuccess plays the part of the server accepting south's h13 before the
        // turn is checked again.
        new ServerMoveListener(new SouthCardPlayCallback(t, "h13", cards.get("h13").getSprite(), 400, 85, 1)).onSuccess(); // the server takes it
        t.playTurnAccServer(); // the server still names the user until its next turn
        assertFalse(GameScreen.enableHuman);
    }

    /** An online table at a round's end: the server's stats for each of the four players. */
    TableData onlineRoundEnd() {
        // Gives the seats the server ids me, w, n and e in ORDER, gives each a display background
        // sprite, and stores round-wise stats for each id. The data stays set on the game screen,
        // so callers can change it further.
        t.setOnline();
        t.table_type = "omni";
        TableData data = new TableData();
        data.setPlayer1details("me", "", "me", "", 0, 0);
        data.setPlayer2details("w", "", "w", "", 0, 1);
        data.setPlayer3details("n", "", "n", "", 0, 2);
        data.setPlayer4details("e", "", "e", "", 0, 3);
        String[] ids = {"me", "w", "n", "e"};
        for (int i = 0; i < 4; i++) {
            seat(OfflineRoundTest.ORDER.get(i)).server_id = ids[i];
            seat(OfflineRoundTest.ORDER.get(i)).setDisplayBackgd(new Sprite(game.skin.getRegion("card")));
            data.setRoundWiseStats(0, ids[i], 1, 1, 1f);
        }
        game.gameScreen.setData(data);
        return data;
    }

    @Test
    public void onlineRoundIsScoredOnceItsLastTrickIsCredited() {
        TableData data = onlineRoundEnd();
        data.setCurrentPlayer("");
        data.setCallBreaker("w");
        game.setRoundNo(1);
        t.west.bets = 1;
        t.west.handsMade = 5;
        onTable("h5 h1 h12 h3"); // west's ace takes the round's last trick
        // The first playTurnAccServer and gameOver run before the trick is credited, so the round
        // stays 1 and west2 stays 0. After 40 frames west's ace has taken it, hands made go from 5
        // to 6, and the second pass scores bid 1 plus 0.5 for five extra hands, 1.5, and advances
        // to round 2.
        t.playTurnAccServer();
        t.gameOver();
        assertEquals(1, game.getRoundNUmber());
        assertEquals(0f, game.getRoundwiseScores("west2"), 0);
        TestGame.step(40);
        t.playTurnAccServer();
        t.gameOver();
        assertEquals(2, game.getRoundNUmber());
        assertEquals(1.5f, game.getRoundwiseScores("west2"), 1e-4);
    }

    @Test
    public void lastOnlineRoundPlaysTheWinningSoundOnlyWhenSouthsTotalIsHighest() {
        List<String> played = new ArrayList<>();
        Sound win = SoundManager.humanWinning, lose = SoundManager.loose;
        // Both sounds are swapped for recording proxies, so the test sees which one gameOver plays
        // without any audio device.
        SoundManager.humanWinning = recording("win", played);
        SoundManager.loose = recording("lose", played);
        onlineRoundEnd();
        game.finaleResultScreen = new FinaleResultScreen(game);
        // Before the fifth round, south stands at 4 and east at 4.5.
        for (int round = 1; round <= 4; round++) {
            game.setRoundwiseScore("south" + round, 1f);
            game.setRoundwiseScore("east" + round, 1.125f);
        }
        try {
            // the fifth round decides: south 4 + 3 against east 4.5 - 2, then south 4 - 3
            for (int made : new int[]{3, 1}) {
                // Each pass sets round 4 again, so both gameOver calls score a final round; east's
                // hands made stay at 0, so its bid of 2 costs it 2.
                game.setRoundNo(4);
                t.south.bets = 3;
                t.south.handsMade = made;
                t.east.bets = 2;
                t.gameOver();
            }
        } finally {
            SoundManager.humanWinning = win;
            SoundManager.loose = lose;
        }
        // Exactly one sound per pass, in order: the win first, then the loss.
        assertEquals(Arrays.asList("win", "lose"), played);
    }

    static Sound recording(String name, List<String> played) {
        // The dynamic proxy implements Sound and records only calls named play. Methods returning
        // long get 0, because a null returned for a primitive return type makes the proxy throw a
        // NullPointerException.
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[]{Sound.class}, (proxy, m, a) -> {
            if (m.getName().equals("play")) played.add(name);
            return m.getReturnType() == long.class ? 0L : null;
        });
    }
}
