/*
 * Builds a pop-up telling the player the entry fee was refunded, with a box, a message and a coin
 * image at fixed coordinates. A touch outside the box or the back action closes it. Each frame, a
 * translucent black fill over the dialog's bounds is drawn beneath the children to dim the scene
 * behind.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

public class RefundPrompt extends MyDialog {

    /**
     * Reused by every touch, so the listener allocates nothing per event; only x and y are ever
     * set.
     */
    Vector3 tmp = new Vector3();
    private CallBreak game;

    public RefundPrompt(final CallBreak game, int refundAmt) {
        super(game.mc43, Color.WHITE);
        this.game = game;
        final Actor box = new Image(game.skin.getDrawable("pop-up-box"));
        box.setPosition(640, 350, Align.center);
        addActor(box);
        Label message = new Label("Congratulations \nyour entry fee has\nrefunded", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        message.setAlignment(Align.center);
        message.setWrap(true);
        message.setWidth(700);
        message.setPosition(735, 350, Align.center);
        addActor(message);
        Actor coins = new Image(game.skin.getDrawable("congratsCoins"));
        coins.setPosition(495, box.getY() + 90, Align.center);
        addActor(coins);
        // a touch outside the box closes the prompt
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are in the dialog's local space, the same space the box was positioned
                // in. For example, a box 400 high centred at y 350 would span 150 to 550, so a
                // touch at y 600 closes the prompt whatever its x.
                tmp.set(x, y, 0);
                if (tmp.y < box.getY() || tmp.y > box.getY() + box.getHeight()) {
                    hide();
                } else if (tmp.x < box.getX() || tmp.x > box.getX() + box.getWidth()) {
                    hide();
                }
                // Returning false leaves the touch unclaimed, so this listener gets no touchUp or
                // drag for it.
                return false;
            }
        });

    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended so ShapeRenderer can draw, then restarted before super.draw so the
        // children render over the 0.6 alpha fill.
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
