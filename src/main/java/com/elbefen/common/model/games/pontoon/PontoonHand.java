/*
 * Holds a pontoon hand's cards and scores them through PontoonCardEngine. getMinPoints counts
 * every ace as 1, and getMaxPoints counts only the first ace as 11. The checks for 21, pontoon,
 * five-card trick, bust and best valid total are all built from these two sums. The derived
 * getters carry JsonIgnore, so the JSON form holds only the card list.
 */
package com.elbefen.common.model.games.pontoon;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.model.games.cards.Card;

import java.util.ArrayList;
import java.util.List;

public class PontoonHand {

    private List<Card> cards;

    public PontoonHand() {
        cards = new ArrayList<>(3);
    }

    /**
     * Stores the given list itself, so later changes to that list show in the hand; a null list
     * makes addCard and the point methods throw.
     */
    public PontoonHand(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    @JsonIgnore
    public boolean is21() {
        return getMaxPoints() == 21 || getMinPoints() == 21;
    }

    @JsonIgnore
    public boolean isPontoon() {
        // Two cards totalling 21, for example an ace (11) and a card scoring 10.
        return is21() && getCards().size() == 2;
    }

    @JsonIgnore
    public boolean isFiveCardTrick() {
        // The max sum is never below the min sum, so this holds for any five cards whose min sum
        // is at most 21.
        return (cards.size() == 5) && (getMaxPoints() <= 21 || getMinPoints() <= 21);
    }

    @JsonIgnore
    public boolean isBust() {
        return getMaxPoints() > 21 && getMinPoints() > 21;
    }

    @JsonIgnore
    public int getMaxValid() {
        // Tries the max sum first, then the min sum, else -1. For example, ace, nine and five give
        // a max of 25, too high, so the result is the min of 15.
        int maxScore = getMaxPoints();
        if (maxScore <= 21){
            return maxScore;
        } else {
            int minScore = getMinPoints();
            if (minScore <= 21) {
                return minScore;
            } else {
                return -1;
            }
        }
    }

    @JsonIgnore
    public int getMaxPoints() {
        int points = 0;
        boolean aceCounted = false;
        for (Card card : cards) {
            // only the first ace counts soft
            if (PontoonCardEngine.isAce(card) && !aceCounted) {
                aceCounted = true;
                points += PontoonCardEngine.getSoftPoints(card);
            } else {
                points += PontoonCardEngine.getHardPoints(card);
            }
        }
        return points;
    }

    @JsonIgnore
    public int getMinPoints() {
        int points = 0;
        for (Card card : cards) {
            points += PontoonCardEngine.getHardPoints(card);
        }
        return points;
    }

    @JsonIgnore
    public String getHandAsString() {
        String result = "";
        if (cards != null && cards.size() > 0) {
            for (Card c : cards) {
                result += c.getSuit().name() + " " + c.getRank().name() + " ";
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "PontoonHand{" +
                "cards=" + cards +
                '}';
    }
}
