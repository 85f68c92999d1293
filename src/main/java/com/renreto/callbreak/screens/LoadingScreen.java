/*
 * Shows a centred logo with a vertical progress bar while the game's AssetManager loads a texture
 * atlas, bitmap fonts and sounds, then builds the game's screens and hands over to the splash
 * screen. render drives the whole sequence. On its first frame it opens the asset archive, builds
 * an AssetManager whose atlas and texture loaders read from that archive while sound and music
 * loaders read internal files, and queues every asset. Later frames advance loading and redraw the
 * bar. When loading completes, initSprite and then initFont copy the loaded assets into fields on
 * the shared game object, and only after that are the other screens created.
 */
package com.renreto.callbreak.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectSet;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.model.Table;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.ArchiveFileHandleResolver;
import com.renreto.callbreak.utils.ArchiveHandler;
import com.renreto.callbreak.utils.ProgressBar;

import java.util.zip.ZipFile;

public class LoadingScreen implements Screen  {

    private Texture bg;
    /**
     * Created when the screen is constructed and released in dispose.
     */
    Batch batch = new SpriteBatch();
    private CallBreak game;
    private Texture logo;
    /**
     * Guards the completion block in render, because manager.update() keeps returning true on
     * every frame after loading finishes, and the screens must be built only once.
     */
    private boolean isCalled = false;
    /**
     * Not used here except to be passed on to MenuScreen when loading completes.
     */
    boolean daily_bonus;

    private ProgressBar progressBar;

    /**
     * The logo comes from internal files rather than the archive because no AssetManager exists
     * yet. The bar takes the logo's width and uses its height as thickness, so a vertical bar
     * fills the same rectangle the logo covers.
     */
    public LoadingScreen(CallBreak game,boolean daily_bonus){
        this.game = game;
        logo = new Texture(Gdx.files.internal("logo.png"));
        logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        progressBar = new ProgressBar();
        progressBar.setForegroundColor(Color.valueOf("ffca08"));
        progressBar.setVertical(true);
        progressBar.setWidth(logo.getWidth());
        progressBar.setThickness(logo.getHeight());
        this.daily_bonus = daily_bonus;
    }

    /**
     * Sets linear filtering on the texture behind the font's region from getRegion() and returns
     * the same font, so a get and a filter fit in one assignment.
     */
    private BitmapFont applyFilter(BitmapFont font){
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return  font;
    }


    private FreetypeFontLoader.FreeTypeFontLoaderParameter getFontParams(String fontFileName, int size, String characters) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter smallFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        smallFont.fontFileName = fontFileName;
        smallFont.fontParameters.size = size;
        smallFont.fontParameters.magFilter = smallFont.fontParameters.minFilter = Texture.TextureFilter.Linear;
        if (characters!= null){
            smallFont.fontParameters.characters = characters;
        }
        smallFont.fontParameters.spaceY =  -5;

        return smallFont;
    }

    /**
     * Same as the three-argument form, plus an outline of the given colour and width.
     */
    private FreetypeFontLoader.FreeTypeFontLoaderParameter getFontParams(String fontFileName, int size, String characters, Color borderColor, int borderWidth) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter smallFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        smallFont.fontFileName = fontFileName;
        smallFont.fontParameters.size = size;
        smallFont.fontParameters.magFilter = smallFont.fontParameters.minFilter = Texture.TextureFilter.Linear;
        smallFont.fontParameters.borderColor = borderColor;
        smallFont.fontParameters.borderWidth =  borderWidth;
        if (characters!= null){
            smallFont.fontParameters.characters = characters;
        }
        smallFont.fontParameters.spaceY =  -5;

        return smallFont;
    }

    /**
     * Same as the bordered form, plus a drop shadow offset by the given x and y pixels.
     */
    private FreetypeFontLoader.FreeTypeFontLoaderParameter getFontParams(String fontFileName, int size, String characters, Color borderColor, int borderWidth, Color shadowColor, int shadowOffsetX, int shadowOffsetY) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter smallFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        smallFont.fontFileName = fontFileName;
        smallFont.fontParameters.size = size;
        smallFont.fontParameters.magFilter = smallFont.fontParameters.minFilter = Texture.TextureFilter.Linear;
        smallFont.fontParameters.borderColor = borderColor;
        smallFont.fontParameters.borderWidth =  borderWidth;
        smallFont.fontParameters.shadowColor =  shadowColor;
        smallFont.fontParameters.shadowOffsetX =  shadowOffsetX;
        smallFont.fontParameters.shadowOffsetY =  shadowOffsetY;
        if (characters!= null){
            smallFont.fontParameters.characters = characters;
        }
        smallFont.fontParameters.spaceY =  -5;

        return smallFont;
    }
    /**
     * Must run only after manager.update() has returned true, since AssetManager.get throws for
     * assets that are not loaded yet. Each font has its texture filter set before it is stored on
     * the game.
     */
    private void initFont() {
        AssetManager assets = game.manager;
        game.ar19 = applyFilter(assets.get("ar19.fnt", BitmapFont.class));
        game.ar24 = applyFilter(assets.get("ar24.fnt", BitmapFont.class));
        game.ar21 = applyFilter(assets.get("clv41.fnt", BitmapFont.class));
        game.ar30 = applyFilter(assets.get("ar30.fnt", BitmapFont.class));
        game.mc43 = applyFilter(assets.get("mc43.fnt", BitmapFont.class));
        game.ar25 = applyFilter(assets.get("ar25.fnt", BitmapFont.class));
        game.arm29 = applyFilter(assets.get("arm29.fnt", BitmapFont.class));
        game.arm35 = applyFilter(assets.get("arm35.fnt", BitmapFont.class));
        game.arm21 = applyFilter(assets.get("arm21.fnt", BitmapFont.class));
        game.arm20 = applyFilter(assets.get("arm20.fnt", BitmapFont.class));
        game.arm40 = applyFilter(assets.get("arm40.fnt", BitmapFont.class));
        game.arm33 = applyFilter(assets.get("arm33.fnt", BitmapFont.class));
        game.arm25 = applyFilter(assets.get("arm25.fnt", BitmapFont.class));
        game.arm38 = applyFilter(assets.get("arm38.fnt", BitmapFont.class));
        game.arm28 = applyFilter(assets.get("arm28.fnt", BitmapFont.class));

        // Runs here, after loading has finished, so the sounds queued by initFontLoading are
        // already available in the manager.
        SoundManager.init();
    }

    /**
     * The .fnt files use the manager's default loaders and so resolve through the archive resolver
     * given to the AssetManager constructor. Sound and Music use the internal-file loaders
     * installed in render, so these paths are read from internal files.
     */
    private void initFontLoading(){
        AssetManager assets = game.manager;
        assets.load("ar19.fnt",BitmapFont.class);
        assets.load("ar24.fnt",BitmapFont.class);
        assets.load("ar25.fnt",BitmapFont.class);
        assets.load("ar30.fnt",BitmapFont.class);
        assets.load("mc43.fnt",BitmapFont.class);
        assets.load("clv41.fnt",BitmapFont.class);
        assets.load("arm29.fnt",BitmapFont.class);
        assets.load("arm35.fnt",BitmapFont.class);
        assets.load("arm21.fnt",BitmapFont.class);
        assets.load("arm20.fnt",BitmapFont.class);
        assets.load("arm40.fnt",BitmapFont.class);
        assets.load("arm33.fnt",BitmapFont.class);
        assets.load("arm25.fnt",BitmapFont.class);
        assets.load("arm38.fnt",BitmapFont.class);
        assets.load("arm28.fnt",BitmapFont.class);
        game.manager.load("sounds/tick.mp3", Sound.class);
        // Loaded as Music rather than Sound, so it is streamed instead of held fully in memory.
        game.manager.load("sounds/game music sound.mp3", Music.class);

        game.manager.load("sounds/cardlow.mp3", Sound.class);
        game.manager.load("sounds/flip.wav", Sound.class);

        game.manager.load("sounds/winning-sound.mp3", Sound.class);
        game.manager.load("sounds/player-turn-sound.mp3", Sound.class);
        game.manager.load("sounds/lose sound.mp3", Sound.class);
        //round announcement sounds
        game.manager.load("sounds/round 1.mp3", Sound.class);
        game.manager.load("sounds/round 2.mp3", Sound.class);
        game.manager.load("sounds/round 3.mp3", Sound.class);
        game.manager.load("sounds/round 4.mp3", Sound.class);
        game.manager.load("sounds/round 5.mp3", Sound.class);
        //greetings
        game.manager.load("sounds/welcome2.mp3", Sound.class);

    }

    /**
     * Filters every page of the atlas, wraps the atlas in a Skin, then builds the table controller
     * from two skin regions named by the game. addDialogBgToSkin runs last because it needs
     * game.skin to exist.
     */
    private void initSprite() {
        TextureAtlas atlas =   game.manager.get("graphics.atlas", TextureAtlas.class);
        ObjectSet<Texture> textures = atlas.getTextures();
        for (Texture texture: textures){
            texture.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        game.skin = new Skin(atlas);
        game.tableController = new Table(game.skin.getRegion(game.getSelectedCardFace()),game.skin.getRegion(game.getSelectedCardYellowFace()));
        game.addDialogBgToSkin();
    }

    private void initSpriteLoading(){
        game.manager.load("graphics.atlas", TextureAtlas.class);
    }

    /**
     * Frees only what this screen created. The assets held by game.manager are left alone because
     * the other screens keep using them.
     */
    @Override
    public void dispose() {
        if(progressBar!=null)
            progressBar.dispose();
        logo.dispose();
        batch.dispose();
    }

    /**
     * These input stubs all return false, so no input event is reported as handled on this screen.
     */
    public boolean fling(float velX, float velY) {
        return false;
    }


    @Override
    public void hide() {

    }

    public boolean keyDown(int codepoint) {
        return false;
    }

    public boolean keyUp(int codepoint) {
        return false;
    }

    public boolean onBackPress() {
        return false;
    }

    @Override
    public void pause() {

    }

    /**
     * Clears to black and uses the game camera every frame. The first frame only sets up and
     * queues loading, and the progress bar is drawn only on later frames. The logo is drawn last,
     * so it sits on top of the bar.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(  0f, 0, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(game.camera.combined);
        batch.begin();

        // The flag is set before the setup starts, so a failure inside the try is printed once and
        // the setup is not attempted again on later frames.
        if (!isLoadingInitialized) {
            isLoadingInitialized = true;
            try {
                // ArchiveHandler.init gives a FileHandle for the pack. It is opened as a ZipFile
                // so that ArchiveFileHandleResolver can serve asset paths from inside it.
                FileHandle archive = ArchiveHandler.init("assets.pack");
                ZipFile zipFile = new ZipFile(archive.file());
                ArchiveFileHandleResolver archiveFileHandleResolver = new ArchiveFileHandleResolver(zipFile);
                game.manager = new AssetManager(archiveFileHandleResolver);
                // Atlas and texture loaders are replaced with instances bound to the archive
                // resolver, so atlas page images are read from the archive as well.
                game.manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(archiveFileHandleResolver));
                game.manager.setLoader(Texture.class, new TextureLoader(archiveFileHandleResolver));
                FileHandleResolver internalFileHandler = new InternalFileHandleResolver();
                // Audio is resolved from internal files instead of the archive.
                game.manager.setLoader(Sound.class, new SoundLoader(internalFileHandler));
                game.manager.setLoader(Music.class, new MusicLoader(internalFileHandler));
                initSpriteLoading();
                initFontLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // getProgress returns 0 to 1 and the bar expects a percentage. For example, 0.45
            // becomes 45.
            progressBar.setProgress(game.manager.getProgress()*100);

            // update() loads part of the queue on each call and returns true once the queue is
            // empty. The order inside the block matters: sprites and fonts must be on the game
            // object before the screens that use them are constructed, and the splash screen is
            // set before onInitialized is called.
            if (game.manager.update() && !isCalled) {
                isCalled = true;
                initSprite();
                initFont();
                game.splashscreen = new SplashScreen(game);
                game.gameScreen = new GameScreen(game);
                game.finaleResultScreen =  new FinaleResultScreen(game);
                game.menuScreen = new MenuScreen(game, daily_bonus);
                game.setBannerPosition(SplashScreen.class);
                game.setScreen(game.splashscreen);
                game.onInitialized();
            }
            // Centres on a 1280 by 720 layout. For example, a 400 by 200 logo gives x = (1280 -
            // 400) / 2 = 440 and y = (720 - 200) / 2 = 260. This replaces the y of 360 set in
            // show.
            progressBar.setPosition((1280f-logo.getWidth())/2f,(720f-logo.getHeight())/2f);
            progressBar.draw(batch, game.camera);
        }
        batch.draw(logo,(1280f-logo.getWidth())/2f,(720f-logo.getHeight())/2f);
        batch.end();
    }
    /**
     * Read and set only in render. It marks that the archive and asset queue have been set up.
     */
    private boolean isLoadingInitialized = false;
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // Places the bar horizontally centred at y 360 before the first render. Later frames
        // re-centre it on the logo.
        progressBar.setPosition((1280f-logo.getWidth())/2f,360);
        // Tells the game which screen is active, so it can place its banner for the loading
        // screen.
        game.setBannerPosition(LoadingScreen.class);
    }

    public boolean tap(float x, float y, int count) {
        return false;
    }

    public boolean touchDown(float x, float y) {
        return false;
    }

    public boolean touchDragged(float x, float y) {
        return false;
    }

    public boolean touchUp(float x, float y) {
        return false;
    }
}
