/*
 * Builds a coin shop dialog over a dimmed backdrop: five coin packs laid out on a board, two
 * reward-video tiles, a back button and two side tiles, one of which swaps this dialog for the
 * Shop dialog. Each buy button passes a product id to game.buyChip with this dialog as the
 * PurchaseListener. onSuccess later turns that same id into a wallet credit, so the id strings in
 * the listeners and in onSuccess must match. The video tiles credit 500 coins only after an
 * unskipped ad, then hide this dialog and show a CoinWin popup. The constructor starts a tween on
 * the bestDeal sprite, and draw paints that sprite and item by hand on top of the child actors.
 */
package com.renreto.callbreak.dialoge;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;

public class CoinBuyMenuShop extends MyDialog implements CallBreak.PurchaseListener {

    /**
     * Kept for draw and onSuccess, which reach the skin, renderer, camera, tweenManager and wallet
     * through it.
     */
    private CallBreak game;
    /**
     * Painted directly in draw rather than added as actors, so they receive no input; bestDeal is
     * moved by highlightBestDeal and item is shrunk to nothing when that tween completes.
     */
    private Sprite bestDeal, item;

    public CoinBuyMenuShop(final CallBreak game) {
        super(game.ar21, Color.WHITE);
        this.game = game;
        Image img = new Image(game.skin.getDrawable("glow-cs"));
        // Align.center makes the given point the image's centre, so this tile is centred at (73,
        // 243); the deck tile below uses the same scheme.
        img.setPosition(640 - 567, 350 - 107, Align.center);
        addActor(img);

        Image deck = new Image(game.skin.getDrawable("deck-store"));
        deck.setPosition(640 - 571, 350 + 164, Align.center);
        addActor(deck);
        deck.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Marking the event handled tells the stage the click was consumed.
                event.handle();
                game.logEvent("CLICKED_ON_EXITNO", true);
                SoundManager.click();
                // The action is handed to game.animate as a Runnable together with the clicked
                // actor, the same pattern every button in this dialog uses.
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // This dialog is hidden before the Shop is shown on the current
                        // screen's stage.
                        hide();
                        new Shop(game).show(game.getMenuOrSplashStage());
                    }
                });
            }
        });

        Image coins = new Image(game.skin.getDrawable("coins-store"));
        coins.setPosition(640 - 569, 350 - 100, Align.center);
        addActor(coins);
        coins.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                game.logEvent("CLICKED_ON_EXITNO", true);
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });

        // Looked up as Sprites rather than drawables so they can be positioned and tweened
        // directly; their positions are set later from chip2.
        bestDeal = game.skin.getSprite("best-deal");
        item = game.skin.getSprite("25k");

        Image popUpBox = new Image(game.skin.getDrawable("buy-screen-board"));
        // Widened by 35 before it is centred, so the extra width is split evenly on both sides and
        // every getX/getY read below already reflects the wider board.
        popUpBox.setWidth(popUpBox.getWidth() + 35);
        popUpBox.setPosition(640, 350, Align.center);
        addActor(popUpBox);

        Image buy = new Image(game.skin.getDrawable("buy-coins"));
        // Placed relative to the board's bottom edge at y = popUpBox.getY() + 600, in the same row
        // as the back button at x = 190.
        buy.setPosition(660, popUpBox.getY() + 600, Align.center);
        addActor(buy);

        Image back = new Image(game.skin.getDrawable("back"));
        back.setPosition(190, popUpBox.getY() + 600, Align.center);
        addActor(back);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Restores the banner position used by the menu screen, then closes this
                        // dialog.
                        game.setBannerPosition(MenuScreen.class);
                        hide();
                    }
                });
            }
        });



        // The packs form a three-by-two grid keyed off the board's bottom-left corner: columns at
        // +270, +520 and +770, top-row chips at +410 with their buttons at +314, bottom row at
        // +180 and +90, and each buy button shifted 3 px right of its chip.
        Image chip1 = new Image(game.skin.getDrawable("10k"));
        chip1.setPosition(popUpBox.getX() + 270, popUpBox.getY() + 410, Align.center);
        addActor(chip1);

        Image buy1 = new Image(game.skin.getDrawable("buy-buy-screen"));
        buy1.setPosition(popUpBox.getX() + 273, popUpBox.getY() + 314, Align.center);
        addActor(buy1);
        buy1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // The id must match a branch in onSuccess or a completed purchase credits
                        // nothing; passing this dialog makes its onSuccess the purchase callback.
                        game.buyChip("10k_coins", CoinBuyMenuShop.this);
                    }
                });
            }
        });

        Image chip2 = new Image(game.skin.getDrawable("25k"));
        chip2.setPosition(popUpBox.getX() + 520, popUpBox.getY() + 410, Align.center);
        addActor(chip2);
        Image buy2 = new Image(game.skin.getDrawable("buy-buy-screen"));
        buy2.setPosition(popUpBox.getX() + 523, popUpBox.getY() + 314, Align.center);
        addActor(buy2);
        buy2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.buyChip("25k_coins", CoinBuyMenuShop.this);
                    }
                });
            }
        });

        // Uses chip2's bottom-left corner rather than its centre, because a Sprite's position is
        // its corner; bestDeal starts 30 px to the right, and highlightBestDeal then moves it only
        // along y.
        bestDeal.setPosition(chip2.getX() + 30, chip2.getY());
        item.setPosition(chip2.getX(), chip2.getY());

        Image chip3 = new Image(game.skin.getDrawable("50k"));
        chip3.setPosition(popUpBox.getX() + 770, popUpBox.getY() + 410, Align.center);
        addActor(chip3);


        Image buy3 = new Image(game.skin.getDrawable("buy-buy-screen"));
        buy3.setPosition(popUpBox.getX() + 773, popUpBox.getY() + 314, Align.center);
        addActor(buy3);
        buy3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.buyChip("50k_coins", CoinBuyMenuShop.this);
                    }
                });
            }
        });

        Image chip4 = new Image(game.skin.getDrawable("75k"));
        chip4.setPosition(popUpBox.getX() + 270, popUpBox.getY() + 180, Align.center);
        addActor(chip4);


        Image buy4 = new Image(game.skin.getDrawable("buy-buy-screen"));
        buy4.setPosition(popUpBox.getX() + 273, popUpBox.getY() + 90, Align.center);
        addActor(buy4);
        buy4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.buyChip("75k_coins", CoinBuyMenuShop.this);
                    }
                });
            }
        });

        Image chip5 = new Image(game.skin.getDrawable("1lac"));
        chip5.setPosition(popUpBox.getX() + 520, popUpBox.getY() + 180, Align.center);
        addActor(chip5);
        Image buy5 = new Image(game.skin.getDrawable("buy-buy-screen"));
        buy5.setPosition(popUpBox.getX() + 523, popUpBox.getY() + 90, Align.center);
        addActor(buy5);

        buy5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess maps '1lac_coins' to 100000 coins.
                        game.buyChip("1lac_coins", CoinBuyMenuShop.this);
                    }
                });
            }
        });


        final Image video = new Image(game.skin.getDrawable("video"));
        video.setPosition(popUpBox.getX() + 770, popUpBox.getY() + 180, Align.center);
        addActor(video);
        // Full opacity when an ad is ready, half opacity otherwise; the same check runs again
        // after each click so the tint follows availability.
        if(game.isVideoAdsAvailable(true))
            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 1f);
        else
            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
        video.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Availability is checked again at click time because it can change after
                        // the dialog was built.
                        if (game.isVideoAdsAvailable(true))
                            game.showVideoAds(true, new VideoAdsListener() {
                                @Override
                                public void onVideoCompleted(final boolean skipped) {
                                    //Show reward
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A skipped video grants nothing and leaves this
                                            // dialog open.
                                            if(!skipped) {
                                                // This dialog is hidden before the CoinWin popup is
                                                // shown on the current screen's stage, so the two
                                                // never stack.
                                                hide();
                                                // Reads the current balance and stores it plus 500,
                                                // e.g. 1200 becomes 1700; CoinWin is given the same
                                                // 500 so its message matches the credit.
                                                game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 500);
                                                new CoinWin(game, 500).show(game.getMenuOrSplashStage());
                                            }
                                        }
                                    });
                                }

                                // A failed ad does nothing, so the tile and the dialog stay as
                                // they were.
                                @Override
                                public void fail() {
                                }
                            });
                        else {
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
                            game.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
                        }

                        // Re-tints the tile from a fresh availability check once the click has
                        // been handled.
                        if(game.isVideoAdsAvailable(true))
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 1f);
                        else
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
                    }
                });

            }
        });

        final Image watch = new Image(game.skin.getDrawable("watch"));
        watch.setPosition(popUpBox.getX() + 773, popUpBox.getY() + 90, Align.center);
        addActor(watch);
        if(game.isVideoAdsAvailable(true))
            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 1f);
        else
            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 0.5f);
        // Same flow as the video tile: an unskipped ad credits 500 coins, hides this dialog and
        // shows CoinWin.
        watch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        if (game.isVideoAdsAvailable(true))
                            game.showVideoAds(true, new VideoAdsListener() {
                                @Override
                                public void onVideoCompleted(final boolean skipped) {
                                    //Show reward
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(!skipped) {
                                                hide();
                                                game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 500);
                                                new CoinWin(game, 500).show(game.getMenuOrSplashStage());
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void fail() {
                                }
                            });
                        else {
                            video.setColor(video.getColor().r, video.getColor().g, video.getColor().b, 0.5f);
                            game.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
                        }

                        if(game.isVideoAdsAvailable(true))
                            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 1f);
                        else
                            watch.setColor(watch.getColor().r, watch.getColor().g, watch.getColor().b, 0.5f);
                    }
                });
            }
        });

        // Called only after bestDeal has been positioned from chip2, because the tween moves it
        // from its current y.
        highlightBestDeal();
    }

    /**
     * Tweens bestDeal to 520 over 0.8 seconds along y, in a one-step sequence. This only
     * advances while game.tweenManager is updated each frame.
     */
    private void highlightBestDeal() {
        Timeline timeline = Timeline.createSequence()
                .push(Tween.to(bestDeal, SpriteAccessor.POS_Y, 0.8f).target(500 + 20));

        // With no triggers set, the Tween Engine fires this callback when the timeline completes;
        // item is then given zero alpha and zero scale, and draw keeps calling its draw method.
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                item.setAlpha(0);
                item.setScale(0);
            }
        });

        timeline.start(game.tweenManager);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The SpriteBatch has to end before the ShapeRenderer begins, because only one of them can
        // draw at a time; the batch is restarted before the children are drawn.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Standard alpha blending lets the 0.6-alpha black rectangle darken what lies behind it
        // instead of replacing it.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
        // Fills this dialog's own bounds, dimming the screen area it covers.
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        // Children are drawn first and the two sprites after them, so bestDeal and item appear
        // above the board and the chip images.
        super.draw(batch, parentAlpha);
        bestDeal.draw(batch);
        item.draw(batch);
    }

    @Override
    public void onBackPressed() {
        hide();
        game.setBannerPosition(MenuScreen.class);
    }

    /**
     * Called through CallBreak.PurchaseListener with the id that was passed to buyChip; each known
     * id adds a fixed amount to the stored balance.
     */
    @Override
    public void onSuccess(String id) {
        // A null id is ignored, and an unknown id falls through every branch and also changes
        // nothing.
        if(id == null)return;

        // Each branch reads the balance and stores it plus the pack size, e.g. '25k_coins' on a
        // balance of 3000 stores 28000.
        if(id.equals("10k_coins"))
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 10000);
        else if(id.equals("25k_coins"))
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 25000);
        else if(id.equals("50k_coins"))
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 50000);
        else if(id.equals("75k_coins"))
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 75000);
        else if(id.equals("1lac_coins"))
            game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 100000);
    }
}
