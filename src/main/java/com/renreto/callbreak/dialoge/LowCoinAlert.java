/*
 * Modal out-of-coins pop-up with two ways to get coins. A buy button replaces this dialog with the
 * coin purchase menu, and a video button plays a rewarded ad and credits 500 coins when the ad is
 * watched to the end. Touches outside the pop-up box, the Back key and the video button flow set
 * the static ItemClickListener.enableTableIcon flag back to true. The dialog darkens everything
 * behind it with a 60% black fill.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;
import com.renreto.callbreak.screens.ItemClickListener;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.sounds.SoundManager;

/**
 * <h1>LowCoinAlert</h1>
 */
public class LowCoinAlert extends MyDialog {
    private CallBreak game;
    /**
     * Scratch vector reused for every touch, so no allocation happens per touch.
     */
    Vector3 tmp = new Vector3();

    public LowCoinAlert(final CallBreak game) {
        super(game.mc43, Color.WHITE);
        this.game = game;

        final Image popUpBox = new Image(game.skin.getDrawable("pop-up-box"));
        popUpBox.setPosition(640, 350, Align.center);
        addActor(popUpBox);

        Label label = new Label("Oops!\nNo coins left", new Label.LabelStyle(game.arm29, Color.valueOf("ffffff")));
        label.setAlignment(Align.center);
        label.setWrap(true);
        label.setWidth(700);
        label.setPosition(640, 400, Align.center);
        addActor(label);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tmp.set(x, y, 0);
                // x and y are in the dialog's local coordinates, the same space as the box's
                // position. A touch above or below the box closes the dialog.
                if (tmp.y < popUpBox.getY() || tmp.y > popUpBox.getY() + popUpBox.getHeight()) {
                    hide();
                    ItemClickListener.enableTableIcon = true;
                } else if (tmp.x < popUpBox.getX() || tmp.x > popUpBox.getX() + popUpBox.getWidth()) {
                    hide();
                    ItemClickListener.enableTableIcon = true;
                }
                // Returns false so the touch is not claimed and the buttons inside the box still
                // receive it.
                return false;
            }
        });

        final Actor coinIcon = new Image(game.skin.getDrawable("coins_alet-coin"));
        // Centered at x 640, 150 pixels above the box's bottom edge; the two buttons sit 60 pixels
        // above it at x 500 and 780.
        coinIcon.setPosition(640, popUpBox.getY() + 150, Align.center);
        addActor(coinIcon);

        final Actor buyButton = new Image(game.skin.getDrawable("buy"));
        buyButton.setPosition(500, popUpBox.getY() + 60, Align.center);
        addActor(buyButton);

        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Marks the event handled so it stops propagating.
                event.handle();
                SoundManager.click();
                // The work runs in the callback that game.animate receives, after the button's
                // press animation.
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.logEvent("CLICKED_ON_BUYCOIN",true);
                        game.setBannerPosition(CoinBuyMenu.class);
                        hide();
                        // The purchase menu goes on the menu screen's stage when that screen is
                        // current, otherwise on the splash screen's stage.
                        if (game.getScreen() instanceof MenuScreen)
                            new CoinBuyMenu(game).show(game.menuScreen.stage);
                        else
                            new CoinBuyMenu(game).show(game.splashscreen.stage);
                    }
                });
            }
        });

        Actor videoButton = new Image(game.skin.getDrawable("vid-blueBtn"));
        videoButton.setPosition(780, popUpBox.getY() + 60, Align.center);
        addActor(videoButton);

        // The button is drawn half transparent when no ad is available. This is checked only at
        // construction, so the click handler checks availability again.
        if (game.isVideoAdsAvailable(true)) {
            videoButton.setColor(videoButton.getColor().r, videoButton.getColor().g, videoButton.getColor().b, 1f);
        } else {
            videoButton.setColor(videoButton.getColor().r, videoButton.getColor().g, videoButton.getColor().b, 0.5f);
        }

        videoButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                game.logEvent("CLICKED_ON_VIDEOWATCH",true);
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        if (game.isVideoAdsAvailable(true)) {
                            game.showVideoAds(true, new VideoAdsListener() {
                                @Override
                                public void onVideoCompleted(final boolean userSkipped) {
                                    game.logEvent("CLICKED_ON_VIDEOB",true);
                                    // The wallet update and hide are posted to run on the render
                                    // thread, not in the ad callback itself.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!userSkipped) {
                                                // Adds 500 to the stored wallet only when the user
                                                // did not skip; after a skipped video the dialog
                                                // stays open.
                                                game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 500);
                                                game.showToast("You earned 500 coins.");
                                                hide();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        } else {
                            game.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
                        }
                        // Set as soon as the ad is requested or refused, not when the ad finishes.
                        ItemClickListener.enableTableIcon = true;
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
        // A 60% black fill, darker than the other dialogs' dims.
        game.renderer.setColor(0, 0, 0, 0.6f);
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onBackPressed() {
        // Re-enables the table icon before closing, the same as the outside-tap path.
        ItemClickListener.enableTableIcon = true;
        hide();
    }
}
