/*
 * Swaps the game's batch, for one render, for a SpriteBatch that records every vertex array passed
 * to draw, then disposes it and puts the original back. The online sprite counts as drawn when its
 * own vertex array is among them, since contains compares arrays by identity.
 */
package com.renreto.callbreak.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class SplashScreenTest {

    @Test
    public void splashDrawsItsOnlineButton() {
        CallBreak game = TestGame.fresh();
        SplashScreen splash = new SplashScreen(game);
        final List<float[]> drawn = new ArrayList<>();
        SpriteBatch batch = game.batch;
        game.batch = new SpriteBatch() {
            @Override public void draw(Texture texture, float[] vertices, int offset, int count) {
                drawn.add(vertices);
                super.draw(texture, vertices, offset, count);
            }
        };
        game.batch.begin();
        splash.render(0);
        game.batch.end();
        game.batch.dispose();
        game.batch = batch;
        assertTrue("online button drawn", drawn.contains(splash.online.getVertices()));
    }
}
