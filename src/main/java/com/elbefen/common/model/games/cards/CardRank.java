/*
 * Thirteen ranks, deuce to ace; ordinals 0 to 12 feed Card's index formula.
 */
package com.elbefen.common.model.games.cards;

public enum CardRank {

	DEUCE, TREY, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE;

}
