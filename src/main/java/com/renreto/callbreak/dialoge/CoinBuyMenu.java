/*
 * Builds a modal coin shop with five buy buttons, two rewarded-video buttons and a close cross.
 * Each buy button starts a store purchase through its own click listener and runnable pair. The
 * menu is itself the purchase listener, so onSuccess turns the SKU strings those runnables send
 * into wallet credits. The video buttons add 500 coins after a video that was not skipped. A
 * best-deal sprite and a 25k sprite sit over the 25k chips and are drawn by hand after the actors,
 * with a tween started once in the constructor. Closing through hide(Action) re-enables the table
 * icon, repositions the banner and clears the menu screen's chipd.
 */
package com.renreto.callbreak.dialoge;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;
import com.renreto.callbreak.screens.ItemClickListener;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.screens.SplashScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;

/**
 * Shows buy coins menu
 */
public class CoinBuyMenu extends MyDialog implements CallBreak.PurchaseListener {

    /**
     * Game instance used after construction for the tween manager, shape renderer, camera, wallet
     * and banner placement.
     */
    private CallBreak game;
    /**
     * Plain sprites drawn by hand in draw after the actors, so they render on top and carry no
     * listeners; item starts with the 25k artwork.
     */
    private Sprite bestDeal, item;

    public CoinBuyMenu(final CallBreak callBreak) {
        super(callBreak.ar21, Color.WHITE);
        game = callBreak;

        bestDeal = callBreak.skin.getSprite("best-deal");
        item = callBreak.skin.getSprite("25k");

        // The nine-patch keeps 50 px left and right borders and 30 px top and bottom borders
        // unstretched, so the board can be resized without distorting its frame.
        NinePatchDrawable drawable = new NinePatchDrawable(new NinePatch(callBreak.skin.getRegion("buy-screen-board"), 50, 50, 30, 30));
        Image table = new Image(drawable);
        // Centred at (640, 350). Every chip and buy button below is placed from the board's
        // resulting bottom-left corner, so moving the board moves the whole grid.
        table.setPosition(640, 350, Align.center);
        addActor(table);

        Image title = new Image(callBreak.skin.getDrawable("buy-coins"));
        // The title and cross take their y from the board but use fixed x values, so changing the
        // board's x or width does not move them.
        title.setPosition(660, table.getY() + 600, Align.center);
        addActor(title);

        Image cross = new Image(callBreak.skin.getDrawable("cross"));
        cross.setPosition(150, table.getY() + 650, Align.center);
        addActor(cross);

        cross.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Closing by the cross re-enables the table icon and sets the MenuScreen
                        // banner position whatever the current screen is.
                        ItemClickListener.enableTableIcon = true;
                        callBreak.setBannerPosition(MenuScreen.class);
                        hide();
                    }
                });
            }
        });

        // The grid has columns at x offsets 270, 520 and 770, and chip rows at y offsets 410 and
        // 180. Each buy button sits 96 or 90 px below its chip and 3 px to the right; for example,
        // the 10k chip is at (x+270, y+410) and its button at (x+273, y+314).
        Image chips_10k = new Image(callBreak.skin.getDrawable("10k"));
        chips_10k.setPosition(table.getX() + 270, table.getY() + 410, Align.center);
        addActor(chips_10k);

        Image buy_chip10k = new Image(callBreak.skin.getDrawable("buy-buy-screen"));
        buy_chip10k.setPosition(table.getX() + 273, table.getY() + 314, Align.center);
        addActor(buy_chip10k);

        // Each buy button gets its own listener class, which carries this menu and the game to the
        // runnable that names the SKU.
        buy_chip10k.addListener(new BuyTenKClickListener(this,callBreak));

        Image chips_25k = new Image(callBreak.skin.getDrawable("25k"));
        chips_25k.setPosition(table.getX() + 520, table.getY() + 410, Align.center);
        addActor(chips_25k);

        Image buy_chip25k = new Image(callBreak.skin.getDrawable("buy-buy-screen"));
        buy_chip25k.setPosition(table.getX() + 523, table.getY() + 314, Align.center);
        addActor(buy_chip25k);

        buy_chip25k.addListener(new BuyTwentyFiveKClickListener(this,callBreak));

        // The badge sits 13 px right of the 25k chip's bottom-left corner, and the extra 25k
        // sprite lies exactly over the chip; both read the chip's position after it was centred.
        bestDeal.setPosition(chips_25k.getX() + 13, chips_25k.getY());
        item.setPosition(chips_25k.getX(), chips_25k.getY());

        Image chips_50k = new Image(callBreak.skin.getDrawable("50k"));
        chips_50k.setPosition(table.getX() + 770, table.getY() + 410, Align.center);
        addActor(chips_50k);

        Image buy_chip50k = new Image(callBreak.skin.getDrawable("buy-buy-screen"));
        buy_chip50k.setPosition(table.getX() + 773, table.getY() + 314, Align.center);
        addActor(buy_chip50k);

        buy_chip50k.addListener(new BuyFiftyKClickListener(this,callBreak));

        Image chips_75k = new Image(callBreak.skin.getDrawable("75k"));
        chips_75k.setPosition(table.getX() + 270, table.getY() + 180, Align.center);
        addActor(chips_75k);

        Image buy_chip75k = new Image(callBreak.skin.getDrawable("buy-buy-screen"));
        buy_chip75k.setPosition(table.getX() + 273, table.getY() + 90, Align.center);
        addActor(buy_chip75k);

        buy_chip75k.addListener(new BuySeventyFiveKClickListener(this,callBreak));

        Image chips_1lac = new Image(callBreak.skin.getDrawable("1lac"));
        chips_1lac.setPosition(table.getX() + 520, table.getY() + 180, Align.center);
        addActor(chips_1lac);

        Image buy_chip1lac = new Image(callBreak.skin.getDrawable("buy-buy-screen"));
        buy_chip1lac.setPosition(table.getX() + 523, table.getY() + 90, Align.center);
        addActor(buy_chip1lac);

        buy_chip1lac.addListener(new BuyOneLacClickListener(this,callBreak));

        // The last slot of the bottom row offers a rewarded video; the watch image below it gives
        // the same 500-coin reward.
        final Image video = new Image(callBreak.skin.getDrawable("video"));
        video.setPosition(table.getX() + 770, table.getY() + 180, Align.center);
        addActor(video);
        // Alpha is 1 when a video can be shown now and 0.5 otherwise. The image stays clickable
        // either way, so the click handler checks availability again.
        if (callBreak.isVideoAdsAvailable(true)) {
            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 1);
        } else {
            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
        }
        video.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Availability is checked again at click time because the state read at
                        // construction may no longer hold.
                        if (callBreak.isVideoAdsAvailable(true))
                            callBreak.showVideoAds(true, new VideoAdsListener() {

                                // A failed ad leaves the wallet and the dialog untouched.
                                @Override
                                public void fail() {
                                }

                                @Override
                                public void onVideoCompleted(final boolean skipped) {
                                    // The completion is re-posted with Gdx.app.postRunnable so the
                                    // wallet update and scene changes run on the libGDX render
                                    // thread.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A skipped video grants nothing; a finished one
                                            // closes this dialog, adds 500 and shows CoinWin on
                                            // the current screen's stage.
                                            if (!skipped) {
                                                CoinBuyMenu.this.hide();
                                                // Adds 500 to the stored balance, so 1200 becomes
                                                // 1700; CoinWin receives the same 500.
                                                callBreak.storePlayersWalletMoney(callBreak.getPlayersWalletMoney() + 500);
                                                new CoinWin(callBreak, 500).show(callBreak.getMenuOrSplashStage());
                                            }
                                        }
                                    });
                                }
                            });
                        else {
                            // The check after this branch runs in either case and sets this alpha
                            // again.
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
                            callBreak.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
                        }
                        // Refreshes the button's alpha after every attempt, so it turns opaque
                        // again once another video is reported available.
                        if (callBreak.isVideoAdsAvailable(true)) {
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 1);
                        } else {
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
                        }
                    }
                });
            }
        });

        final Image watch = new Image(callBreak.skin.getDrawable("watch"));
        watch.setPosition(table.getX() + 773, table.getY() + 90, Align.center);
        addActor(watch);
        if (callBreak.isVideoAdsAvailable(true)) {
            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 1);
        } else {
            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 0.5f);
        }
        watch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {

                        // Same flow as the video button, with the watch image giving the dimming
                        // feedback.
                        if (callBreak.isVideoAdsAvailable(true))
                            callBreak.showVideoAds(true, new VideoAdsListener() {

                                @Override
                                public void fail() {
                                }

                                @Override
                                public void onVideoCompleted(final boolean skipped) {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Mirrors the video button's reward branch. The
                                            // 500-coin amount is written in both handlers, so a
                                            // change must be made in both.
                                            if (!skipped) {
                                                CoinBuyMenu.this.hide();

                                                callBreak.storePlayersWalletMoney(callBreak.getPlayersWalletMoney() + 500);

                                                new CoinWin(callBreak, 500).show(callBreak.getMenuOrSplashStage());
                                            }

                                        }
                                    });
                                }
                            });
                        else {
                            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 0.5f);
                            callBreak.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
                        }
                        if (callBreak.isVideoAdsAvailable(true)) {
                            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 1);
                        } else {
                            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 0.5f);
                        }
                    }
                });
            }
        });

        // Started from the constructor, so the badge tween begins when the menu is built rather
        // than each time it is shown.
        highlightBestDeal();
    }

    /**
     * Moves the badge sprite's SpriteAccessor.POS_Y value to 520 over 0.8 s on the game's tween
     * manager, which must be updated for the tween to advance.
     */
    private void highlightBestDeal() {
        Timeline path = Timeline.createSequence();
        path.push(Tween.to(bestDeal, SpriteAccessor.POS_Y, 0.8f).target(520));
        // The tween engine's default callback trigger is completion. Once the badge arrives, the
        // overlaid 25k sprite is made transparent and scaled to zero, leaving the chip actor
        // beneath visible.
        path.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                item.setAlpha(0);
                item.setScale(0);
            }
        });
        path.start(game.tweenManager);
    }

    /**
     * Dims everything behind the dialog before drawing it. The sprite batch must be ended while
     * the ShapeRenderer draws, then restarted for the actors.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        // Source-alpha blending makes the black rectangle at 0.6 alpha darken the scene rather
        // than cover it.
        Gdx.gl.glEnable(GL30.GL_BLEND);
        Gdx.gl.glBlendFunc(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
        // Covers the dialog's own bounds, projected with the game camera's combined matrix.
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
        // Drawn after super.draw so the badge and overlay sprite appear above the board and chip
        // images.
        bestDeal.draw(batch);
        item.draw(batch);
    }

    /**
     * Each close through this override re-enables the table icon, picks the splash banner slot on
     * a SplashScreen and the menu slot otherwise, and drops the menu screen's chipd reference.
     */
    @Override
    public void hide(Action action) {
        super.hide(action);
        ItemClickListener.enableTableIcon = true;
        game.setBannerPosition(game.getScreen() instanceof SplashScreen ? SplashScreen.class : MenuScreen.class);
        if (game.menuScreen.chipd != null)
            game.menuScreen.chipd = null;
    }

    /**
     * Back sets the MenuScreen banner position, unlike hide(Action), which chooses by the current
     * screen.
     */
    @Override
    public void onBackPressed() {
        game.setBannerPosition(MenuScreen.class);
        hide();
    }

    /**
     * Store callback for this menu. It maps each SKU sent by the Buy*Runnable classes to a credit
     * on the current balance; for example, "75k_coins" with 5000 stored leaves 80000.
     */
    @Override
    public void onSuccess(String sku) {

        // A null SKU is ignored, and an unknown SKU matches no branch, so the wallet stays as it
        // is.
        if (sku == null) return;

        if (sku.equals("10k_coins")) {
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 10000);
        } else if (sku.equals("25k_coins")) {
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 25000);
        } else if (sku.equals("50k_coins")) {
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 50000);
        } else if (sku.equals("75k_coins")) {
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 75000);
        } else if (sku.equals("1lac_coins")) {
            // The "1lac_coins" SKU credits 100000.
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 100000);
        }
    }
}
