/*
 * A modal prompt offering 500 coins for watching a video ad, drawn as a dimmed overlay under a
 * pop-up box, a label and a watch button. A touch outside the box closes it. After the button
 * animation, the watch button checks whether an ad is available. If one is, it plays the ad, and a
 * completed, unskipped view closes the prompt on the render thread, adds 500 to the wallet and
 * shows a CoinWin dialog on the stage given to the constructor. If none is, a toast is shown and
 * the prompt closes.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.VideoAdsListener;
import com.renreto.callbreak.sounds.SoundManager;

public class WatchVideoPrompt extends MyDialog {
	private CallBreak game;
	
	/**
	 * Only compared with "menu"; a null value counts as not menu.
	 */
	String screenN;
	/**
	 * Reused for every touch rather than allocated per event.
	 */
	Vector3 tmp = new Vector3();
	public WatchVideoPrompt (final CallBreak game, final Stage stage, String screenN) {
		super(game.arm28, Color.WHITE);
		this.game = game;
		final Image popup = new Image(game.skin.getDrawable("pop-up-box"));
		popup.setSize(600, 300);
		popup.setPosition(640, 350, Align.center);
		addActor(popup);
		this.screenN = screenN;
		
		Label label = new Label("Watch video and get 500 free!", new Label.LabelStyle(game.arm40, Color.valueOf("ffffff")));
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setWidth(700);
		label.setPosition(640, 400, Align.center);
		addActor(label);
		
		// The pop-up is 600 by 300 and centred at (640, 350), so it spans x 340–940 and y 200–500.
		// A touch at y 150 or at x 960 hides the prompt.
		addListener(new InputListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			
				tmp.set(x, y, 0);
				if (tmp.y<popup.getY() || tmp.y>popup.getY()+popup.getHeight()) {
					hide();
				} else if(tmp.x<popup.getX() || tmp.x>popup.getX()+popup.getWidth()) {
					hide();
				}
				return false;
			}
		});
		
		
		final Actor watchButton = new Image(game.skin.getDrawable("watch"));
		// The watch button is centred at x 645 and y 280, which is 80 above the pop-up's bottom
		// edge.
		watchButton.setPosition(645, popup.getY()+80, Align.center);
		addActor(watchButton);
		watchButton.addListener(new ClickListener() {
			public void clicked(final InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				game.animate(event.getTarget(), new Runnable() {
					@Override
					public void run () {
						// The flag passed is true for every screen name except "menu"; the same
						// flag goes to showVideoAds.
						if(game.isVideoAdsAvailable(!"menu".equals(screenN))) {
							game.showVideoAds(!"menu".equals(screenN), new VideoAdsListener() {
								@Override
								public void onVideoCompleted (final boolean skipped) {
									game.logEvent("CLICKED_ON_VIDEOB", true);
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run () {
											// A skipped video gives no reward and leaves the
											// prompt open.
											if(!skipped) {
												hide();
												game.storePlayersWalletMoney(game.getPlayersWalletMoney() + 500);
												new CoinWin(game, 500).show(stage);
											}
										}
									});
								}
								@Override
								public void fail () {
								}
							});
						} else {
							game.showToast("Wait for a while till we fetch video!");
							hide();
						}
					}
				});
			}
		});
	}
	@Override
	public void draw (Batch batch, float parentAlpha) {
		// The batch is ended so the ShapeRenderer can draw a 60% black rectangle with alpha
		// blending over the dialog's bounds. The batch restarts before the children are drawn on
		// top.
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
