/*
 * Checks that the asset archive holds what the code uses. It opens assets.pack from the test
 * resources as a zip and loads the graphics atlas, fifteen fonts, a music track and twelve sounds
 * through an AssetManager. It then looks up every region named in regions.txt in the atlas and
 * asks each font for a glyph. finishLoading blocks until every queued asset has loaded, so a
 * missing file fails the test there.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.renreto.callbreak.ShadowAndroidGraphics;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Loads assets.pack and the sounds the way LoadingScreen does and looks up every atlas region the
 * code asks for (src/test/resources/regions.txt) and every font.
 */
public class AssetsPackTest {

    @Test
    public void packHoldsEveryRegionFontAndSound() throws Exception {
        // The tests share one JVM: an application another test started (TestGame) stays in place.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() {}, config);
        }
        // The headless backend has no GL: the renderer stand-in's GL that draws nothing.
        if (Gdx.gl == null) Gdx.gl = Gdx.gl20 = ShadowAndroidGraphics.GL;
        ArchiveFileHandleResolver resolver = new ArchiveFileHandleResolver(
                new ZipFile(new File(getClass().getResource("/assets.pack").toURI())));
        AssetManager manager = new AssetManager(resolver);
        manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        manager.setLoader(Texture.class, new TextureLoader(resolver));
        // Sound and music loaders get their own internal-file resolver, so these files are read
        // from outside the archive.
        manager.setLoader(Sound.class, new SoundLoader(new InternalFileHandleResolver()));
        manager.setLoader(Music.class, new MusicLoader(new InternalFileHandleResolver()));
        manager.load("graphics.atlas", TextureAtlas.class);
        String[] fonts = "ar19 ar24 ar25 ar30 mc43 clv41 arm20 arm21 arm25 arm28 arm29 arm33 arm35 arm38 arm40".split(" ");
        // Fonts use the manager's default BitmapFont loader, built on the archive resolver, so
        // each .fnt file and its pages come from the pack.
        for (String font : fonts) manager.load(font + ".fnt", BitmapFont.class);
        manager.load("sounds/game music sound.mp3", Music.class);
        manager.load("sounds/flip.wav", Sound.class);
        for (String sound : "tick,cardlow,winning-sound,player-turn-sound,lose sound,round 1,round 2,round 3,round 4,round 5,welcome2".split(","))
            manager.load("sounds/" + sound + ".mp3", Sound.class);
        manager.finishLoading();

        TextureAtlas atlas = manager.get("graphics.atlas", TextureAtlas.class);
        List<String> missing = new ArrayList<>();
        for (String name : Files.readAllLines(new File(getClass().getResource("/regions.txt").toURI()).toPath()))
            if (!name.startsWith("#") && !name.isEmpty() && atlas.findRegion(name) == null) missing.add(name);
        // Comparing with an empty list makes a failure print every missing name at once.
        assertEquals("regions missing from graphics.atlas", new ArrayList<String>(), missing);
        for (String font : fonts)
            assertNotNull(font, manager.get(font + ".fnt", BitmapFont.class).getData().getGlyph('A'));
    }
}
