package com.renreto.callbreak.model;

import com.renreto.callbreak.model.Card.Rank;
import com.renreto.callbreak.model.Card.Suit;

import java.util.ArrayList;

public class AI {

    /**
     * Counts the entries of wasteHistory whose card0 has the given suit.
     */
    private int countofRoundsWithParticularSuit(ArrayList<Waste> wasteHistory, Suit suit) {
        int total = 0;
        for (int i = 0; i < wasteHistory.size(); i++) {
            if (wasteHistory.get(i).card0.getSuit() == suit)
                total++;

        }
        return total;
    }


    /**
     * Picks the lead card when the table is empty. While at most 4 cards are in cardOut, it tries
     * to lead a heart, then a club, then a diamond, moving on whenever it holds more than two of
     * the current suit. Otherwise it leads the lowest-priority card.
     */
    private Card firstMove(String player, ArrayList<Card> cardInHand, ArrayList<Card> cardOut, ArrayList<Waste> wasteHistory) {


        Card cardToThrow = null;
        int i;
        if (cardOut.size() <= 4) {

            Suit suitnotToPlay = Suit.HEARTS;
            int nt_to_play = 0;
            for (i = 0; i < cardInHand.size(); i++) {


                if (cardInHand.get(i).getSuit() == suitnotToPlay) {
                    nt_to_play++;
                    // cardToThrow keeps the last card seen. After a suit switch it may still hold
                    // a card of the earlier suit until one of the new suit turns up.
                    cardToThrow = cardInHand.get(i);
                    // Example: three hearts and one club. The third heart pushes the count to 3,
                    // so the suit becomes clubs and the scan restarts. It finds the club, the
                    // count ends at 1, and the club is led.
                    if (nt_to_play > 2) {

                        // Diamonds do not reset the count, so holding three or more of them ends
                        // with a count above 2, and the lowest card is led below. Spades are never
                        // chosen by this scan.
                        if (suitnotToPlay == Suit.HEARTS)
                            suitnotToPlay = Suit.CLUBS;
                        else if (suitnotToPlay == Suit.CLUBS)
                            suitnotToPlay = Suit.DIAMONDS;
                        else if (suitnotToPlay == Suit.DIAMONDS)
                            continue;
                        nt_to_play = 0;
                        // The loop's i++ turns -1 into 0, restarting the scan from the first card
                        // for the new suit.
                        i = -1;
                    }
                }
            }

            // A hand with no hearts returns null here, and tellMove then plays the first card in
            // hand.
            if (nt_to_play <= 2)
                return cardToThrow;
        }

        //now if calling with more than 4 cards than just give smallest card



        int priority = 53;
        for (i = 0; i < cardInHand.size(); i++) {

            // Priorities span 1 to 52, so the starting 53 is beaten by any card. Ties between
            // equal non-spade priorities go to the earliest card in hand because the comparison is
            // strict.
            if (cardInHand.get(i).priority < priority) {
                priority = cardInHand.get(i).priority;
                cardToThrow = cardInHand.get(i);
            }

        }
        return cardToThrow;

    }

    /**
     * Returns a card of the led suit that wins the trick, or null when none can. That happens when
     * a spade has trumped a led non-spade suit, or when no held card is above the table maximum.
     * The maximum is taken over the led suit's cards on the table.
     */
    private Card getHigherRankCard(ArrayList<Card> cardOfSameSuit, ArrayList<Card> cardOnTable, int cardPriority, ArrayList<Waste> wasteHistory, boolean allAreOfSameSuit, ArrayList<Card> cardOut) {

        int i, rank = 0;
        boolean higherPriorityPresent = false;
        Card highRankCard = null;
        // If a spade trumped a led non-spade suit no card of the led suit can win
        for (i = 0; i < cardOnTable.size(); i++) {

            if (cardOnTable.get(i).getSuit() == Suit.SPADES && cardOnTable.get(0).getSuit() != Suit.SPADES) {
                return null;
            }
        }


        // get maximum value of the led suit's cards on table
        for (i = 0; i < cardOnTable.size(); i++) {

            if (cardOnTable.get(i).getSuit() == cardOnTable.get(0).getSuit() && cardOnTable.get(i).priority > rank)
                rank = cardOnTable.get(i).priority;
        }

        // check if card with higher priority is available
        for (i = 0; i < cardOfSameSuit.size(); i++) {

            if (cardOfSameSuit.get(i).priority > rank)
                higherPriorityPresent = true;
        }

        if (!higherPriorityPresent)
            return highRankCard;

        // Playing fourth, the smallest winning card is enough, as no one plays after it.
        if (cardOnTable.size() == 3) {

            /**if on table is small card than give the smallest card of same suit bigger than that*/
            int smallestHigherRankCardAmongBot = 53;
            // Example: table maximum 6, held priorities 9 and 12. The differences are 3 and 6, so
            // the card with 9 is played.
            for (i = 0; i < cardOfSameSuit.size(); i++) {
                if ((cardOfSameSuit.get(i).priority - cardPriority) > 0 && (cardOfSameSuit.get(i).priority - cardPriority) < smallestHigherRankCardAmongBot) {

                    highRankCard = cardOfSameSuit.get(i);
                    smallestHigherRankCardAmongBot = cardOfSameSuit.get(i).priority - cardPriority;
                }
            }
            return highRankCard;
        }


        // Others still play after this card, so a held ace is played first. Next comes the king,
        // if this suit's ace is already in cardOut.
        for (i = 0; i < cardOfSameSuit.size(); i++) {
            if (cardOfSameSuit.get(i).getRank() == Rank.ACE)
                return cardOfSameSuit.get(i);
        }

        for (i = 0; i < cardOut.size(); i++) {
            // get(0) exists because higherPriorityPresent needs at least one card in the list.
            if (cardOut.get(i).getRank() == Rank.ACE && cardOut.get(i).getSuit() == cardOfSameSuit.get(0).getSuit()) {
                for (int j = 0; j < cardOfSameSuit.size(); j++) {
                    if (cardOfSameSuit.get(j).getRank() == Rank.KING)
                        return cardOfSameSuit.get(j);
                }
            }
        }

        // Failing both, the smallest card above cardPriority is played. tellMove passes the same
        // table maximum computed above.
        int minimumdifference = 53;
        for (i = 0; i < cardOfSameSuit.size(); i++) {

            if (cardOfSameSuit.get(i).priority > cardPriority && (cardOfSameSuit.get(i).priority - cardPriority) < minimumdifference) {

                minimumdifference = cardOfSameSuit.get(i).priority - cardPriority;
                highRankCard = cardOfSameSuit.get(i);

            }

        }
        return highRankCard;

    }

    /**
     * Lowest-priority card of the list, or null when it is empty.
     */
    private Card giveAnySameSuitCard(ArrayList<Card> cardOfSameSuit) {
        Card returnCard = null;
        // if no higher card than throw smallest card
        int lowerPriority = 53;
        for (int i = 0; i < cardOfSameSuit.size(); i++) {
            // Choose smallest priority card

            if (cardOfSameSuit.get(i).priority < lowerPriority) {
                lowerPriority = cardOfSameSuit.get(i).priority;
                returnCard = cardOfSameSuit.get(i);

            }
        }

        return returnCard;
    }


    /**
     * Returns the lowest-priority card of cardOfSameSuit; the other arguments do not affect the
     * choice.
     */
    private Card lowerCardofSameSuit(ArrayList<Card> cardOfSameSuit, ArrayList<Card> cardOnTable, int cardPriority, ArrayList<Card> cardOut) {


        Card returnCard = null;
        int i;

        int priority_to_throw = 53;

        for (i = 0; i < cardOfSameSuit.size(); i++) {

            if (cardOfSameSuit.get(i).priority < priority_to_throw) {
                returnCard = cardOfSameSuit.get(i);
                priority_to_throw = cardOfSameSuit.get(i).priority;
            }
        }

        return returnCard;
    }

    /**
     * Null when the hand holds no spade, which sends tellMove on to the lowest card in hand.
     */
    private Card sameSuitCardNtAvailableThrowSpadeCard(ArrayList<Card> cardInHand, ArrayList<Card> cardOnTable, ArrayList<Card> cardOut) {
        Card returnCard = null;
        int i;


        // if no card of the led suit is available throw the smallest spade card

        int rank = 53;
        for (i = 0; i < cardInHand.size(); i++) {
            if (cardInHand.get(i).getSuit() == Suit.SPADES) {
                if (cardInHand.get(i).priority < rank) {
                    returnCard = cardInHand.get(i);
                    rank = cardInHand.get(i).priority;

                }
            }
        }

        return returnCard;
    }


    private Card spadeNtAvailableThrowAnySuitCard(ArrayList<Card> cardInHand) {
        Card returnCard = null;

        //throw any suit small card

        int rank = 53;
        for (int i = 0; i < cardInHand.size(); i++) {
            if (cardInHand.get(i).priority < rank) {
                rank = cardInHand.get(i).priority;
                returnCard = cardInHand.get(i);
            }
        }
        return returnCard;
    }

    /**
     * Returns the smallest spade above the table maximum, or null. Non-spades are at most 13 and
     * spades at least 40. With no spade on the table, any spade qualifies; otherwise only one
     * above the highest spade does.
     */
    private Card throwHigherRankSpadeThanonTable(ArrayList<Card> cardInHand, ArrayList<Card> cardOnTable) {
        Card returnCard = null;
        int i, rank = 0;
        int diff = 53;

        //get maximum of table
        for (i = 0; i < cardOnTable.size(); i++) {

            if (cardOnTable.get(i).priority > rank)


                rank = cardOnTable.get(i).priority;
        }


        for (i = 0; i < cardInHand.size(); i++) {
            if (cardInHand.get(i).getSuit() == Suit.SPADES) {
                // Example: table maximum 45, held spades 47 and 51; the differences are 2 and 6,
                // so 47 is returned.
                if (cardInHand.get(i).priority > rank && ((cardInHand.get(i).priority - rank) < diff)) {
                    diff = cardInHand.get(i).priority - rank;
                    returnCard = cardInHand.get(i);
                }
            }
        }
        return returnCard;
    }

    /**
     * Spades are 40 or above, so the lowest-priority card is a non-spade whenever the hand has
     * one.
     */
    private Card throwWeakestCardWhenNOHigherRankSpadeAvailable(ArrayList<Card> cardInHand) {
        Card returnCard = null;
        int i;
        int lowestPriority = 53;
        //if no higher ranked spade available than just throw weakest card from your hand

        for (i = 0; i < cardInHand.size(); i++) {
            if (cardInHand.get(i).priority < lowestPriority) {
                lowestPriority = cardInHand.get(i).priority;
                returnCard = cardInHand.get(i);

            }
        }
        return returnCard;
    }

    /**
     * Chooses the bot's card. The first card of cardOnTable gives the led suit. Returns null only
     * for an empty hand.
     */
    public Card tellMove(String player, ArrayList<Card> cardInHand, ArrayList<Card> cardOnTable, ArrayList<Card> cardOut, ArrayList<Waste> wasteHistory) {
        if (cardOnTable.size() != 0) {

            ArrayList<Card> cardOfSameSuit = new ArrayList<Card>();

            // get highest priority of cards on table

            int cardPriority = 0;
            // The maximum covers the cards of the led suit only, as an off-suit discard cannot
            // win the trick.
            for (int i = 0; i < cardOnTable.size(); i++) {
                if (cardOnTable.get(i).getSuit() == cardOnTable.get(0).getSuit() && cardOnTable.get(i).priority > cardPriority)
                    cardPriority = cardOnTable.get(i).priority;

            }

            Suit ontable_suit = cardOnTable.get(0).getSuit();
            boolean includesSameSuit = false;
            for (int i = 0; i < cardInHand.size(); i++) {
                if (cardInHand.get(i).getSuit() == ontable_suit) includesSameSuit = true;

            }
            if (includesSameSuit) {

                for (int i = 0; i < cardInHand.size(); i++) {

                    if (cardInHand.get(i).getSuit() == ontable_suit) {

                        cardOfSameSuit.add(cardInHand.get(i));

                    }

                }

            }

            // A single card of the led suit must be played, so it is returned before any other
            // check.
            if (cardOfSameSuit.size() == 1)
                return cardOfSameSuit.get(0);

            boolean allAreOfSameSuit = true;
            int i;
            // Compares neighbours; a single card on the table counts as all of one suit.
            for (i = 0; i < cardOnTable.size() - 1; i++) {
                if (cardOnTable.get(i).getSuit() != cardOnTable.get(i + 1).getSuit()) {

                    allAreOfSameSuit = false;
                    break;
                }
            }

            // check if all are of same suit
            if (allAreOfSameSuit == false) {


                if (!includesSameSuit) {

                    Card card_to_throw = throwHigherRankSpadeThanonTable(cardInHand, cardOnTable);

                    // Overtrump with the smallest higher spade if one is held, otherwise discard
                    // the weakest card.
                    if (card_to_throw != null) {

                        return card_to_throw;
                    } else {

                        return throwWeakestCardWhenNOHigherRankSpadeAvailable(cardInHand);
                    }

                }
                // when you have cards of same suit
                Card card_to_throw = getHigherRankCard(cardOfSameSuit, cardOnTable, cardPriority, wasteHistory, allAreOfSameSuit, cardOut);
                //check wheter can give higher rank card
                if (card_to_throw != null)
                    return card_to_throw;
                else {

                    // The led suit is held here, so cardOfSameSuit is not empty and this returns
                    // its lowest card.
                    card_to_throw = lowerCardofSameSuit(cardOfSameSuit, cardOnTable, cardPriority, cardOut);
                    //else give lower card
                    if (card_to_throw != null) {

                        return card_to_throw;
                    }
                }

            } else {

                if (includesSameSuit) {

                    // so if all are of same card



                    Card card_to_throw = getHigherRankCard(cardOfSameSuit, cardOnTable, cardPriority, wasteHistory, allAreOfSameSuit, cardOut);

                    if (card_to_throw != null) return card_to_throw;

                    card_to_throw = lowerCardofSameSuit(cardOfSameSuit, cardOnTable, cardPriority, cardOut);

                    if (card_to_throw != null) {

                        return card_to_throw;
                    }
                } else {
                    // if not have any card of the suit on table

                    Card cardToReturn = sameSuitCardNtAvailableThrowSpadeCard(cardInHand, cardOnTable, cardOut);

                    // Void in the led suit while all table cards match: trump with the lowest
                    // spade, or, holding none, play the lowest card.
                    if (cardToReturn != null) {

                        return cardToReturn;
                    }

                    cardToReturn = spadeNtAvailableThrowAnySuitCard(cardInHand);

                    if (cardToReturn != null) {

                        return cardToReturn;
                    }
                }
            }
        } else {
            // Leading the trick; a null from firstMove falls through to the first card in hand.
            Card card_to_throw = firstMove(player, cardInHand, cardOut, wasteHistory);
            if (card_to_throw != null) return card_to_throw;

        }

        // fallback: play the first card in hand

        if (cardInHand.size() != 0) {
            return cardInHand.get(0);
        } else {
            return null;
        }
    }
}
