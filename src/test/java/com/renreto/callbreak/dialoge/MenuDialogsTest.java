/*
 * Tests two menu dialogs on the shared game. Setting's Music label must pause and resume the home
 * music and flip the saved music flag. EditProfile's sparkle must leave a tween running.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;
import com.renreto.callbreak.sounds.SoundManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuDialogsTest {

    @Test
    public void musicLabelStopsAndStartsTheHomeMusic() {
        CallBreak game = TestGame.fresh();
        // SoundManager.menu is static and shared across tests, so the finally block restores the
        // saved instance.
        Music before = SoundManager.menu;
        // The mock keeps a flag set by play and cleared by pause or stop, so isPlaying reflects
        // the calls made on it.
        SoundManager.menu = new MockMusic() {
            boolean playing;
            @Override public void play() { playing = true; }
            @Override public void pause() { playing = false; }
            @Override public void stop() { playing = false; }
            @Override public boolean isPlaying() { return playing; }
        };
        try {
            // Music is started first, so the first toggle has something to turn off.
            SoundManager.homeMusic();
            Setting setting = new Setting(game, game.menuScreen.stage);
            setting.show(game.menuScreen.stage);
            // a click on the label (a tap there would also reach the panel's outside-touch check,
            // and the test skin's panel is small)
            Label music = TestGame.find(setting, Label.class, l -> "Music".contentEquals(l.getText()));
            // The event's target is the label, and it is handed straight to the label's first
            // listener, which is cast to MusicToggleListener.
            InputEvent click = new InputEvent();
            click.setTarget(music);
            // The first click must turn music off and the second must turn it back on; each is
            // checked on both the saved flag and the mock player.
            for (boolean on : new boolean[]{false, true}) {
                ((MusicToggleListener) music.getListeners().first()).clicked(click, 0, 0);
                TestGame.step(20);
                assertEquals(on, game.isMusicOn());
                assertEquals(on, SoundManager.menu.isPlaying());
            }
        } finally {
            SoundManager.menu = before;
        }
    }

    @Test
    public void editProfileSparkleMovesItsStar() {
        CallBreak game = TestGame.fresh();
        game.textColor = Color.WHITE; // as create() sets it
        new EditProfile(game).sparkleTimeNotifierAnimation();
        TestGame.step(5);
        // A non-empty tween manager after 5 frames shows the star animation is still running.
        assertTrue(game.tweenManager.size() > 0);
    }
}
