/*
 * Click listener for the stats button of the end-of-game dialog. It holds the game and the four
 * players as public final fields that ShowStatsRunnable reads when it runs.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.model.Player;
import com.renreto.callbreak.sounds.SoundManager;

class StatsButtonListener extends ClickListener {
	public final YouWon  youWon;
	public final CallBreak callBreak;
	public final Player    firstPlayer;
	public final Player    secondPlayer;
	public final Player    thirdPlayer;
	public final Player    fourthPlayer;

	StatsButtonListener (YouWon youWon, CallBreak callBreak, Player firstPlayer, Player secondPlayer, Player thirdPlayer, Player fourthPlayer) {
		this.youWon = youWon;
		this.callBreak = callBreak;
		this.firstPlayer = firstPlayer;
		this.secondPlayer = secondPlayer;
		this.thirdPlayer = thirdPlayer;
		this.fourthPlayer = fourthPlayer;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		// Handling the event keeps the click from also reaching other listeners. The results
		// dialog opens only after callBreak.animate runs the runnable against the clicked actor.
		event.handle();
		SoundManager.click();
		callBreak.animate(event.getTarget(), new ShowStatsRunnable(this));
	}
}
