/*
 * Holds the state of one table: four PlayerDetails slots, the table, call-breaker and
 * current-player ids, a status code, the user id and the cards on the table. The setPlayerNdetails
 * methods create slots on first use. allPlayersPresent and setRoundWiseStats dereference the slots
 * they reach, so those slots must be set first or a NullPointerException follows.
 * setTableCardDetails parses "player:card" text into TableCards entries.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.utils.Array;

public class TableData {

    PlayerDetails player1Details;
    PlayerDetails player2Details;
    PlayerDetails player3Details;
    PlayerDetails player4Details;
    private String id, callBreaker, currentPlayer;

    private int table_status;

    String user_id;

    private Array<TableCards> cards_on_table = new Array<TableCards>();


    /**
     * Returns false if any of the four ids is null or empty; all null checks run before any length
     * check, so length is only read on non-null ids.
     */
    public boolean allPlayersPresent() {

        if (player1Details.getId() == null || player2Details.getId() == null || player3Details.getId() == null
                || player4Details.getId() == null || player1Details.getId().length() == 0 || player2Details.getId().length() == 0 || player3Details.getId().length() == 0 || player4Details.getId().length() == 0)
            return false;
        else
            return true;
    }

    public String getCallBreaker() {
        return callBreaker;
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public Array<TableCards> getCardsOnTable() {
        return cards_on_table;
    }

    public String getCurrentPlayer() {
        return currentPlayer;
    }

    public PlayerDetails getPlayer1Details() {
        return player1Details;
    }

    public PlayerDetails getPlayer2Details() {
        return player2Details;
    }

    public PlayerDetails getPlayer3Details() {
        return player3Details;
    }

    public PlayerDetails getPlayer4Details() {
        return player4Details;
    }

    public int getTableStatus() {
        return table_status;
    }

    public String getUserId() {
        return user_id;
    }

    public void setCallBreaker(String callbreaker_id) {
        this.callBreaker = callbreaker_id;

    }

    public void setCurrentPlayer(String current_player_id) {
        this.currentPlayer = current_player_id;

    }

    public void setId(String table_id) {
        this.id = table_id;

    }

    /**
     * Creates the slot on the first call and updates it in place afterwards.
     */
    public void setPlayer1details(String user_id, String name, String img, String cards, int bet, int achieved) {

        if (player1Details == null)
            player1Details = new PlayerDetails();
        player1Details.set(user_id, name, img, cards, bet, achieved);


    }

    public void setPlayer2details(String user_id, String name, String img, String cards, int bet, int achieved) {

        if (player2Details == null)
            player2Details = new PlayerDetails();
        player2Details.set(user_id, name, img, cards, bet, achieved);

    }

    public void setPlayer3details(String user_id, String name, String img, String cards, int bet, int achieved) {

        if (player3Details == null)
            player3Details = new PlayerDetails();
        player3Details.set(user_id, name, img, cards, bet, achieved);

    }

    public void setPlayer4details(String user_id, String name, String img, String cards, int bet, int achieved) {

        if (player4Details == null)
            player4Details = new PlayerDetails();
        player4Details.set(user_id, name, img, cards, bet, achieved);

    }

    /**
     * Matches player_id against slots 1 to 4 in order and gives the stats to the first match; an
     * unknown id is ignored, and a null player_id throws.
     */
    public void setRoundWiseStats(int round, String player_id, int bet, int achieved, float score) {


        if (player_id.equals(player1Details.getId())) {
            player1Details.setPlayerWiseResultDetails(round, player_id, bet, achieved, score);
        } else if (player_id.equals(player2Details.getId())) {
            player2Details.setPlayerWiseResultDetails(round, player_id, bet, achieved, score);

        } else if (player_id.equals(player3Details.getId())) {
            player3Details.setPlayerWiseResultDetails(round, player_id, bet, achieved, score);

        } else if (player_id.equals(player4Details.getId())) {
            player4Details.setPlayerWiseResultDetails(round, player_id, bet, achieved, score);

        }

    }

    /**
     * Skips null, empty or literal "null" input; otherwise it appends to the existing list without
     * clearing it, so parsing the same text twice duplicates the entries. For example,
     * "17:h_11,8:dr_13" adds (17,h_11) and (8,dr_13).
     */
    public void setTableCardDetails(String tbData) {

        if (tbData == null || tbData.length() == 0 || tbData.equals("") || tbData.equals("null"))
            return;
        {
            String[] arr = tbData.split(",");
            for (String s : arr) {
                TableCards ct = new TableCards();
                String[] info = s.split(":");
                ct.player_id = info[0];
                // An entry such as "17" or "17:" splits to one part, because split drops trailing
                // empty strings, so card_id stays null.
                if (info.length == 2)
                    ct.card_id = info[1];
                cards_on_table.add(ct);
            }
        }
    }

    public void setTableStatus(int status) {
        table_status = status;

    }

    public void setuserId(String id) {

        user_id = id;
    }

}
