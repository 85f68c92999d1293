/*
 * Shows the how-to-play rules as a dialog: a stretchable board, a heading image near its top, a
 * close cross on its top-right corner, and a scrolling table of gold heading and body labels. The
 * cross and the scroll area are placed from the board's and heading's edges, so moving or resizing
 * the board shifts them with it. A cross click or the back action closes the dialog. Each frame,
 * draw paints a translucent black fill over the dialog's bounds before the children.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

public class Rules extends MyDialog {
    private CallBreak game;

    public Rules(final CallBreak callBreak) {
        super(callBreak.mc43, Color.WHITE);
        game = callBreak;
        // The splits 50, 50, 30, 30 are the left, right, top and bottom borders that stay
        // unscaled, so the board can stretch to 1012 by 600 without distorting its corners.
        NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(new NinePatch(callBreak.skin.getRegion("buy-screen-board"), 50, 50, 30, 30));
        Actor whiteBoard = new Image(ninePatchDrawable);
        whiteBoard.setSize(1012, 600);
        // Centred at (640, 390), the board spans y 90 to 690; the later positions are measured
        // from these edges.
        whiteBoard.setPosition(1280 / 2f, 780 / 2f, Align.center);
        addActor(whiteBoard);
        Actor explain = new Image(callBreak.skin.getDrawable("how-to-play"));
        // The centre y is chosen so the heading's top sits 50 below the board's top.
        explain.setPosition(1280 / 2f, whiteBoard.getTop() - explain.getHeight() / 2 - 50, Align.center);
        addActor(explain);
        Actor cross = new Image(callBreak.skin.getDrawable("how-to-play-cross"));
        // Subtracting half the cross size from the board's right and top edges makes the cross's
        // own top-right corner meet the board's top-right corner.
        cross.setPosition(whiteBoard.getRight() - cross.getWidth() / 2, whiteBoard.getTop() - cross.getHeight() / 2, Align.center);
        addActor(cross);
        cross.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                // The cross image is passed as the animated target, and the dialog is hidden only
                // from inside the Runnable handed to animate, after the click has been marked
                // handled.
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                });
            }
        });
        Table t = new Table();
        // Pins the rows to the pane's top-left when the content is shorter than the pane.
        t.align(Align.topLeft);
        ScrollPane pane = new ScrollPane(t);
        // The width leaves 70 on each side of the 1012 board, giving 872. The height is the gap
        // between the board's bottom and the heading's bottom, less 60; with the board's bottom at
        // 90, it comes to the heading's y minus 150.
        pane.setSize(whiteBoard.getWidth() - 140, explain.getY() - 20 - whiteBoard.getY() - 40);
        // The pane's top sits 10 below the heading. Its bottom is then heading y minus 10 minus
        // (heading y minus 150), which is 140, 50 above the board's bottom.
        pane.setPosition(1280 / 2f, explain.getY() - 10 - pane.getHeight() / 2, Align.center);
        addActor(pane);
        // Rows alternate a heading label in ar24 and a body label in ar19, all gold, in cells 430
        // wide. Wrapping is not enabled, so the text breaks only at its embedded newlines.
        t.add(new Label("ABOUT CALL BREAK", new Label.LabelStyle(callBreak.ar24, Color.GOLD))).align(Align.left).width(430);
        // row() starts the next row, and height sets the default for cells added to it. So each
        // height here sizes the label added after it, not the one above: 220 is the height of the
        // about text.
        t.row().height(220);
        t.add(new Label("Call Break is a trick-taking game in which play of a hand centres on a series of finite rounds," +
                "called \ntricks which are evaluated to determine a winner or taker of that trick. The game is widely popular in\nNepal and in India. The game is very similar to other trick-based game especially Spades. In Call Break the \n" +
                "term \"hand\" is used instead  of trick, and \"Call\" is used instead of bid. After each deal player have to\n" +
                "make a \"Call\" or \"bid\" for the number of hands he/she can capture,and the objective is to capture at\n" +
                "least that many hand in a round, and try to break other player i.e. stop them from getting their Call.\nAfter each round, points will be calculated and after five rounds of play each players five rounds points will be added as a total points and player with highest total point\nwill win.", new Label.LabelStyle(callBreak.ar19, Color.GOLD))).align(Align.center).width(430);
        t.row().height(70);
        t.add(new Label("STANDARD NORMS", new Label.LabelStyle(callBreak.ar24, Color.GOLD))).align(Align.left).width(430);
        t.row().height(80);
        t.add(new Label("There will be five rounds of play or five deals in a game. First dealer will be chosen randomly and\n" +
                "after that, the turn to deal rotates clockwise from first dealer. Dealer will deal all 52 cards to\n" +
                "four players i.e. 13 each. After the completion of each deal, player left to dealer will make a Call -\n" +
                "which is a number of hands( or tricks) he/she thinks will probably going to capture, and call moves again in clockwise to next player until all\n" +
                "4 players finished calling. ", new Label.LabelStyle(callBreak.ar19, Color.GOLD))).align(Align.center).width(430);
        t.row().height(90);
        t.add(new Label("PLAYING RULES", new Label.LabelStyle(callBreak.ar24, Color.GOLD))).align(Align.left).width(430);
        t.row().height(140);
        t.add(new Label("After each player completes their call, player next to dealer will make the first move, this first\n" +
                "player can throw any card, suit thrown by this player will be the led suit and each player after him/her\n" +
                "must follow the higher rank of same suit, if they don't have higher ranked same suit then they must\n" +
                "follow with any card of this led suit, if they don't have this suit at all then they must break this suit by the trump card( " +
                "which is Spade of any\nrank), if they don't have spade also then they can throw any other card. The highest card of the led suit will\n" +
                "capture the hand, but if the led suit was broken by spade(s), then in this case highest ranked card of\n" +
                "spade will capture the hand. The winner of a hand will leads to the next hand. In this way the round\n" +
                "continues until the completion of 13 hands and after that next deal will begin. "
                , new Label.LabelStyle(callBreak.ar19, Color.GOLD))).align(Align.left).width(430);
        t.row().height(120);
        t.add(new Label("SCORING POINTS", new Label.LabelStyle(callBreak.ar24, Color.GOLD))).align(Align.left).width(430);
        t.row().height(100);
        t.add(new Label("After each round, points will be updated for every player. If a player captured at least the number\n"
                + "of call he/she had made, then for every call to capture a player made - one point is given to that player\n" +
                "and for extra captures - a single digit decimal of this extra capture number will be added to the\n" +
                "points total i.e. if someone had made a call of 4 and he captured 5 hands then he will be given 4.1 or if the call was 3 then point would have been\n" +
                "3.2. But if a player didn't capture the call that he had made, then the total number of call would be subtracted\nfrom his total. "
                , new Label.LabelStyle(callBreak.ar19, Color.GOLD))).align(Align.left).width(430);
        t.row().height(100);
        t.add(new Label("RESULT", new Label.LabelStyle(callBreak.ar24, Color.GOLD))).align(Align.left).width(430);
        t.row().height(10);
        t.add(new Label("The player with highest total score in all five rounds together wins the game.\n                                                                    \n"
                , new Label.LabelStyle(callBreak.ar19, Color.GOLD))).align(Align.left).width(430);
        t.row().height(10);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch must end before the shape renderer begins, and restart before super.draw, so
        // the board and labels render over the 0.6 alpha black fill.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0f, 0f, 0f, 0.6f);
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onBackPressed() {
        hide();
    }
}
