/*
 * Holds one player's id, bet, achieved count and score in public fields, which the constructor
 * fills.
 */
package com.renreto.callbreak.utils;

public class StatsServer {
    public int achieved, bet;

    public float score;

    public String player_id;

    public StatsServer(String player_id, int bet, int achieved, float score) {
        this.player_id = player_id;
        this.bet = bet;
        this.achieved = achieved;
        this.score = score;
    }
}
