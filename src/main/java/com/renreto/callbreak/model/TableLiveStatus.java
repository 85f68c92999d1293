/*
 * Live table snapshot: cards on the table and the trick winner, null until one is set.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.utils.Array;

public class TableLiveStatus {
        public Array<String> cards;
        public String winner;
        public TableLiveStatus(){
            cards = new Array<>();
            winner = null;
        }

}
