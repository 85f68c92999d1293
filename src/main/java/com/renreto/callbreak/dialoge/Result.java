/*
 * Builds a score table dialog with a board, a close cross, four player portraits and names, one
 * row per finished round and a totals row. Each round cell shows a stored score read from the game
 * by a key made of seat and round digit, and each total sums that seat's five keys. While building
 * the table, it also passes each seat's latest round score to callBreak.setLatestRoundScore many
 * times, always computed from that Player's current handsMade and bets. Closing by the cross or by
 * back press hides the dialog and, when GameScreen.gameRunning is false, starts play again by
 * resetting the table controller, adding a deck and setting shared static GameScreen flags. draw
 * dims the dialog's area with a translucent rectangle and turns a rays sprite behind the dialog's
 * actors.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.model.Player;
import com.renreto.callbreak.screens.GameScreen;

/**
 * All actors are created once in the constructor, and no method here updates them, so the numbers
 * shown are the values read when the dialog was built.
 */
public class Result extends MyDialog {
    /**
     * Rotation in degrees for the rays sprite. Each draw call adds 0.3 to it and it is never
     * reset.
     */
    private float angle = 0;
    /**
     * Rays sprite taken from the skin. draw rotates it by angle and paints it beneath the dialog's
     * actors.
     */
    private Sprite anime;
    /**
     * Kept after construction because draw needs its renderer and camera, and onBackPressed needs
     * its table controller, game screen and logging.
     */
    private CallBreak game;
    /**
     * Optional callback. The forward-button handler added in onBackPressed calls set(1) on it only
     * when it is not null.
     */
    private AskHands.Listener listener;

    /**
     * Portraits and names come from callBreak.tableController's seats, while the bets and hands
     * passed to setLatestRoundScore come from the four Player arguments. Both must describe the
     * same seats, or a column will mix one player's name with another's score.
     */
    public Result(final CallBreak callBreak, Player east, Player west, Player north, Player south) {
        super(callBreak.ar19, Color.WHITE);
        this.game = callBreak;
        this.anime = callBreak.skin.getSprite("point-table-rays");
        // A Sprite's position is its bottom-left corner, unlike the Align.center placement used
        // for the images below.
        this.anime.setPosition(230, -40);
        Image board = new Image(callBreak.skin.getDrawable("buy-screen-board"));
        // Align.center centers the board on (640, 350). After that, getX() and getY() give its
        // bottom-left corner, and every later offset is measured from that corner.
        board.setPosition(640, 350, Align.center);
        addActor(board);
        Image cross = new Image(callBreak.skin.getDrawable("cross"));
        // Only y follows the board (board bottom plus 650). x = 130 is absolute, so the cross
        // keeps the same screen column wherever the board sits.
        cross.setPosition(130, board.getY() + 650, Align.center);
        addActor(cross);
        cross.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // handle() marks the event as handled, so the stage reports this input as
                // consumed.
                event.handle();
                // The close work sits in a Runnable handed to callBreak.animate together with the
                // tapped actor. When that Runnable runs is up to animate.
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        Result.this.hide();
                        callBreak.logEvent("CLICKED_ON_CROSS", true);
                        // The restart runs only while GameScreen.gameRunning is false, and it sets
                        // that flag to true. A second close in the same state therefore only hides
                        // and logs.
                        if (!GameScreen.gameRunning) {
                            // rd1 to rd5 all go to the same point, (-1150, 550). onBackPressed
                            // uses the same point, so both exits leave them in one place.
                            GameScreen.rd1.setPosition(-1150, 550);
                            GameScreen.rd2.setPosition(-1150, 550);
                            GameScreen.rd3.setPosition(-1150, 550);
                            GameScreen.rd4.setPosition(-1150, 550);
                            GameScreen.rd5.setPosition(-1150, 550);
                            callBreak.gameScreen.loading.setAlpha(1);
                            GameScreen.gameRunning = true;
                            GameScreen.statsEnable = false;
                            callBreak.tableController.reset();
                            callBreak.tableController.deck.addDeck();
                            // getFirstChance() must not return null, because equals is called on
                            // it. enableHuman is only ever set to true here, so for any other
                            // first seat it keeps its earlier value.
                            if (callBreak.getFirstChance().equals("south")) {
                                GameScreen.enableHuman = true;
                            }
                            // round_no is written before showRoundNo is called, so that call runs
                            // after the static holds the current round count.
                            GameScreen.round_no = callBreak.getRoundNUmber();
                            callBreak.tableController.showRoundNo();
                        }
                    }
                });
            }
        });
        Image line = new Image(callBreak.skin.getDrawable("lines-point-table"));
        line.setPosition(board.getX() + 528, board.getY() + 283, Align.center);
        addActor(line);
        // Each seat's background is centered on its column: south at 348, west at 546, north at
        // 741 and east at 929 from the board's left edge. Every score cell below reuses these x
        // offsets.
        Image playreimage = new Image(callBreak.tableController.south.getDisplayBG());
        playreimage.setPosition(board.getX() + 348, board.getY() + 580, Align.center);
        addActor(playreimage);
        Image westimage = new Image(callBreak.tableController.west.getDisplayBG());
        westimage.setPosition(board.getX() + 546, board.getY() + 580, Align.center);
        addActor(westimage);
        Image northimage = new Image(callBreak.tableController.north.getDisplayBG());
        northimage.setPosition(board.getX() + 741, board.getY() + 580, Align.center);
        addActor(northimage);
        Image eastimage = new Image(callBreak.tableController.east.getDisplayBG());
        eastimage.setPosition(board.getX() + 929, board.getY() + 580, Align.center);
        addActor(eastimage);
        Image playerpic = new Image(callBreak.tableController.south.getDisplayPic());
        // setSize must come before the centered setPosition, because Align.center subtracts half
        // of the current width and height. With center x at board x + 348, the left edge lands at
        // board x + 304. Swapping the two calls would center the picture using its drawable's
        // natural size.
        playerpic.setSize(88, 92);
        playerpic.setPosition(board.getX() + 348, board.getY() + 580, Align.center);
        addActor(playerpic);
        Image westpic = new Image(callBreak.tableController.west.getDisplayPic());
        westpic.setSize(88, 92);
        // The west, north and east pictures sit 3 px left of and 6 px above their backgrounds'
        // centers, while the south picture shares its background's exact center.
        westpic.setPosition(board.getX() + 543, board.getY() + 586, Align.center);
        addActor(westpic);
        Image northpic = new Image(callBreak.tableController.north.getDisplayPic());
        northpic.setSize(88, 92);
        northpic.setPosition(board.getX() + 738, board.getY() + 586, Align.center);
        addActor(northpic);
        Image eastpic = new Image(callBreak.tableController.east.getDisplayPic());
        eastpic.setSize(88, 92);
        eastpic.setPosition(board.getX() + 926, board.getY() + 586, Align.center);
        addActor(eastpic);

        // Labels are placed with no alignment, so each offset here is the label's bottom-left
        // corner, not its center.
        Label roundLabel = new Label("Rounds", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        roundLabel.setPosition(board.getX() + 100, board.getY() + 420);
        addActor(roundLabel);

        // Row labels step down from 371 to 110 in gaps of about 50. The score cells in each row
        // use a y a few pixels higher: 377, 325, 277, 223, 170 and 116.
        Label r1 = new Label("Round 1", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        r1.setPosition(board.getX() + 100, board.getY() + 371);
        addActor(r1);
        Label r2 = new Label("Round 2", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        r2.setPosition(board.getX() + 100, board.getY() + 320);
        addActor(r2);
        Label r3 = new Label("Round 3", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        r3.setPosition(board.getX() + 100, board.getY() + 270);
        addActor(r3);
        Label r4 = new Label("Round 4", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        r4.setPosition(board.getX() + 100, board.getY() + 218);
        addActor(r4);
        Label r5 = new Label("Round 5", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        r5.setPosition(board.getX() + 100, board.getY() + 167);
        addActor(r5);
        Label total = new Label("Total", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        total.setPosition(board.getX() + 100, board.getY() + 110);
        addActor(total);

        // Column headers start at 318, 516, 711 and 899, somewhat left of each seat's center
        // offset, because a label is positioned by its left edge.
        Label scored = new Label("Scored", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        scored.setPosition(board.getX() + 318, board.getY() + 420);
        addActor(scored);
        Label scored1 = new Label("Scored", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        scored1.setPosition(board.getX() + 516, board.getY() + 420);
        addActor(scored1);
        Label scored2 = new Label("Scored", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        scored2.setPosition(board.getX() + 711, board.getY() + 420);
        addActor(scored2);
        Label scored3 = new Label("Scored", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        scored3.setPosition(board.getX() + 899, board.getY() + 420);
        addActor(scored3);

        // The south column is headed by the fixed text "You" instead of the south player's name.
        Label You = new Label("You", new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        You.setPosition(board.getX() + 325, board.getY() + 480);
        addActor(You);
        // name must not be null. The length check on the next line calls length() on it even
        // though string concatenation alone would accept null.
        Label westname = new Label("" + callBreak.tableController.west.name, new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        // West names of six or more characters start 14 px further left (505 instead of 519). For
        // example, a six-letter name begins at board x + 505.
        if (callBreak.tableController.west.name.length() >= 6) {
            westname.setPosition(board.getX() + 505, board.getY() + 480);
        } else {
            westname.setPosition(board.getX() + 519, board.getY() + 480);
        }
        addActor(westname);
        Label northname = new Label("" + callBreak.tableController.north.name, new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        // North names of six or more characters shift only 4 px left (707 instead of 711).
        if (callBreak.tableController.north.name.length() >= 6) {
            northname.setPosition(board.getX() + 707, board.getY() + 480);
        } else {
            northname.setPosition(board.getX() + 711, board.getY() + 480);
        }
        addActor(northname);
        Label eastname = new Label("" + callBreak.tableController.east.name, new Label.LabelStyle(callBreak.arm25, callBreak.resultGolden));
        // East names of six or more characters shift 13 px left (895 instead of 908).
        if (callBreak.tableController.east.name.length() >= 6) {
            eastname.setPosition(board.getX() + 895, board.getY() + 480);
        } else {
            eastname.setPosition(board.getX() + 908, board.getY() + 480);
        }

        addActor(eastname);

        callBreak.getRoundNUmber();
        // A positive count fills one row per round played. A count of zero shows dashes in the
        // first row. A negative count enters neither branch, so only the totals row appears.
        if (callBreak.getRoundNUmber() > 0) {

            // round 1
            if (callBreak.getRoundNUmber() >= 1) {

                // The key is the seat name followed by the round digit. For example, "south1" is
                // south's stored score for round 1.
                float southScore = callBreak.getRoundwiseScores("south1");
                // Concatenating a float uses Float.toString, so a stored 3.1 shows as "3.1" and a
                // whole 4 shows as "4.0". The totals row goes through callBreak.format instead.
                Label roundScore1 = new Label("" + southScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                // The value sent to setLatestRoundScore comes from the Player's current handsMade
                // and bets, not from this round's stored score. It is worked out in double because
                // of the 0.1 and then cast to float. For example, a bet of 3 with 5 hands gives 3
                // + 2 * 0.1 = 3.2, and a bet of 4 with 2 hands gives -4.
                int handsMade1 = south.handsMade;
                int bet1 = south.bets;

                // a missed bid scores minus the bid, otherwise the bid plus 0.1 per extra hand
                callBreak.setLatestRoundScore("south",
                        handsMade1 - bet1 < 0 ? (float) -bet1 : (float) (bet1 + (handsMade1 - bet1) * 0.1));

                // Both branches give the same position, so a missed bid does not change where the
                // cell appears.
                if (south.handsMade - south.bets < 0) {
                    roundScore1.setPosition(board.getX() + 348, board.getY() + 377);
                } else {
                    roundScore1.setPosition(board.getX() + 348, board.getY() + 377);
                }
                addActor(roundScore1);

                float westScore = callBreak.getRoundwiseScores("west1");
                Label roundScore2 = new Label("" + westScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade2 = west.handsMade;
                int bet2 = west.bets;
                callBreak.setLatestRoundScore("west",
                        handsMade2 - bet2 < 0 ? (float) -bet2 : (float) (bet2 + (handsMade2 - bet2) * 0.1));

                if (west.handsMade - west.bets < 0) {
                    roundScore2.setPosition(board.getX() + 546, board.getY() + 377);
                } else {
                    roundScore2.setPosition(board.getX() + 546, board.getY() + 377);
                }

                addActor(roundScore2);

                float northScore = callBreak.getRoundwiseScores("north1");
                Label roundScore3 = new Label("" + northScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade3 = north.handsMade;
                int bet3 = north.bets;

                callBreak.setLatestRoundScore("north",
                        handsMade3 - bet3 < 0 ? (float) -bet3 : (float) (bet3 + (handsMade3 - bet3) * 0.1));

                if (north.handsMade - north.bets < 0) {
                    roundScore3.setPosition(board.getX() + 741, board.getY() + 377);
                } else {
                    roundScore3.setPosition(board.getX() + 741, board.getY() + 377);
                }
                addActor(roundScore3);

                float eastScore = callBreak.getRoundwiseScores("east1");
                Label roundScore4 = new Label("" + eastScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade4 = east.handsMade;
                int bet4 = east.bets;

                callBreak.setLatestRoundScore("east",
                        handsMade4 - bet4 < 0 ? (float) -bet4 : (float) (bet4 + (handsMade4 - bet4) * 0.1));

                if (east.handsMade - east.bets < 0) {
                    roundScore4.setPosition(board.getX() + 929, board.getY() + 377);
                } else {
                    roundScore4.setPosition(board.getX() + 929, board.getY() + 377);
                }
                addActor(roundScore4);

            }

            // round 2
            if (callBreak.getRoundNUmber() >= 2) {

                // From round 2 on, cells are added in the order west, north, east, south. This
                // changes only the order of the actors, because each cell has its own position and
                // none overlap.
                float westScore = callBreak.getRoundwiseScores("west2");
                Label roundScore1 = new Label("" + westScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade1 = west.handsMade;
                int bet1 = west.bets;

                // Every setLatestRoundScore call for a seat in these blocks passes the same value,
                // because its inputs are that Player's current fields. Only the number of calls
                // grows with the round count.
                callBreak.setLatestRoundScore("west",
                        handsMade1 - bet1 < 0 ? (float) -bet1 : (float) (bet1 + (handsMade1 - bet1) * 0.1));

                if (west.handsMade - west.bets < 0) {
                    // Round 2 cells sit at y offset 325, level with the "Round 2" label at 320.
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 325);
                } else {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 325);
                }
                addActor(roundScore1);

                float northScore = callBreak.getRoundwiseScores("north2");
                Label roundScore2 = new Label("" + northScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade2 = north.handsMade;
                int bet2 = north.bets;

                callBreak.setLatestRoundScore("north",
                        handsMade2 - bet2 < 0 ? (float) -bet2 : (float) (bet2 + (handsMade2 - bet2) * 0.1));

                if (north.handsMade - north.bets < 0) {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 325);
                } else {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 325);
                }
                addActor(roundScore2);

                float eastScore = callBreak.getRoundwiseScores("east2");
                Label roundScore3 = new Label("" + eastScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade3 = east.handsMade;
                int bet3 = east.bets;

                callBreak.setLatestRoundScore("east",
                        handsMade3 - bet3 < 0 ? (float) -bet3 : (float) (bet3 + (handsMade3 - bet3) * 0.1));

                if (east.handsMade - east.bets < 0) {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 325);
                } else {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 325);
                }
                addActor(roundScore3);

                float southScore = callBreak.getRoundwiseScores("south2");
                Label roundScore4 = new Label("" + southScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade4 = south.handsMade;
                int bet4 = south.bets;

                callBreak.setLatestRoundScore("south",
                        handsMade4 - bet4 < 0 ? (float) -bet4 : (float) (bet4 + (handsMade4 - bet4) * 0.1));

                if (south.handsMade - south.bets < 0) {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 325);
                } else {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 325);
                }
                addActor(roundScore4);

            }

            // round 3
            if (callBreak.getRoundNUmber() >= 3) {

                // Round 3 cells sit at y offset 277, level with the "Round 3" label at 270.
                float westScore = callBreak.getRoundwiseScores("west3");
                Label roundScore1 = new Label("" + westScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade1 = west.handsMade;
                int bet1 = west.bets;

                callBreak.setLatestRoundScore("west",
                        handsMade1 - bet1 < 0 ? (float) -bet1 : (float) (bet1 + (handsMade1 - bet1) * 0.1));

                if (west.handsMade - west.bets < 0) {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 277);
                } else {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 277);
                }
                addActor(roundScore1);

                float northScore = callBreak.getRoundwiseScores("north3");
                Label roundScore2 = new Label("" + northScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade2 = north.handsMade;
                int bet2 = north.bets;

                callBreak.setLatestRoundScore("north",
                        handsMade2 - bet2 < 0 ? (float) -bet2 : (float) (bet2 + (handsMade2 - bet2) * 0.1));

                if (north.handsMade - north.bets < 0) {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 277);
                } else {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 277);
                }
                addActor(roundScore2);

                float eastScore = callBreak.getRoundwiseScores("east3");
                Label roundScore3 = new Label("" + eastScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade3 = east.handsMade;
                int bet3 = east.bets;

                callBreak.setLatestRoundScore("east",
                        handsMade3 - bet3 < 0 ? (float) -bet3 : (float) (bet3 + (handsMade3 - bet3) * 0.1));

                if (east.handsMade - east.bets < 0) {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 277);
                } else {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 277);
                }
                addActor(roundScore3);

                float southScore = callBreak.getRoundwiseScores("south3");
                Label roundScore4 = new Label("" + southScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade4 = south.handsMade;
                int bet4 = south.bets;

                callBreak.setLatestRoundScore("south",
                        handsMade4 - bet4 < 0 ? (float) -bet4 : (float) (bet4 + (handsMade4 - bet4) * 0.1));

                if (south.handsMade - south.bets < 0) {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 277);
                } else {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 277);
                }
                addActor(roundScore4);

            }

            // round 4
            if (callBreak.getRoundNUmber() >= 4) {

                // Round 4 cells sit at y offset 223, level with the "Round 4" label at 218.
                float westScore = callBreak.getRoundwiseScores("west4");
                Label roundScore1 = new Label("" + westScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade1 = west.handsMade;
                int bet1 = west.bets;

                callBreak.setLatestRoundScore("west",
                        handsMade1 - bet1 < 0 ? (float) -bet1 : (float) (bet1 + (handsMade1 - bet1) * 0.1));

                if (west.handsMade - west.bets < 0) {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 223);
                } else {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 223);
                }
                addActor(roundScore1);

                float northScore = callBreak.getRoundwiseScores("north4");
                Label roundScore2 = new Label("" + northScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade2 = north.handsMade;
                int bet2 = north.bets;

                callBreak.setLatestRoundScore("north",
                        handsMade2 - bet2 < 0 ? (float) -bet2 : (float) (bet2 + (handsMade2 - bet2) * 0.1));

                if (north.handsMade - north.bets < 0) {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 223);
                } else {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 223);
                }
                addActor(roundScore2);

                float eastScore = callBreak.getRoundwiseScores("east4");
                Label roundScore3 = new Label("" + eastScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade3 = east.handsMade;
                int bet3 = east.bets;

                callBreak.setLatestRoundScore("east",
                        handsMade3 - bet3 < 0 ? (float) -bet3 : (float) (bet3 + (handsMade3 - bet3) * 0.1));

                if (east.handsMade - east.bets < 0) {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 223);
                } else {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 223);
                }
                addActor(roundScore3);

                float southScore = callBreak.getRoundwiseScores("south4");
                Label roundScore4 = new Label("" + southScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade4 = south.handsMade;
                int bet4 = south.bets;

                callBreak.setLatestRoundScore("south",
                        handsMade4 - bet4 < 0 ? (float) -bet4 : (float) (bet4 + (handsMade4 - bet4) * 0.1));

                if (south.handsMade - south.bets < 0) {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 223);
                } else {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 223);
                }
                addActor(roundScore4);

            }

            // round 5
            if (callBreak.getRoundNUmber() == 5) {

                // The fifth row appears only when the count is exactly 5. A count above 5 passes
                // the earlier >= checks and fills rows 1 to 4 only.
                float westScore = callBreak.getRoundwiseScores("west5");
                Label roundScore1 = new Label("" + westScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade1 = west.handsMade;
                int bet1 = west.bets;

                callBreak.setLatestRoundScore("west",
                        handsMade1 - bet1 < 0 ? (float) -bet1 : (float) (bet1 + (handsMade1 - bet1) * 0.1));

                if (west.handsMade - west.bets < 0) {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 170);
                } else {
                    roundScore1.setPosition(board.getX() + 546, board.getY() + 170);
                }
                addActor(roundScore1);

                float northScore = callBreak.getRoundwiseScores("north5");
                Label roundScore2 = new Label("" + northScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade2 = north.handsMade;
                int bet2 = north.bets;

                callBreak.setLatestRoundScore("north",
                        handsMade2 - bet2 < 0 ? (float) -bet2 : (float) (bet2 + (handsMade2 - bet2) * 0.1));

                if (north.handsMade - north.bets < 0) {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 170);
                } else {
                    roundScore2.setPosition(board.getX() + 741, board.getY() + 170);
                }
                addActor(roundScore2);

                float eastScore = callBreak.getRoundwiseScores("east5");
                Label roundScore3 = new Label("" + eastScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

                int handsMade3 = east.handsMade;
                int bet3 = east.bets;

                callBreak.setLatestRoundScore("east",
                        handsMade3 - bet3 < 0 ? (float) -bet3 : (float) (bet3 + (handsMade3 - bet3) * 0.1));

                if (east.handsMade - east.bets < 0) {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 170);
                } else {
                    roundScore3.setPosition(board.getX() + 929, board.getY() + 170);
                }
                addActor(roundScore3);

                float southScore = callBreak.getRoundwiseScores("south5");
                Label roundScore4 = new Label("" + southScore, new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
                int handsMade4 = south.handsMade;
                int bet4 = south.bets;

                callBreak.setLatestRoundScore("south",
                        handsMade4 - bet4 < 0 ? (float) -bet4 : (float) (bet4 + (handsMade4 - bet4) * 0.1));

                if (south.handsMade - south.bets < 0) {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 170);
                } else {
                    roundScore4.setPosition(board.getX() + 348, board.getY() + 170);
                }
                addActor(roundScore4);

            }

        } else if (callBreak.getRoundNUmber() == 0) {
            // With no round finished, dashes stand in for the first row's four cells. The leading
            // spaces push each dash right within its label, and south's string has one space fewer
            // than the others.
            Label roundScore1 = new Label("   -", new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
            int handsMade1 = south.handsMade;
            int bet1 = south.bets;

            // setLatestRoundScore is still called for every seat here, even though nothing from it
            // is displayed in this branch.
            callBreak.setLatestRoundScore("south",
                    handsMade1 - bet1 < 0 ? (float) -bet1 : (float) (bet1 + (handsMade1 - bet1) * 0.1));

            {
                roundScore1.setPosition(board.getX() + 348, board.getY() + 377);
            }
            addActor(roundScore1);

            Label roundScore2 = new Label("    -", new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

            int handsMade2 = west.handsMade;
            int bet2 = west.bets;

            callBreak.setLatestRoundScore("west",
                    handsMade2 - bet2 < 0 ? (float) -bet2 : (float) (bet2 + (handsMade2 - bet2) * 0.1));

            roundScore2.setPosition(board.getX() + 546, board.getY() + 377);

            addActor(roundScore2);

            Label roundScore3 = new Label("    -", new Label.LabelStyle(callBreak.ar19, callBreak.betColor));

            int handsMade3 = north.handsMade;
            int bet3 = north.bets;

            callBreak.setLatestRoundScore("north",
                    handsMade3 - bet3 < 0 ? (float) -bet3 : (float) (bet3 + (handsMade3 - bet3) * 0.1));

            roundScore3.setPosition(board.getX() + 741, board.getY() + 377);

            addActor(roundScore3);

            Label roundScore4 = new Label("    -", new Label.LabelStyle(callBreak.ar19, callBreak.betColor));
            int handsMade4 = east.handsMade;
            int bet4 = east.bets;

            callBreak.setLatestRoundScore("east",
                    handsMade4 - bet4 < 0 ? (float) -bet4 : (float) (bet4 + (handsMade4 - bet4) * 0.1));

            {
                roundScore4.setPosition(board.getX() + 929, board.getY() + 377);
            }
            addActor(roundScore4);
        }

        callBreak.getRoundwiseScores("south1");
        callBreak.getRoundwiseScores("south2");
        callBreak.getRoundwiseScores("south3");
        callBreak.getRoundwiseScores("south4");
        callBreak.getRoundwiseScores("south5");
        // The total always sums the keys for rounds 1 to 5, whatever getRoundNUmber returns, and
        // callBreak.format turns the sum into the text shown.
        String southTotal = callBreak.format(callBreak.getRoundwiseScores("south1") + callBreak.getRoundwiseScores("south2")
                + callBreak.getRoundwiseScores("south3") + callBreak.getRoundwiseScores("south4")
                + callBreak.getRoundwiseScores("south5"));
        // Totals are drawn in white, while round cells use betColor.
        Label roundScore7 = new Label("" + southTotal, new Label.LabelStyle(callBreak.ar19, Color.WHITE));
        int handsMade7 = south.handsMade;
        int bet7 = south.bets;

        // The four calls from here to the end are the last setLatestRoundScore calls the
        // constructor makes for each seat.
        callBreak.setLatestRoundScore("south",
                handsMade7 - bet7 < 0 ? (float) -bet7 : (float) (bet7 + (handsMade7 - bet7) * 0.1));

        {
            roundScore7.setPosition(board.getX() + 348, board.getY() + 116);
        }
        addActor(roundScore7);

        // West, north and east read each round key once into a local and then add the locals. The
        // sum is the same as the inline sum used for south.
        float westRound1 = callBreak.getRoundwiseScores("west1");
        float westRound2 = callBreak.getRoundwiseScores("west2");
        float westRound3 = callBreak.getRoundwiseScores("west3");
        float westRound4 = callBreak.getRoundwiseScores("west4");
        float westRound5 = callBreak.getRoundwiseScores("west5");
        String westTotal = callBreak.format(westRound1 + westRound2 + westRound3 + westRound4 + westRound5);
        Label roundScore8 = new Label("" + westTotal, new Label.LabelStyle(callBreak.ar19, Color.WHITE));

        int handsMade8 = west.handsMade;
        int bet8 = west.bets;

        callBreak.setLatestRoundScore("west",
                handsMade8 - bet8 < 0 ? (float) -bet8 : (float) (bet8 + (handsMade8 - bet8) * 0.1));

        {
            roundScore8.setPosition(board.getX() + 546, board.getY() + 116);
        }
        addActor(roundScore8);

        float northRound1 = callBreak.getRoundwiseScores("north1");
        float northRound2 = callBreak.getRoundwiseScores("north2");
        float northRound3 = callBreak.getRoundwiseScores("north3");
        float northRound4 = callBreak.getRoundwiseScores("north4");
        float northRound5 = callBreak.getRoundwiseScores("north5");
        String northTotal = callBreak.format(northRound1 + northRound2 + northRound3 + northRound4 + northRound5);
        Label roundScore9 = new Label("" + northTotal, new Label.LabelStyle(callBreak.ar19, Color.WHITE));

        int handsMade9 = north.handsMade;
        int bet9 = north.bets;

        callBreak.setLatestRoundScore("north",
                handsMade9 - bet9 < 0 ? (float) -bet9 : (float) (bet9 + (handsMade9 - bet9) * 0.1));

        {
            roundScore9.setPosition(board.getX() + 741, board.getY() + 116);
        }
        addActor(roundScore9);

        float eastRound1 = callBreak.getRoundwiseScores("east1");
        float eastRound2 = callBreak.getRoundwiseScores("east2");
        float eastRound3 = callBreak.getRoundwiseScores("east3");
        float eastRound4 = callBreak.getRoundwiseScores("east4");
        float eastRound5 = callBreak.getRoundwiseScores("east5");
        String eastTotal = callBreak.format(eastRound1 + eastRound2 + eastRound3 + eastRound4 + eastRound5);
        Label roundScore6 = new Label("" + eastTotal, new Label.LabelStyle(callBreak.ar19, Color.WHITE));
        int handsMade6 = east.handsMade;
        int bet6 = east.bets;

        callBreak.setLatestRoundScore("east",
                handsMade6 - bet6 < 0 ? (float) -bet6 : (float) (bet6 + (handsMade6 - bet6) * 0.1));

        {
            roundScore6.setPosition(board.getX() + 929, board.getY() + 116);
        }
        addActor(roundScore6);

    }

    /**
     * A SpriteBatch and a ShapeRenderer cannot draw at the same time, so the batch is ended, the
     * shape pass runs, and the batch begins again before any sprite or actor is drawn.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        // Blending must be on for the 0.6 alpha to take effect. Without it the rectangle would be
        // solid black.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The rectangle is drawn in the world coordinates of the game camera's combined matrix.
        this.game.renderer.setProjectionMatrix(this.game.camera.combined);
        this.game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        this.game.renderer.setColor(0.0f, 0.0f, 0.0f, 0.6f);
        // The rectangle covers this dialog's own bounds at 60 percent black, dimming what lies
        // behind it.
        this.game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        this.game.renderer.end();
        batch.begin();
        // Rotation advances 0.3 degrees per draw call, so its speed follows the frame rate. At 60
        // frames per second it turns 18 degrees a second, one full turn every 20 seconds.
        this.anime.setRotation(this.angle);
        this.angle += 0.3f;
        // The rays are drawn before super.draw, so the board and every other actor paint over
        // them.
        this.anime.draw(batch);
        super.draw(batch, parentAlpha);
    }

    /**
     * Hides the dialog, logs the back press and, when no game is running, runs the same restart
     * steps as the cross, directly rather than inside an animate Runnable.
     */
    @Override
    public void onBackPressed() {
        hide();
        // This ClickListener reacts only to mouse button 4 (Input.Buttons.FORWARD). Its handler
        // calls set(1) only when a listener is present.
        addListener(new ClickListener(Input.Buttons.FORWARD) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getTarget();
                Result.this.hide();
                if (Result.this.listener != null) {
                    Result.this.listener.set(1);
                }
            }
        });
        // The back press is logged whether or not the restart below follows.
        this.game.logEvent("CLICKED_ON_BACKPRESS", true);
        // Same restart as the cross handler, except that enableHuman is set before gameRunning
        // here. All of these flags are static fields shared with GameScreen.
        if (!GameScreen.gameRunning && !GameScreen.gameRunning) {
            GameScreen.rd1.setPosition(-1150, 550);
            GameScreen.rd2.setPosition(-1150, 550);
            GameScreen.rd3.setPosition(-1150, 550);
            GameScreen.rd4.setPosition(-1150, 550);
            GameScreen.rd5.setPosition(-1150, 550);
            this.game.gameScreen.loading.setAlpha(1.0f);
            if (this.game.getFirstChance().equals("south")) {
                GameScreen.enableHuman = true;
            }
            GameScreen.gameRunning = true;
            GameScreen.statsEnable = false;
            this.game.tableController.reset();
            this.game.tableController.deck.addDeck();
            GameScreen.round_no = this.game.getRoundNUmber();
            this.game.tableController.showRoundNo();
        }
    }

    /**
     * Callback with one int argument. The listener field is declared as AskHands.Listener, not as
     * this nested type.
     */
    public interface Listener {
        void set(int i);
    }
}
