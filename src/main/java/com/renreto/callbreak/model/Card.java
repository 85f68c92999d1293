/*
 * Holds one playing card: its suit and rank, a numeric priority the game compares to rank cards,
 * an owner tag and flags, and two sprites, the normal face and a yellow variant. The constructor
 * wraps both texture regions in new sprites placed at the deck position, then builds card_id from
 * suit and rank, so suit and rank must be assigned before setCardId runs.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renreto.callbreak.constants.C;

public class Card {
    private final Suit suit;
    private final Rank rank;
    public boolean turnedUp = false;
    /**
     * Starts empty and is filled once by setCardId; for example spades ten gives "s10" and hearts
     * ace gives "h1".
     */
    public String card_id = "";
    public boolean winner;
    /**
     * Set by the caller, not derived from rank; Deck gives spades 40 to 52 and other suits 1 to
     * 13, so any spade outranks any other card.
     */
    public int priority;
    public String owner_id;
    public boolean enabled;
    private Sprite textureRegion, yellowCard;

    public Card(Suit suit, Rank rank, TextureRegion textureRegion, TextureRegion yellowCard, boolean turnedUp, int priority) {
        this.suit = suit;
        this.rank = rank;
        this.textureRegion = new Sprite(textureRegion);
        this.textureRegion.setPosition(C.DECK_XPOS, C.DECK_YPOS);
        this.yellowCard = new Sprite(yellowCard);
        this.yellowCard.setPosition(C.DECK_XPOS, C.DECK_YPOS);
        this.turnedUp = turnedUp;
        this.priority = priority;
        owner_id = "deck";
        enabled = true;
        setCardId();
    }

    private void setCardId() {
        if (suit == Suit.HEARTS) {
            card_id += "h";
            setRankid(card_id);
        } else if (suit == Suit.DIAMONDS) {
            card_id += "d";
            setRankid(card_id);
        } else if (suit == Suit.SPADES) {
            card_id += "s";
            setRankid(card_id);
        } else if (suit == Suit.CLUBS) {
            card_id += "c";
            setRankid(card_id);
        }
    }

    /**
     * The parameter shadows the field: it carries the suit letter, and the field is assigned that
     * prefix plus the rank number, with jack, queen and king as 11, 12 and 13.
     */
    private void setRankid(String card_id) {
        if (rank == Rank.ACE) {
            this.card_id = card_id + "1";
        } else if (rank == Rank.TWO) {
            this.card_id = card_id + "2";
        } else if (rank == Rank.THREE) {
            this.card_id = card_id + "3";
        } else if (rank == Rank.FOUR) {
            this.card_id = card_id + "4";
        } else if (rank == Rank.FIVE) {
            this.card_id = card_id + "5";
        } else if (rank == Rank.SIX) {
            this.card_id = card_id + "6";
        } else if (rank == Rank.SEVEN) {
            this.card_id = card_id + "7";
        } else if (rank == Rank.EIGHT) {
            this.card_id = card_id + "8";
        } else if (rank == Rank.NINE) {
            this.card_id = card_id + "9";
        } else if (rank == Rank.TEN) {
            this.card_id = card_id + "10";
        } else if (rank == Rank.JACK) {
            this.card_id = card_id + "11";
        } else if (rank == Rank.QUEEN) {
            this.card_id = card_id + "12";
        } else if (rank == Rank.KING) {
            this.card_id = card_id + "13";
        }

    }

    public Rank getRank() {
        return rank;
    }

    public Sprite getSprite() {
        return textureRegion;
    }

    public Suit getSuit() {
        return suit;
    }

    public Sprite getYellowCard() {
        return yellowCard;
    }

    /**
     * Only the face sprite is dimmed; the yellow sprite keeps its alpha.
     */
    public void setAlpha() {
        textureRegion.setAlpha(0.5F);
    }

    /**
     * Builds a fresh sprite, so any position or alpha on the old one is dropped and the card
     * returns to the deck position.
     */
    public void setCardFace(TextureRegion region) {
        textureRegion = new Sprite(region);
        textureRegion.setPosition(C.DECK_XPOS, C.DECK_YPOS);
    }

    public void setYellowFace(TextureRegion region) {
        yellowCard = new Sprite(region);
        yellowCard.setPosition(C.DECK_XPOS, C.DECK_YPOS);
    }

    public enum Suit {HEARTS, CLUBS, DIAMONDS, SPADES}

    public enum Rank {ACE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING}

}
