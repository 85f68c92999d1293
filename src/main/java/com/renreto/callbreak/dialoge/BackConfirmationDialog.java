/*
 * A confirmation dialog for leaving the game, with Yes and No buttons. When Yes is tapped on the
 * splash or menu screen, the dialog resets the round number and player scores and advances the
 * stored game number. It then exits the app, either after a video ad or right after asking for an
 * interstitial. No, and the back key, only hide the dialog. Like the other dialogs, draw first
 * covers the dialog's bounds with a 60% black layer.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;
import com.renreto.callbreak.sounds.SoundManager;

public class BackConfirmationDialog extends MyDialog {

    private CallBreak game;
    public BackConfirmationDialog(final CallBreak game) {
        super(game.mc43, Color.WHITE);
        this.game = game;

        Image box = new Image(game.skin.getDrawable("pop-up-box"));
        box.setPosition(640, 350,Align.center);
        addActor(box);

        Label label = new Label("Do you want to leave?", new Label.LabelStyle(game.arm33, Color.valueOf("ffffff")));
        label.setAlignment(Align.center);
        label.setWrap(true);
        // The label wraps at 700 units and is centred at (640, 400), so the text runs from x 290
        // to 990.
        label.setWidth(700);
        label.setPosition(640,400,Align.center);
        addActor(label);

        Image yes = new Image(game.skin.getDrawable("yes"));
        // Yes sits at x 500 and No at x 800, both 60 units above the bottom of the box.
        yes.setPosition(500, box.getY()+60, Align.center);
        addActor(yes);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                // The work is passed as a Runnable to game.animate along with the tapped image,
                // and the event is logged inside it.
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.logEvent("CLICKED_ON_EXITYES",true);

                        // On any other screen the Yes tap only logs the event; nothing is reset
                        // and the app does not exit.
                        if (game.getScreen() == game.splashscreen || game.getScreen() == game.menuScreen) {
                            game.setRoundNo(0);
                            game.resetScoresofPlayer();
                            // Game number 4 becomes 1 while rating is not done, or stays 4 once it
                            // is; any other number goes up by one, e.g. 2 becomes 3.
                            if (game.getGameNumber() == 4)
                            {
                                if(game.getratingDone() == false)
                                    game.setGameNo(1);
                                else
                                    game.setGameNo(4);
                            }
                            else
                            game.setGameNo(game.getGameNumber() + 1);


                            if(game.isVideoAdsAvailable(false)) {
                                // Both callbacks exit, so the app closes whether the video fails,
                                // is skipped or plays to the end.
                                game.showVideoAds(false, new VideoAdsListener() {
                                    @Override
                                    public void fail() {
                                        Gdx.app.exit();
                                    }
                                    @Override
                                    public void onVideoCompleted(boolean skipped) {
                                        Gdx.app.exit();
                                    }
                                });
                            }
                            else {
                                game.showInterstitial();
                                // The exit follows the interstitial request straight away, without
                                // any callback.
                                Gdx.app.exit();
                            }
                        }
                    }
                });
            }
        });

        Image no = new Image(game.skin.getDrawable("no"));
        no.setPosition(800, box.getY()+60, Align.center);
        addActor(no);
        no.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                // Unlike Yes, No plays no click sound; it only logs the event before the
                // animation.
                game.logEvent("CLICKED_ON_EXITNO",true);
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Reuses onBackPressed so that No and the back key close the dialog the
                        // same way.
                        onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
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
