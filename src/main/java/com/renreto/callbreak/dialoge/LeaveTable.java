/*
 * Confirms leaving the current table, using one of two layouts chosen by refundable. A refundable
 * table shows the entry fee, the winnings and a warning, plus a refund-video button wired to
 * LeaveTableRefundClickListener beside Yes and No. Otherwise the dialog shows a single question
 * with Yes and No. Yes tears down the online or offline game and switches to the menu screen; No
 * and the back key only hide the dialog.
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
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.sounds.SoundManager;

public class LeaveTable extends MyDialog {

	private CallBreak game;
	public LeaveTable(final CallBreak game, boolean refundable, final int entryFee) {
		super(game.mc43, Color.WHITE);
		this.game = game;
		Image popupbox = new Image(game.skin.getDrawable("pop-up-box"));
		popupbox.setPosition(640, 350, Align.center);
		addActor(popupbox);
		// The box grows by 50 by 150 for the extra lines and is centred again, since the first
		// centring used the old size; every button row below reads the new bottom edge.
		if (refundable) {
			popupbox.setSize(popupbox.getWidth() + 50, popupbox.getHeight() + 150);
			popupbox.setPosition(640, 350, Align.center);
			
			
			{
				Label msgLabel = new Label("Entry Fee: " + entryFee, new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
				msgLabel.setAlignment(Align.center);
				msgLabel.setWrap(true);
				msgLabel.setWidth(700);
				msgLabel.setPosition(640, 470, Align.center);
				addActor(msgLabel);
			}
			
			{
				// The winnings are four times the fee, so an entry fee of 100 displays Winning
				// Price: 400.
				Label msgLabel = new Label("Winning Price: " + entryFee * 4, new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
				msgLabel.setAlignment(Align.center);
				msgLabel.setWrap(true);
				msgLabel.setWidth(700);
				msgLabel.setPosition(640, 420, Align.center);
				addActor(msgLabel);
			}
			
			{
				Label msgLabel = new Label("You loose your entry fee if\n you leave this table", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
				msgLabel.setAlignment(Align.center);
				msgLabel.setWrap(true);
				msgLabel.setWidth(700);
				msgLabel.setPosition(640, 340, Align.center);
				addActor(msgLabel);
			}
			
			
			Image watchvideo = new Image(game.skin.getDrawable("rvid"));
			watchvideo.setPosition(800, popupbox.getY()+60, Align.center);
			addActor(watchvideo);
			// The refund button is only dimmed, not disabled, when no video is ready;
			// ShowRefundVideoRunnable checks again and shows a toast instead.
			if (game.isVideoAdsAvailable(true)) {
				watchvideo.setColor(watchvideo.getColor().r, watchvideo.getColor().g, watchvideo.getColor().b, 1f);
			}
			else{
				watchvideo.setColor(watchvideo.getColor().r, watchvideo.getColor().g, watchvideo.getColor().b, 0.5f);
			}
			watchvideo.addListener(new LeaveTableRefundClickListener(this, game, entryFee));

		}else{
			Label msgLabel = new Label("Want to leave the Table?", new Label.LabelStyle(game.arm35, Color.valueOf("ffffff")));
			msgLabel.setAlignment(Align.center);
			msgLabel.setWrap(true);
			msgLabel.setWidth(700);
			msgLabel.setPosition(640, 400, Align.center);
			addActor(msgLabel);
		}

		Image yes = new Image(game.skin.getDrawable("yes"));
		// With the refund button, Yes, No and the video sit at x 480, 640 and 800; without it, Yes
		// and No take 500 and 800.
		if (refundable) {
			yes.setPosition(480, popupbox.getY()+60, Align.center);
		}else{
			yes.setPosition(500, popupbox.getY()+60, Align.center);
		}
		addActor(yes);
		yes.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				game.animate(event.getTarget(), new Runnable() {
					@Override
					public void run() {

						// Online: leave the server table, clear every seat's server_id and the
						// cached table cards, and reset the screen state. Offline: reset the
						// controller, give south the first turn and rebuild the deck. Both hide
						// the dialog.
						if (game.tableController.isOnline()) {
							game.leaveTable();
							GameScreen.ask = true;
							game.gameScreen.loadingOnline = null;
							game.logEvent("CLICKED_ON_EXIT_YES", true);
							game.setRoundNo(0);
							game.resetScoresofPlayer();
							hide();
							game.gameScreen.resetData();
							game.splashscreen.play.setAlpha(1);
							game.splashscreen.play.setScale(1);
							game.tableController.south.server_id = null;
							game.tableController.west.server_id = null;
							game.tableController.east.server_id = null;
							game.tableController.north.server_id = null;
							game.gameScreen.welcome = false;
							game.tableController.serverTableCards.clear();
						}
						else{
							game.setRoundNo(0);
							hide();
							GameScreen.humanTurn = false;
							game.tableController.reset();
							game.setFirstChance("south");
							game.tableController.deck.addDeck();
						}
						// Both branches end here, so the menu screen and its banner position
						// follow either teardown.
						game.setScreen(game.menuScreen);
						game.setBannerPosition(MenuScreen.class);
					}
				});
			}
		});
		Image no = new Image(game.skin.getDrawable("no"));
		if (refundable) {
			no.setPosition(640, popupbox.getY()+60, Align.center);
		}else{
			no.setPosition(800, popupbox.getY()+60, Align.center);
		}
		addActor(no);
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				// Unlike Yes, No logs its event before the click sound and the animation.
				game.logEvent("CLICKED_ON_EXIT_NO", true);
				SoundManager.click();
				game.animate(event.getTarget(), new Runnable() {
					@Override
					public void run() {
						// onBackPressed only hides the dialog, so No and the back key behave
						// alike.
						onBackPressed();
					}
				});
			}
		});
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Ending the batch lets the ShapeRenderer draw the 60% black shade over the dialog's
		// bounds; the batch is restarted so the children draw on top.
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
