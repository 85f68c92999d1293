/*
 * Builds a 52-card deck from two sprite sheets and keeps it in a shuffled libGDX array. The
 * constructor cuts each sheet into a 4 by 13 grid of regions, then loadDeck creates one Card per
 * grid cell with its suit, rank, matching normal and yellow region and a priority, and shuffleDeck
 * randomises the order. Rows map to suits as spades, diamonds, hearts, clubs and columns to ranks
 * from ace to king, so the sheet layout must follow that order. addDeck repeats the load and
 * shuffle on the same array.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Deck Class used to set up Cards and Deck
 */
public class Deck {
    /**
     * Before shuffling, cards sit in load order: thirteen spades, then diamonds, hearts and clubs,
     * each from ace to king.
     */
    public Array<Card> cards = new Array<Card>();
    /**
     * Indexed [row][column] as split returns them: row is the suit, column the rank with ace at 0,
     * so [2][11] is the hearts queen.
     */
    public TextureRegion[][] cardSheetArray, yellowSheetArray;

    /**
     * @param cardSheet   sheet of TextureRegion of all Cards
     * @param yellowSheet sheet of TextureRegion of all yellow Cards
     */
    public Deck(TextureRegion cardSheet, TextureRegion yellowSheet) {
        /** Initialise the cardSheetArray and yellowSheetArray */
        cardSheetArray = cardSheet.split((cardSheet.getRegionWidth()) / 13,
                (cardSheet.getRegionHeight()) / 4);
        // Cell size uses integer division of the region size, so a sheet 1300 pixels wide gives
        // 100-pixel columns, and any remainder pixels at the right or bottom edge fall outside
        // every cell.
        yellowSheetArray = yellowSheet.split((yellowSheet.getRegionWidth()) / 13,
                (yellowSheet.getRegionHeight()) / 4);

        // Runs only after both grids exist, since loadDeck reads its regions from them.
        loadDeck();
        // Shuffle must follow loading, since it reorders only what is already in cards.
        shuffleDeck();
    }

    /**
     * Appends another full set without clearing cards, so after construction one call leaves 104
     * cards, all shuffled together.
     */
    public void addDeck() {
        loadDeck();
        shuffleDeck();
    }

    /** Used to assign the {@link Card} on basis of its {@link Card.Suit}, {@link Card.Rank}, {@link TextureRegion}, {@link TextureRegion} (yellow)
     * and its priority
     * */
    public void loadDeck() {
        /** Set each card  */

        /** Spade */
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.ACE, cardSheetArray[0][0],
                yellowSheetArray[0][0], false, 52));
        // Spades run from 40 for the two up to 51 for the king, with the ace at 52 above them;
        // this range keeps every spade above every card of another suit.
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.TWO, cardSheetArray[0][1],
                yellowSheetArray[0][1], false, 40));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.THREE, cardSheetArray[0][2],
                yellowSheetArray[0][2], false, 41));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.FOUR, cardSheetArray[0][3],
                yellowSheetArray[0][3], false, 42));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.FIVE, cardSheetArray[0][4],
                yellowSheetArray[0][4], false, 43));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.SIX, cardSheetArray[0][5],
                yellowSheetArray[0][5], false, 44));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.SEVEN, cardSheetArray[0][6],
                yellowSheetArray[0][6], false, 45));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.EIGHT, cardSheetArray[0][7],
                yellowSheetArray[0][7], false, 46));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.NINE, cardSheetArray[0][8],
                yellowSheetArray[0][8], false, 47));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.TEN, cardSheetArray[0][9],
                yellowSheetArray[0][9], false, 48));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.JACK, cardSheetArray[0][10],
                yellowSheetArray[0][10], false, 49));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.QUEEN, cardSheetArray[0][11],
                yellowSheetArray[0][11], false, 50));
        cards.add(new Card(Card.Suit.SPADES, Card.Rank.KING, cardSheetArray[0][12],
                yellowSheetArray[0][12], false, 51));


        /** DIAMONDS */

        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.ACE, cardSheetArray[1][0],
                yellowSheetArray[1][0], false, 13));
        // Non-spade suits use 1 for the two through 12 for the king and 13 for the ace; the
        // highest value in the deck, 52, stays below 53, the start value of the AI's lowest-card
        // searches.
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.TWO, cardSheetArray[1][1],
                yellowSheetArray[1][1], false, 1));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.THREE, cardSheetArray[1][2],
                yellowSheetArray[1][2], false, 2));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.FOUR, cardSheetArray[1][3],
                yellowSheetArray[1][3], false, 3));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.FIVE, cardSheetArray[1][4],
                yellowSheetArray[1][4], false, 4));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.SIX, cardSheetArray[1][5],
                yellowSheetArray[1][5], false, 5));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.SEVEN, cardSheetArray[1][6],
                yellowSheetArray[1][6], false, 6));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.EIGHT, cardSheetArray[1][7],
                yellowSheetArray[1][7], false, 7));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.NINE, cardSheetArray[1][8],
                yellowSheetArray[1][8], false, 8));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.TEN, cardSheetArray[1][9],
                yellowSheetArray[1][9], false, 9));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.JACK, cardSheetArray[1][10],
                yellowSheetArray[1][10], false, 10));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.QUEEN, cardSheetArray[1][11],
                yellowSheetArray[1][11], false, 11));
        cards.add(new Card(Card.Suit.DIAMONDS, Card.Rank.KING, cardSheetArray[1][12],
                yellowSheetArray[1][12], false, 12));

        /** HEARTS */

        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.ACE, cardSheetArray[2][0],
                yellowSheetArray[2][0], false, 13));
        // Hearts repeat the diamond values exactly, so priority alone ties cards of equal rank in
        // different non-spade suits and suit must be compared separately.
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.TWO, cardSheetArray[2][1],
                yellowSheetArray[2][1], false, 1));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.THREE, cardSheetArray[2][2],
                yellowSheetArray[2][2], false, 2));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.FOUR, cardSheetArray[2][3],
                yellowSheetArray[2][3], false, 3));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.FIVE, cardSheetArray[2][4],
                yellowSheetArray[2][4], false, 4));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.SIX, cardSheetArray[2][5],
                yellowSheetArray[2][5], false, 5));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.SEVEN, cardSheetArray[2][6],
                yellowSheetArray[2][6], false, 6));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.EIGHT, cardSheetArray[2][7],
                yellowSheetArray[2][7], false, 7));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.NINE, cardSheetArray[2][8],
                yellowSheetArray[2][8], false, 8));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.TEN, cardSheetArray[2][9],
                yellowSheetArray[2][9], false, 9));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.JACK, cardSheetArray[2][10],
                yellowSheetArray[2][10], false, 10));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.QUEEN, cardSheetArray[2][11],
                yellowSheetArray[2][11], false, 11));
        cards.add(new Card(Card.Suit.HEARTS, Card.Rank.KING, cardSheetArray[2][12],
                yellowSheetArray[2][12], false, 12));

        /** CLUBS */

        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.ACE, cardSheetArray[3][0],
                yellowSheetArray[3][0], false, 13));
        // Clubs reuse the same 1 to 13 values; every card in the deck is created face down, as
        // turnedUp is false throughout.
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.TWO, cardSheetArray[3][1],
                yellowSheetArray[3][1], false, 1));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.THREE, cardSheetArray[3][2],
                yellowSheetArray[3][2], false, 2));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.FOUR, cardSheetArray[3][3],
                yellowSheetArray[3][3], false, 3));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.FIVE, cardSheetArray[3][4],
                yellowSheetArray[3][4], false, 4));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.SIX, cardSheetArray[3][5],
                yellowSheetArray[3][5], false, 5));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.SEVEN, cardSheetArray[3][6],
                yellowSheetArray[3][6], false, 6));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.EIGHT, cardSheetArray[3][7],
                yellowSheetArray[3][7], false, 7));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.NINE, cardSheetArray[3][8],
                yellowSheetArray[3][8], false, 8));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.TEN, cardSheetArray[3][9],
                yellowSheetArray[3][9], false, 9));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.JACK, cardSheetArray[3][10],
                yellowSheetArray[3][10], false, 10));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.QUEEN, cardSheetArray[3][11],
                yellowSheetArray[3][11], false, 11));
        cards.add(new Card(Card.Suit.CLUBS, Card.Rank.KING, cardSheetArray[3][12],
                yellowSheetArray[3][12], false, 12));

    }

    /**
     * shuffle the cards in the {@link Deck}
     */
    public void shuffleDeck() {
        // libGDX Array.shuffle reorders the elements in place at random; the number of cards does
        // not change.
        cards.shuffle();
    }

}
