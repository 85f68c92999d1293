/*
 * Holds one player's id, name, image, card string, bet and tricks achieved, plus per-round stats
 * keyed by round number. set fills every field and rebuilds the card list from the comma-separated
 * string. setCards only stores the string and leaves the list as it was.
 */
package com.renreto.callbreak.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerDetails {
   
    int achieved;
    int bet;
    ArrayList<String> card_details = new ArrayList<String>();
    String cards;
    String id;
    String img;
    String name;
    
    private HashMap<Integer, StatsServer> stats = new HashMap<Integer, StatsServer>();
    
    private void setCardDetailsIntoArray(String cards){
        // Cleared first so cards from an earlier deal do not remain in the list.
        card_details.clear();
        if(cards != null){

            // Splits the field, not the parameter; set assigns the field first, so both hold the
            // same value. "AS,KH" gives two entries, and an empty string gives one empty entry.
            for(String card : this.cards.split(",")){
                card_details.add(card);
            }
        }
    }
    
    public int getAchieved()
    {
    	return achieved;
    }
    
    public int getBet()
    {
    	return bet;
    }
    
    public ArrayList<String> getCard_details()
    {
    	// Returns the live list, so changes made by the caller show up here.
    	return card_details;
    }
    
    public String getId()
    {
    	return id;
    }
    
    public String getImg()
    {
    	return img;
    }
    
    public String getName()
    {
    	return name;
    }
    
    public HashMap<Integer, StatsServer> getPlayerRoundwiseStats(){
        return stats;
    }
    
    public void set(String id, String name, String img,String cards,int bet,int achieved){
        this.id = id;
        this.name = name;
        this.img = img;
        this.cards = cards;
        this.bet = bet;
        this.achieved = achieved;
        setCardDetailsIntoArray(cards);
    }
    
    public void setAchieved(int achieved)
    {
    	this.achieved = achieved;
    }
    
    
    public void setBet(int bet)
    {
    	this.bet = bet;
    }
    
    public void setCards(String cards)
    {
    	this.cards = cards;
    }
    
    public void setId(String id)
    {
    	this.id = id;
    }
    
	public void setImg(String img)
    {
    	this.img = img;
    }
    
    public void setName(String name)
    {
    	this.name = name;
    }
    
    public void setPlayerWiseResultDetails(int round, String player_id, int bet, int achieved, float score){
        // A second call for the same round replaces that round's earlier entry.
        stats.put(round, new StatsServer(player_id, bet, achieved, score));
    }
    
}
