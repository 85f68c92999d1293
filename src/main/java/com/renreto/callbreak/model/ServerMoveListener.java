/*
 * ServerMoveListener receives the server's answer to the human's card play started by
 * SouthCardPlayCallback. On success it commits the card to the table; on error it undoes the tween
 * and hands control back to the player.
 */
package com.renreto.callbreak.model;

import com.renreto.callbreak.listeners.DoMoveListener;
import com.renreto.callbreak.screens.GameScreen;

public class ServerMoveListener implements DoMoveListener {
    public final SouthCardPlayCallback callback;

    public ServerMoveListener(SouthCardPlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void error(String msg) {
        System.out.println(msg);
        callback.sprite.setPosition(callback.x, callback.y);
        GameScreen.enableHuman = true;
        callback.table.game.showToast("Try again! Server unreachable at the moment!");
        if(callback.table.onTable.size()!=0) {
            callback.table.enablePlayableCardsforHuman();
        }else{
            callback.table.enableAllCards();
        }
    }

    @Override
    public void onSuccess() {
        Table table = callback.table;
        table.onTable.add(table.south.cardPile.get(callback.cardIndex));
        table.removeFromServerCardsArray(table.south.cardPile.get(callback.cardIndex), callback.table.south, "south");
        callback.table.south.cardPile.remove(callback.cardIndex);
        callback.table.conjustCards("south");
        callback.table.enableAllCards();
        GameScreen.currentTurn = false;
    }
}
