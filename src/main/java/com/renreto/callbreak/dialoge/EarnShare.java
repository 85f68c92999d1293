/*
 * Builds a modal pop-up that offers a rewarded video in exchange for a share: a box, a message,
 * and a watch button whose taps go to EarnShareVideoClickListener. When no video is ready the
 * button is drawn half transparent, but its listener stays attached, so availability is checked
 * again at tap time. draw shades the dialog's area before its children are painted, and the back
 * key simply hides the dialog.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

public class EarnShare extends MyDialog {

	private CallBreak game;
	public EarnShare(CallBreak game) {
		super(game.mc43, Color.WHITE);
		this.game = game;
		Image popupbox = new Image(game.skin.getDrawable("pop-up-box"));
		popupbox.setPosition(640, 350, Align.center);
		addActor(popupbox);
		{
			Label msgLabel = new Label("Watch video and earn share", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
			msgLabel.setAlignment(Align.center);
			msgLabel.setWrap(true);
			msgLabel.setWidth(700);
			msgLabel.setPosition(640, 400, Align.center);
			addActor(msgLabel);
		}

		Image watchvideo = new Image(game.skin.getDrawable("watch"));
		// popupbox.getY() is the box's bottom edge after centring, so the button sits 60 units
		// above it.
		watchvideo.setPosition(650, popupbox.getY()+60, Align.center);
		addActor(watchvideo);
		if (game.isVideoAdsAvailable(true)) {
			watchvideo.setColor(watchvideo.getColor().r, watchvideo.getColor().g, watchvideo.getColor().b, 1f);
		}
		else{
			watchvideo.setColor(watchvideo.getColor().r, watchvideo.getColor().g, watchvideo.getColor().b, 0.5f);
		}
		watchvideo.addListener(new EarnShareVideoClickListener(this,game));
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch must be ended before the ShapeRenderer begins and begun again before
		// super.draw, so the shade lands beneath the children.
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
