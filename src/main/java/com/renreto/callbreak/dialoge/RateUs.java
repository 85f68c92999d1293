/*
 * Prompt asking for a rating, drawn over a darkened backdrop. The rate image plays the game's tap
 * animation, then hides the prompt, marks rating as done through the game and opens the store
 * page. The Later label and Back only hide it.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

/**
 * Asks the player to rate the game. Rate opens the store page and records that rating is done;
 * Later and Back only close the prompt.
 */
public class RateUs extends MyDialog {

	private CallBreak game;

	public RateUs(final CallBreak game) {
		super(game.ar21, Color.WHITE);
		this.game = game;
		Image popupbox = new Image(game.skin.getDrawable("pop-up-box"));
		popupbox.setSize(566, 234);
		popupbox.setPosition(640, 350, Align.center);
		addActor(popupbox);

		Label msgLabel = new Label("Please rate us 5 stars!", new Label.LabelStyle(game.arm33, Color.valueOf("ffffff")));
		msgLabel.setAlignment(Align.center);
		msgLabel.setWrap(true);
		msgLabel.setWidth(700);
		msgLabel.setPosition(640, 400, Align.center);
		addActor(msgLabel);

		Image rate = new Image(game.skin.getDrawable("rate-us"));
		// The two choices sit side by side, at x 500 and 800, 60 units above the box's bottom
		// edge.
		rate.setPosition(500, popupbox.getY() + 60, Align.center);
		addActor(rate);
		rate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Handling the event stops it from going on to other listeners; the closing work
				// waits until the animation has finished.
				event.handle();
				SoundManager.click();
				game.animate(event.getTarget(), new Runnable() {
					@Override
					public void run() {
						// Rating is recorded as done as soon as Rate's animation ends, before the
						// store page is asked for.
						hide();
						game.setratingDone(true);
						game.rateNow();
					}
				});
			}
		});

		Label later = new Label("Later", new Label.LabelStyle(game.arm33, Color.valueOf("ffffff")));
		later.setPosition(800, popupbox.getY() + 60, Align.center);
		addActor(later);
		later.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				hide();
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch is ended so ShapeRenderer can fill the dialog's bounds with 60% black, then
		// begun again, and the children are drawn on top of the shade.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		game.renderer.setProjectionMatrix(game.camera.combined);
		game.renderer.begin(ShapeRenderer.ShapeType.Filled);
		game.renderer.setColor(0, 0, 0, 0.6f);
		game.renderer.rect(getX(), getY(), getWidth(), getHeight());
		game.renderer.end();
		batch.begin();
		super.draw(batch, parentAlpha);
	}

	@Override
	public void onBackPressed() {
		hide();
	}
}
