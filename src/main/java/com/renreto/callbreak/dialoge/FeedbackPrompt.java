/*
 * Shows a two-button pop-up asking whether the player loves the game. Yes hides it and opens
 * RateUs on the stage passed to the constructor; No hides it and calls game.feedBack(). Both
 * answers and the back key set the banner position for SplashScreen, and each answer logs its own
 * event. Every draw call sets the banner for MenuScreen, so the menu layout holds only while the
 * prompt is being drawn.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.screens.SplashScreen;
import com.renreto.callbreak.sounds.SoundManager;

public class FeedbackPrompt extends MyDialog{

	private CallBreak game;

	public FeedbackPrompt(final CallBreak game, final Stage stage) {
		super(game.ar21, Color.WHITE);
		this.game = game;
		Image popupbox = new Image(game.skin.getDrawable("pop-up-box"));
		// The size is set before centring because Align.center positions by the current size; the
		// buttons then use the resulting bottom edge.
		popupbox.setSize(566, 234);
		popupbox.setPosition(640, 350, Align.center);
		addActor(popupbox);
		{
			Label msgLabel = new Label("Do you Love Callbreak?", new Label.LabelStyle(game.arm33, Color.valueOf("ffffff")));
			msgLabel.setAlignment(Align.center);
			msgLabel.setWrap(true);
			msgLabel.setWidth(700);
			msgLabel.setPosition(640, 400, Align.center);
			addActor(msgLabel);
		}

		Image yes = new Image(game.skin.getDrawable("yes"));
		yes.setPosition(500, popupbox.getY()+60, Align.center);
		addActor(yes);
		yes.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				game.animate(event.getTarget(), new Runnable() {
					@Override
					public void run() {
						// The dialog is hidden and the banner restored before RateUs is shown on
						// the same stage.
						hide();
						game.setBannerPosition(SplashScreen.class);
						game.logEvent("CLICKED_ON_FEEDBACK_YES", true);
						new RateUs(game).show(stage);
					}
				});
			}
		});
		Image no = new Image(game.skin.getDrawable("no"));
		no.setPosition(800, popupbox.getY()+60, Align.center);
		addActor(no);
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				game.animate(event.getTarget(), new Runnable() {
					@Override
					public void run() {
						hide();
						game.setBannerPosition(SplashScreen.class);
						game.logEvent("CLICKED_ON_FEEDBACK_NO", true);
						game.feedBack();
					}
				});
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Shapes cannot draw while the batch is active, so the batch is closed around the 60%
		// black shade and reopened before the children draw.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		game.renderer.setProjectionMatrix(game.camera.combined);
		game.renderer.begin(ShapeRenderer.ShapeType.Filled);
		game.renderer.setColor(0, 0, 0, 0.6f);
		game.renderer.rect(getX(), getY(), getWidth(), getHeight());
		game.renderer.end();
		batch.begin();
		// This runs on every frame the prompt is drawn; the close paths switch the banner back to
		// SplashScreen.
		game.setBannerPosition(MenuScreen.class);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void onBackPressed() {
		game.setBannerPosition(SplashScreen.class);
		hide();
	}
}
