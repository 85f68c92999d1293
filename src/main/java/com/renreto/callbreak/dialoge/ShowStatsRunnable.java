/*
 * Run after the stats button's press animation, it logs the click and shows the round-wise results
 * dialog on the game stage, reading the game and the four players from the StatsButtonListener
 * that created it.
 */
package com.renreto.callbreak.dialoge;

import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.utils.StatsServer;

import java.util.HashMap;

class ShowStatsRunnable implements Runnable {
    public final StatsButtonListener listener;

    ShowStatsRunnable (StatsButtonListener statsButtonListener) {
        this.listener = statsButtonListener;
    }

    @Override
    public void run () {
        // The event is logged before the branch, so it is counted in both offline and online
        // games.
        listener.callBreak.logEvent("CLICKED_ON_STATS", true);
        // Offline, Result is built from the local Player objects. Online, ShowResult also receives
        // each player's round-wise stats maps from the game screen data. Both branches set
        // gameRunning before showing the dialog.
        if (listener.callBreak.tableController.isOffline()) {
            GameScreen.gameRunning = true;
            Result result = new Result(listener.callBreak, listener.firstPlayer, listener.secondPlayer, listener.thirdPlayer, listener.fourthPlayer);
            result.show(listener.callBreak.gameScreen.stage);
        } else {
            HashMap<Integer, StatsServer> player1HashMap = listener.callBreak.gameScreen.data.getPlayer1Details().getPlayerRoundwiseStats();
            HashMap<Integer, StatsServer> player2HashMap = listener.callBreak.gameScreen.data.getPlayer2Details().getPlayerRoundwiseStats();
            HashMap<Integer, StatsServer> player3HashMap = listener.callBreak.gameScreen.data.getPlayer3Details().getPlayerRoundwiseStats();
            HashMap<Integer, StatsServer> player4HashMap = listener.callBreak.gameScreen.data.getPlayer4Details().getPlayerRoundwiseStats();
            GameScreen.gameRunning = true;
            ShowResult showResult = new ShowResult(listener.callBreak, player1HashMap, player2HashMap, player3HashMap, player4HashMap, listener.firstPlayer, listener.secondPlayer, listener.thirdPlayer, listener.fourthPlayer);
            showResult.show(listener.callBreak.gameScreen.stage);

        }
    }
}
