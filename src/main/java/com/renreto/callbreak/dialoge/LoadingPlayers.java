/*
 * Shows a modal pop-up with a waiting message and a spinning coin, and dims the area behind it.
 * The constructor cuts a coin sprite strip into frames and stacks them, fully transparent, at one
 * spot. show starts a looping tween timeline that makes one frame opaque at a time, and draw
 * paints every frame on each pass, so only the opaque one shows. hide kills that timeline before
 * removing the dialog, and Back opens a leave-table dialog on the game screen's stage.
 */
package com.renreto.callbreak.dialoge;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.utils.SpriteAccessor;

/**
 * <h1>LoadingPlayers</h1>
 * <p>Show while waiting for players to join.</p>
 */
public class LoadingPlayers extends MyDialog {
    private CallBreak game;
    public TextureRegion coinTexture;
    public TextureRegion[][] regions;
    public Array<Sprite> coins;

    public LoadingPlayers(final CallBreak game) {
        super(game.mc43, Color.WHITE);
        this.game = game;

        final Image popUpBox = new Image(game.skin.getDrawable("pop-up-box"));
        popUpBox.setPosition(640, 350, Align.center);
        addActor(popUpBox);

        coinTexture = game.skin.getSprite("coin-sprite");

        // Cuts the strip into tiles one tenth of its width and its full height, so the result is a
        // single row of frames; for example, a 1050-pixel strip gives 105-pixel frames.
        regions = coinTexture.split(coinTexture.getRegionWidth() / 10, coinTexture.getRegionHeight());
        coins = new Array<Sprite>();
        for (int i = 0; i < regions.length; i++) {
            for (int j = 0; j < regions[0].length; j++) {
                coins.add(new Sprite(regions[i][j]));
                // Because the split yields one row, i stays 0 and j also indexes the sprite just
                // added. Each frame starts invisible, sized 105 square and placed 200 and 90
                // pixels from the pop-up box's corner.
                coins.get(j).setAlpha(0f);
                coins.get(j).setSize(105, 105);
                coins.get(j).setPosition(popUpBox.getX() + 200, popUpBox.getY() + 90);
            }
        }

        Label label = new Label("Waiting for other players", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        label.setAlignment(Align.center);
        label.setWrap(true);
        label.setWidth(700);
        label.setPosition(640, 300, Align.center);
        addActor(label);
    }

    /**
     * Called from show, so every show starts another endless timeline on game.tweenManager; hide
     * kills it.
     */
    private void revolveCoin() {
        Timeline tl;
        tl = Timeline.createSequence();
        // Show each coin frame in turn (the sprite accessor's opacity)
        for (int i = 0; i < coins.size; i++) {
            tl.push(Tween.set(coins.get(i), SpriteAccessor.OPACITY).target(1));
            // The 0.1 s delay keeps each frame visible for a tenth of a second before it hides,
            // and the next frame's set fires right after, so n frames make one turn in n tenths of
            // a second.
            tl.push(Tween.set(coins.get(i), SpriteAccessor.OPACITY).target(0).delay(0.1f));
        }
        // Repeats with no pause between cycles, so the timeline runs until hide kills it.
        tl.repeat(Tween.INFINITY, 0);
        tl.start(game.tweenManager);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch must end before the ShapeRenderer draws and begin again before super.draw and
        // the coins use it.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        // A 20% black fill over the dialog's bounds lightly dims what lies behind it.
        game.renderer.setColor(0, 0, 0, 0.2f);
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);

        // Every frame is drawn on each pass; the timeline keeps all but one at zero alpha.
        for (int i = 0; i < coins.size; i++)
            coins.get(i).draw(batch);
    }

    @Override
    public void onBackPressed() {
        // Passes 500 as the third argument when the table controller reports online play,
        // otherwise 0.
        new LeaveTable(game, game.tableController.isOnline(), game.tableController.isOnline() ? 500 : 0).show(game.gameScreen.stage);
    }

    @Override
    public void hide(Action action) {
        // The timeline holds every coin, so killing the tweens of the first kills it whole.
        game.tweenManager.killTarget(coins.first());
        super.hide(action);
    }

    @Override
    public MyDialog show(Stage stage, Action action) {
        // Starts the timeline before the dialog is added; the base class's show(Stage) also routes
        // here through show(Stage, Action).
        revolveCoin();
        return super.show(stage, action);
    }
}
