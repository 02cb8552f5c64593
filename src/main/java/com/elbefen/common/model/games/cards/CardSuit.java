/*
 * Four suits; each ordinal times 13 is that suit's first position in Card.
 */
package com.elbefen.common.model.games.cards;

public enum CardSuit {

	CLUBS, DIAMONDS, HEARTS, SPADES;

}
