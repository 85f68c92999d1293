/*
 * Handles a tap on LeaveTable's refund-video button: it logs the tap, plays the click sound, and
 * passes a ShowRefundVideoRunnable to callBreak.animate. Its public fields carry the dialog, the
 * game and the entry fee down that chain, where RefundTableRunnable reads them to hide the dialog
 * and credit the fee.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

public class LeaveTableRefundClickListener extends ClickListener {
    public final LeaveTable dialog;
    public final CallBreak callBreak;
    public final int entryFee;

    public LeaveTableRefundClickListener(LeaveTable dialogVar,
                                         CallBreak callBreakVar, int entryFeeVar) {
        dialog = dialogVar;
        callBreak = callBreakVar;
        entryFee = entryFeeVar;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        callBreak.logEvent("CLICKED_ON_EXIT_WITH_WATCH_VIDEO_TO_REFUND", true);
        SoundManager.click();
        
        callBreak.animate(event.getTarget(), new ShowRefundVideoRunnable(this));
    }
}
