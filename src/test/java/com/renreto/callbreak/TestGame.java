package com.renreto.callbreak;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renreto.callbreak.model.Table;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SecurePreferences;
import com.renreto.callbreak.utils.SpriteAccessor;

import aurelienribon.tweenengine.Tween;

import java.util.function.Predicate;

/**
 * The game on libGDX's headless backend, set up as CallBreak.create and LoadingScreen do. Headless
 * has no GL, so Gdx.gl is the renderer stand-in's GL that draws nothing; every skin name gives one
 * region 260x120 (a 13x4 sheet of 20x30 cards); every font is libGDX's own; sounds are the backend's mocks.
 * Frames are run by the test thread (step), with the app's posted runnables.
 */
public final class TestGame {
    public static final float DT = 1f / 20f;
    public static CallBreak game;
    private static HeadlessApplication app;

    public static CallBreak fresh() {
        if (game == null) boot();
        game.tweenManager.killAll();
        game.pref.clear();
        Table.ONLINE_MODE = Table.OFFLINE_MODE = false;
        GameScreen.enableHuman = false;
        MathUtils.random.setSeed(7);
        game.tableController = new Table(game.skin.getRegion(game.getSelectedCardFace()), game.skin.getRegion(game.getSelectedCardYellowFace()));
        game.gameScreen = new GameScreen(game);
        game.menuScreen = new MenuScreen(game, false);
        return game;
    }

    private static void boot() {
        game = new CallBreak(null) {
            @Override public void create() {}
            @Override public void render() {}
            @Override public void pause() {}
            @Override public void dispose() {}
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop thread: step() runs the frames
        app = new HeadlessApplication(game, config);
        Gdx.gl = Gdx.gl20 = ShadowAndroidGraphics.GL;
        game.pref = new SecurePreferences("callbreak-test");
        game.renderer = new ShapeRenderer();
        game.camera = new OrthographicCamera();
        game.camera.setToOrtho(false, CallBreak.WIDTH, CallBreak.HEIGHT);
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        game.batch = new SpriteBatch();
        final TextureRegion any = new TextureRegion(new Texture(new Pixmap(260, 120, Pixmap.Format.RGBA8888)));
        game.skin = new Skin() {
            @Override public TextureRegion getRegion(String name) {
                TextureRegion region = optional(name, TextureRegion.class);
                return region != null ? region : any;
            }
        };
        game.addDialogBgToSkin();
        BitmapFont font = new BitmapFont();
        game.mc43 = game.arm20 = game.ar21 = game.ar24 = game.ar25 = game.ar30 = game.arm35 = game.arm25 = font;
        game.arm33 = game.arm28 = game.arm29 = game.arm21 = game.arm40 = game.arm38 = game.ar19 = font;
        game.manager = new AssetManager() {{
            for (String s : new String[]{"tick", "cardlow", "player-turn-sound", "winning-sound", "lose sound", "round 1",
                    "round 2", "round 3", "round 4", "round 5", "welcome2"}) {
                addAsset("sounds/" + s + ".mp3", Sound.class, Gdx.audio.newSound(null));
            }
            addAsset("sounds/flip.wav", Sound.class, Gdx.audio.newSound(null));
            addAsset("sounds/game music sound.mp3", Music.class, Gdx.audio.newMusic(null));
        }};
        SoundManager.init();
    }

    /** Runs frames: posted runnables, tweens and both stages' actions. */
    public static void step(int frames) {
        for (int i = 0; i < frames; i++) {
            app.executeRunnables();
            game.tweenManager.update(DT);
            game.gameScreen.stage.act(DT);
            game.menuScreen.stage.act(DT);
        }
    }

    /** A tap on the middle of the actor: touchDown then touchUp, as the stage delivers them. */
    public static void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(p.x);
            event.setStageY(p.y);
            actor.fire(event);
        }
    }

    /** The first actor under root, depth first, of that type that passes the test, or null. */
    public static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> test) {
        for (Actor a : root.getChildren()) {
            if (type.isInstance(a) && test.test(type.cast(a))) return type.cast(a);
            if (a instanceof Group) {
                T found = find((Group) a, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
