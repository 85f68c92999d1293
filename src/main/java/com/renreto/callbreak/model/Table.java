/*
 * Runs a four-seat trick-taking card table in two modes, with the user always in the south seat.
 * Offline, move passes the turn south, west, north, east through tween callbacks: it asks each AI
 * seat for a card and waits for the user's tap, while checkHandsMade and animatePlusOne settle
 * each full trick and calculateResult scores the round. Online, setDataForEachPlayer maps the
 * server's four players onto seats around the user. playTurnAccServer then queues opponents'
 * reported cards in serverTableCards and throws them one at a time, and findCallBreaker and
 * gameOver apply the server's trick winner and round end. Play advances inside tween callbacks, so
 * the order in which animations finish is the order of play; onTable holds the trick in progress,
 * waste the collected cards, and reset clears a round before the next deal.
 */
package com.renreto.callbreak.model;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.constants.C;
import com.renreto.callbreak.dialoge.AskHands;
import com.renreto.callbreak.dialoge.LeaveTable;
import com.renreto.callbreak.dialoge.MyDialog;
import com.renreto.callbreak.dialoge.NoInternet;
import com.renreto.callbreak.dialoge.Result;
import com.renreto.callbreak.dialoge.ShowResult;
import com.renreto.callbreak.dialoge.YouWon;
import com.renreto.callbreak.listeners.JoinTableListener;
import com.renreto.callbreak.listeners.PostBetListener;
import com.renreto.callbreak.screens.FinaleResultScreen;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.ItemClickListener;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.screens.SplashScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;
import com.renreto.callbreak.utils.StatsServer;
import com.renreto.callbreak.utils.TableCards;
import com.renreto.callbreak.utils.TableData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The table is the listener passed to game.postBet, so onBetPost and onBetPostFailed receive the
 * outcome of posting the user's bid.
 */
public class Table implements PostBetListener {
    /**
     * Static, so every Table shares the mode. setOnline and setOffline each set one flag and clear
     * the other, and isOnline and isOffline each need exactly that pairing; with both flags false,
     * neither mode's branches run anywhere in this class.
     */
    public static boolean ONLINE_MODE, OFFLINE_MODE;
    /**
     * Resolved once, when the table is built, by casting the running libGDX application listener,
     * so the table must be created after the application exists.
     */
    public CallBreak game = (CallBreak) Gdx.app.getApplicationListener();
    public String table_type;
    public Sprite tableSprite;
    public MyDialog tablejoinD;
    Card played_card;
    /**
     * Server trick entries collected by addToLocalTable, one per distinct entry.
     */
    Array<TableCards> local_table = new Array<>();
    /**
     * One-shot gate for yourTurnwithDelay. That method does nothing while this is false and clears
     * it when it shows the cue, so it must be set true again before each cue.
     */
    public boolean userNotifier = false;
    public Deck deck;
    /**
     * Each seat's name is also written into owner_id of every card dealt to it, which is how trick
     * cards are traced back to seats.
     */
    public Player east; // ai
    public Player west; // ai
    public Player north; // ai
    public Player south; // human
    /**
     * The trick in progress, in play order, so get(0) is the lead card that fixes the led suit for
     * enablePlayableCardsforHuman, checkHandsMade and automaticCardPlay. Offline, cards are added
     * and the list is cleared while holding its own monitor. It holds up to four cards before the
     * trick is settled and moved to waste.
     */
    ArrayList<Card> onTable;
    /**
     * Cards of finished tricks in the current round. Offline, gameComplete needs all 52 here.
     * drawCards paints this list every frame, and online fakeAnimation sweeps it off and clears it
     * after each trick.
     */
    public ArrayList<Card> waste;
    /**
     * Online record of collected cards that the sweep does not clear, so tableHasCard can tell
     * that a card the server still reports has already been played and collected.
     */
    public ArrayList<Card> wasteOnline;
    /**
     * One Waste record per finished trick, built only when the trick had four cards; it is handed
     * to each AI seat's tellMove together with the hand and the current trick.
     */
    public ArrayList<Waste> wasteCards;
    public Array<TableLiveStatus> tableLive;
    /**
     * Opponents' cards that the server has reported but that have not been animated yet. first()
     * is the next card to throw, and throwServerCard removes the entry once the card lands.
     */
    public Array<TableCards> serverTableCards = new Array<>();
    public Array<TableCards> backUpserverTableCards = new Array<>();
    /**
     * Failed bet posts since the last success or since the third failure; onBetPostFailed counts
     * and resets it.
     */
    protected int tried_PostingBet = 0;
    /**
     * Set when the online round result dialog is shown. gameOver builds a result only while this
     * is null, so repeated server updates after the last trick produce a single dialog. reset sets
     * it back to null.
     */
    public MyDialog resultDialoge = null;
    MyDialog dialog;
    public boolean exitShown = false;
    /**
     * Server id of the current trick's winner, taken from the server's call breaker only while a
     * trick is on the table. findCallBreaker reads it, and the online collection callback clears
     * it once the trick is gone.
     */
    private String locallyStoredWinner;
    /**
     * Copy of the last non-empty call breaker the server reported, whatever the table state;
     * findCallBreaker falls back to it when the primary value is empty.
     */
    private String backUplocallyStoredWinner;
    /**
     * Only read in this class, so it keeps its default false; with that value cardSelected plays a
     * card resting in the hand row on its first tap.
     */
    private boolean doubleTabOn;
    private Timeline turnTimeline;
    /**
     * Creates the four seats named after their screen side, the empty trick and collections, and a
     * deck built from the two texture regions. updateDeckSprite later re-splits the selected face
     * and yellow-face sheets for the same deck.
     */
    public Table(TextureRegion cf, TextureRegion yc) {
        deck = new Deck(cf, yc);
        east = new Player("east");
        west = new Player("west");
        north = new Player("north");
        south = new Player("south");
        onTable = new ArrayList<>();
        waste = new ArrayList<>();
        wasteOnline = new ArrayList<>();
        wasteCards = new ArrayList<>();
        tableLive = new Array<>();
        turnTimeline = Timeline.createParallel();
    }

    /**
     * Copies each server trick entry that has both ids, whose player id is not the text "null",
     * and that local_table does not already hold. libGDX Array.contains with identity false
     * compares by equals, so duplicates are judged by TableCards' own equals.
     */
    private void addToLocalTable(TableData tableData) {
        for (int i = 0; i < tableData.getCardsOnTable().size; i++) {
            if (tableData.getCardsOnTable().get(i).player_id != null) {
                if (tableData.getCardsOnTable().get(i).card_id != null) {
                    if (!tableData.getCardsOnTable().get(i).player_id.equals("null")) {
                        if (!tableData.getCardsOnTable().get(i).card_id.equals(null)) {
                            if (!local_table.contains(tableData.getCardsOnTable().get(i), false)) {
                                local_table.add(tableData.getCardsOnTable().get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when serverTableCards already queues this exact player and card pair; playTurnAccServer
     * checks it so a card reported in several consecutive server updates is queued only once.
     */
    private boolean alreadyAdded(String player_id, String card_id) {
        for (int i = 0; i < serverTableCards.size; i++) {
            if (serverTableCards.get(i).player_id.equals(player_id) && serverTableCards.get(i).card_id.equals(card_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Floats the shared "+1" sprite from the start point that checkHandsMade, fakeAnimation or
     * findCallBreaker gave it toward the winning seat's score spot, then fades it. For example,
     * south goes from (130, 240) to (130, 170) in 0.3 s and then fades out over another 0.3 s.
     */
    private void animatePlusOne(String position) {
        float x = 0f, y = 0f;
        if (position.equals("south")) {
            x = 130;
            y = 170;
        } else if (position.equals("east")) {
            x = 1160;
            y = 450;
        } else if (position.equals("west")) {
            x = 46;
            y = 450;
        } else if (position.equals("north")) {
            x = 500;
            y = 640;
        }

        GameScreen.one.setAlpha(1f);
        Timeline ti = Timeline.createSequence();
        ti.push(Tween.to(GameScreen.one, SpriteAccessor.POS_XY, 3f / 10f).target(x, y)).push(Tween.to(GameScreen.one, SpriteAccessor.OPACITY, 3f / 10f).target(0)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // Offline, the trick is settled only after the "+1" animation ends. The winner is
                // credited, the cards move to waste and wasteCards, the trick is cleared, and
                // move(position) lets the winner lead the next trick. Online, findCallBreaker has
                // already done this bookkeeping before calling here, so the callback does nothing.
                if (game.tableController.isOffline()) {
                    setScoreofPlayerForHandMade(position);
                    for (int j = 0; j < onTable.size(); j++) {
                        waste.add(onTable.get(j));
                    }
                    if (onTable.size() == 4) {
                        wasteCards.add(new Waste(onTable.get(0), onTable.get(1), onTable.get(2), onTable.get(3)));
                    }
                    // Cleared under the same monitor that the move callbacks hold when they add a
                    // card, so an add and this clear do not interleave.
                    synchronized (onTable) {
                        onTable.clear();
                    }
                    // Restarts the turn loop with the trick winner. move sees an empty trick and,
                    // when all 52 cards have been collected, goes to calculateResult instead of
                    // asking for a card.
                    move(position);
                }

            }
        }).start(game.tweenManager);
    }

    /**
     * As calculateResult decides the winner: south's total over the five rounds must be strictly
     * greater than each other seat's.
     */
    private boolean calculateHighest() {
        float[] totals = new float[4];
        String[] seats = {"south", "east", "west", "north"};
        for (int i = 0; i < seats.length; i++) {
            for (int round = 1; round <= 5; round++) {
                totals[i] += game.getRoundwiseScores(seats[i] + round);
            }
        }
        // Ties count against south: with totals of 12.3 and 12.3 the comparison is false, so a
        // shared top score is reported as a loss.
        return totals[0] > totals[1] && totals[0] > totals[2] && totals[0] > totals[3];
    }

    /**
     * Scores each seat for the given round and stores the score under the seat name plus the round
     * number, for example "west3". It then picks the latest-round leader as the next first seat
     * and clears the round with reset. The rule is that a made bid scores the bid, a short one
     * scores minus the bid, and each hand over the bid adds 0.1.
     */
    private void calculateOnlineResult(int roundNo) {
        float score = 0;
        // Example: bid 3 with 5 made gives 3 + 2 × 0.1 = 3.2; bid 4 with 2 made gives -4; bid 2
        // with 2 made gives 2.
        if (south.bets - south.handsMade == 0) {
            score = south.bets;
        } else if (south.bets - south.handsMade > 0) {
            score = -south.bets;
        } else if (south.bets - south.handsMade < 0) {
            score = south.bets + (south.handsMade - south.bets) * 0.1F;
        }
        game.setRoundwiseScore("south" + roundNo, score);

        if (west.bets - west.handsMade == 0) {
            score = west.bets;
        } else if (west.bets - west.handsMade > 0) {
            score = -west.bets;
        } else if (west.bets - west.handsMade < 0) {
            score = west.bets + (west.handsMade - west.bets) * 0.1F;
        }
        game.setRoundwiseScore("west" + roundNo, score);

        if (north.bets - north.handsMade == 0) {
            score = north.bets;
        } else if (north.bets - north.handsMade > 0) {
            score = -north.bets;
        } else if (north.bets - north.handsMade < 0) {
            score = north.bets + (north.handsMade - north.bets) * 0.1F;
        }
        game.setRoundwiseScore("north" + roundNo, score);

        if (east.bets - east.handsMade == 0) {
            score = east.bets;
        } else if (east.bets - east.handsMade > 0) {
            score = -east.bets;
        } else if (east.bets - east.handsMade < 0) {
            score = east.bets + (east.handsMade - east.bets) * 0.1F;
        }
        game.setRoundwiseScore("east" + roundNo, score);


        // The highest latest-round score is found, and the seats are then tested in the order
        // south, east, west, north, so a tie goes to the first of them. That seat becomes first
        // chance, which decides who bids and leads first next round.
        HashMap<Integer, Float> map = new HashMap<>();
        map.put(0, game.getLatestRoundScores("south"));
        map.put(1, game.getLatestRoundScores("east"));
        map.put(2, game.getLatestRoundScores("west"));
        map.put(3, game.getLatestRoundScores("north"));
        float max = map.get(0);
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i) > max) {
                max = map.get(i);
            }
        }
        if (game.getLatestRoundScores("south") == max) {
            game.setLatestRoundWinner("south");
        } else if (game.getLatestRoundScores("east") == max) {
            game.setLatestRoundWinner("east");
        } else if (game.getLatestRoundScores("west") == max) {
            game.setLatestRoundWinner("west");
        } else if (game.getLatestRoundScores("north") == max) {
            game.setLatestRoundWinner("north");
        }
        game.setFirstChance(game.getLatestRoundWinner());

        // reset clears bets, hands made, piles and resultDialoge, so every score and the next
        // first seat must be stored before it runs.
        reset();
    }

    /**
     * Offline end of round. The counter is advanced before scoring, so the first round's scores go
     * under keys ending in 1 and the fifth round's under keys ending in 5. After rounds 1 to 4 the
     * Result dialog is shown; after round 5 all five rounds are totalled, the wallet is settled
     * and YouWon is shown. The per-seat rule matches calculateOnlineResult.
     */
    private void calculateResult() {
        game.setRoundNo(game.getRoundNUmber() + 1);

        float score = 0;
        if (south.bets - south.handsMade == 0) {
            score = south.bets;
        } else if (south.bets - south.handsMade > 0) {
            score = -south.bets;
        } else if (south.bets - south.handsMade < 0) {
            score = south.bets + (south.handsMade - south.bets) * 0.1F;
        }
        game.setRoundwiseScore("south" + game.getRoundNUmber(), score);

        if (west.bets - west.handsMade == 0) {
            score = west.bets;
        } else if (west.bets - west.handsMade > 0) {
            score = -west.bets;
        } else if (west.bets - west.handsMade < 0) {
            score = west.bets + (west.handsMade - west.bets) * 0.1F;
        }
        game.setRoundwiseScore("west" + game.getRoundNUmber(), score);

        if (north.bets - north.handsMade == 0) {
            score = north.bets;
        } else if (north.bets - north.handsMade > 0) {
            score = -north.bets;
        } else if (north.bets - north.handsMade < 0) {
            score = north.bets + (north.handsMade - north.bets) * 0.1F;
        }
        game.setRoundwiseScore("north" + game.getRoundNUmber(), score);

        if (east.bets - east.handsMade == 0) {
            score = east.bets;
        } else if (east.bets - east.handsMade > 0) {
            score = -east.bets;
        } else if (east.bets - east.handsMade < 0) {
            score = east.bets + (east.handsMade - east.bets) * 0.1F;
        }
        game.setRoundwiseScore("east" + game.getRoundNUmber(), score);

        if (game.getRoundNUmber() < 5) {
            // Clearing gameRunning makes the next showRoundNo callback deal a fresh hand instead
            // of going through startGame.
            GameScreen.gameRunning = false;
            game.showInterstitial();
            new Result(game, east, west, north, south).show(game.gameScreen.stage);
        } else {
            float southGrandTotal = game.getRoundwiseScores("south1") + game.getRoundwiseScores("south2") + game.getRoundwiseScores("south3") + game.getRoundwiseScores("south4") + game.getRoundwiseScores("south5");
            float westGrandTotal = game.getRoundwiseScores("west1") + game.getRoundwiseScores("west2") + game.getRoundwiseScores("west3") + game.getRoundwiseScores("west4") + game.getRoundwiseScores("west5");
            float northGrandTotal = game.getRoundwiseScores("north1") + game.getRoundwiseScores("north2") + game.getRoundwiseScores("north3") + game.getRoundwiseScores("north4") + game.getRoundwiseScores("north5");
            // South wins only by beating each other five-round total strictly; any tie for the top
            // gives "no".
            String me = (southGrandTotal > game.getRoundwiseScores("east1") + game.getRoundwiseScores("east2") + game.getRoundwiseScores("east3") + game.getRoundwiseScores("east4") + game.getRoundwiseScores("east5")) && (southGrandTotal > westGrandTotal && southGrandTotal > northGrandTotal) ? "yes" : "no";

            game.showInterstitial();

            SoundManager.stopHomeMusic();
            if (me.equals("yes")) {
                SoundManager.win();
            } else {
                SoundManager.loose();
            }

            // Wallet settlement by table type: a win at table29 adds 12000, at planet9 20000 and
            // anywhere else 2000; a loss takes away 3000, 5000 or 500. table_type is set by
            // initTable and must be non-null by this point.
            if (me.equals("yes")) {
                if (table_type.equals("table29")) {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 12000);
                } else if (table_type.equals("planet9")) {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 20000);
                } else {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 2000);
                }
            } else {
                if (table_type.equals("table29")) {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 3000);
                } else if (table_type.equals("planet9")) {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 5000);
                } else {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 500);
                }
            }
            new YouWon(game, east, west, north, south, me).show(game.gameScreen.stage);
        }
        // Runs after either dialog is shown, so the next round's first seat is fixed before reset
        // clears the round.
        HashMap<Integer, Float> map = new HashMap<>();
        map.put(0, game.getLatestRoundScores("south"));
        map.put(1, game.getLatestRoundScores("east"));
        map.put(2, game.getLatestRoundScores("west"));
        map.put(3, game.getLatestRoundScores("north"));
        float max = map.get(0);
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i) > max) {
                max = map.get(i);
            }
        }
        if (game.getLatestRoundScores("south") == max) {
            game.setLatestRoundWinner("south");
        } else if (game.getLatestRoundScores("east") == max) {
            game.setLatestRoundWinner("east");
        } else if (game.getLatestRoundScores("west") == max) {
            game.setLatestRoundWinner("west");
        } else if (game.getLatestRoundScores("north") == max) {
            game.setLatestRoundWinner("north");
        }
        game.setFirstChance(game.getLatestRoundWinner());
        reset();
    }

    /**
     * this method determines weather a double tap is received for card throw
     *
     * @param card desc: initially when application starts the game, player's cards are place in a normal position. suppose a card C spread on the screen. now user taps on the card C once so this card is taken up using Z axis like nearby cards.(Cards are selected) now interesting part is either user may like to throw the card directly now or not. this method treats an action of take up card  of card for the case where user double taps the card C
     */
    private boolean cardSelected(Card card) {
        // With doubleTabOn false, a card resting in the hand row counts as selected, so the first
        // tap on it throws it.
        if (!doubleTabOn) {
            if (card.getSprite().getY() == C.USER_CARDS_Y) {
                return true;
            }
        }
        // Otherwise a resting card is only raised by selectTouchedCard, and the next tap finds it
        // at SELECTION_Y and plays it. A card at any other height, such as one still moving, is
        // never played.
        if (card.getSprite().getY() == C.USER_CARDS_Y) {
            return false;
        }
        if (card.getSprite().getY() == C.SELECTION_Y) {
            return true;
        }
        return false;
    }

    /**
     * Offline trick resolution. It finds the winning card, highlights it, sweeps all four cards
     * toward the winner's side and then hands over to animatePlusOne, which credits the trick and
     * continues play. It reads onTable.get(0), so it needs a non-empty trick, and move calls it
     * only with four cards.
     */
    private void checkHandsMade() {
        Card finalCard = onTable.get(0);
        boolean isThereASpade = false;
        for (int i = 0; i < onTable.size(); i++) {
            if (onTable.get(i).getSuit() == Card.Suit.SPADES) {
                isThereASpade = true;
            }
        }
        // Without a spade on the table, only cards of the led suit compete, and the one with the
        // highest priority wins.
        if (!isThereASpade) {
            Card.Suit force = onTable.get(0).getSuit();
            for (int i = 0; i < onTable.size(); i++) {
                if (onTable.get(i).getSuit() == force) {
                    if (onTable.get(i).priority > finalCard.priority) {
                        finalCard = onTable.get(i);
                    }
                }
            }
        } else {
            // With a spade on the table, the card with the highest priority among all four is
            // chosen, and >= lets a later card take a tie.
            for (int i = 0; i < onTable.size(); i++) {
                if (onTable.get(i).priority >= finalCard.priority) {
                    finalCard = onTable.get(i);
                }
            }
        }

        // Per seat, the "+1" sprite gets its start point and (x, y) gets the spot the trick slides
        // to. For example, east starts "+1" at (1160, 515) and sends the cards to (1050, 380).
        float x = 0, y = 0;
        final String finalCard_owner = finalCard.owner_id;
        if (finalCard_owner.equals("south")) {
            GameScreen.one.setPosition(130, 240);
            x = 600;
            y = 70;
        } else if (finalCard.owner_id.equals("east")) {
            GameScreen.one.setPosition(1160, 515);
            x = 1050;
            y = 380;
        } else if (finalCard.owner_id.equals("west")) {
            GameScreen.one.setPosition(46, 515);
            x = 150;
            y = 380;
        } else if (finalCard.owner_id.equals("north")) {
            GameScreen.one.setPosition(500, 590);
            x = 570;
            y = 580;
        }
        Timeline ti = Timeline.createParallel();
        for (int i = 0; i < onTable.size(); i++) {
            if (onTable.get(i).owner_id.equals(finalCard_owner)) {
                // The yellow overlay copies the winning sprite's origin, rotation and position so
                // it sits exactly over the card; winner = true is what makes drawCards paint the
                // overlay.
                onTable.get(i).getYellowCard().setOrigin(onTable.get(i).getSprite().getOriginX(), onTable.get(i).getSprite().getOriginY());
                onTable.get(i).getYellowCard().setRotation(onTable.get(i).getSprite().getRotation());
                onTable.get(i).getYellowCard().setPosition(onTable.get(i).getSprite().getX(), onTable.get(i).getSprite().getY());
                onTable.get(i).getYellowCard().setAlpha(1);
                onTable.get(i).getYellowCard().setScale(1);
                onTable.get(i).winner = true;
                // The blink sequence runs 0.5 + 0.3 + 0.3 + 0.3 = 1.4 s. Every slide and fade
                // below is delayed by 1.4 s, so the cards only start to move once the blinking has
                // ended.
                ti.beginSequence();
                ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 1.0f / 2f).delay(0).target(0, 0));
                ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0).target(1, 1));
                ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0).target(0, 0));
                ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0).target(1, 1));
                ti.end();
                ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.POS_XY, 0.5f).delay(1.4f).target(x, y));
                ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.8f).delay(1.4f).target(0, 0));
                ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.POS_XY, 0.5f).delay(1.4f).target(x, y));
                ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.OPACITY, 0.8f).delay(1.4f).target(0, 0));
            } else {
                ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.POS_XY, 0.5f).delay(1.4f).target(x, y));
                ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.OPACITY, 0.8f).delay(1.4f).target(0, 0));
            }
        }
        // The callback fires when the longest track has finished: 1.4 s of delay plus the 0.8 s
        // fade, 2.2 s in all.
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                animatePlusOne(finalCard_owner);
            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Builds a suit letter h, d, s or c followed by the rank's string form; a card whose suit is
     * none of these four gets the rank text alone.
     */
    private String codeCardId(Card card) {
        String cardId = "";
        if (card.getSuit() == Card.Suit.HEARTS) {
            cardId = cardId + "h";
        } else if (card.getSuit() == Card.Suit.DIAMONDS) {
            cardId = cardId + "d";
        } else if (card.getSuit() == Card.Suit.SPADES) {
            cardId = cardId + "s";
        } else if (card.getSuit() == Card.Suit.CLUBS) {
            cardId = cardId + "c";
        }
        cardId = cardId + card.getRank();
        return cardId;
    }

    /**
     * Re-lays a hand after one of its cards has left. For south, 210 + (13 - n) × 80 / 2 centres
     * the shorter row: with 10 cards the row starts at 210 + 120 = 330 and steps 65 px per card.
     * The three AI seats are re-fanned by rotation instead.
     */
    final void conjustCards(String player) {
        int x = 210 + (13 - south.cardPile.size()) * 80 / 2;
        // The south branch does not return; it falls through to the shared timeline below, which
        // stays empty and is never started, because the remaining tests name other seats.
        if (player.equals("south")) {
            Timeline ti = Timeline.createParallel();
            for (int a = 0; a < south.cardPile.size(); a++) {
                ti.push(Tween.to(south.cardPile.get(a).getSprite(), SpriteAccessor.POS_XY, 0.5f).target(x, C.USER_CARDS_Y));
                x = x + 65;
            }
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {

                }
            });
            ti.start(game.tweenManager);
        }
        Timeline ti = Timeline.createParallel();
        float angle;
        float del = 0.20f;
        if (player.equals("east")) {
            // The AI fans turn 5 degrees per missing card, and each card sits 10 degrees past the
            // previous one. For 9 east cards, angle starts at -180 - 4 × 10 / 2 = -200. Delays
            // run 0.2 s plus 0.1 s per card.
            angle = -180 - (13 - east.cardPile.size()) * 10 / 2;
            for (int a = 0; a < east.cardPile.size(); a++) {
                Sprite s = east.cardPile.get(a).getSprite();
                s.setOrigin(0, 0);
                ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
                del += 0.1f;
                angle -= 10;
            }
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {

                }
            });
            ti.start(game.tweenManager);
        } else if (player.equals("west")) {
            // West fans out from 0 degrees and north from -80, each shifted by 5 degrees per
            // missing card in the same way as east.
            angle = 0 - (13 - west.cardPile.size()) * 10 / 2;
            for (int a = 0; a < west.cardPile.size(); a++) {
                Sprite s = west.cardPile.get(a).getSprite();
                s.setOrigin(0, 0);
                ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
                del += 0.1f;
                angle -= 10;
            }
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {

                }
            });
            ti.start(game.tweenManager);
        } else if (player.equals("north")) {
            angle = -80 - (13 - north.cardPile.size()) * 10 / 2;
            for (int a = 0; a < north.cardPile.size(); a++) {
                Sprite s = north.cardPile.get(a).getSprite();
                s.setOrigin(0, 0);
                ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
                del += 0.1f;
                angle -= 10;
            }
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {

                }
            });
            ti.start(game.tweenManager);
        }
    }

    /**
     * Fans the east hand from -180 degrees, each card 10 degrees further round and each tween 0.1
     * s longer than the one before. Setting the origin to (0, 0) makes each card pivot at its
     * corner. Unlike eastCrown2, it tweens from whatever rotation the cards already have.
     */
    private void eastCrown() {
        Timeline ti = Timeline.createParallel();
        float del = 0.20f;
        float angle = -180f;
        for (int a = 0; a < east.cardPile.size(); a++) {
            Sprite s = east.cardPile.get(a).getSprite();
            s.setOrigin(0, 0);
            ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
            del += 0.1f;
            angle -= 10;
        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Same fan as eastCrown, but every east card first snaps to -180 degrees, so each card swings
     * out from the stacked position. With 13 cards the last one ends at -180 - 120 = -300 degrees
     * after a tween of 0.2 + 12 × 0.1 = 1.4 s.
     */
    private void eastCrown2() {
        for (int a = 0; a < east.cardPile.size(); a++) {
            east.cardPile.get(a).getSprite().setRotation(-180);
        }
        Timeline ti = Timeline.createParallel();
        float del = 0.20f;
        float angle = -180f;
        for (int a = 0; a < east.cardPile.size(); a++) {
            Sprite s = east.cardPile.get(a).getSprite();
            s.setOrigin(0, 0);
            ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
            del += 0.1f;
            angle -= 10;
        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Allows every card in the user's hand; drawCards shades each card whose enabled flag is
     * false.
     */
    final void enableAllCards() {
        for (int i = 0; i < south.cardPile.size(); i++) {
            south.cardPile.get(i).enabled = true;
        }
    }

    /**
     * Sets each south card's enabled flag to follow the rules of the current trick: follow the led
     * suit, beat the winning card when able, trump when void. Whatever set survives the filters
     * below is the only set enabled; if it ends up empty, every card is enabled. With an empty
     * trick nothing is changed and the flags stay as they were.
     */
    final void enablePlayableCardsforHuman() {
        if (onTable.size() != 0) {
            Card.Suit force = onTable.get(0).getSuit();
            ArrayList<Card> playable = new ArrayList<>();
            // This is the priority of the card that takes the trick so far: the highest spade, else
            // the highest card of the led suit; an off-suit discard cannot win. It is the bar a
            // card must beat in the filters below.
            int finalRank_Priority = 0;
            for (int i = 0; i < onTable.size(); i++) {
                if ((onTable.get(i).getSuit() == force || onTable.get(i).getSuit() == Card.Suit.SPADES) && onTable.get(i).priority > finalRank_Priority) {
                    finalRank_Priority = onTable.get(i).priority;
                }
            }
            // First choice: the cards of the led suit.
            for (int a = 0; a < south.cardPile.size(); a++) {
                if (south.cardPile.get(a).getSuit() == force) {
                    playable.add(south.cardPile.get(a));
                }
            }
            if (playable.size() != 0) {
                // The flag turns false when a non-spade suit was led and two consecutive table cards
                // differ in suit, one of them a spade: the led suit was trumped. In that case every
                // card of the led suit stays playable, with no obligation to beat anything.
                boolean ledSuitNotTrumped = true;
                for (int i = 0; i < onTable.size() - 1; i++) {
                    if (force != Card.Suit.SPADES && onTable.get(i).getSuit() != onTable.get(i + 1).getSuit()) {
                        if (onTable.get(i).getSuit() == Card.Suit.SPADES || onTable.get(i + 1).getSuit() == Card.Suit.SPADES) {
                            ledSuitNotTrumped = false;
                        }
                    }
                }
                // When a led-suit card can beat the bar, every lower led-suit card is dropped, and
                // remove(l) with l-- keeps the scan on the element that shifted into the freed
                // slot. Example: with a bar of 9 and hearts of priority 4 and 11 in hand, the 4 is
                // removed and only the 11 stays playable. If no card beats the bar, all led-suit
                // cards stay playable.
                if (ledSuitNotTrumped) {
                    for (int k = 0; k < playable.size(); k++) {
                        if (playable.get(k).priority > finalRank_Priority) {
                            for (int l = 0; l < playable.size(); l++) {
                                if (playable.get(l).priority < finalRank_Priority) {
                                    playable.remove(l);
                                    l--;
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                // South is void in the led suit. isThereASpadeOnTable marks a trick that has been
                // trumped. isThereAnyHigherSpade is set when a spade is on the table and any card
                // in the hand, of whatever suit, has a priority above the bar.
                boolean isThereAnyHigherSpade = false, isThereASpadeOnTable = false;
                for (int i = 0; i < onTable.size(); i++) {
                    if (onTable.get(i).getSuit() == Card.Suit.SPADES) {
                        for (int k = 0; k < south.cardPile.size(); k++) {
                            if (south.cardPile.get(k).priority > finalRank_Priority) {
                                isThereAnyHigherSpade = true;
                            }
                        }
                        isThereASpadeOnTable = true;
                    }
                }

                // The candidates then become south's spades. With no spade on the table, none are
                // filtered out, so a void hand that holds spades may only play a spade.
                for (int a = 0; a < south.cardPile.size(); a++) {
                    if (south.cardPile.get(a).getSuit() == Card.Suit.SPADES) {
                        playable.add(south.cardPile.get(a));
                    }
                }

                // With the flag set, if one of south's spades beats the bar, the lower spades are
                // removed; otherwise all spades stay. With a spade on the table and the flag
                // clear, the list is cleared, and the step below turns an empty list into every
                // card being enabled.
                if (isThereAnyHigherSpade) {
                    for (int x = 0; x < playable.size(); x++) {
                        if (playable.get(x).priority > finalRank_Priority) {
                            for (int y = 0; y < playable.size(); y++) {
                                if (playable.get(y).priority < finalRank_Priority) {
                                    playable.remove(y);
                                    y--;
                                }
                            }
                        }
                    }
                } else if (!isThereAnyHigherSpade && isThereASpadeOnTable) {
                    playable.clear();
                }
            }

            // An empty list means no rule narrows the choice, so every card is enabled; otherwise
            // only the listed cards are.
            if (playable.size() != 0) {
                for (int i = 0; i < south.cardPile.size(); i++) {
                    if (!playable.contains(south.cardPile.get(i))) {
                        south.cardPile.get(i).enabled = false;
                    } else {
                        south.cardPile.get(i).enabled = true;
                    }
                }
            } else {
                for (int i = 0; i < south.cardPile.size(); i++) {
                    south.cardPile.get(i).enabled = true;
                }
            }
        }
    }

    /**
     * Sweeps the given cards, both sprite and yellow overlay, to the winner's side while fading
     * them out over 0.3 s, then empties the list and restarts the turn clock. findCallBreaker
     * passes waste here, so the collected cards stop being drawn once the sweep has ended.
     */
    private void fakeAnimation(final ArrayList<Card> cards, final String player) {
        Timeline ti = Timeline.createParallel();
        float x = 0f, y = 0f;
        if (player.equals("south")) {
            GameScreen.one.setPosition(130, 240);
            x = 600;
            y = 70;
        } else if (player.equals("east")) {
            GameScreen.one.setPosition(1160, 515);
            x = 1050;
            y = 380;
        } else if (player.equals("west")) {
            GameScreen.one.setPosition(46, 515);
            x = 150;
            y = 380;
        } else if (player.equals("north")) {
            GameScreen.one.setPosition(500, 590);
            x = 570;
            y = 580;
        }
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).winner) {
                ti.beginSequence();
                ti.end();
            }
            ti.push(Tween.to(cards.get(i).getSprite(), SpriteAccessor.POS_XY, 3f / 10f).delay(0f).target(x, y));
            ti.push(Tween.to(cards.get(i).getSprite(), SpriteAccessor.OPACITY, 3f / 10f).delay(0f).target(0, 0));
            ti.push(Tween.to(cards.get(i).getYellowCard(), SpriteAccessor.POS_XY, 3f / 10f).delay(0f).target(x, y));
            ti.push(Tween.to(cards.get(i).getYellowCard(), SpriteAccessor.OPACITY, 3f / 10f).delay(0f).target(0, 0));
        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                cards.clear();
                GameScreen.turnStartTime = System.currentTimeMillis();
            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Animates the finished trick towards the winner reported by the server.
     */
    private void findCallBreaker() {
        System.out.println("find callbreaker called");
        // The primary winner can be empty when the server named the call breaker while the table
        // was empty; the backup still holds the last one reported.
        if (locallyStoredWinner == null || locallyStoredWinner.length() == 0) {
            locallyStoredWinner = backUplocallyStoredWinner;
        }
        // A trick is settled only when it is full and its winner is known; otherwise the else
        // branch below only hands the turn to the user if the server says it is theirs.
        if (locallyStoredWinner != null && locallyStoredWinner.length() != 0 && onTable.size() == 4) {
            float x = 0, y = 0;
            // Online, the collection point is pulled 40 px toward the middle of the table; for
            // example, east collects at (1010, 380) instead of (1050, 380).
            int deductConstant = 0;
            if (!isOffline()) {
                deductConstant = 40;
            }
            String win_player = "south";
            if (locallyStoredWinner.equals(south.server_id)) {
                win_player = "south";
                y = 70 + deductConstant;
                x = 600;
                GameScreen.one.setPosition(130, 240);
            } else if (locallyStoredWinner.equals(east.server_id)) {
                win_player = "east";
                x = 1050 - deductConstant;
                y = 380;
                GameScreen.one.setPosition(1160, 515);
            } else if (locallyStoredWinner.equals(west.server_id)) {
                win_player = "west";
                x = 150 + deductConstant;
                y = 380;
                GameScreen.one.setPosition(46, 515);
            } else if (locallyStoredWinner.equals(north.server_id)) {
                win_player = "north";
                x = 570;
                y = 580 - deductConstant;
                GameScreen.one.setPosition(500, 590);
            } else {
                // A winner id that matches no seat's server id leaves the trick on the table
                // untouched and ends the call.
                return;
            }
            final String player = win_player;
            Timeline ti = Timeline.createParallel();
            for (int i = 0; i < onTable.size(); i++) {
                if (!isOffline()) {
                    if (onTable.get(i).owner_id.equals(player)) {
                        onTable.get(i).getYellowCard().setOrigin(onTable.get(i).getSprite().getOriginX(), onTable.get(i).getSprite().getOriginY());
                        onTable.get(i).getYellowCard().setRotation(onTable.get(i).getSprite().getRotation());
                        onTable.get(i).getYellowCard().setPosition(onTable.get(i).getSprite().getX(), onTable.get(i).getSprite().getY());
                        onTable.get(i).getYellowCard().setAlpha(1);
                        onTable.get(i).getYellowCard().setScale(1);
                        onTable.get(i).winner = true;
                        // Online, the winning card blinks for 4 × 0.3 = 1.2 s. The other cards get
                        // zero-length tweens delayed by 1.2 s, so the parallel timeline, and with
                        // it the callback, lasts exactly as long as the blinking.
                        ti.beginSequence();
                        ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0f).target(0));
                        ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0f).target(1));
                        ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0f).target(0));
                        ti.push(Tween.to(onTable.get(i).getYellowCard(), SpriteAccessor.OPACITY, 0.3f).delay(0f).target(1));
                        ti.end();
                    } else {
                        ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.SCALE_XY, 0f).delay(1.2f).target(1, 1));
                        ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.OPACITY, 0f).delay(1.2f).target(1, 1));
                    }
                } else {
                    // Offline, the winner's card face is swapped at once for its yellow overlay,
                    // and the other cards slide over 0.5 s after a 1 s delay.
                    if (onTable.get(i).owner_id.equals(player)) {
                        onTable.get(i).getYellowCard().setOrigin(onTable.get(i).getSprite().getOriginX(), onTable.get(i).getSprite().getOriginY());
                        onTable.get(i).getYellowCard().setRotation(onTable.get(i).getSprite().getRotation());
                        onTable.get(i).getYellowCard().setPosition(onTable.get(i).getSprite().getX(), onTable.get(i).getSprite().getY());
                        onTable.get(i).getYellowCard().setAlpha(1);
                        onTable.get(i).getYellowCard().setScale(1);
                        onTable.get(i).getSprite().setAlpha(0);
                    } else {
                        ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.POS_XY, 1.0f / 2f).delay(1).target(x, y));
                        ti.push(Tween.to(onTable.get(i).getSprite(), SpriteAccessor.OPACITY, 1.0f / 1.25f).delay(1).target(0, 0));
                    }
                }

            }
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    // Online, the trick is collected here. The cards go to waste and wasteOnline,
                    // waste is swept away by fakeAnimation, the winner is credited for a four-card
                    // trick, and onTable is cleared, which lets animatePlusOne below show the
                    // "+1".
                    if (isOnline()) {
                        locallyStoredWinner = null;
                        for (int a = 0; a < onTable.size(); a++) {
                            waste.add(onTable.get(a));
                            wasteOnline.add(onTable.get(a));
                        }
                        fakeAnimation(waste, player);
                        if (onTable.size() == 4) {
                            setScoreofPlayerForHandMade(player);
                            wasteCards.add(new Waste(onTable.get(0), onTable.get(1), onTable.get(2), onTable.get(3)));
                        }
                        onTable.clear();
                        System.out.println("callbreaker calculated " + player);
                    }
                    if (onTable.size() == 0) {
                        animatePlusOne(player);
                    }

                    // If the server says the user acts next, the user leads the new trick, so
                    // every card is enabled and the turn cue is requested.
                    if (game.gameScreen.data.getCurrentPlayer().equals(game.gameScreen.data.getUserId())) {
                        GameScreen.enableHuman = true;
                        enableAllCards();
                        game.tableController.yourTurnwithDelay("south");
                    }


                }
            });
            ti.start(game.tweenManager);
        } else if (game.gameScreen.data.getCurrentPlayer().equals(game.gameScreen.data.getUserId())) {
            GameScreen.enableHuman = true;
            enablePlayableCardsforHuman();
            game.tableController.yourTurnwithDelay("south");
        }
    }

    /**
     * Linear search by card id. An id missing from the deck returns 0, so the deal then takes
     * whatever card sits first. A null id throws here, and getCardToBeDistributed catches that.
     */
    private int findCardBYIdInDeck(String server_card_id) {
        for (int i = 0; i < deck.cards.size; i++) {
            if (server_card_id.equals(deck.cards.get(i).card_id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * find wether players pile is exhausted or not
     */
    private boolean gameComplete() {
        // A trick still on the table keeps this false even when every hand is empty, because its
        // cards are not yet in waste.
        if (east.cardPile.size() == 0) {
            if (west.cardPile.size() == 0) {
                if (north.cardPile.size() == 0) {
                    if (south.cardPile.size() == 0) {
                        if (waste.size() == 52) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only for a fresh online deal: no cards on the table and 13 cards listed for each of the
     * four server players. A single placeholder entry whose player id is the text "null" or whose
     * card id is null counts as not started.
     */
    private boolean gameToStart(TableData tableData) {
        if (tableData.getCardsOnTable().size == 1) {
            if (tableData.getCardsOnTable().get(0).player_id.equals("null") || tableData.getCardsOnTable().get(0).card_id == null) {
                return false;
            }
        }
        if (tableData.getCardsOnTable().size == 0) {
            if (tableData.getPlayer1Details().getCard_details().size() == 13 && tableData.getPlayer2Details().getCard_details().size() == 13 && tableData.getPlayer3Details().getCard_details().size() == 13 && tableData.getPlayer4Details().getCard_details().size() == 13) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the pile's order, so for a hand sorted within suits the result runs from lowest to
     * highest; the list is empty when the suit is missing.
     */
    private ArrayList<Card> getAllCardsOfSuite(ArrayList<Card> playerCards, Card.Suit suiteCards) {
        ArrayList<Card> suiteOnlycardPlayer = new ArrayList<>();
        for (int i = 0; i < playerCards.size(); i++) {
            if (playerCards.get(i).getSuit() == suiteCards) {
                suiteOnlycardPlayer.add(playerCards.get(i));
            }
        }
        return suiteOnlycardPlayer;
    }

    /**
     * Picks a random suit that the hand holds and returns its first card, the lowest in a sorted
     * hand; it returns null only when the hand is empty. Card.Suit.values() returns a fresh array
     * on each call, so shuffling its list view does not reorder the enum.
     */
    private Card getBestLowerCardOfAnySuite(final ArrayList<Card> playerCards) {
        List<Card.Suit> suites = Arrays.asList(Card.Suit.values());
        Collections.shuffle(suites);
        ArrayList<Card> suiteOnlycardPlayer;
        for (int i = 0; i < suites.size(); i++) {
            suiteOnlycardPlayer = getAllCardsOfSuite(playerCards, suites.get(i));
            if (suiteOnlycardPlayer.size() > 0) {
                return suiteOnlycardPlayer.get(0);
            }
        }
        return null;
    }

    /**
     * Walks the trick in play order to find the card now winning. A higher card of the current
     * leader's suit takes over, and any spade takes over from a non-spade leader; other off-suit
     * cards never do. Example: a heart of priority 5 led, then a heart of priority 9, a club, and
     * a spade of priority 2 gives the spade. Returns null for an empty trick.
     */
    private Card getBiggerCardOnTable() {
        Card bigger = null;
        if (onTable.size() > 0) {
            bigger = onTable.get(0);
            for (int i = 1; i < onTable.size(); i++) {
                if (bigger.getSuit() == onTable.get(i).getSuit()) {
                    if (onTable.get(i).priority > bigger.priority) {
                        bigger = onTable.get(i);
                    }
                } else {
                    if (onTable.get(i).getSuit() == Card.Suit.SPADES) {
                        bigger = onTable.get(i);
                    }
                }
            }
        }
        return bigger;
    }

    /**
     * Finds a card in a hand by id. It returns null for a null id or for a card the hand no longer
     * holds, which mapServerCardThrow reports as false.
     */
    private Card getCardFromPlayersCollection(String cardId, ArrayList<Card> cardPile) {
        if (cardId == null) {
            return null;
        }
        for (int i = 0; i < cardPile.size(); i++) {
            if (cardPile.get(i).card_id.equals(cardId)) {
                return cardPile.get(i);
            }
        }
        return null;
    }

    /**
     * Turns a player's n-th server card id into that card's current deck index. The lookup is by
     * id because the deck shrinks with each dealt card and positions drift. If the id list is
     * shorter than n or an id is null, the exception is swallowed and n itself is returned.
     */
    private int getCardToBeDistributed(int cardPositioninServer, String player) {
        int deckIndex = cardPositioninServer;
        try {
            if (player.equals("east")) {
                deckIndex = findCardBYIdInDeck(east.cards_detail.get(cardPositioninServer));
            } else if (player.equals("west")) {
                deckIndex = findCardBYIdInDeck(west.cards_detail.get(cardPositioninServer));
            } else if (player.equals("north")) {
                deckIndex = findCardBYIdInDeck(north.cards_detail.get(cardPositioninServer));
            } else if (player.equals("south")) {
                deckIndex = findCardBYIdInDeck(south.cards_detail.get(cardPositioninServer));
            }
        } catch (Exception ignore) {
        }
        return deckIndex;
    }

    private int getIndexOfCard(ArrayList<Card> cards, Card card) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).card_id.equals(card.card_id)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Lead choice: visits the suits in random order and returns the top card of the first suit
     * whose top card is an ace, king or queen. If no suit has such a card, it returns a random
     * suit's lowest card.
     */
    private Card getRandomHighestCardToMakeMove(ArrayList<Card> playerCards) {
        List<Card.Suit> suites = Arrays.asList(Card.Suit.values());
        ArrayList<Card> cardsOfSuite;
        Card c;
        Collections.shuffle(suites);
        for (int i = 0; i < suites.size(); i++) {
            cardsOfSuite = getAllCardsOfSuite(playerCards, suites.get(i));
            if (cardsOfSuite.size() > 0) {
                c = cardsOfSuite.get(cardsOfSuite.size() - 1);
                if (c.getRank() == Card.Rank.ACE || c.getRank() == Card.Rank.KING || c.getRank() == Card.Rank.QUEEN) {
                    return c;
                }
            }
        }
        return getBestLowerCardOfAnySuite(playerCards);
    }

    /**
     * Online, the 500 stake is taken before the join request and refunded if the join fails or the
     * server returns no table; on success the client-side trick state is cleared before switching
     * to the game screen. Offline, the game screen is shown with the loading sprite visible, and
     * deductMoney has no effect in that mode.
     */
    private void initGamePlay() {
        if (ONLINE_MODE) {
            deductMoney();
            game.joinTable(new JoinTableListener() {
                @Override
                public void error(String errormessage) {
                    System.out.println("UNABLE_TOJOIN_TABLE" + errormessage);
                    refundDeductedMoney();
                    new NoInternet(game).show(game.getMenuOrSplashStage());
                    // Re-enables the table icon that initTable disabled, so a failed join lets the
                    // user pick a table again.
                    ItemClickListener.enableTableIcon = true;
                }

                @Override
                public void onSuccess(TableData tableData) {
                    if (tableData != null) {
                        if (tablejoinD != null) {
                            tablejoinD.hide();
                        }
                        System.out.println("TABLE_JOINED" + tableData);
                        game.gameScreen.setData(tableData);
                        GameScreen.enableHuman = false;
                        locallyStoredWinner = null;
                        backUplocallyStoredWinner = null;
                        // A new table starts with no queued server cards and no collected online
                        // cards, so nothing from an earlier session is replayed.
                        serverTableCards.clear();
                        wasteOnline.clear();
                        game.setBannerPosition(SplashScreen.class);
                        game.setScreen(game.gameScreen);
                        game.setBannerPosition(LeaveTable.class);
                        ItemClickListener.enableTableIcon = true;
                    } else {
                        refundDeductedMoney();
                    }
                }
            });
        } else if (OFFLINE_MODE) {
            game.gameScreen.loading.setAlpha(1);
            game.setScreen(game.gameScreen);
            game.setBannerPosition(GameScreen.class);
            deductMoney();

        }
    }

    /**
     * A bet of 0 means the seat has not bid yet, so a bid of zero can never count as placed.
     */
    private boolean isAllPlayerBidded() {
        return south.bets != 0 && west.bets != 0 && north.bets != 0 && east.bets != 0;
    }

    /**
     * True when any card of the hand is away from its resting height: USER_CARDS_Y for the id
     * "human", 380 for "right" and "left", and 615 for "up", the heights where
     * animateDistributedCards deals the side and top hands. Any other id returns false.
     * playTurnAccServer waits while this is true, so a card that is still raised or moving blocks
     * the next throw.
     */
    private boolean isCardThrown(Player player) {
        if (player.id.equals("human")) {
            for (int i = 0; i < player.cardPile.size(); i++) {
                if (!(player.cardPile.get(i).getSprite().getY() == C.USER_CARDS_Y)) {
                    return true;
                }
            }
        } else if (player.id.equals("right")) {
            for (int i = 0; i < player.cardPile.size(); i++) {
                if (!(player.cardPile.get(i).getSprite().getY() == 380f)) {
                    return true;
                }
            }
        } else if (player.id.equals("left")) {
            for (int i = 0; i < player.cardPile.size(); i++) {
                if (!(player.cardPile.get(i).getSprite().getY() == 380f)) {
                    return true;
                }
            }
        } else if (player.id.equals("up")) {
            for (int i = 0; i < player.cardPile.size(); i++) {
                if (!(player.cardPile.get(i).getSprite().getY() == 615f)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plays an opponent's server-reported card. The card is turned to face its seat (90 degrees
     * east, -90 west, 180 north) and thrown to that seat's table spot. Returns false for the
     * user's own id, an unknown id, or a card that is not in that hand.
     */
    private boolean mapServerCardThrow(String playerId, String card_id) {
        if (playerId.equals(east.server_id)) {
            Card card = getCardFromPlayersCollection(card_id, east.cardPile);
            if (card == null) {
                return false;
            }
            card.getSprite().setRotation(90);
            throwServerCard(card, east, "east", C.EAST_CARD_XT, C.EAST_CARD_YT);
            return true;
        } else if (playerId.equals(west.server_id)) {
            Card card = getCardFromPlayersCollection(card_id, west.cardPile);
            if (card == null) {
                return false;
            }
            card.getSprite().setRotation(-90);
            throwServerCard(card, west, "west", C.WEST_CARD_XT, C.WEST_CARD_YT);
            return true;
        } else if (playerId.equals(north.server_id)) {
            Card card = getCardFromPlayersCollection(card_id, north.cardPile);
            if (card == null) {
                return false;
            }
            card.getSprite().setRotation(180);
            throwServerCard(card, north, "north", C.NORTH_CARD_XT, C.NORTH_CARD_YT);
            return true;
        }
        return false;
    }

    private void matchWithLiveTableCards() {

        int a = 0;
        for (int i = 0; i < onTable.size(); i++) {
            if (!onTable.get(i).card_id.equals(backUpserverTableCards.get(i))) {
                return;
            }
            a = i;
        }
        if (serverTableCards.size != 0) {
            if (!serverTableCards.first().card_id.equals(backUpserverTableCards.get(a + 1))) {
                serverTableCards.insert(0, backUpserverTableCards.get(a + 1));
                System.out.println("correction done");
            }
        } else {
            serverTableCards.insert(0, backUpserverTableCards.get(a + 1));
            System.out.println("correction done");
        }

    }

    /**
     * Offline turn loop, called once per turn. A full trick is resolved first, and the chain then
     * resumes from animatePlusOne with the winner; a finished round goes to calculateResult.
     * Otherwise the named seat plays, and its tween callback calls move for the next seat, so
     * turns run south, west, north, east.
     */
    final void move(final String player) {
        if (onTable.size() == 4) {
            checkHandsMade();
            return;
        }
        if (gameComplete()) {
            calculateResult();
            return;
        }
        final Timeline ti = Timeline.createParallel();
        if (player.equals("south")) {
            SoundManager.playerMove();
            // With one card left the user has no choice, so input stays off and that card is
            // played automatically below.
            if (south.cardPile.size() == 1) {
                GameScreen.enableHuman = false;
            } else {
                if (game.isVibrateOn()) {
                    Gdx.input.vibrate(500);
                }
                GameScreen.enableHuman = true;
            }
            enablePlayableCardsforHuman();
            // A full hand means the user opens the round, so the repeating your-turn cue starts;
            // it is scheduled through libGDX Timer with no delay rather than run inline.
            if (south.cardPile.size() == 13) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        yourTurn(player, 0f);
                    }
                }, 0);
            }
            if (south.cardPile.size() == 1) {
                GameScreen.enableHuman = false;
                final Card card = south.cardPile.get(0);
                SoundManager.lowCardClickSound();
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.POS_XY, 0.5f).target(C.SOUTH_CARD_XT, C.SOUTH_CARD_YT));
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.SCALE_XY, 0.5f).target(1, 1));
                ti.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        synchronized (onTable) {
                            onTable.add(card);
                        }
                        south.cardPile.remove(card);
                        move("west");
                    }
                });
                ti.start(game.tweenManager);
            }
        } else if (player.equals("east")) {
            // The AI sees its own hand, the trick in progress, the collected cards and the
            // per-trick history.
            final Card card = east.ai.tellMove("east", east.cardPile, onTable, waste, wasteCards);
            // If the chosen card is already on the table, the call returns without playing and
            // this seat's chain stops; a null card likewise starts no tween.
            if (onTable.contains(card)) {
                return;
            }
            if (card != null) {
                // The card is rotated to face its seat and tweened to the east table spot at full
                // scale. Only in the callback does it join the trick, leave the hand, re-fan the
                // hand and pass the turn to south.
                card.getSprite().setRotation(90);
                SoundManager.lowCardClickSound();
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.POS_XY, 0.5f).target(C.EAST_CARD_XT, C.EAST_CARD_YT));
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.SCALE_XY, 0.5f).target(1, 1));
                ti.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        // Locked because animatePlusOne clears the same list while holding this
                        // monitor.
                        synchronized (onTable) {
                            onTable.add(card);
                        }
                        east.cardPile.remove(card);
                        conjustCards("east");
                        move("south");
                    }
                });
                ti.start(game.tweenManager);
            }
        } else if (player.equals("west")) {
            final Card card = west.ai.tellMove("west", west.cardPile, onTable, waste, wasteCards);
            if (onTable.contains(card)) {
                return;
            }
            if (card != null) {
                card.getSprite().setRotation(-90);
                SoundManager.lowCardClickSound();
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.POS_XY, 0.5f).target(C.WEST_CARD_XT, C.WEST_CARD_YT));
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.SCALE_XY, 0.5f).target(1, 1));
                ti.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        synchronized (onTable) {
                            onTable.add(card);
                        }
                        west.cardPile.remove(card);
                        conjustCards("west");
                        move("north");
                    }
                });
                ti.start(game.tweenManager);
            }
        } else if (player.equals("north")) {
            final Card card = north.ai.tellMove("north", north.cardPile, onTable, waste, wasteCards);
            if (onTable.contains(card)) {
                return;
            }
            if (card != null) {
                card.getSprite().setRotation(180);
                SoundManager.lowCardClickSound();
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.POS_XY, 0.5f).target(C.NORTH_CARD_XT, C.NORTH_CARD_YT));
                ti.push(Tween.to(card.getSprite(), SpriteAccessor.SCALE_XY, 0.5f).target(1, 1));
                ti.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        synchronized (onTable) {
                            onTable.add(card);
                        }
                        north.cardPile.remove(card);
                        conjustCards("north");
                        move("east");
                    }
                });
                ti.start(game.tweenManager);
            }
        }
    }

    /**
     * Sends the user's card to the south table spot, taking 0.2 s after a double tap and 0.5 s
     * otherwise. Input is disabled before the tween starts, so a second tap cannot throw another
     * card. The card's previous x and y, its hand index and its id are handed to
     * SouthCardPlayCallback.
     */
    private void moveOnTablebyHuman(final Sprite cardSprite, final int removed_card_index, final String cardId, boolean did_double_tab) {
        SoundManager.lowCardClickSound();
        float x = cardSprite.getX();
        float y = cardSprite.getY();
        Timeline ti = Timeline.createParallel();
        ti.push(Tween.to(cardSprite, SpriteAccessor.POS_XY, did_double_tab ? 1.0f / 5f : 1.0f / 2f).target(C.SOUTH_CARD_XT, C.SOUTH_CARD_YT));
        GameScreen.enableHuman = false;
        ti.setCallback(new SouthCardPlayCallback(this, cardId, cardSprite, x, y, removed_card_index));
        ti.start(game.tweenManager);
    }

    /**
     * North version of eastCrown2: the cards snap to -80 degrees and then fan out 10 degrees
     * further per card.
     */
    private void northCrown() {
        for (int a = 0; a < north.cardPile.size(); a++) {
            north.cardPile.get(a).getSprite().setRotation(-80);
        }
        Timeline ti = Timeline.createParallel();
        float del = 0.20f;
        float angle = -80f;
        for (int a = 0; a < north.cardPile.size(); a++) {
            Sprite s = north.cardPile.get(a).getSprite();
            s.setOrigin(0, 0);
            ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
            del += 0.1f;
            angle -= 10;
        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * True when the opponent seat owning that server id still holds the card; the user's own id is
     * not checked and gives false.
     */
    private boolean playerHasTheCard(String playerId, String card_id) {
        if (playerId.equals(west.server_id)) {
            for (int i = 0; i < west.cardPile.size(); i++) {
                if (west.cardPile.get(i).card_id.equals(card_id)) {
                    return true;
                }
            }
        } else if (playerId.equals(north.server_id)) {
            for (int i = 0; i < north.cardPile.size(); i++) {
                if (north.cardPile.get(i).card_id.equals(card_id)) {
                    return true;
                }
            }
        } else if (playerId.equals(east.server_id)) {
            for (int i = 0; i < east.cardPile.size(); i++) {
                if (east.cardPile.get(i).card_id.equals(card_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors deductMoney: gives back the same 500, and only in online mode.
     */
    private void refundDeductedMoney() {
        if (ONLINE_MODE) {
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 500);
        }
    }

    private void removeCardFromUser() {
    }

    /**
     * Drops the first queued entry with this card id; any later entry with the same id stays
     * queued.
     */
    final void removeFromServerCardsArray(Card card, Player player, String position) {
        for (int i = 0; i < serverTableCards.size; i++) {
            if (serverTableCards.get(i).card_id.equals(card.card_id)) {
                serverTableCards.removeIndex(i);
                break;
            }
        }
    }

    /**
     * Keeps at most one card raised: every card off the hand row is put back down, then the
     * touched card, if it is resting, is raised to SELECTION_Y. A second tap on it then passes
     * cardSelected.
     */
    private void selectTouchedCard(Card card) {
        for (int i = 0; i < south.cardPile.size(); i++) {
            if (!(south.cardPile.get(i).getSprite().getY() == C.USER_CARDS_Y)) {
                south.cardPile.get(i).getSprite().setY(C.USER_CARDS_Y);
            }
        }
        if (card.getSprite().getY() == C.USER_CARDS_Y) {
            card.getSprite().setY(C.SELECTION_Y);
        }
    }

    /**
     * A seat whose server id has become null counts as having left, which ends the game for the
     * user. Once the user is off the table (south's id null, as exitGame leaves it) the other seats
     * are not checked again. A server bet of 0 is ignored so an existing local bid is not cleared.
     */
    private void setBetData(Player player) {
        // By operator precedence this reads player == null, or a seat other than south while south
        // has no server id.
        if (player == null || player != south && south.server_id == null) {
            return;
        }
        if (player.server_id == null) {
            game.showToast(player.name + " left the game");
            exitGame();
        } else {
            // The seat is matched to one of the server's four player entries by id, so where the
            // seat sits on screen does not matter.
            if (player.server_id.equals(game.gameScreen.data.getPlayer1Details().getId())) {
                if (game.gameScreen.data.getPlayer1Details().getBet() != 0) {
                    player.bets = game.gameScreen.data.getPlayer1Details().getBet();
                }
            } else if (player.server_id.equals(game.gameScreen.data.getPlayer2Details().getId())) {
                if (game.gameScreen.data.getPlayer2Details().getBet() != 0) {
                    player.bets = game.gameScreen.data.getPlayer2Details().getBet();
                }
            } else if (player.server_id.equals(game.gameScreen.data.getPlayer3Details().getId())) {
                if (game.gameScreen.data.getPlayer3Details().getBet() != 0) {
                    player.bets = game.gameScreen.data.getPlayer3Details().getBet();
                }
            } else if (player.server_id.equals(game.gameScreen.data.getPlayer4Details().getId())) {
                if (game.gameScreen.data.getPlayer4Details().getBet() != 0) {
                    player.bets = game.gameScreen.data.getPlayer4Details().getBet();
                }
            }
        }
    }

    /**
     * Credits one trick to the named seat; an unknown name changes nothing.
     */
    private void setScoreofPlayerForHandMade(String position) {
        if (position.equals("south")) {
            south.handsMade += 1;
        } else if (position.equals("east")) {
            east.handsMade += 1;
        } else if (position.equals("west")) {
            west.handsMade += 1;
        } else if (position.equals("north")) {
            north.handsMade += 1;
        }
    }

    /**
     * Rebuilds south's hand grouped as hearts, clubs, diamonds, spades, each group bubble-sorted
     * by ascending priority, and leaves every card face down.
     */
    private void sortHumanCards() {
        final ArrayList<Card> h = new ArrayList<>();
        final ArrayList<Card> f = new ArrayList<>();
        for (int i = 0; i < south.cardPile.size(); i++) {
            f.add(south.cardPile.get(i));
        }
        south.cardPile.clear();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i).getSuit() == Card.Suit.HEARTS) {
                h.add(f.get(i));
            }
        }
        for (int j = 0; j < h.size() - 1; j++) {
            for (int k = 0; k < h.size() - 1; k++) {
                if (h.get(k).priority > h.get(k + 1).priority) {
                    // A swap done without set(). With [A, B] at k, add(k, B) gives [B, A, B],
                    // remove(k + 1) gives [B, B], add(k + 1, A) gives [B, A, B], and remove(k + 2)
                    // leaves [B, A].
                    Card temp = h.get(k);
                    h.add(k, h.get(k + 1));
                    h.remove(k + 1);
                    h.add(k + 1, temp);
                    h.remove(k + 2);
                }
            }
        }
        for (int i = 0; i < h.size(); i++) {
            south.cardPile.add(h.get(i));
        }
        h.clear();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i).getSuit() == Card.Suit.CLUBS) {
                h.add(f.get(i));
            }
        }
        for (int j = 0; j < h.size() - 1; j++) {
            for (int k = 0; k < h.size() - 1; k++) {
                if (h.get(k).priority > h.get(k + 1).priority) {
                    Card temp = h.get(k);
                    h.add(k, h.get(k + 1));
                    h.remove(k + 1);
                    h.add(k + 1, temp);
                    h.remove(k + 2);
                }
            }
        }
        for (int i = 0; i < h.size(); i++) {
            south.cardPile.add(h.get(i));
        }
        h.clear();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i).getSuit() == Card.Suit.DIAMONDS) {
                h.add(f.get(i));
            }
        }
        for (int j = 0; j < h.size() - 1; j++) {
            for (int k = 0; k < h.size() - 1; k++) {
                if (h.get(k).priority > h.get(k + 1).priority) {
                    Card temp = h.get(k);
                    h.add(k, h.get(k + 1));
                    h.remove(k + 1);
                    h.add(k + 1, temp);
                    h.remove(k + 2);
                }
            }
        }
        for (int i = 0; i < h.size(); i++) {
            south.cardPile.add(h.get(i));
        }
        h.clear();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i).getSuit() == Card.Suit.SPADES) {
                h.add(f.get(i));
            }
        }
        for (int j = 0; j < h.size() - 1; j++) {
            for (int k = 0; k < h.size() - 1; k++) {
                if (h.get(k).priority > h.get(k + 1).priority) {
                    Card temp = h.get(k);
                    h.add(k, h.get(k + 1));
                    h.remove(k + 1);
                    h.add(k + 1, temp);
                    h.remove(k + 2);
                }
            }
        }
        for (int i = 0; i < h.size(); i++) {
            south.cardPile.add(h.get(i));
        }
        for (int i = 0; i < south.cardPile.size(); i++) {
            south.cardPile.get(i).turnedUp = false;
        }
        h.clear();
        f.clear();
    }

    /**
     * Lays the sorted hand out from x 210 in 65 px steps along the hand row. Each tween is 0.01 s
     * longer than the last, from 0.3 s up to 0.42 s for 13 cards, so the cards settle left to
     * right. Once laid out, the cards turn face up and, offline, bidding begins.
     */
    private void spreadUserCards() {
        south.sortCardPile();
        Timeline ti = Timeline.createParallel();
        float x = 210, dely = 0.3f;
        for (int i = 0; i < south.cardPile.size(); i++) {
            ti.push(Tween.to(south.cardPile.get(i).getSprite(), SpriteAccessor.POS_XY, dely).target(x, C.USER_CARDS_Y));
            x = x + 65;
            dely += 0.01f;

        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                for (int j = 0; j < south.cardPile.size(); j++) {
                    south.cardPile.get(j).turnedUp = true;
                }
                if (isOffline()) {
                    askBets();
                }
            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Stores a bid under the seat name followed by the round number, for example "east3".
     */
    private void storeRoundWiseBetsofPlayers(String position, int bet, int roundNo) {
        game.setRoundwiseBet(position + roundNo, bet);
    }

    /**
     * A card counts as already played if it is in the current trick or among the cards collected
     * online; playTurnAccServer does not queue such cards.
     */
    private boolean tableHasCard(String cardId) {
        for (int i = 0; i < onTable.size(); i++) {
            if (onTable.get(i).card_id.equals(cardId)) {
                return true;
            }
        }
        for (int i = 0; i < wasteOnline.size(); i++) {
            if (wasteOnline.get(i).card_id.equals(cardId)) {
                return true;
            }
        }
        return false;
    }

    private boolean tableHasLocalTablesCard(TableCards newLiveCard) {
        for (int i = 0; i < onTable.size(); i++) {
            if (onTable.get(i).card_id.equals(newLiveCard.card_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the seat through the player's local id; see haveCardOnTable.
     */
    private boolean tableHasPlayersCard(Player player) {
        return haveCardOnTable(player.id);
    }

    /**
     * Animates an opponent's card to its table spot in 0.4 s. It then adds the card to the trick,
     * removes it from the server queue and from the hand, and re-fans the hand. The fourth card of
     * a trick starts findCallBreaker. The next queued card is thrown only on a later call to
     * playTurnAccServer.
     */
    private void throwServerCard(final Card card, final Player player, final String position, float x, float y) {
        SoundManager.lowCardClickSound();
        System.out.println("throw server card called " + player.id);
        Timeline ti = Timeline.createParallel();
        ti.push(Tween.to(card.getSprite(), SpriteAccessor.POS_XY, 1.0f / 2.5f).target(x, y));
        ti.push(Tween.to(card.getSprite(), SpriteAccessor.SCALE_XY, 1.0f / 2.5f).target(1, 1));
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                onTable.add(card);
                removeFromServerCardsArray(card, player, position);
                player.cardPile.remove(card);
                conjustCards(position);
                System.out.println("server card thrown  " + player.id);
                if (onTable.size() == 4) {
                    findCallBreaker();
                }
            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * West version of eastCrown2, starting at 0 degrees.
     */
    private void westCrown() {
        for (int a = 0; a < west.cardPile.size(); a++) {
            west.cardPile.get(a).getSprite().setRotation(0);
        }
        Timeline ti = Timeline.createParallel();
        float del = 0.20f;
        float angle = 0f;
        for (int a = 0; a < west.cardPile.size(); a++) {
            Sprite s = west.cardPile.get(a).getSprite();
            s.setOrigin(0, 0);
            ti.push(Tween.to(s, SpriteAccessor.ROTATION, del).target(angle));
            del += 0.1f;
            angle -= 10;
        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Shows the cue once per arming of userNotifier. It fades the cue in over 0.5 s, vibrates if
     * enabled and plays the move sound once fully visible, then fades out over 1.2 s. Only "south"
     * has any effect.
     */
    private void yourTurnwithDelay(String player) {
        if (!userNotifier) {
            return;
        }
        if (player.equals("south")) {
            userNotifier = false;
            GameScreen.humanTurn = true;
            Timeline ti = Timeline.createSequence();
            ti.push(Tween.to(GameScreen.yourTurn, SpriteAccessor.OPACITY, 1.0f / 2f).target(1, 1).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    if (game.isVibrateOn()) {
                        Gdx.input.vibrate(500);
                    }
                    SoundManager.playerMove();
                }
            }));
            ti.push(Tween.to(GameScreen.yourTurn, SpriteAccessor.OPACITY, 1.2f).target(0, 0));
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                }
            });
            ti.start(game.tweenManager);
        }
    }

    /**
     * Deals visually in rounds of south, west, north, east, one 0.05 s tween per card, so 52 cards
     * take 52 × 0.05 = 2.6 s. Each hand must already hold 13 cards, as distributeCards leaves
     * them, or get(i) fails. When the deal ends, the user's cards turn up, the AI hands fan out
     * and the user's hand spreads.
     */
    public void animateDistributedCards() {
        SoundManager.distributeSound();
        Timeline ti = Timeline.createSequence();
        for (int i = 0; i < 13; i++) {
            ti.push(Tween.to(south.cardPile.get(i).getSprite(), SpriteAccessor.POS_XY, 1f / 20f).target(600, 100).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    SoundManager.distributeSound();
                }
            }));
            ti.push(Tween.to(west.cardPile.get(i).getSprite(), SpriteAccessor.POS_XY, 1f / 20f).target(110, 380).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                }
            }));
            ti.push(Tween.to(north.cardPile.get(i).getSprite(), SpriteAccessor.POS_XY, 1f / 20f).target(620, 615).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    SoundManager.distributeSound();
                }
            }));
            ti.push(Tween.to(east.cardPile.get(i).getSprite(), SpriteAccessor.POS_XY, 1f / 20f).target(1170, 380).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                }
            }));
        }
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                for (int j = 0; j < south.cardPile.size(); j++) {
                    south.cardPile.get(j).turnedUp = true;
                }
                westCrown();
                eastCrown2();
                northCrown();
                spreadUserCards();
            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Starts offline bidding from the round's first seat. If that seat is south, the dialog asks
     * first and a non-zero bid moves on to west. For east, west or north, the chain starts at the
     * seat after it in the south, west, north, east cycle; for example, east leads to south.
     */
    public void askBets() {
        if (game.getFirstChance().equals("south")) {
            new AskHands(game, new AskHands.Listener() {
                @Override
                public void set(int bets) {
                    south.bets = bets;
                    if (bets != 0) {
                        setNofHandEstimation("west");
                    }
                }
            }).show(game.gameScreen.stage);
            GameScreen.statsEnable = true;
        } else if (game.getFirstChance().equals("east")) {
            setNofHandEstimation("south");
        } else if (game.getFirstChance().equals("west")) {
            setNofHandEstimation("north");
        } else if (game.getFirstChance().equals("north")) {
            setNofHandEstimation("east");
        }
    }

    /**
     * Online bidding. GameScreen.ask makes the dialog one-shot per round (startNextLocally and
     * exitGame set it back), and the dialog appears only while south has no bid. A chosen bid is
     * stored, posted with this table as listener, and restarts the turn clock. Every call also
     * copies the other seats' bets from the server data.
     */
    public void askandSetBetsForOnlinePlayers() {
        if (GameScreen.ask) {
            GameScreen.ask = false;
            if (south.bets == 0) {
                dialog = new AskHands(game, new AskHands.Listener() {
                    @Override
                    public void set(int bets) {
                        south.bets = bets;
                        setBetData(south);
                        game.postBet(bets, Table.this);
                        GameScreen.turnStartTime = System.currentTimeMillis();
                    }
                }).show(game.gameScreen.stage);
                GameScreen.statsEnable = true;
            }
        }
        setBetData(west);
        setBetData(north);
        setBetData(east);
    }

    /**
     * Auto-play for the user when the first timer box sits at (13, 85), the user has bid and still
     * holds cards. Suit lists keep pile order, which is ascending within a suit, so get(0) is the
     * lowest card and the last entry the highest.
     */
    public void automaticCardPlay() {
        if (game.gameScreen.timerBox.get(0).x == 13 && game.gameScreen.timerBox.get(0).y == 85) {
            if (south.bets != 0 && south.cardPile.size() > 0) {
                final Card c;
                if (onTable.size() > 0) {
                    Card firstCardInDecorum = onTable.get(0);
                    Card biggerOnTable = getBiggerCardOnTable();
                    // Spades led: play the top spade if it beats the current winner, else the
                    // lowest spade; with no spade in hand, a random suit's lowest card.
                    if (firstCardInDecorum.getSuit() == Card.Suit.SPADES) {
                        ArrayList<Card> spadesPlayerHas = getAllCardsOfSuite(south.cardPile, Card.Suit.SPADES);
                        if (spadesPlayerHas.size() > 0) {
                            if (spadesPlayerHas.get(spadesPlayerHas.size() - 1).priority > biggerOnTable.priority) {
                                c = spadesPlayerHas.get(spadesPlayerHas.size() - 1);
                            } else {
                                c = spadesPlayerHas.get(0);
                            }
                        } else {
                            c = getBestLowerCardOfAnySuite(south.cardPile);
                        }
                    } else {
                        ArrayList<Card> playersCards = getAllCardsOfSuite(south.cardPile, firstCardInDecorum.getSuit());
                        if (playersCards.size() > 0) {
                            // Following a non-spade lead: if the trick is already trumped, play
                            // the lowest card of the suit; if the top card beats the current
                            // winner, play it; otherwise play the lowest.
                            if (biggerOnTable.getSuit() == Card.Suit.SPADES) {
                                c = playersCards.get(0);
                            } else if (biggerOnTable.priority < playersCards.get(playersCards.size() - 1).priority) {
                                c = playersCards.get(playersCards.size() - 1);
                            } else {
                                c = playersCards.get(0);
                            }
                        } else {
                            // Void in the led suit: against a trump already played, overtrump with
                            // the top spade if it wins, else discard a random low card; against no
                            // trump, play the lowest spade.
                            ArrayList<Card> playersHasSpade = getAllCardsOfSuite(south.cardPile, Card.Suit.SPADES);
                            if (playersHasSpade.size() > 0) {
                                if (biggerOnTable.getSuit() == Card.Suit.SPADES) {
                                    if (playersHasSpade.get(playersHasSpade.size() - 1).priority > biggerOnTable.priority) {
                                        c = playersHasSpade.get(playersHasSpade.size() - 1);
                                    } else {
                                        if (firstCardInDecorum.getSuit() == Card.Suit.SPADES) {
                                            c = playersHasSpade.get(0);
                                        } else {
                                            c = getBestLowerCardOfAnySuite(south.cardPile);
                                        }
                                    }
                                } else {
                                    c = playersHasSpade.get(0);
                                }
                            } else {
                                c = getBestLowerCardOfAnySuite(south.cardPile);
                            }
                        }
                    }
                } else {
                    // Leading: a random suit's ace, king or queen when it is the top card of that
                    // suit, else a random low card.
                    c = getRandomHighestCardToMakeMove(south.cardPile);
                }
                if (c != null) {
                    // Played like a single tap, so the card takes the 0.5 s throw.
                    moveOnTablebyHuman(c.getSprite(), getIndexOfCard(south.cardPile, c), c.card_id, false);
                }
            }
        }
    }

    /**
     * Online stake of 500, taken when joining and given back by refundDeductedMoney if the join
     * fails.
     */
    public void deductMoney() {
        if (ONLINE_MODE) {
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 500);
        }
    }

    /**
     * Moves 13 cards into each hand. Offline, the deck is refilled only when it and every hand are
     * empty, and cards are taken from the deck's end for east, west, north, then south. Online,
     * each seat receives the cards its server id list names; any exception in the online deal is
     * swallowed, which leaves whatever was dealt so far.
     */
    public void distributeCards() {
        if (isOffline()) {
            if (deck.cards.size == 0 && south.cardPile.size() == 0 && west.cardPile.size() == 0 && east.cardPile.size() == 0 && north.cardPile.size() == 0) {
                deck.addDeck();
            }
            // the counter only advances when a card was actually dealt
            for (int i = 0; i <= 12; ) {
                if (deck.cards.size != 0) {
                    deck.cards.get(deck.cards.size - 1).owner_id = "east";
                    east.cardPile.add(deck.cards.get(deck.cards.size - 1));
                    deck.cards.removeIndex(deck.cards.size - 1);
                    i++;
                }
            }
            for (int i = 0; i <= 12; ) {
                if (deck.cards.size != 0) {
                    deck.cards.get(deck.cards.size - 1).owner_id = "west";
                    west.cardPile.add(deck.cards.get(deck.cards.size - 1));
                    deck.cards.removeIndex(deck.cards.size - 1);
                    i++;
                }
            }
            for (int i = 0; i <= 12; ) {
                if (deck.cards.size != 0) {
                    deck.cards.get(deck.cards.size - 1).owner_id = "north";
                    north.cardPile.add(deck.cards.get(deck.cards.size - 1));
                    deck.cards.removeIndex(deck.cards.size - 1);
                    i++;
                }
            }
            for (int i = 0; i <= 12; ) {
                if (deck.cards.size != 0) {
                    deck.cards.get(deck.cards.size - 1).owner_id = "south";
                    south.cardPile.add(deck.cards.get(deck.cards.size - 1));
                    // South's cards start face down; animateDistributedCards turns them up.
                    south.cardPile.get(south.cardPile.size() - 1).turnedUp = false;
                    deck.cards.removeIndex(deck.cards.size - 1);
                    i++;
                }
            }
        } else if (isOnline()) {
            try {
                if (deck.cards.size == 0 && south.cardPile.size() == 0 && west.cardPile.size() == 0 && north.cardPile.size() == 0 && east.cardPile.size() == 0) {
                    deck.addDeck();
                }
                // Each index is looked up again because removeIndex shifts the later cards down by
                // one.
                for (int i = 0; i <= 12; i++) {
                    int deckIndex = getCardToBeDistributed(i, "east");
                    deck.cards.get(deckIndex).owner_id = "east";
                    east.cardPile.add(deck.cards.get(deckIndex));
                    east.cardPile.get(east.cardPile.size() - 1).getSprite().setAlpha(1);
                    deck.cards.removeIndex(deckIndex);
                }
                for (int i = 0; i <= 12; i++) {
                    int deckIndex = getCardToBeDistributed(i, "west");
                    deck.cards.get(deckIndex).owner_id = "west";
                    west.cardPile.add(deck.cards.get(deckIndex));
                    west.cardPile.get(west.cardPile.size() - 1).getSprite().setAlpha(1);
                    deck.cards.removeIndex(deckIndex);
                }
                for (int i = 0; i <= 12; i++) {
                    int deckIndex = getCardToBeDistributed(i, "north");
                    deck.cards.get(deckIndex).owner_id = "north";
                    north.cardPile.add(deck.cards.get(deckIndex));
                    north.cardPile.get(north.cardPile.size() - 1).getSprite().setAlpha(1);
                    deck.cards.removeIndex(deckIndex);
                }
                for (int i = 0; i <= 12; i++) {
                    int deckIndex = getCardToBeDistributed(i, "south");
                    deck.cards.get(deckIndex).owner_id = "south";
                    south.cardPile.add(deck.cards.get(deckIndex));
                    south.cardPile.get(south.cardPile.size() - 1).getSprite().setAlpha(1);
                    deck.cards.removeIndex(deckIndex);
                }
                // Only the user's hand is sorted, since opponents' cards are only drawn as backs.
                sortHumanCards();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hides the your-turn cue whenever the user may not act, so a cue left fading from an earlier
     * turn disappears.
     */
    public void draw(SpriteBatch sb) {
        tableSprite.draw(sb);
        if (!GameScreen.enableHuman) {
            GameScreen.yourTurn.setAlpha(0);
        }
    }

    /**
     * The paint order sets the layering: the trick, undealt deck backs, the three AI hands as
     * backs, the user's hand, then collected cards on top. A single back sprite sp is moved and
     * rotated for each back drawn.
     */
    public void drawCards(SpriteBatch sb, Sprite sp) {
        for (int i = 0; i < onTable.size(); i++) {
            onTable.get(i).getSprite().draw(sb);
            if (onTable.get(i).winner) {
                onTable.get(i).getYellowCard().draw(sb);
            }
        }

        // Deck backs are hidden while loading, showing the round banner, shuffling or welcoming.
        if (!GameScreen.isloading && !GameScreen.showingRoundNo) {
            for (int i = 0; i < deck.cards.size; i++) {
                sp.setAlpha(1);
                if (!deck.cards.get(i).turnedUp) {
                    sp.setPosition(deck.cards.get(i).getSprite().getX(), deck.cards.get(i).getSprite().getY());
                    if (!game.gameScreen.shuffling_cards && !game.gameScreen.welcome) {
                        sp.draw(sb);
                    }
                }
            }
        }
        for (int i = 0; i < east.cardPile.size(); i++) {
            sp.setAlpha(1);
            // Origin (0, 0) matches the pivot the fan tweens use, so each back lands where its
            // hidden face would be.
            sp.setOrigin(0, 0);
            sp.setPosition(east.cardPile.get(i).getSprite().getX(), east.cardPile.get(i).getSprite().getY());
            sp.setRotation(east.cardPile.get(i).getSprite().getRotation());
            sp.draw(sb);
        }
        for (int i = 0; i < west.cardPile.size(); i++) {
            sp.setAlpha(1);
            sp.setOrigin(0, 0);
            sp.setPosition(west.cardPile.get(i).getSprite().getX(), west.cardPile.get(i).getSprite().getY());
            sp.setRotation(west.cardPile.get(i).getSprite().getRotation());
            sp.draw(sb);
        }
        for (int i = 0; i < north.cardPile.size(); i++) {
            sp.setOrigin(0, 0);
            sp.setPosition(north.cardPile.get(i).getSprite().getX(), north.cardPile.get(i).getSprite().getY());
            sp.setRotation(north.cardPile.get(i).getSprite().getRotation());
            sp.draw(sb);
        }
        for (int i = 0; i < south.cardPile.size(); i++) {
            if (!south.cardPile.get(i).turnedUp) {
                sp.setAlpha(1);
                sp.setRotation(0);
                sp.setPosition(south.cardPile.get(i).getSprite().getX(), south.cardPile.get(i).getSprite().getY());
                sp.draw(sb);
            } else {
                south.cardPile.get(i).getSprite().draw(sb);
                // A disabled card is drawn normally and then covered by game.drawBackground over
                // its bounds.
                if (south.cardPile.get(i).enabled) {
                    south.cardPile.get(i).getSprite().setAlpha(1);
                } else
                    game.drawBackground(game.batch, south.cardPile.get(i).getSprite().getX(), south.cardPile.get(i).getSprite().getY(), south.cardPile.get(i).getSprite().getWidth(), south.cardPile.get(i).getSprite().getHeight());
            }

        }
        for (int i = 0; i < waste.size(); i++) {
            waste.get(i).getSprite().draw(sb);
            if (waste.get(i).winner) {
                waste.get(i).getYellowCard().draw(sb);
            }
        }
    }

    /**
     * The turn timer appears only after all four seats have a non-zero bid.
     */
    public void drawTimer(SpriteBatch sb) {
        if (game.tableController.east.bets != 0 && game.tableController.west.bets != 0 && game.tableController.north.bets != 0 && game.tableController.south.bets != 0) {
            game.gameScreen.drawCurrentPlayerHTimer(game.batch);
        }
    }

    /**
     * Leaves the server table and clears the online trick state, round counter, scores and seat
     * ids before returning to the menu. Nulling south's server id makes setBetData ignore the
     * other seats from then on.
     */
    public void exitGame() {
        game.leaveTable();
        serverTableCards.clear();
        locallyStoredWinner = null;
        backUplocallyStoredWinner = null;
        waste.clear();
        wasteOnline.clear();
        onTable.clear();
        GameScreen.ask = true;
        game.gameScreen.loadingOnline = null;
        game.setRoundNo(0);
        game.resetScoresofPlayer();
        game.gameScreen.resetData();
        game.splashscreen.play.setAlpha(1);
        game.splashscreen.play.setScale(1);
        south.server_id = null;
        west.server_id = null;
        east.server_id = null;
        north.server_id = null;
        game.gameScreen.welcome = false;
        game.setScreen(game.menuScreen);
        game.setBannerPosition(MenuScreen.class);
    }

    /**
     * Online round-end check. While any hand still has cards, it only rebuilds serverTableCards
     * from the server's current trick and returns. With all hands empty, it waits until the server
     * has round stats for all four players and the last trick has been collected.
     */
    public void gameOver() {
        if (!(west.cardPile.size() == 0 && east.cardPile.size() == 0 && north.cardPile.size() == 0 && south.cardPile.size() == 0)) {
            serverTableCards.clear();
            for (int i = 0; i < game.gameScreen.data.getCardsOnTable().size; i++) {
                serverTableCards.add(game.gameScreen.data.getCardsOnTable().get(i));
            }
            return;
        }

        if (resultDialoge == null) {
            HashMap<Integer, StatsServer> player1Stats = game.gameScreen.data.getPlayer1Details().getPlayerRoundwiseStats();
            HashMap<Integer, StatsServer> player2Stats = game.gameScreen.data.getPlayer2Details().getPlayerRoundwiseStats();
            HashMap<Integer, StatsServer> player3Stats = game.gameScreen.data.getPlayer3Details().getPlayerRoundwiseStats();
            HashMap<Integer, StatsServer> player4Stats = game.gameScreen.data.getPlayer4Details().getPlayerRoundwiseStats();

            if (player1Stats.size() == 0 || player2Stats.size() == 0 || player3Stats.size() == 0 || player4Stats.size() == 0 || south.cardPile.size() != 0 || west.cardPile.size() != 0 || east.cardPile.size() != 0 || north.cardPile.size() != 0 || onTable.size() != 0) {
                return;
            }
            // Once the last trick is credited and off the table, rounds 0 to 3 advance the counter,
            // score and show the round result. The next call, with the counter at 4, goes to the
            // final screen.
            if (game.getRoundNUmber() < 4) {
                GameScreen.gameRunning = false;
                game.setRoundNo(game.getRoundNUmber() + 1);
                // calculateOnlineResult ends with reset, which nulls resultDialoge; assigning the
                // dialog afterwards is what stops later calls from showing it again.
                calculateOnlineResult(game.getRoundNUmber());
                resultDialoge = new ShowResult(game, player1Stats, player2Stats, player3Stats, player4Stats, east, west, north, south).show(game.gameScreen.stage);
            } else {
                if (onTable.size() == 0) {
                    // The counter stays at 4, so the final round is scored under key 5, and
                    // calculateHighest then sums rounds 1 to 5.
                    calculateOnlineResult(game.getRoundNUmber() + 1);
                    String me = calculateHighest() ? "yes" : "no";
                    game.showInterstitial();
                    SoundManager.stopHomeMusic();
                    if (me.equals("yes")) {
                        SoundManager.win();
                    } else {
                        SoundManager.loose();
                    }
                    game.setBannerPosition(FinaleResultScreen.class);
                    game.finaleResultScreen.setPlayers();
                    game.setScreen(game.finaleResultScreen);
                }
            }
        }
    }

    /**
     * Maps a local id or a server id to a seat name and reports whether the trick holds a card
     * owned by that seat; owner_id stores seat names such as "east". Seats are checked north,
     * south, east, west, and the first one matching either id is used.
     */
    public boolean haveCardOnTable(String playerid) {
        // falls back to the given id when it matches no player
        String seat = playerid;
        if (north != null && north.id != null && north.id.equals(playerid)) {
            seat = "north";
        } else if (north != null && north.server_id != null && north.server_id.equals(playerid)) {
            seat = "north";
        } else if (south != null && south.id != null && south.id.equals(playerid)) {
            seat = "south";
        } else if (south != null && south.server_id != null && south.server_id.equals(playerid)) {
            seat = "south";
        } else if (east != null && east.id != null && east.id.equals(playerid)) {
            seat = "east";
        } else if (east != null && east.server_id != null && east.server_id.equals(playerid)) {
            seat = "east";
        } else if (west != null && west.id != null && west.id.equals(playerid)) {
            seat = "west";
        } else if (west != null && west.server_id != null && west.server_id.equals(playerid)) {
            seat = "west";
        }

        if (seat != null) {
            for (int i = 0; i < onTable.size(); i++) {
                if (seat.equals(onTable.get(i).owner_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prepares a table session. The table icon is disabled until the join finishes, every seat's
     * server id is cleared, and the table type, which later decides offline winnings, is recorded
     * before play starts.
     */
    public void initTable(Sprite table, Sprite board, String type) {
        ItemClickListener.enableTableIcon = false;
        tableSprite = table;
        tableSprite.setPosition(0, 0);
        east.setDisplayBackgd(board);
        west.setDisplayBackgd(board);
        north.setDisplayBackgd(board);
        south.setDisplayBackgd(board);
        east.server_id = null;
        west.server_id = null;
        north.server_id = null;
        south.server_id = null;
        table_type = type;
        initGamePlay();

    }

    public boolean isOffline() {
        return !ONLINE_MODE && OFFLINE_MODE;
    }

    public boolean isOnline() {
        return ONLINE_MODE && !OFFLINE_MODE;
    }

    /**
     * Drives the loading countdown by chaining 1 ms tweens: each finished tween increments
     * GameScreen.countDown and starts the next, so the count advances about once per tween-manager
     * update. At 20, 60 and 90 the west, north and east seats are flagged as loaded, and at 100
     * the count resets and showRoundNo runs.
     */
    public void load() {
        if (GameScreen.exitnewGame) {
            GameScreen.exitnewGame = false;
        }
        Timeline tii = Timeline.createSequence();
        tii.push(Tween.to(GameScreen.testload, SpriteAccessor.OPACITY, 1f / 1000f).target(0)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                if (++GameScreen.countDown < 100) {
                    load();
                }
                if (GameScreen.countDown == 100) {
                    GameScreen.countDown = 0;
                    showRoundNo();
                }
                if (GameScreen.countDown == 20) {
                    GameScreen.loadWest = true;
                }
                if (GameScreen.countDown == 60) {
                    GameScreen.loadNorth = true;
                }
                if (GameScreen.countDown == 90) {
                    GameScreen.loadEast = true;
                }
            }
        });
        tii.start(game.tweenManager);
    }

    /**
     * A successful post clears the retry count and turns off user input until the server reports
     * the next turn.
     */
    @Override
    public void onBetPost(TableData tableData) {
        System.out.println(("BET POSTED ON SERVER"));
        tried_PostingBet = 0;
        GameScreen.enableHuman = false;
    }

    /**
     * Retries the post after each failure until the third failure, which only logs and starts the
     * count again for the next post.
     */
    @Override
    public void onBetPostFailed(String message) {
        tried_PostingBet++;
        if (tried_PostingBet == 3) {
            tried_PostingBet = 0;
            System.out.println("SERVER COULD NOT BE REACHED : BET POSTING FAILED");
        } else {
            game.postBet(south.bets, this);
        }

    }

    public void passData(TableData tableData) {
        setDataForEachPlayer(tableData);
    }

    /**
     * Online sync step, run against the latest server table data. It records the trick winner and
     * queues opponents' cards not yet seen. It then settles a full trick, throws the next queued
     * card, or enables the user when the server says it is their turn.
     */
    public void playTurnAccServer() {
        if (game.gameScreen.data.getCallBreaker() != null && game.gameScreen.data.getCallBreaker().length() != 0 && !game.gameScreen.data.getCallBreaker().equals("") && !game.gameScreen.data.getCallBreaker().equals("null")) {
            // The backup is refreshed whenever the server names a call breaker, even with an empty
            // table.
            backUplocallyStoredWinner = game.gameScreen.data.getCallBreaker();
        }

        if (locallyStoredWinner == null || locallyStoredWinner.equals("") || locallyStoredWinner.equals("null") || locallyStoredWinner.length() == 0) {
            // The primary is set once per trick, and only while cards are on the table, so a
            // winner reported for a trick already collected does not attach to the next one.
            if (game.gameScreen.data.getCallBreaker() != null && game.gameScreen.data.getCallBreaker().length() != 0 && !game.gameScreen.data.getCallBreaker().equals("") && !game.gameScreen.data.getCallBreaker().equals("null") && onTable.size() != 0) {
                locallyStoredWinner = game.gameScreen.data.getCallBreaker();
                System.out.println("winner set ****************   " + locallyStoredWinner);
            }
        }

        if (game.gameScreen.data.getCardsOnTable() != null && game.gameScreen.data.getCardsOnTable().size != 0) {
            Array<TableCards> localCards = new Array<>();
            localCards.addAll(game.gameScreen.data.getCardsOnTable());
            // A server card is queued once, and only if it belongs to an opponent and is neither
            // on the table nor already collected; the user's own plays come from taps.
            for (int j = 0; j < localCards.size; j++) {
                if(localCards.get(j).player_id!=null){
                if(localCards.get(j).card_id!=null){
                    if (!alreadyAdded(localCards.get(j).player_id, localCards.get(j).card_id)) {
                        if(!localCards.get(j).player_id.equals(game.gameScreen.data.getUserId())) {
                                if (!tableHasCard(localCards.get(j).card_id)) {
                                serverTableCards.add(localCards.get(j));
                            }
                        }
                    }
                }
            }}
        }
        if (serverTableCards.size != 0) {
            System.out.println(serverTableCards.first().card_id + "============first card ===== " + serverTableCards.size + " =======");
        }
        if (onTable.size() == 4) {
            findCallBreaker();
        } else {
            if (serverTableCards.size != 0) {
                // Only the head of the queue is handled, and only when its seat has no card in
                // this trick and its hand is at rest, so cards land one at a time in server order.
                if (serverTableCards.first().player_id.equals(south.server_id)) {
                    if (!tableHasPlayersCard(south) && isCardThrown(south) == false) {
                        GameScreen.enableHuman = true;
                        if (onTable.size() == 0) {
                            enableAllCards();
                        } else {
                            enablePlayableCardsforHuman();
                        }
                        game.tableController.yourTurnwithDelay("south");

                    }
                } else if (serverTableCards.first().player_id.equals(west.server_id)) {
                    if (!tableHasPlayersCard(west) && isCardThrown(west) == false) {
                        mapServerCardThrow(serverTableCards.first().player_id, serverTableCards.first().card_id);
                    }
                } else if (serverTableCards.first().player_id.equals(north.server_id)) {
                    if (!tableHasPlayersCard(north) && isCardThrown(north) == false) {
                        mapServerCardThrow(serverTableCards.first().player_id, serverTableCards.first().card_id);
                    }
                } else if (serverTableCards.first().player_id.equals(east.server_id)) {
                    if (!tableHasPlayersCard(east) && isCardThrown(east) == false) {
                        mapServerCardThrow(serverTableCards.first().player_id, serverTableCards.first().card_id);
                    }
                }
            }
            // The user is enabled when the server says it is their turn, they have not yet played
            // to this trick, and no queued card of this trick is still on its way to the table.
            if (onTable.size() != 4 && serverTableCards.size == 0) {
                if (game.gameScreen.data.getCurrentPlayer().equals(game.gameScreen.data.getUserId())) {
                    if (!tableHasPlayersCard(south) && isCardThrown(south) == false) {
                        GameScreen.enableHuman = true;
                        if (onTable.size() == 0) {
                            enableAllCards();
                        } else {
                            enablePlayableCardsforHuman();
                        }
                        game.tableController.yourTurnwithDelay("south");
                    }
                }
            }
        }
    }

    public void reCreateFakeAnimation(final ArrayList<Card> cards, final String player) {

    }

    /**
     * Clears one round's state: hands made, bets, server card lists, piles, trick, collections and
     * deck, plus resultDialoge. Round numbers, scores, seat ids and the server queue are kept.
     */
    public void reset() {
        east.handsMade = 0;
        west.handsMade = 0;
        north.handsMade = 0;
        south.handsMade = 0;

        if (east.cards_detail != null)
            east.cards_detail.clear();
        if (west.cards_detail != null)
            west.cards_detail.clear();
        if (north.cards_detail != null)
            north.cards_detail.clear();
        if (south.cards_detail != null)
            south.cards_detail.clear();

        east.bets = 0;
        west.bets = 0;
        north.bets = 0;
        south.bets = 0;
        east.cardPile.clear();
        west.cardPile.clear();
        north.cardPile.clear();
        south.cardPile.clear();
        waste.clear();
        wasteOnline.clear();
        wasteCards.clear();
        onTable.clear();
        deck.cards.clear();
        resultDialoge = null;
    }

    /**
     * Routes a touch at (x, y) on the user's hand. Nothing happens while a trick is full or before
     * all four seats have bid.
     */
    public void selectTouchedCardToPlay(float x, float y, boolean did_double_tab) {
        if (onTable.size() == 4) {
            return;
        }
        if (!isAllPlayerBidded()) {
            return;
        }
        if (isOffline()) {
            if (!GameScreen.enableHuman) {
                return;
            }
            // Scans from the last card, which is drawn on top, so where sprites overlap the
            // visible card receives the touch. Disabled cards are skipped, and only the first hit
            // is used.
            for (int i = south.cardPile.size() - 1; i >= 0; i--) {
                if (!south.cardPile.get(i).enabled) {
                    continue;
                }
                if (south.cardPile.get(i).getSprite().getBoundingRectangle().contains(x, y)) {
                    if (cardSelected(south.cardPile.get(i))) {
                        GameScreen.enableHuman = false;
                        moveOnTablebyHuman(south.cardPile.get(i).getSprite(), i, south.cardPile.get(i).card_id, did_double_tab);
                    } else {
                        selectTouchedCard(south.cardPile.get(i));

                    }
                    break;
                }
            }
        } else if (isOnline()) {
            // Online, touches count only while the first timer box is at (13, 85), the same test
            // automaticCardPlay uses, and only after the user has bid.
            if (game.gameScreen.timerBox != null && game.gameScreen.timerBox.size() != 0 && game.gameScreen.timerBox.get(0).x == 13 && game.gameScreen.timerBox.get(0).y == 85) {

            } else return;
            if (!GameScreen.enableHuman) {
                return;
            }
            if (south.bets == 0) {
                return;
            }
            for (int i = south.cardPile.size() - 1; i >= 0; i--) {
                if (!south.cardPile.get(i).enabled) {
                    continue;
                }
                if (south.cardPile.get(i).getSprite().getBoundingRectangle().contains(x, y)) {
                    if (cardSelected(south.cardPile.get(i))) {
                        GameScreen.enableHuman = false;
                        moveOnTablebyHuman(south.cardPile.get(i).getSprite(), i, south.cardPile.get(i).card_id, did_double_tab);
                    } else {
                        selectTouchedCard(south.cardPile.get(i));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Skips a null name or the text "null"; otherwise the seat's picture is chosen by name.
     */
    public void setBotCredentials(String name, Player bot) {
        if (name == null || name.equals("null")) {
            return;
        }
        bot.setPlayerDpbyName(name);
    }

    /**
     * Seats the four server players around the user. The user's entry becomes south, and the
     * following entries, wrapping from player 4 to player 1, become west, north and east. Example:
     * as player 3 the user gets west = player 4, north = player 1, east = player 2. Each seat
     * takes its entry's id, name and card id list; if the user id matches no entry, nothing is
     * assigned.
     */
    public void setDataForEachPlayer(TableData tableData) {
        if (tableData == null) {
            return;
        }
        if (tableData.getUserId() == null) {
            return;
        }
        if (tableData.getPlayer1Details() != null) {
            if (tableData.getUserId().equals(tableData.getPlayer1Details().getId())) {
                if (tableData.getPlayer1Details() != null) {
                    south.setServerId(tableData.getPlayer1Details().getId());
                }
                south.setName(tableData.getPlayer1Details().getName());
                south.setCards_detail(tableData.getPlayer1Details().getCard_details());
                if (tableData.getPlayer2Details() != null) {
                    west.setServerId(tableData.getPlayer2Details().getId());
                }
                west.setName(tableData.getPlayer2Details().getName());
                west.setCards_detail(tableData.getPlayer2Details().getCard_details());
                if (tableData.getPlayer3Details() != null) {
                    north.setServerId(tableData.getPlayer3Details().getId());
                }
                north.setName(tableData.getPlayer3Details().getName());
                north.setCards_detail(tableData.getPlayer3Details().getCard_details());
                if (tableData.getPlayer4Details() != null) {
                    east.setServerId(tableData.getPlayer4Details().getId());
                }
                east.setName(tableData.getPlayer4Details().getName());
                east.setCards_detail(tableData.getPlayer4Details().getCard_details());
                setBotCredentials(tableData.getPlayer2Details().getName(), west);
                setBotCredentials(tableData.getPlayer4Details().getName(), east);
                setBotCredentials(tableData.getPlayer3Details().getName(), north);
            } else if (tableData.getUserId().equals(tableData.getPlayer2Details().getId())) {
                if (tableData.getPlayer2Details() != null) {
                    south.setServerId(tableData.getPlayer2Details().getId());
                }
                south.setName(tableData.getPlayer2Details().getName());
                south.setCards_detail(tableData.getPlayer2Details().getCard_details());
                if (tableData.getPlayer3Details() != null) {
                    west.setServerId(tableData.getPlayer3Details().getId());
                }
                west.setName(tableData.getPlayer3Details().getName());
                west.setCards_detail(tableData.getPlayer3Details().getCard_details());
                if (tableData.getPlayer4Details() != null) {
                    north.setServerId(tableData.getPlayer4Details().getId());
                }
                north.setName(tableData.getPlayer4Details().getName());
                north.setCards_detail(tableData.getPlayer4Details().getCard_details());
                if (tableData.getPlayer1Details() != null) {
                    east.setServerId(tableData.getPlayer1Details().getId());
                }
                east.setName(tableData.getPlayer1Details().getName());
                east.setCards_detail(tableData.getPlayer1Details().getCard_details());
                setBotCredentials(tableData.getPlayer3Details().getName(), west);
                setBotCredentials(tableData.getPlayer1Details().getName(), east);
                setBotCredentials(tableData.getPlayer4Details().getName(), north);
            } else if (tableData.getUserId().equals(tableData.getPlayer3Details().getId())) {
                if (tableData.getPlayer3Details() != null) {
                    south.setServerId(tableData.getPlayer3Details().getId());
                }
                south.setName(tableData.getPlayer3Details().getName());
                south.setCards_detail(tableData.getPlayer3Details().getCard_details());
                if (tableData.getPlayer4Details() != null) {
                    west.setServerId(tableData.getPlayer4Details().getId());
                }
                west.setName(tableData.getPlayer4Details().getName());
                west.setCards_detail(tableData.getPlayer4Details().getCard_details());
                if (tableData.getPlayer1Details() != null) {
                    north.setServerId(tableData.getPlayer1Details().getId());
                }
                north.setName(tableData.getPlayer1Details().getName());
                north.setCards_detail(tableData.getPlayer1Details().getCard_details());
                if (tableData.getPlayer2Details() != null) {
                    east.setServerId(tableData.getPlayer2Details().getId());
                }
                east.setName(tableData.getPlayer2Details().getName());
                east.setCards_detail(tableData.getPlayer2Details().getCard_details());
                setBotCredentials(tableData.getPlayer4Details().getName(), west);
                setBotCredentials(tableData.getPlayer2Details().getName(), east);
                setBotCredentials(tableData.getPlayer1Details().getName(), north);
            } else if (tableData.getUserId().equals(tableData.getPlayer4Details().getId())) {
                if (tableData.getPlayer4Details() != null) {
                    south.setServerId(tableData.getPlayer4Details().getId());
                }
                south.setName(tableData.getPlayer4Details().getName());
                south.setCards_detail(tableData.getPlayer4Details().getCard_details());
                if (tableData.getPlayer1Details() != null) {
                    west.setServerId(tableData.getPlayer1Details().getId());
                }
                west.setName(tableData.getPlayer1Details().getName());
                west.setCards_detail(tableData.getPlayer1Details().getCard_details());
                if (tableData.getPlayer2Details() != null) {
                    north.setServerId(tableData.getPlayer2Details().getId());
                }
                north.setName(tableData.getPlayer2Details().getName());
                north.setCards_detail(tableData.getPlayer2Details().getCard_details());
                if (tableData.getPlayer3Details() != null) {
                    east.setServerId(tableData.getPlayer3Details().getId());
                }
                east.setName(tableData.getPlayer3Details().getName());
                east.setCards_detail(tableData.getPlayer3Details().getCard_details());
                setBotCredentials(tableData.getPlayer1Details().getName(), west);
                setBotCredentials(tableData.getPlayer3Details().getName(), east);
                setBotCredentials(tableData.getPlayer2Details().getName(), north);
            }
        }
    }

    /**
     * Offline bidding chain. Once every seat has a non-zero bid and the trick is empty, play
     * starts from the first-chance seat, but only if no AI is still thinking. Otherwise the named
     * seat bids: the user through the dialog, an AI by counting its aces, kings and queens, with a
     * minimum of 1. Each bid passes on to the next seat in the order south, west, north, east.
     */
    public void setNofHandEstimation(final String player) {
        if (south.bets != 0 && east.bets != 0 && west.bets != 0 && north.bets != 0 && onTable.size() == 0) {
            if (!GameScreen.eThink && !GameScreen.wThink && !GameScreen.nThink) {
                move(game.getFirstChance());
            }
            return;
        }
        if (player.equals("south")) {
            if (south.bets == 0) {
                new AskHands(game, new AskHands.Listener() {
                    @Override
                    public void set(int bets) {
                        south.bets = bets;
                        setNofHandEstimation("west");
                        GameScreen.statsEnable = true;
                    }
                }).show(game.gameScreen.stage);
            } else if (south.bets != 0) {
                setNofHandEstimation("west");
            }
        } else if (player.equals("east")) {
            // The think flag stays set while the 1 s box fade runs. The bid is written at once and
            // again in the callback, and only then does the chain move on to south. Example: a
            // hand with two aces and a queen bids 3; a hand with none of them bids 1.
            GameScreen.eThink = true;
            Timeline ti = Timeline.createParallel();
            int a = 0;
            for (int i = 0; i < east.cardPile.size(); i++) {
                if (east.cardPile.get(i).getRank() == Card.Rank.ACE || east.cardPile.get(i).getRank() == Card.Rank.KING || east.cardPile.get(i).getRank() == Card.Rank.QUEEN) {
                    a++;
                }
            }
            if (a == 0) {
                east.bets = 1;
            } else {
                east.bets = a;
            }
            ti.push(Tween.to(game.gameScreen.box, SpriteAccessor.OPACITY, 1.0f / 1f).target(1));
            final int finalA = a;
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    if (finalA == 0) {
                        east.bets = 1;
                    } else {
                        east.bets = finalA;
                    }
                    game.gameScreen.box.setPosition(0, 0);
                    GameScreen.eThink = false;
                    setNofHandEstimation("south");
                }
            });
            ti.start(game.tweenManager);
        } else if (player.equals("north")) {
            GameScreen.nThink = true;
            Timeline ti = Timeline.createParallel();
            int a = 0;
            for (int i = 0; i < north.cardPile.size(); i++) {
                if (north.cardPile.get(i).getRank() == Card.Rank.ACE || north.cardPile.get(i).getRank() == Card.Rank.KING || north.cardPile.get(i).getRank() == Card.Rank.QUEEN) {
                    a++;
                }
            }
            if (a == 0) {
                north.bets = 1;
            } else {
                north.bets = a;
            }
            ti.push(Tween.to(game.gameScreen.box, SpriteAccessor.OPACITY, 1.0f / 1f).target(1));
            final int finalA = a;
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    if (finalA == 0) {
                        north.bets = 1;
                    } else {
                        north.bets = finalA;
                    }
                    game.gameScreen.box.setPosition(0, 0);
                    GameScreen.nThink = false;
                    setNofHandEstimation("east");
                }
            });
            ti.start(game.tweenManager);
        } else if (player.equals("west")) {
            GameScreen.wThink = true;
            Timeline ti = Timeline.createParallel();
            int a = 0;
            for (int i = 0; i < west.cardPile.size(); i++) {
                if (west.cardPile.get(i).getRank() == Card.Rank.ACE || west.cardPile.get(i).getRank() == Card.Rank.KING || west.cardPile.get(i).getRank() == Card.Rank.QUEEN) {
                    a++;
                }
            }
            if (a == 0) {
                west.bets = 1;
            } else {
                west.bets = a;
            }
            ti.push(Tween.to(game.gameScreen.box, SpriteAccessor.OPACITY, 1.0f / 1f).target(1));
            final int finalA = a;
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    if (finalA == 0) {
                        west.bets = 1;
                    } else {
                        west.bets = finalA;
                    }
                    game.gameScreen.box.setPosition(0, 0);
                    GameScreen.wThink = false;
                    setNofHandEstimation("north");
                }
            });
            ti.start(game.tweenManager);
        }
    }

    public void setOffline() {
        OFFLINE_MODE = true;
        ONLINE_MODE = false;
    }

    public void setOnline() {
        ONLINE_MODE = true;
        OFFLINE_MODE = false;
    }

    /**
     * Announces once, guarded by exitShown, each seat whose server id is null, using the seat's
     * stored name, then clears the screen's data.
     */
    public void showExitingDetails() {
        if (!exitShown) {
            if (west.server_id == null) {
                game.showToast(west.storedName + " has left");
            }
            if (north.server_id == null) {
                game.showToast(north.storedName + " has left");
            }
            if (east.server_id == null) {
                game.showToast(east.storedName + " has left");
            }
            if (south.server_id == null) {
                game.showToast(south.storedName + " has left");
            }
            game.gameScreen.resetData();
            exitShown = true;
        }
    }

    /**
     * Shows the banner for the current round counter, counters 0 to 4 mapping to banners 1 to 5,
     * plays its sound, then deals. The banner starts at (600, 380), grows to double size in 0.5 s,
     * then moves to (100, 650) while shrinking back. In the callback, a round that is not running
     * yet deals a fresh hand; a running one goes through startGame, which deals only if nothing
     * has been dealt.
     */
    public void showRoundNo() {
        game.gameScreen.shuffling_cards = false;
        GameScreen.showingRoundNo = true;
        GameScreen.round_no = game.getRoundNUmber();
        game.gameScreen.loading.setAlpha(0);
        GameScreen.countDown = 0;
        game.logEvent("ROUND_NO" + GameScreen.round_no, true);

        final Sprite sp;
        if (game.getRoundNUmber() == 0) {
            // the first round banner is only shown while it is still parked off screen
            if (GameScreen.rd1.getX() == -1150) {
                sp = GameScreen.rd1;
                if (game.getRoundNUmber() == 0) {
                    SoundManager.round1();
                }
            } else {
                sp = null;
            }
        } else if (game.getRoundNUmber() == 1) {
            sp = GameScreen.rd2;
        } else if (game.getRoundNUmber() == 2) {
            sp = GameScreen.rd3;
        } else if (game.getRoundNUmber() == 3) {
            sp = GameScreen.rd4;
        } else if (game.getRoundNUmber() == 4) {
            sp = GameScreen.rd5;
        } else {
            sp = null;
        }
        if (sp != null) {
            sp.setPosition(600, 380);
        }
        if (game.getRoundNUmber() != 0) {
            if (game.getRoundNUmber() == 1) {
                SoundManager.round2();
            } else if (game.getRoundNUmber() == 2) {
                SoundManager.round3();
            } else if (game.getRoundNUmber() == 3) {
                SoundManager.round4();
            } else if (game.getRoundNUmber() == 4) {
                SoundManager.round5();
            }
        }

        Timeline ti = Timeline.createSequence();
        ti.push(Tween.to(sp, SpriteAccessor.SCALE_XY, 0.5f).target(2, 2));
        ti.beginParallel();
        ti.push(Tween.to(sp, SpriteAccessor.POS_XY, 0.5f).target(100, 650)).delay(0.5f);
        ti.push(Tween.to(sp, SpriteAccessor.SCALE_XY, 0.5f).target(1, 1)).delay(0.5f);
        ti.end();
        ti.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                if (!GameScreen.gameRunning) {
                    for (int a = 0; a < deck.cards.size; a++) {
                        deck.cards.get(a).getSprite().setAlpha(1);
                    }
                    GameScreen.showingRoundNo = false;
                    GameScreen.gameRunning = true;
                    GameScreen.statsEnable = false;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            distributeCards();
                            animateDistributedCards();
                            GameScreen.round_no = game.getRoundNUmber();
                        }
                    });
                    if (game.tableController.isOffline()) {
                        GameScreen.isloading = false;
                    }
                } else {
                    for (int a = 0; a < deck.cards.size; a++) {
                        deck.cards.get(a).getSprite().setAlpha(1);
                    }
                    GameScreen.showingRoundNo = false;
                    startGame();
                }
            }
        });
        ti.start(game.tweenManager);
    }

    /**
     * Deals only when no card is in any hand or collection, so a call during a round does nothing.
     * The deal is posted to run on the render thread through Gdx.app.postRunnable.
     */
    public void startGame() {
        if (wasteCards.size() == 0 && waste.size() == 0 && east.cardPile.size() == 0 && west.cardPile.size() == 0 && north.cardPile.size() == 0 && south.cardPile.size() == 0) {
            GameScreen.gameRunning = true;
            GameScreen.isloading = false;
            GameScreen.showingRoundNo = false;
            GameScreen.statsEnable = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    distributeCards();
                    animateDistributedCards();
                    GameScreen.countDown = 0;
                    GameScreen.round_no = game.getRoundNUmber();
                }
            });
        }
    }

    /**
     * Prepares the next round. It clears the online trick state and parks all five banners at
     * (-1150, 550), which is the position showRoundNo's round-1 test looks for. It then resets the
     * round, refills the deck, hides the deck's cards until the banner finishes, and shows the
     * shuffling screen.
     */
    public void startNextLocally() {
        locallyStoredWinner = null;
        backUplocallyStoredWinner = null;
        serverTableCards.clear();
        wasteOnline.clear();
        GameScreen.rd1.setPosition(-1150, 550);
        GameScreen.rd2.setPosition(-1150, 550);
        GameScreen.rd3.setPosition(-1150, 550);
        GameScreen.rd4.setPosition(-1150, 550);
        GameScreen.rd5.setPosition(-1150, 550);
        GameScreen.gameRunning = true;
        GameScreen.statsEnable = false;
        GameScreen.ask = true;
        reset();
        deck.addDeck();
        GameScreen.wThink = false;
        GameScreen.eThink = false;
        GameScreen.nThink = false;
        GameScreen.showBetTimer = 0;
        for (int a = 0; a < deck.cards.size; a++) {
            deck.cards.get(a).getSprite().setAlpha(0);
        }
        game.gameScreen.loading.setAlpha(1);
        GameScreen.round_no = game.getRoundNUmber();
        game.showInterstitial();
        game.gameScreen.showShuffling();
    }

    /**
     * The face sheets are split into 13 columns by 4 rows. Each card takes the cell of its own
     * suit (row, in loadDeck's order: spades, diamonds, hearts, clubs) and rank (column, ace to
     * king), whatever its place in the deck.
     */
    public void updateDeckSprite() {
        TextureRegion cf = game.skin.getRegion(game.getSelectedCardFace());
        TextureRegion yc = game.skin.getRegion(game.getSelectedCardYellowFace());
        game.tableController.deck.cardSheetArray = cf.split(cf.getRegionWidth() / 13, cf.getRegionHeight() / 4);
        game.tableController.deck.yellowSheetArray = yc.split(yc.getRegionWidth() / 13, yc.getRegionHeight() / 4);
        TextureRegion[][] sheetArray = cf.split(cf.getRegionWidth() / 13, cf.getRegionHeight() / 4);
        TextureRegion[][] yellowSheetArray = yc.split(yc.getRegionWidth() / 13, yc.getRegionHeight() / 4);
        for (int i = 0; i < game.tableController.deck.cards.size; i++) {
            Card card = game.tableController.deck.cards.get(i);
            // An id starting with any letter other than s, d, h or c gives row -1, which fails the
            // array access.
            int row = "sdhc".indexOf(card.card_id.charAt(0));
            card.setCardFace(sheetArray[row][card.getRank().ordinal()]);
            card.setYellowFace(yellowSheetArray[row][card.getRank().ordinal()]);
        }
    }

    /**
     * The cue repeats with no limit, waiting 3 s between passes, since tween-engine treats -1 as
     * infinite. The cue started for an earlier round is stopped first, so only one repeats.
     */
    public void yourTurn(String player, float dly) {
        if (player.equals("south")) {
            GameScreen.yourTurn.setAlpha(1);
            GameScreen.humanTurn = true;
            game.tweenManager.killTarget(GameScreen.yourTurn, SpriteAccessor.OPACITY);
            Timeline ti = Timeline.createParallel();
            // Tween.set snaps the cue to full opacity at the start of each pass, and it then fades
            // out over 1.5 s.
            ti.push(Tween.set(GameScreen.yourTurn, SpriteAccessor.OPACITY).target(1));
            ti.push(Tween.to(GameScreen.yourTurn, SpriteAccessor.OPACITY, 3f / 2f).delay(0f).target(0, 0));
            ti.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                }
            });
            ti.repeat(Tween.INFINITY, 3);
            ti.start(game.tweenManager);
        }
    }


}
