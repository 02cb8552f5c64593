/*
 * Builds the 52 cards twice in static initialization, unused and used, in suit-major order. Every
 * lookup computes position suit ordinal times 13 plus rank ordinal and returns a shared instance.
 */
package com.elbefen.common.model.games.cards;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class Card {

	public static List<Card> CARDS = new ArrayList<>();
	public static List<Card> CARDS_USED = new ArrayList<>();
	static {
		initCards();
	}

	public static List<Card> getAllCards() {
		return new ArrayList<>(CARDS);
	}

	public static Card getInstance(CardSuit suit, CardRank rank) {
		// HEARTS (ordinal 2) with QUEEN (ordinal 10) gives 2 * 13 + 10 = 36.
		return CARDS.get(suit.ordinal() * CardRank.values().length + rank.ordinal());
	}

	public static Card getUsedInstance(CardSuit suit, CardRank rank) {
		return CARDS_USED.get(suit.ordinal() * CardRank.values().length + rank.ordinal());
	}

	public static Card getUsedInstance(Card card) {
		return CARDS_USED
				.get(card.getSuit().ordinal() * CardRank.values().length + card.getRank().ordinal());
	}

	/**
	 * Suits are outer and ranks inner; the index formula depends on this order.
	 */
	private static void initCards() {
		for (CardSuit suit : CardSuit.values()) {
			for (CardRank rank : CardRank.values()) {
				CARDS.add(new Card(suit, rank, false));
				CARDS_USED.add(new Card(suit, rank, true));
			}
		}
	}

	private CardSuit suit;
	private CardRank rank;
	private boolean used;

	/**
	 * Leaves suit and rank null, so such a card reports hidden until setSuit is called.
	 */
	public Card() {

	}

	private Card(CardSuit suit, CardRank rank, boolean used) {
		this.suit = suit;
		this.rank = rank;
		this.used = used;
	}

	public CardSuit getSuit() {
		return suit;
	}

	public void setSuit(CardSuit suit) {
		this.suit = suit;
	}

	public CardRank getRank() {
		return rank;
	}

	public void setRank(CardRank rank) {
		this.rank = rank;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	/**
	 * True only while suit is null; JsonIgnore keeps it out of JSON output.
	 */
	@JsonIgnore
	public boolean isHidden() {
		return suit == null;
	}

	@Override
	public String toString() {
		return "[" + suit + " " + rank + "]";
	}

}
