/*
 * Modal "logging in" pop-up that is also the login listener: on a successful login it hides itself
 * and switches the game to the menu screen. It paints a filled rectangle with zero alpha over its
 * bounds before drawing the box and label, and Back simply hides it.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.listeners.LoginListener;

/**
 * <h1>LoginToServer</h1>
 */
public class LoginToServer extends MyDialog implements LoginListener {
    private CallBreak game;

    public LoginToServer(final CallBreak game) {
        super(game.mc43, Color.WHITE);
        this.game = game;
        Actor box = new Image(game.skin.getDrawable("pop-up-box"));
        box.setPosition(640, 350, Align.center);
        addActor(box);
        Label label = new Label("Logging in!\n Connecting...", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        label.setAlignment(Align.center);
        label.setWrap(true);
        label.setWidth(700);
        label.setPosition(640, 350, Align.center);
        addActor(label);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        // With alpha 0 and blending on, this fill leaves the area behind unchanged, unlike the
        // dimming fills in the other dialogs.
        game.renderer.setColor(0, 0, 0, 0f);
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onBackPressed() {
        hide();
    }

    @Override
    public void onLoginFailed(String text, boolean bystep) {

    }

    @Override
    public void onLoggedIn(boolean shouldSyncScoreToGoogle) {
        // Hides first, so the dialog leaves its stage before the screen changes; the sync flag is
        // not read here.
        hide();
        game.setScreen(game.menuScreen);
    }

    @Override
    public MyDialog show(Stage stage) {
        // Asks the game for its login state before the dialog is added; the returned value is not
        // used here.
        game.isLoggedIn();
        return super.show(stage);
    }
}
