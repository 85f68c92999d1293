/*
 * Shows a pop-up box with one centred line of text. The text is a fixed server-unreachable notice
 * when the given message starts with 'S', and otherwise the message itself. The back action closes
 * it. Each frame, a zero-alpha fill over the dialog's bounds is drawn before the children.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

public class ServerUnreachable extends MyDialog {

    private CallBreak game;

    public ServerUnreachable(final CallBreak game, String msg) {
        super(game.mc43, Color.WHITE);
        this.game = game;
        final Actor box = new Image(game.skin.getDrawable("pop-up-box"));
        box.setPosition(640, 350, Align.center);
        addActor(box);
        Label message;
        // messages starting with 'S' get the standard server-unreachable text
        if (msg.charAt(0) == 'S') {
            message = new Label("Sorry!Server unreachable\nTry again later", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        } else {
            // The test is case-sensitive, so a message starting with a lowercase 's' is shown as
            // given.
            message = new Label("" + msg, new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        }
        message.setAlignment(Align.center);
        message.setWrap(true);
        message.setWidth(700);
        message.setPosition(640, 350, Align.center);
        addActor(message);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        // With alpha 0 and the SRC_ALPHA, ONE_MINUS_SRC_ALPHA blend, the filled rectangle leaves
        // the pixels beneath unchanged, so the scene behind is not dimmed.
        game.renderer.setColor(0f, 0f, 0f, 0f);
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
