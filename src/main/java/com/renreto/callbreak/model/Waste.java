/*
 * Plain holder for four cards, one field each.
 */
package com.renreto.callbreak.model;

public class Waste {
    public Card card0;
    public Card card1;
    public Card card2;
    public Card card3;

    public Waste(Card card0, Card card1, Card card2, Card card3) {
        this.card0 = card0;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
    }
}
