/*
 * SouthCardPlayCallback fires when the human's card-play tween ends. Online, it sends the move to
 * the server and leaves committing the card to ServerMoveListener. Offline, it commits the card at
 * once and hands the turn to the west bot.
 */
package com.renreto.callbreak.model;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renreto.callbreak.screens.GameScreen;

public class SouthCardPlayCallback implements TweenCallback {
    public final Table table;
    public final String move;
    public final Sprite sprite;
    public final int cardIndex;
    /**
     * x and y are the card's pre-tween position, used by ServerMoveListener.error to put it back.
     */
    public final float x;
    public final float y;
    public SouthCardPlayCallback(Table table, String move, Sprite sprite, float x, float y, int cardIndex) {
        this.table = table;
        this.move = move;
        this.sprite = sprite;
        this.x = x;
        this.y = y;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {

            if(table.game.tableController.isOnline()){
                table.game.doMove(move,new ServerMoveListener(this));
            }

        if(table.game.tableController.isOffline()){
            // Reads the card before removing it by index, then relays out the remaining hand with
            // conjustCards.
            table.onTable.add(table.south.cardPile.get(cardIndex));
            table.south.cardPile.remove(cardIndex);
            table.conjustCards("south");
            GameScreen.enableHuman = false;
            table.enableAllCards();
            GameScreen.currentTurn =false;
            table.move("west");

        }

    }
}
