/*
 * Pairs a player id with a card id, both null until they are set through the public fields, and
 * prints them as player_id:card_id.
 */
package com.renreto.callbreak.utils;

public class TableCards {
	public String player_id=null;
	public String card_id=null;
	

	public String getCardId(){
		return card_id;
	}
	
	
	
	public String getPlayerId(){
		return player_id;
	}
	
	public void setTableCards(String cardsOnTable){
		//format- 17:h_11,8:dr_13,
		if(cardsOnTable!=null){
			String[] cardsinfo_arr=cardsOnTable.split(",");
			
			for(String eachplayer:cardsinfo_arr){
				String[] each_player_card=eachplayer.split(":");
			}
			
			
		}
		
	}
	
	@Override
	public String toString() {
		
		// Unset fields print as "null", so a new instance gives "null:null".
		return player_id+":"+card_id;
	}
	
	
	
}
