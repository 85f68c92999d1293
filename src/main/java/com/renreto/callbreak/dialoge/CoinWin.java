/*
 * Shows a popup over a dimmed backdrop telling the player how many chips were won. It closes when
 * the player touches outside the board or presses back. The amount is only displayed, and
 * crediting it is left to the caller, as CoinBuyMenuShop does before showing it.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

public class CoinWin extends MyDialog{

    private CallBreak game;
    /**
     * Scratch vector reused by every touch, so no vector is allocated per event.
     */
    Vector3 tmp = new Vector3();

    public CoinWin(final CallBreak game, int points){
        super(game.mc43, Color.WHITE);
        this.game = game;

        final Image popUpBox = new Image(game.skin.getDrawable("pop-up-box"));
        popUpBox.setPosition(640, 350, Align.center);
        addActor(popUpBox);

        // points is concatenated into the text once, so the label does not change afterwards.
        Label message = new Label("Congratulations \n you win "+ points +" chips", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
        message.setAlignment(Align.center);
        message.setWrap(true);
        // Wrapping needs a width; 700 px centred at x = 735 spans from 385 to 1085.
        message.setWidth(700);
        message.setPosition(640 + 95, 350, Align.center);
        addActor(message);

        Image winChips = new Image(game.skin.getDrawable("congratsCoins"));
        winChips.setPosition(640 - 145, popUpBox.getY() + 90, Align.center);
        addActor(winChips);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // x and y arrive in this dialog's local coordinates, the same space as popUpBox's
                // position, because popUpBox is its child.
                tmp.set(x, y, 0);
                // A touch outside the board's vertical or horizontal extent closes the popup, and
                // a touch on the board does nothing.
                if (tmp.y < popUpBox.getY() || tmp.y > popUpBox.getY() + popUpBox.getHeight()) {
                    hide();
                } else if (tmp.x < popUpBox.getX() || tmp.x > popUpBox.getX() + popUpBox.getWidth()) {
                    hide();
                }
                // Returning false leaves the touch unclaimed, so this listener receives no touchUp
                // or drag events for it.
                return false;
            }
        });

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Same backdrop as the shop uses: end the batch, fill the bounds with 0.6-alpha black,
        // then restart the batch before drawing the children.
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
