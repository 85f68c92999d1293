/*
 * Popup telling the player there is no connection, drawn over a darkened backdrop. The constructor
 * places a box and a centred message around the point (640, 350). A touch listener closes the
 * popup when a press lands outside the box, and Back closes it too. draw shades the dialog's whole
 * area before drawing its children.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

/**
 * Popup shown when an online table cannot be joined. Back or a touch outside the box closes it.
 */
public class NoInternet extends MyDialog {

    private CallBreak game;

    public NoInternet(final CallBreak game) {
        super(game.mc43, Color.WHITE);
        this.game = game;
        final Image box = new Image(game.skin.getDrawable("pop-up-box"));
        box.setPosition(640, 350, Align.center);
        addActor(box);
        Label message = new Label("No internet connection\nCheck your network and try again", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        message.setAlignment(Align.center);
        message.setWrap(true);
        message.setWidth(700);
        message.setPosition(640, 350, Align.center);
        addActor(message);

        // Touch coordinates are local to the dialog, like the box's position, so they are compared
        // directly with the box bounds; returning false leaves the press to other listeners.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (x < box.getX() || x > box.getX() + box.getWidth() || y < box.getY() || y > box.getY() + box.getHeight()) {
                    hide();
                }
                return false;
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite batch must be ended while ShapeRenderer draws and begun again afterwards. The
        // 60% black rectangle covers the dialog's bounds, and super.draw comes last so the box and
        // text lie over the shade.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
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
