/*
 * End-of-game dialog showing a win or lose banner over a dimmed overlay with a rotating rays
 * sprite, plus exit, new-game and stats buttons. Each button plays a click and runs its action
 * only after callBreak.animate. Exit leaves an online table, resets the game screen and returns to
 * the splash screen. New game resets the table controller and GameScreen statics when offline, or
 * asks the server for the next round when online. Stats is delegated to StatsButtonListener with
 * the four players.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.model.Player;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.sounds.SoundManager;

public class YouWon extends MyDialog {



	private CallBreak game;
	private Sprite anime;
	/**
	 * Grows by 0.3 degrees per draw call without wrapping, so the spin speed follows the frame
	 * rate: at 60 frames a second that is 18 degrees a second.
	 */
	private float angle=0;
	private AskHands.Listener listener;
	public YouWon (final CallBreak callBreak, final Player player1, final Player player2, final Player player3, final Player player4,String result) {
		super(callBreak.ar19, Color.WHITE);
		this.game = callBreak;
		anime = callBreak.skin.getSprite("point-table-rays");
		anime.setPosition(230,-40);
		// Defaults to the won image; "no" swaps in the lose image and any other value keeps won. A
		// null result throws on equals.
		Actor dialogImage =  new Image(callBreak.skin.getDrawable("you-won"));
		if(result.equals("yes"))
			dialogImage = new Image(callBreak.skin.getDrawable("you-won"));
		if (result.equals("no"))
			dialogImage = new Image(callBreak.skin.getDrawable("your-lose"));
		
		dialogImage.setPosition(640, 430,Align.center);
		addActor(dialogImage);
		
		
		Actor exitButton =new Image(callBreak.skin.getDrawable("exit"));
		// All three buttons are centred 60 below the banner's bottom edge, at x 380, 630 and 905.
		exitButton.setPosition(380,dialogImage.getY() -60, Align.center);
		addActor(exitButton);
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				callBreak.animate(event.getTarget(), new Runnable() {
					@Override
					public void run () {
						hide();
						// Only an online game leaves the table before the screen data is reset and
						// the splash screen is set.
						if (callBreak.tableController.isOnline()) callBreak.leaveTable();
						callBreak.logEvent("CLICKED_ON_EXIT", true);
						callBreak.gameScreen.resetData();
						callBreak.setScreen(callBreak.splashscreen);
					}
				});
			}
		});
		
		Actor nextRound =new Image(callBreak.skin.getDrawable("new-game"));
		nextRound.setPosition(630,dialogImage.getY() -60, Align.center);
		addActor(nextRound);
		nextRound.addListener(new ClickListener(){
			@Override
			public void clicked (InputEvent event, float x, float y) {
				event.handle();
				SoundManager.click();
				callBreak.animate(event.getTarget(), new Runnable() {
					@Override
					public void run () {
						hide();
						callBreak.logEvent("CLICKED_ON_NEWGAME", true);
						// Offline, this resets the controller, disables stats, zeroes both round
						// counters, clears scores, adds a fresh deck and shows the round number.
						// The human is enabled only when the first chance is "south"; otherwise
						// enableHuman keeps its value.
						if(callBreak.tableController.isOffline()){
							callBreak.tableController.reset();
							GameScreen.statsEnable = false;
							callBreak.setRoundNo(0);
							callBreak.resetScoresofPlayer();
							GameScreen.gameRunning = true;
							callBreak.tableController.deck.addDeck();
							if(callBreak.getFirstChance().equals("south")){
								GameScreen.enableHuman = true;
							}
							GameScreen.round_no = 0;
							callBreak.tableController.showRoundNo();
							
						} else if (callBreak.tableController.isOnline()) {
							// Online, the next round waits for the server; hide runs again on
							// success, and an error shows this dialog again on the game stage.
							callBreak.startNextRound(new NextRoundListener() {
								
								@Override
								public void onSuccess () {
									hide();
									callBreak.logEvent("CLICKED_ON_CROSS", true);
									// The next round starts locally only after the server has
									// acknowledged it.
									callBreak.tableController.startNextLocally();
									
								}
								
								@Override
								public void error (String message) {
									show(callBreak.gameScreen.stage);
								}
							});
						}
					}
				});
			}
		});
		
		Actor statistic = new Image(callBreak.skin.getDrawable("states2"));
		statistic.setPosition(905,dialogImage.getY() -60, Align.center);
		addActor(statistic);
		// The listener receives this dialog and the four players, and passes them on to the
		// results dialog it opens.
		statistic.addListener(new StatsButtonListener(this, callBreak, player1, player2, player3, player4));
		
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {

		// Same dim overlay as the other dialogs, with the rays sprite drawn after it but before
		// the children, so the rays sit behind the banner and buttons.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		game.renderer.setProjectionMatrix(game.camera.combined);
		game.renderer.begin(ShapeRenderer.ShapeType.Filled);
		game.renderer.setColor(0, 0, 0, 0.6f);
		game.renderer.rect(getX(), getY(), getWidth(), getHeight());
		game.renderer.end();
		batch.begin();
		
		anime.setRotation(angle);
		angle+=0.3f;
		anime.draw(batch);
		

		super.draw(batch, parentAlpha);
	}
	
}
