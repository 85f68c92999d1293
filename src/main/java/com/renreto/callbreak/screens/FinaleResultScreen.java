/*
 * Shows the final tournament result: a column per seat with five round scores and a total, the
 * seat pictures, a winner badge with a "WINNER" label, and a star that loops around the top
 * scorer's frame. show() must run first. It wires input, picks the table sprite, and calls
 * setPlayers() to map the four server player records onto seats by id. That call fills the totals,
 * the badge position and the seat backgrounds; show() then adjusts the stored wallet and starts
 * the star timeline. render() only reads those fields each frame. Tapping Play Again restarts an
 * online tournament through a listener, while Escape or Back leaves for the splash screen.
 */
package com.renreto.callbreak.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;
import com.renreto.callbreak.utils.StatsServer;

import java.util.HashMap;

/**
 * Acts as both the Screen and an InputProcessor; show() registers it behind the stage in a
 * multiplexer, so keyUp and touchUp see events only after the stage has had them.
 */
public class FinaleResultScreen implements Screen, InputProcessor {
    public CallBreak game;

    public Sprite bg;
    /**
     * Round stats per seat, keyed by round index 0 to 4. A key's presence only decides whether
     * that round's row is drawn.
     */
    HashMap<Integer, StatsServer> southStats;
    /**
     * West column's round stats; like southStats, null until setPlayers matches a player record to
     * the west seat.
     */
    HashMap<Integer, StatsServer> westStats;
    HashMap<Integer, StatsServer> northStats;
    HashMap<Integer, StatsServer> eastStats;
    public Sprite linelayout;
    public Sprite playAgain;
    public Stage stage;
    /**
     * Seconds shown by format() at the top right each frame; nothing in this class changes it.
     */
    public float time;
    /**
     * Positioned in setPlayers over the winning seat's column.
     */
    public Sprite winnerBadge;
    /**
     * Animated by winnerAnimation and stopped by hide, since its timeline repeats forever.
     */
    public Sprite star;
    /**
     * Position of the WINNER text, set in setPlayers under the winner's column at y 165; both stay
     * 0 until then.
     */
    private float win_x, win_y;
    /**
     * Seat totals; setPlayers finally sets each to the sum of the five stored round scores, and
     * show, render and winnerAnimation read them to pick the winner and the wallet change.
     */
    protected float southTotal;
    protected float westTotal;
    protected float northTotal;
    protected float eastTotal;
    /**
     * Seat frame backgrounds, copied from each seat's display background in setPlayers; null until
     * then, and render and winnerAnimation dereference them, so setPlayers must run first.
     */
    private Sprite northBg;

    private Sprite southBg;

    private Sprite eastBg;
    private Sprite westBg;
    public Sprite goldbg;

    /**
     * bg keeps the skin's sprite as returned, while star, button, line layout and badge are
     * wrapped in new Sprite instances so position, alpha and rotation changes stay on these
     * copies. The stage stretches a 1280 by 720 world over the window through the game camera, the
     * same camera touchUp unprojects with.
     */
    public FinaleResultScreen(CallBreak game) {

        this.game = game;
        bg = game.skin.getSprite("bg");
        star = new Sprite(game.skin.getSprite("star"));
        playAgain = new Sprite(game.skin.getSprite("play-again"));
        linelayout = new Sprite(game.skin.getSprite("winning-lines"));
        winnerBadge = new Sprite(game.skin.getSprite("winner"));
        stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720, game.camera));

    }

    /**
     * Table-type sprite drawn at the top left; it is rebuilt on each show(), so render needs show
     * to have run.
     */
    public Sprite playedTable;

    /**
     * Row y values 475, 420, 365, 315 and 263 line up with the Round 1 to 5 labels in render, and
     * each column ends at its x because the text is right-aligned with target width 0. A row is
     * drawn only if the seat map has key i, but the number shown comes from getRoundwiseScores
     * with suffix i+1, so key 0 shows "south1". Totals at y 210 are drawn centred whether or not
     * the map exists.
     */
    private void drawScores(SpriteBatch batch) {

        // A null map skips the whole column; an empty map draws no rows because every get returns
        // null.
        if (southStats != null && (southStats != null || southStats.size() != 0)) {
            if (southStats.get(0) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("south1") + "", 460, 475, 0, Align.right, false);
            if (southStats.get(1) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("south2") + "", 460, 420, 0, Align.right, false);
            if (southStats.get(2) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("south3") + "", 460, 365, 0, Align.right, false);
            if (southStats.get(3) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("south4") + "", 460, 315, 0, Align.right, false);
            if (southStats.get(4) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("south5") + "", 460, 263, 0, Align.right, false);

        }

        if (westStats != null && (westStats != null || westStats.size() != 0)) {
            if (westStats.get(0) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("west1") + "", 690, 475, 0, Align.right, false);
            if (westStats.get(1) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("west2") + "", 690, 420, 0, Align.right, false);
            if (westStats.get(2) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("west3") + "", 690, 365, 0, Align.right, false);
            if (westStats.get(3) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("west4") + "", 690, 315, 0, Align.right, false);
            if (westStats.get(4) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("west5") + "", 690, 263, 0, Align.right, false);
        }

        if (northStats != null && (northStats != null || northStats.size() != 0)) {
            if (northStats.get(0) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("north1") + "", 940, 475, 0, Align.right, false);
            if (northStats.get(1) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("north2") + "", 940, 420, 0, Align.right, false);
            if (northStats.get(2) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("north3") + "", 940, 365, 0, Align.right, false);
            if (northStats.get(3) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("north4") + "", 940, 315, 0, Align.right, false);
            if (northStats.get(4) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("north5") + "", 940, 263, 0, Align.right, false);
        }

        if (eastStats != null && (eastStats != null || eastStats.size() != 0)) {
            if (eastStats.get(0) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("east1") + "", 1160, 475, 0, Align.right, false);
            if (eastStats.get(1) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("east2") + "", 1160, 420, 0, Align.right, false);
            if (eastStats.get(2) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("east3") + "", 1160, 365, 0, Align.right, false);
            if (eastStats.get(3) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("east4") + "", 1160, 315, 0, Align.right, false);
            if (eastStats.get(4) != null)
                game.arm25.draw(batch, game.getRoundwiseScores("east5") + "", 1160, 263, 0, Align.right, false);
        }
        game.arm25.draw(batch, game.format(southTotal) + "", 440, 210, 0, Align.center, false);

        game.arm25.draw(batch, game.format(westTotal) + "", 670, 210, 0, Align.center, false);

        game.arm25.draw(batch, game.format(northTotal) + "", 920, 210, 0, Align.center, false);


        game.arm25.draw(batch, game.format(eastTotal) + "", 1150, 210, 0, Align.center, false);

    }

    /**
     * Adds onto the current eastTotal without zeroing it first. Keys must run 0 to size-1 with no
     * gap, because a missing key gives null and reading .score then throws.
     */
    private void eastPlayerTotal(HashMap<Integer, StatsServer> eastStats) {
        // Example: keys 0, 1 and 2 with scores 3, 4 and -2 add 5 to eastTotal.
        for (int i = 0; i < eastStats.size(); i++) {
            eastTotal += eastStats.get(i).score;
        }
    }

    /**
     * Adds each round score under keys 0 to size-1 into northTotal, with the same gap-free key
     * rule as eastPlayerTotal.
     */
    private void northPlayerTotal(HashMap<Integer, StatsServer> northStats) {
        for (int i = 0; i < northStats.size(); i++) {
            northTotal += northStats.get(i).score;

        }
    }

    /**
     * Same accumulation into southTotal; a gap in the keys throws on the null entry.
     */
    private void southPlayerTotal(HashMap<Integer, StatsServer> southStats) {
        for (int i = 0; i < southStats.size(); i++) {
            southTotal += southStats.get(i).score;
        }
    }

    /**
     * Only online tables restart; offline a toast is shown and nothing changes. The restart runs
     * inside onSuccess, after game.startNextRound reports success, and error leaves this screen as
     * it is.
     */
    private void startNewTournament() {
        if (game.tableController.isOnline()) {
            game.startNextRound(new NextRoundListener() {
                @Override
                public void onSuccess() {
                    // hide() stops the star timeline before leaving, since it repeats forever.
                    hide();
                    // Undoes the 88 by 92 size that render applies every frame, returning the
                    // pictures to 111 by 121 for the game table.
                    game.tableController.south.getDisplayPic().setSize(111, 121);
                    game.tableController.east.getDisplayPic().setSize(111, 121);
                    game.tableController.west.getDisplayPic().setSize(111, 121);
                    game.tableController.north.getDisplayPic().setSize(111, 121);
                    // Moves the five round banners to x -1150, left of the 1280-wide world, so
                    // they start off-screen.
                    GameScreen.rd1.setPosition(-1150, 550);
                    GameScreen.rd2.setPosition(-1150, 550);
                    GameScreen.rd3.setPosition(-1150, 550);
                    GameScreen.rd4.setPosition(-1150, 550);
                    GameScreen.rd5.setPosition(-1150, 550);
                    GameScreen.gameRunning = false;
                    GameScreen.statsEnable = false;
                    GameScreen.showingRoundNo = true;
                    // Round counter and stored player scores go back to zero so the next
                    // tournament starts at round 0.
                    game.setRoundNo(0);
                    game.resetScoresofPlayer();
                    GameScreen.ask = true;
                    game.tableController.reset();

                    // A fresh deck is added with every card fully transparent, and the loading
                    // sprite is made opaque, before the game screen is shown.
                    game.tableController.deck.addDeck();
                    for (int i = 0; i < game.tableController.deck.cards.size; i++) {
                        game.tableController.deck.cards.get(i).getSprite().setAlpha(0.0f);
                    }
                    game.gameScreen.loading.setAlpha(1);

                    GameScreen.round_no = 0;
                    game.setBannerPosition(GameScreen.class);
                    // setScreen runs before showShuffling and deductMoney, so the game screen is
                    // already current when shuffling starts and money is deducted.
                    game.setScreen(game.gameScreen);
                    game.gameScreen.showShuffling();
                    game.tableController.deductMoney();
                }

                @Override
                public void error(String message) {

                }
            });
        } else {

            game.showToast("Not Implemented");
        }
    }

    private void startNextLocally() {

    }

    /**
     * Adds into westTotal. The same gap-free key rule as the other totals applies.
     */
    private void westPlayerTotal(HashMap<Integer, StatsServer> westStats) {
        for (int i = 0; i < westStats.size(); i++) {
            westTotal += westStats.get(i).score;
        }
    }

    /**
     * Picks the winner with the same tie order as setPlayers: south, then west, north and east,
     * with >= so a tie goes to the earlier seat. It builds a rectangle from that seat's x at y
     * 545, using southBg's width and height for every seat, so setPlayers must have run. For
     * finite totals one branch always matches, since the largest total passes its own test.
     */
    private void winnerAnimation() {


        float width = southBg.getWidth();
        float height = southBg.getHeight();
        float x = 0;
        float y = 0;
        float toX = 0;
        float toY = 0;
        // Example: totals south 120, west 150, north 150, east 90 fail the south test and pass the
        // west test, so x is 595 and north loses the tie.
        if (southTotal >= westTotal && southTotal >= northTotal && southTotal >= eastTotal) {
            y = 545;
            x = 355;
            toX = x + width;
            toY = y + height;
        } else if (westTotal >= southTotal && westTotal >= northTotal && westTotal >= eastTotal) {
            y = 545;
            x = 595;
            toX = x + width;
            toY = y + height;
        } else if (northTotal >= southTotal && northTotal >= westTotal && northTotal >= eastTotal) {
            y = 545;
            x = 845;
            toX = x + width;
            toY = y + height;
        } else if (eastTotal >= southTotal && eastTotal >= westTotal && eastTotal >= northTotal) {
            x = 1075;
            y = 545;
            toX = x + width;
            toY = y + height;
        }
        // The star starts on the first corner, so the first 1.3 second tween holds it still before
        // the four moves around the frame.
        star.setPosition(x, y);

        // Star runs around the winner's picture frame while spinning
        Timeline t = Timeline.createParallel();
        // The sequence of five 1.3 second tweens lasts 6.5 seconds and runs in parallel with a 6
        // second spin to 1080 degrees, three full turns, so on each pass the spin ends half a
        // second before the path.
        t.beginSequence();
        t.push(Tween.to(star, SpriteAccessor.POS_XY, 1.3f).target(x, y));
        t.push(Tween.to(star, SpriteAccessor.POS_XY, 1.3f).target(x, toY));
        t.push(Tween.to(star, SpriteAccessor.POS_XY, 1.3f).target(toX, toY));
        t.push(Tween.to(star, SpriteAccessor.POS_XY, 1.3f).target(toX, y));
        t.push(Tween.to(star, SpriteAccessor.POS_XY, 1.3f).target(x, y));
        t.end();
        t.push(Tween.to(star, SpriteAccessor.ROTATION, 6).target(1080));
        // Tween.INFINITY repeats with no delay between passes and never stops on its own.
        t.repeat(Tween.INFINITY, 0);
        t.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        });

        // The timeline lives in the shared tween manager until hide() kills every tween on star.
        t.start(game.tweenManager);

    }

    @Override
    public void dispose() {
        // Only the stage is disposed; the sprites are built from the game's skin and no texture is
        // released here.
        stage.dispose();
    }

    /**
     * Turns seconds into "MM : SS" below an hour and "HH : MM : SS" from an hour on, dropping
     * fractions. Examples: 7.9 gives "00 : 07" and 75 gives "01 : 15". 3725 gives 62 minutes, so 1
     * hour and 2 minutes, and the result "01 : 02 : 05". Hours above 99 print more digits.
     */
    public String format(float time) {
        String min, sec, hours;
        String finalTimerString = "";
        String secondsString = "";
        int seconds = 0;
        int min_l = 0;
        int hours_l = 0;
        // Below 60 seconds the minutes field is the literal 00 and only the seconds are padded.
        if ((int) time >= 60) {
            min_l = (int) (time / 60);
            // The float remainder is truncated, so 119.7 gives 1 minute and 59 seconds.
            seconds = (int) (time % 60);
            if (min_l >= 60) {
                hours_l = min_l / 60;
                min_l = min_l % 60;
                if (hours_l >= 10) {
                    hours = hours_l + "";
                } else {
                    hours = "0" + hours_l;
                }
                if (min_l >= 10) {
                    min = min_l + "";
                } else {
                    min = "0" + min_l;
                }
                if (seconds >= 10) {
                    secondsString = seconds + "";
                } else {
                    secondsString = "0" + seconds;
                }
                // Prepending 0 to seconds if it is one digit
                finalTimerString = hours + " : " + min + " : " + secondsString;

            } else {
                if (min_l >= 10) {
                    min = min_l + "";
                } else {
                    min = "0" + min_l;
                }
                if (seconds >= 10) {
                    secondsString = seconds + "";
                } else {
                    secondsString = "0" + seconds;
                }
                // Prepending 0 to seconds if it is one digit
                finalTimerString = min + " : " + secondsString;

            }
        } else {
            if ((int) time >= 10) {
                finalTimerString = "00 : " + ((int) time) + "";
            } else {
                finalTimerString = "00 : " + "0" + ((int) time);
            }
        }

        // return timer string
        return finalTimerString;

    }

    /**
     * The seat background getters return null until setPlayers has run.
     */
    public Sprite getEastBg() {
        return eastBg;
    }

    public Sprite getNorthBg() {
        return northBg;
    }

    public Sprite getSouthBg() {
        return southBg;
    }

    public Sprite getWestBg() {
        return westBg;
    }

    @Override
    public void hide() {
        // Kills the star's infinitely repeating timeline; both exit paths call it directly, as
        // well as the Screen lifecycle.
        game.tweenManager.killTarget(star);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Escape or Back leaves the table and returns to the splash screen. Scores, round number
        // and game-screen data are reset, and every seat's server_id is cleared; setPlayers
        // matches against these ids on the next results.
        if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
            game.leaveTable();
            GameScreen.ask = true;
            game.gameScreen.loadingOnline = null;
            game.logEvent("CLICKED_ON_EXITYES", true);
            game.setRoundNo(0);
            game.resetScoresofPlayer();
            // hide() kills the star tweens before the screen changes.
            hide();
            game.gameScreen.resetData();
            // The splash play button is reset to full alpha and scale before the splash screen
            // becomes current.
            game.splashscreen.play.setAlpha(1f);
            game.splashscreen.play.setScale(1f);
            game.tableController.south.server_id = null;
            game.tableController.west.server_id = null;
            game.tableController.east.server_id = null;
            game.tableController.north.server_id = null;
            game.setBannerPosition(SplashScreen.class);
            game.setScreen(game.splashscreen);
        }
        // Returns false even when handled; this screen is the multiplexer's last processor, so no
        // other processor sees the key either way.
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // Each frame clears the screen and gives the batch and shape renderer the camera's
        // projection. It then draws back to front: background, lines, button, table sprite,
        // labels, scores, seat frames, pictures, badge and star.
        Gdx.gl.glClearColor(0, 1, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(game.camera.combined);
        game.renderer.setProjectionMatrix(game.camera.combined);
        bg.draw(game.batch);
        linelayout.draw(game.batch);

        playAgain.draw(game.batch);

        playedTable.draw(game.batch);


        // Headings use the golden colour; the colour is switched to white before the scores.
        game.arm25.setColor(game.resultGolden);
        // With target width 120 and right alignment, each label ends at x plus 120, so the round
        // labels end at 200 and Total ends at 180.
        game.arm25.draw(game.batch, "Round 1", 80, 475, 120, Align.right, false);
        game.arm25.draw(game.batch, "Round 2", 80, 420, 120, Align.right, false);
        game.arm25.draw(game.batch, "Round 3", 80, 365, 120, Align.right, false);
        game.arm25.draw(game.batch, "Round 4", 80, 315, 120, Align.right, false);
        game.arm25.draw(game.batch, "Round 5", 80, 263, 120, Align.right, false);
        game.arm25.draw(game.batch, "Total", 60, 210, 120, Align.right, false);

        game.arm25.draw(game.batch, "Scored", 470, 528, 0, Align.right, false);
        game.arm25.draw(game.batch, "Scored", 705, 528, 0, Align.right, false);
        game.arm25.draw(game.batch, "Scored", 950, 528, 0, Align.right, false);
        game.arm25.draw(game.batch, "Scored", 1170, 528, 0, Align.right, false);

        // Names are right-aligned with width 0, so each ends at its x; north and east names of six
        // or more characters end 4 pixels further right.
        game.arm28.draw(game.batch, "You", 458, 570, 0, Align.right, false);
        game.arm28.draw(game.batch, game.tableController.west.name + "", 699, 570, 0, Align.right, false);
        if (game.tableController.north.name.length() >= 6)
            game.arm28.draw(game.batch, game.tableController.north.name + "", 949, 570, 0, Align.right, false);
        else
            game.arm28.draw(game.batch, game.tableController.north.name + "", 945, 570, 0, Align.right, false);
        if (game.tableController.east.name.length() >= 6)
            game.arm28.draw(game.batch, game.tableController.east.name + "", 1179, 570, 0, Align.right, false);
        else
            game.arm28.draw(game.batch, game.tableController.east.name + "", 1175, 570, 0, Align.right, false);


        // White must be set before drawScores, or the scores would keep the golden heading colour.
        game.arm25.setColor(Color.WHITE);
        if (game.tableController.isOnline()) {
            drawScores(game.batch);
        } else if (game.tableController.isOffline()) {

        }

        drawScores(game.batch);

        game.arm38.draw(game.batch, "WINNER", win_x, win_y);

        // Pictures are resized to 88 by 92 and repositioned every frame, so these values win over
        // those set in setPlayers; startNewTournament restores 111 by 121.
        game.tableController.south.getDisplayPic().setSize(88, 92);
        game.tableController.west.getDisplayPic().setSize(88, 92);
        game.tableController.north.getDisplayPic().setSize(88, 92);
        game.tableController.east.getDisplayPic().setSize(88, 92);

        game.tableController.south.getDisplayPic().setPosition(390, 580);
        game.tableController.west.getDisplayPic().setPosition(626, 581);
        game.tableController.north.getDisplayPic().setPosition(876, 581);
        game.tableController.east.getDisplayPic().setPosition(1106, 581);

        // Seat backgrounds are drawn before the pictures so the pictures sit on top, and the star
        // comes last so it stays over the badge.
        southBg.draw(game.batch);
        westBg.draw(game.batch);
        northBg.draw(game.batch);
        eastBg.draw(game.batch);

        game.tableController.south.getDisplayPic().draw(game.batch);
        game.tableController.west.getDisplayPic().draw(game.batch);
        game.tableController.north.getDisplayPic().draw(game.batch);
        game.tableController.east.getDisplayPic().draw(game.batch);
        winnerBadge.draw(game.batch);
        star.draw(game.batch);

        // Time readout in a second font, right-aligned to end at x 120.
        game.ar25.draw(game.batch, format(time), 0, 1118, 120, Align.right, false);
        // The batch is ended here with no begin earlier in this method, so render expects the
        // caller to have begun game.batch; it is begun again so a later end by the caller still
        // pairs up.
        game.batch.end();

        game.batch.begin();
        // The stage acts and draws last, over the sprites.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Maps each of the four server player records onto a seat by comparing its id with the seats'
     * server_id, checked south, west, north, east; the first match wins and a record matching no
     * seat is skipped. A match stores that record's round stats for drawScores and adds its scores
     * into the seat total. The totals are then reassigned, the badge and WINNER label are placed,
     * and the seat backgrounds are created.
     */
    public void setPlayers() {
        // getId() is called on each record, so all four details objects and their ids must be
        // non-null; a null server_id on a seat only fails the match.
        if (game.gameScreen.data.getPlayer1Details().getId().equals(game.tableController.south.server_id)) {

            southStats = game.gameScreen.data.getPlayer1Details().getPlayerRoundwiseStats();
            southPlayerTotal(southStats);

        } else if (game.gameScreen.data.getPlayer1Details().getId().equals(game.tableController.west.server_id)) {
            westStats = game.gameScreen.data.getPlayer1Details().getPlayerRoundwiseStats();
            westPlayerTotal(westStats);


        } else if (game.gameScreen.data.getPlayer1Details().getId().equals(game.tableController.north.server_id)) {
            northStats = game.gameScreen.data.getPlayer1Details().getPlayerRoundwiseStats();
            northPlayerTotal(northStats);

        } else if (game.gameScreen.data.getPlayer1Details().getId().equals(game.tableController.east.server_id)) {
            eastStats = game.gameScreen.data.getPlayer1Details().getPlayerRoundwiseStats();
            eastPlayerTotal(eastStats);


        }

        if (game.gameScreen.data.getPlayer2Details().getId().equals(game.tableController.south.server_id)) {

            southStats = game.gameScreen.data.getPlayer2Details().getPlayerRoundwiseStats();
            southPlayerTotal(southStats);

        } else if (game.gameScreen.data.getPlayer2Details().getId().equals(game.tableController.west.server_id)) {
            westStats = game.gameScreen.data.getPlayer2Details().getPlayerRoundwiseStats();
            westPlayerTotal(westStats);


        } else if (game.gameScreen.data.getPlayer2Details().getId().equals(game.tableController.north.server_id)) {
            northStats = game.gameScreen.data.getPlayer2Details().getPlayerRoundwiseStats();
            northPlayerTotal(northStats);

        } else if (game.gameScreen.data.getPlayer2Details().getId().equals(game.tableController.east.server_id)) {
            eastStats = game.gameScreen.data.getPlayer2Details().getPlayerRoundwiseStats();
            eastPlayerTotal(eastStats);


        }

        if (game.gameScreen.data.getPlayer3Details().getId().equals(game.tableController.south.server_id)) {

            southStats = game.gameScreen.data.getPlayer3Details().getPlayerRoundwiseStats();
            southPlayerTotal(southStats);

        } else if (game.gameScreen.data.getPlayer3Details().getId().equals(game.tableController.west.server_id)) {
            westStats = game.gameScreen.data.getPlayer3Details().getPlayerRoundwiseStats();
            westPlayerTotal(westStats);


        } else if (game.gameScreen.data.getPlayer3Details().getId().equals(game.tableController.north.server_id)) {
            northStats = game.gameScreen.data.getPlayer3Details().getPlayerRoundwiseStats();
            northPlayerTotal(northStats);

        } else if (game.gameScreen.data.getPlayer3Details().getId().equals(game.tableController.east.server_id)) {
            eastStats = game.gameScreen.data.getPlayer3Details().getPlayerRoundwiseStats();
            eastPlayerTotal(eastStats);


        }
        if (game.gameScreen.data.getPlayer4Details().getId().equals(game.tableController.south.server_id)) {

            southStats = game.gameScreen.data.getPlayer4Details().getPlayerRoundwiseStats();
            southPlayerTotal(southStats);

        } else if (game.gameScreen.data.getPlayer4Details().getId().equals(game.tableController.west.server_id)) {
            westStats = game.gameScreen.data.getPlayer4Details().getPlayerRoundwiseStats();
            westPlayerTotal(westStats);


        } else if (game.gameScreen.data.getPlayer4Details().getId().equals(game.tableController.north.server_id)) {
            northStats = game.gameScreen.data.getPlayer4Details().getPlayerRoundwiseStats();
            northPlayerTotal(northStats);

        } else if (game.gameScreen.data.getPlayer4Details().getId().equals(game.tableController.east.server_id)) {
            eastStats = game.gameScreen.data.getPlayer4Details().getPlayerRoundwiseStats();
            eastPlayerTotal(eastStats);


        }

        // Picture positions set here are overwritten by render each frame.
        game.tableController.south.getDisplayPic().setPosition(390,580);
        game.tableController.west.getDisplayPic().setPosition(630,580);
        game.tableController.north.getDisplayPic().setPosition(880,580);
        game.tableController.east.getDisplayPic().setPosition(1110,580);

        // These assignments replace the sums added by the per-seat loops above, so the winner, the
        // wallet change and the drawn totals all come from getRoundwiseScores keys suffixed 1 to
        // 5.
        southTotal = game.getRoundwiseScores("south1") + game.getRoundwiseScores("south2") + game.getRoundwiseScores("south3") + game.getRoundwiseScores("south4") + game.getRoundwiseScores("south5");
        westTotal = game.getRoundwiseScores("west1") + game.getRoundwiseScores("west2") + game.getRoundwiseScores("west3") + game.getRoundwiseScores("west4") + game.getRoundwiseScores("west5");
        northTotal = game.getRoundwiseScores("north1") + game.getRoundwiseScores("north2") + game.getRoundwiseScores("north3") + game.getRoundwiseScores("north4") + game.getRoundwiseScores("north5");
        eastTotal = game.getRoundwiseScores("east1") + game.getRoundwiseScores("east2") + game.getRoundwiseScores("east3") + game.getRoundwiseScores("east4") + game.getRoundwiseScores("east5");
        // Ties go to the earlier seat in south, west, north, east order because every test uses
        // >=. Example: south 90, west 110, north 110, east 80 puts the badge at 700, 560 for west.
        if (southTotal >= westTotal && southTotal >= northTotal && southTotal >= eastTotal) {

            winnerBadge.setPosition(450, 560);
            win_x = 370;
            win_y = 165;
        } else if (westTotal >= southTotal && westTotal >= northTotal && westTotal >= eastTotal) {
            winnerBadge.setPosition(700, 560);
            win_x = 610;
            win_y = 165;
        } else if (northTotal >= southTotal && northTotal >= westTotal && northTotal >= eastTotal) {
            winnerBadge.setPosition(940, 560);
            win_x = 860;
            win_y = 165;
        } else if (eastTotal >= southTotal && eastTotal >= westTotal && eastTotal >= northTotal) {

            winnerBadge.setPosition(1170, 560);
            win_x = 1090;
            win_y = 165;
        }

        // Copies of each seat's display background, so positioning them here does not move the
        // seat's own sprite.
        southBg = new Sprite(game.tableController.south.getDisplayBG());
        westBg = new Sprite(game.tableController.west.getDisplayBG());
        northBg = new Sprite(game.tableController.north.getDisplayBG());
        eastBg = new Sprite(game.tableController.east.getDisplayBG());
        southBg.setPosition(380,570);
        westBg.setPosition(620,570);
        northBg.setPosition(870,570);
        eastBg.setPosition(1100,570);
    }


    @Override
    public void show() {
        // Clears the stage's actors and routes input to the stage first, then to this screen.
        stage.clear();
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        bg.setPosition(0, 0);
        linelayout.setPosition(18, 55);
        playAgain.setPosition(100, 80);
        game.setBannerPosition(FinaleResultScreen.class);
        // Defaults to the wood table; only table29 gets a different sprite, since omni and planet9
        // pick the same wood sprite again.
        playedTable = new Sprite(game.skin.getSprite("woodTableBg"));
        if (game.tableController.table_type.equals("table29")) {
            playedTable = new Sprite(game.skin.getSprite("table-29-button"));
        } else if (game.tableController.table_type.equals("omni")) {
            playedTable = new Sprite(game.skin.getSprite("woodTableBg"));
        } else if (game.tableController.table_type.equals("planet9")) {
            playedTable = new Sprite(game.skin.getSprite("woodTableBg"));
        }
        // Sized 335 by 200 and placed at x -35, so part of it sits left of the world edge.
        playedTable.setSize(335, 200);
        playedTable.setPosition(-35, 500);
        // Both branches call setPlayers, so seat matching runs online and offline alike.
        if (game.tableController.isOnline())
            setPlayers();
        else {
            setPlayers();

        }
        // Wallet change on each show. A nonzero south total that ties or beats every other seat
        // adds 12000 on table29, 20000 on planet9 and 2000 otherwise. A south total of exactly 0
        // subtracts 3000, 5000 or 500. A nonzero south total that is not the highest changes
        // nothing. Example: planet9 with all four totals 0 still subtracts 5000, because the zero
        // test comes first.
        if (southTotal != 0) {
            if (southTotal >= westTotal && southTotal >= northTotal && southTotal >= eastTotal) {
                if (game.tableController.table_type.equals("table29")) {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 12000L);
                } else if (game.tableController.table_type.equals("planet9")) {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 20000L);
                } else {
                    game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 2000L);
                }
            }
        } else {
            if (game.tableController.table_type.equals("table29")) {
                game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 3000L);
            } else if (game.tableController.table_type.equals("planet9")) {
                game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 5000L);
            } else {
                game.storePlayersWalletMoney(game.getPlayersWalletMoney() - 500L);
            }
        }
        // Runs after setPlayers because it reads the totals and southBg.
        winnerAnimation();

    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The touch point is unprojected through the game camera into world coordinates, flipping
        // y, so it can be tested against the button's world-space bounding rectangle.
        Vector3 vec = new Vector3();
        vec.set(screenX, screenY, 0);
        game.camera.unproject(vec);
        System.out.println(vec.x);
        if (playAgain.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.click();
            // The click sound plays at once; logging and the restart happen in the callback passed
            // to animateButton, after which the button's alpha and rotation are set back.
            game.animateButton(playAgain, new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> baseTween) {
                    game.logEvent("CLICKED_ON_PLAY_AGAIN_FINAL_RESULT", true);

                    startNewTournament();
                    playAgain.setAlpha(1f);
                    playAgain.setRotation(1.0f);
                }
            });

        }

        // Returns false whether or not the button was hit.
        return false;
    }
}
