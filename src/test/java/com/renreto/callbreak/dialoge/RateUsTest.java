/*
 * Taps yes on FeedbackPrompt, expects the prompt gone and a RateUs dialog on the menu stage, then
 * taps its rate button and expects the rating flag set and RateUs removed.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.TestGame;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RateUsTest {

    @Test
    public void yesToFeedbackOpensRateUsWhoseRateButtonRecordsTheRating() {
        CallBreak game = TestGame.fresh();
        FeedbackPrompt prompt = new FeedbackPrompt(game, game.menuScreen.stage);
        prompt.show(game.menuScreen.stage);
        // The yes image is found by x between 300 and 600 and width under 566; the width bound
        // keeps wider images, such as a 566-wide panel, from matching.
        TestGame.tap(TestGame.find(prompt, Image.class, i -> i.getX() > 300 && i.getX() < 600 && i.getWidth() < 566));
        TestGame.step(20);
        assertNull(prompt.getStage());
        // RateUs is searched from the stage root because the prompt adds it to the stage, not to
        // itself.
        RateUs rateUs = TestGame.find(game.menuScreen.stage.getRoot(), RateUs.class, r -> true);
        assertNotNull(rateUs);
        // The cleared store starts with no rating recorded.
        assertFalse(game.getratingDone());
        // The rate button is the first image in RateUs narrower than 566.
        TestGame.tap(TestGame.find(rateUs, Image.class, i -> i.getWidth() < 566));
        TestGame.step(20);
        assertTrue(game.getratingDone());
        assertNull(rateUs.getStage());
    }
}
