/*
 * The home screen of the card game: it draws a stretched 1280x720 menu of sprites through the
 * game's shared batch, runs a looping coin animation, and turns taps on those sprites into game
 * modes or dialogs. The constructor takes sprites from the game skin and slices the coin strip
 * into frames. show() wires input, places the sprites, sets the music and starts the coin
 * timeline. render() draws into a batch that must already be begun, ends and restarts it, then
 * draws the stage on which every dialog is shown. touchUp unprojects each tap through the shared
 * camera and tests hit rectangles in a fixed order.
 */
package com.renreto.callbreak.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.dialoge.BackConfirmationDialog;
import com.renreto.callbreak.dialoge.CoinBuyMenu;
import com.renreto.callbreak.dialoge.EditProfile;
import com.renreto.callbreak.dialoge.LowCoinAlert;
import com.renreto.callbreak.dialoge.Shop;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;

/**
 * Acts as both the screen and an input processor, so it can sit behind its own stage in one
 * multiplexer and hit-test sprites that are not stage actors.
 */
public class SplashScreen implements Screen, InputProcessor {
    public CallBreak game;
    public Stage stage;
    public Sprite play, online, offline, setting, bg, cbName, star;
    private final Sprite moneyBar, profile, plusB;
    public TextureRegion coinTexture;
    public TextureRegion[][] regions;
    public Array<Sprite> coins;

    public SplashScreen(CallBreak callBreak) {
        this.game = callBreak;
        plusB = game.skin.getSprite("add-coins");
        moneyBar = game.skin.getSprite("coin-bar");
        profile = new Sprite(game.skin.getSprite("player-bar"));
        coinTexture = game.skin.getSprite("coin-sprite");
        setting = new Sprite(game.skin.getSprite("settngsBtn"));
        play = game.skin.getSprite("play");
        star = game.skin.getSprite("star");
        offline = game.skin.getSprite("off-mode");
        online = game.skin.getSprite("online-mode");
        bg = game.skin.getSprite("callbreak-background");
        cbName = game.skin.getSprite("call-break-name");

        // Cuts the strip into 10 equal-width columns in one row, so coins holds 10 frames left to
        // right; for a 600-px-wide strip each frame is 60 px. Integer division drops any remainder
        // pixels.
        regions = coinTexture.split(coinTexture.getRegionWidth() / 10, coinTexture.getRegionHeight());
        coins = new Array<>();
        for (int i = 0; i < regions.length; i++) {
            for (int j = 0; j < regions[0].length; j++) {
                coins.add(new Sprite(regions[i][j]));
            }
        }

        // The stretch viewport shares game.camera, so stage coordinates match the sprite positions
        // set in show() and the unproject in touchUp.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720, game.camera));
    }

    /**
     * Builds a sequence that makes each frame opaque, then transparent 0.1 s later, before moving
     * to the next frame. All coins share one position, so this flips through 10 frames in about 1
     * s per turn.
     */
    private void revolveCoin() {
        Timeline timeline = Timeline.createSequence();
        for (int i = 0; i < coins.size; i++) {
            timeline.push(Tween.set(coins.get(i), SpriteAccessor.OPACITY).target(1));
            timeline.push(Tween.set(coins.get(i), SpriteAccessor.OPACITY).target(0).delay(0.1f));

        }
        // Tween.INFINITY loops forever, and a delay of 0 keeps the restart from pausing
        // between turns.
        timeline.repeat(Tween.INFINITY, 0);
        timeline.start(game.tweenManager);

    }

    /**
     * Fills a rounded rectangle from a centre rectangle, four edge strips and four quarter arcs.
     * The renderer must be in a filled shape mode, and the radius must not exceed half the width
     * or height, or the strips get negative sizes. For example, x=0, y=0, w=100, h=40, r=10 gives
     * a centre of 80x20 at (10,10).
     */
    public static void roundedRect(ShapeRenderer renderer, float x, float y, float width, float height, float radius) {
        // Central rectangle
        renderer.rect(x + radius, y + radius, width - 2 * radius, height - 2 * radius);

        // Four side rectangles
        renderer.rect(x + radius, y, width - 2 * radius, radius);
        renderer.rect(x + width - radius, y + radius, radius, height - 2 * radius);
        renderer.rect(x + radius, y + height - radius, width - 2 * radius, radius);
        renderer.rect(x, y + radius, radius, height - 2 * radius);

        // Four corner arcs
        renderer.arc(x + radius, y + radius, radius, 180f, 90f);
        renderer.arc(x + width - radius, y + radius, radius, 270f, 90f);
        renderer.arc(x + width - radius, y + height - radius, radius, 0f, 90f);
        renderer.arc(x + radius, y + height - radius, radius, 90f, 90f);


    }

    @Override
    public void show() {
        // Clearing removes dialogs left from an earlier show. The stage is added before this
        // screen, so its actors see input before the sprite hit tests.
        stage.clear();
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        setting.setPosition(1190, 630);
        play.setPosition(90, 130);
        bg.setPosition(0, 0);
        cbName.setPosition(520, 180);
        online.setPosition(450, 100);
        offline.setPosition(700, 80);
        moneyBar.setPosition(255, 640);
        profile.setPosition(0, 617);
        this.plusB.setPosition(400, 653);

        if (game.isMusicOn()) {
            SoundManager.homeMusic();
        } else {
            SoundManager.stopHomeMusic();
        }
        // Every frame sits at the same point, 130 right of and 170 above play; with play at
        // (90,130) that is (220,300). Each starts hidden until the timeline reveals it.
        for (int i = 0; i < coins.size; i++) {
            System.out.println(coins.size);
            coins.get(i).setAlpha(0);
            coins.get(i).setPosition(play.getX() + 130f, play.getY() + 170f);
        }
        revolveCoin();
        game.launchAppRater();
    }

    @Override
    public void render(float delta) {

        // The blue clear colour only shows where the background sprite does not cover the frame.
        Gdx.gl.glClearColor(0, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(game.camera.combined);
        game.renderer.setProjectionMatrix(game.camera.combined);
        bg.draw(game.batch);
        cbName.draw(game.batch);
        setting.draw(game.batch);
        profile.draw(game.batch);
        game.arm21.setColor(Color.valueOf("#fbd22f"));
        // The avatar and name are drawn only after menuScreen exists and has loaded user_dp.
        if(game.menuScreen != null && game.menuScreen.user_dp!=null)
        {
            game.batch.draw(game.menuScreen.user_dp, profile.getX()+3,profile.getY()+1);
            game.arm21.draw(game.batch, game.getUserName(false), 104, 678);
        }
        moneyBar.draw(game.batch);
        plusB.draw(game.batch);
        // A zero balance is drawn at x 350 instead of 330, shifting the single digit right within
        // the coin bar.
        if (game.getPlayersWalletMoney() == 0) {
            game.arm21.draw(game.batch, game.getPlayersWalletMoney() + "", 350, 680);
        } else {
            game.arm21.draw(game.batch, game.getPlayersWalletMoney() + "", 330, 680);
        }
        play.draw(game.batch);
        online.draw(game.batch);
        offline.draw(game.batch);

        for (int i = 0; i < coins.size; i++) {
            coins.get(i).draw(game.batch);
        }

        // Ending the batch flushes the sprites before the stage draws with its own batch.
        // Beginning it again hands the batch back in the begun state that render() expects on
        // entry.
        game.batch.end();
        game.batch.begin();
        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Only the stage is disposed here, since the sprites come from the game skin.
        if (stage != null) {
            stage.dispose();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Both the desktop Escape key and the Android back key open the confirmation dialog on
        // this stage.
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            game.logEvent("CLICKED_ON_BACK_SPLASH",true);
            new BackConfirmationDialog(game).show(stage);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Unprojecting converts y-down screen pixels into the camera's world coordinates, the same
        // space as the sprites' bounding rectangles.
        Vector3 position = new Vector3();
        position.set(screenX, screenY, 0);
        game.camera.unproject(position);

        // Only the first matching rectangle acts, so where areas overlap the priority is online,
        // offline, setting, money bar, then profile.
        if (online.getBoundingRectangle().contains(position.x, position.y)) {

            SoundManager.click();

            game.animateButton(online, new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    // Online play needs a wallet of at least 500 coins; otherwise the low-coin
                    // alert opens on the splash stage.
                    if (game.getPlayersWalletMoney() >= 500) {
                        game.tableController.setOnline();
                        // MathUtils.random(int, int) includes both ends, so the upper bound of
                        // length minus 1 picks each table type with equal chance.
                        String[] types = ItemClickListener.types;
                        String type = types[MathUtils.random(0, types.length - 1)];
                        game.tableController.initTable(ItemClickListener.getTableFor(game, type), ItemClickListener.getBoardFor(game, type), type);
                        game.logEvent("CLICKED_ON_PLAY_ONLINE_SPLASH",true);
                    } else {
                        new LowCoinAlert(game).show(game.splashscreen.stage);
                    }

                }
            });
        } else if (offline.getBoundingRectangle().contains(position.x, position.y)) {
            SoundManager.click();

            game.animateButton(offline, new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    // Offline play has no coin check; it only switches the controller's mode
                    // before building a table of a random type.
                    game.tableController.setOffline();
                    String[] types = ItemClickListener.types;
                    String type = types[MathUtils.random(0, types.length - 1)];
                    game.tableController.initTable(ItemClickListener.getTableFor(game, type), ItemClickListener.getBoardFor(game, type), type);
                    game.logEvent("CLICKED_ON_PLAY_OFFLINE_SPLASH",true);
                }
            });
        } else if (setting.getBoundingRectangle().contains(position.x, position.y)) {
            SoundManager.click();

            game.animateButton(setting, new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    // The settings sprite opens the Shop dialog on this screen's stage.
                    new Shop(game).show(stage);
                }
            });
        }

        else if (moneyBar.getBoundingRectangle().contains(position.x, position.y)){
            SoundManager.click();

            // The plus sign animates along with the money bar but has no callback, so only the
            // money bar's callback opens the coin menu.
            game.animateButton(plusB, null);
            game.animateButton(moneyBar, new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    game.logEvent("CLICKED_ON_VIDEOBUTTON-MS",true);
                    game.setBannerPosition(CoinBuyMenu.class);
                    new CoinBuyMenu(game).show(stage);
                    // Alpha and scale are set back to 1 after the dialog opens, so the bar appears
                    // at full size and opacity whatever the button animation left.
                    moneyBar.setAlpha(1);
                    moneyBar.setScale(1);
                }
            });

        }
        else if(profile.getBoundingRectangle().contains(position.x,position.y)){
            SoundManager.click();
            game.animateButton(profile, new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    game.logEvent("CLICKED_ON_EDIT_PROFILE_SPLASH",true);
                    new EditProfile(game).show(stage);
                    // As with the money bar, the profile sprite's opacity and scale are restored
                    // once the edit dialog is shown.
                    profile.setAlpha(1);
                    profile.setScale(1);
                }
            });
        }
        // Always returns false, so taps are never marked as consumed, whether or not a button was
        // hit.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

}
