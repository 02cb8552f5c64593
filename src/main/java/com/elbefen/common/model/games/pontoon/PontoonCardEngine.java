/*
 * Static helpers for pontoon cards. getNextRandom picks from the shared Card.CARDS list. The point
 * methods map a card's rank to a value, and getSoftPoints defers to getHardPoints for every rank
 * except the ace.
 */
package com.elbefen.common.model.games.pontoon;

import com.elbefen.common.model.games.cards.Card;
import com.elbefen.common.model.games.cards.CardRank;

public class PontoonCardEngine {

    /**
     * Picks a uniformly random index and never removes the card, so repeated calls can return the
     * same card. If CARDS is empty, index 0 is out of range and get throws.
     */
    public static Card getNextRandom() {
        int nrOfCards = Card.CARDS.size();
        return Card.CARDS.get((int) (Math.random() * nrOfCards));
    }

    public static boolean isAce(Card card) {
        return card.getRank() == CardRank.ACE;
    }

    public static int getHardPoints(Card card) {
        switch (card.getRank()) {
            case ACE:
                return 1;
            case DEUCE:
                return 2;
            case TREY:
                return 3;
            case FOUR:
                return 4;
            case FIVE:
                return 5;
            case SIX:
                return 6;
            case SEVEN:
                return 7;
            case EIGHT:
                return 8;
            case NINE:
                return 9;
            // Every rank not listed above scores 10.
            default:
                return 10;
        }
    }

    public static int getSoftPoints(Card card) {
        switch (card.getRank()) {
            case ACE:
                return 11;
            default:
                return getHardPoints(card);
        }
    }
}
