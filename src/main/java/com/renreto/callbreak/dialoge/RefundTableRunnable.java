/*
 * Finishes the refund-video chain by leaving the table and returning the entry fee to the wallet,
 * reaching every object through videoListener.showRunnable.clickListener. It repeats most of the
 * teardown done by LeaveTable's Yes button for online and offline play. It then moves to the menu,
 * credits the fee, and announces the refund with a RefundPrompt on the menu stage.
 */
package com.renreto.callbreak.dialoge;

import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.MenuScreen;

/**
 * Runs on the render thread after the refund video reports back. Work happens only when skipped
 * is false. Otherwise it just shows a toast.
 */
public class RefundTableRunnable implements Runnable {
    public final RefundVideoAdsListener videoListener;
    public final boolean skipped;

    public RefundTableRunnable(RefundVideoAdsListener videoListenerVar, boolean skippedVar) {
        videoListener = videoListenerVar;
        skipped = skippedVar;
    }

    @Override
    public void run() {
        if (!skipped) {
            // The dialog is hidden before either branch runs, so it closes for both online and
            // offline tables.
            videoListener.showRunnable.clickListener.dialog.hide();
            // Online: leave the server table, reset the scores and the game screen data, restore
            // the splash play control, and clear each seat's server_id.
            if (videoListener.showRunnable.clickListener.callBreak.tableController.isOnline()) {
                videoListener.showRunnable.clickListener.callBreak.leaveTable();
                GameScreen.ask = true;
                videoListener.showRunnable.clickListener.callBreak.gameScreen.loadingOnline = null;
                videoListener.showRunnable.clickListener.callBreak.resetScoresofPlayer();
                videoListener.showRunnable.clickListener.dialog.hide();
                videoListener.showRunnable.clickListener.callBreak.gameScreen.resetData();
                videoListener.showRunnable.clickListener.callBreak.splashscreen.play.setAlpha(1);
                videoListener.showRunnable.clickListener.callBreak.splashscreen.play.setScale(1);
                videoListener.showRunnable.clickListener.callBreak.tableController.south.server_id = null;
                videoListener.showRunnable.clickListener.callBreak.tableController.west.server_id = null;
                videoListener.showRunnable.clickListener.callBreak.tableController.east.server_id = null;
                videoListener.showRunnable.clickListener.callBreak.tableController.north.server_id = null;
                videoListener.showRunnable.clickListener.callBreak.gameScreen.welcome = false;
            } else {
                // Offline: set round 0, clear the human turn, reset the controller, give south the
                // first turn, and build a new deck.
                videoListener.showRunnable.clickListener.callBreak.setRoundNo(0);
                GameScreen.humanTurn = false;
                videoListener.showRunnable.clickListener.callBreak.tableController.reset();
                videoListener.showRunnable.clickListener.callBreak.setFirstChance("south");
                videoListener.showRunnable.clickListener.callBreak.tableController.deck.addDeck();
            }

            videoListener.showRunnable.clickListener.callBreak.setBannerPosition(MenuScreen.class);
            videoListener.showRunnable.clickListener.callBreak.setScreen(videoListener.showRunnable.clickListener.callBreak.menuScreen);
            // The new balance is the stored wallet plus the fee: a wallet of 500 and an entry fee
            // of 100 stores 600.
            videoListener.showRunnable.clickListener.callBreak.storePlayersWalletMoney(videoListener.showRunnable.clickListener.callBreak.getPlayersWalletMoney() + videoListener.showRunnable.clickListener.entryFee);
            // The prompt is shown on menuScreen.stage, the screen just made current, so it appears
            // over the menu.
            new RefundPrompt(videoListener.showRunnable.clickListener.callBreak, videoListener.showRunnable.clickListener.entryFee).show(videoListener.showRunnable.clickListener.callBreak.menuScreen.stage);
        } else {
            videoListener.showRunnable.clickListener.callBreak.showToast("Unable to refund. You have skipped the video.");
        }
    }
    
}
