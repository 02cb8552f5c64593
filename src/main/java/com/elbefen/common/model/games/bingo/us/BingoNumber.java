/*
 * Holds shared US bingo instances for 1 to 75, each tagged with its letter, in three parallel
 * lists built once: plain, marked and called, and called only. Lookups read position number minus
 * one, and letter ranges are fifteen-wide slices of the plain list.
 */
package com.elbefen.common.model.games.bingo.us;

import com.elbefen.common.model.games.bingo.BingoNumberCommon;

import java.util.ArrayList;
import java.util.List;

public class BingoNumber extends BingoNumberCommon {

	protected static List<BingoNumber> ALL_NUMBERS = new ArrayList<>();
	protected static List<BingoNumber> ALL_NUMBERS_AS_USED = new ArrayList<>();
	protected static List<BingoNumber> ALL_NUMBERS_AS_CALLED = new ArrayList<>();

	/**
	 * Sits outside every list; a lookup of 0 would read position -1 and throw.
	 */
	public static BingoNumber FREE = new BingoNumber(BingoLetter.N, 0, true, true);

	protected BingoLetter letter;

	// static init
	static {
		initNumbers();
	}

	public static List<BingoNumber> getAllNumbers() {
		return new ArrayList<>(ALL_NUMBERS);
	}
	
	/**
	 * B copies 1 to 15, N 31 to 45 and O 61 to 75; a null letter throws at the switch.
	 */
	public static List<BingoNumber> getNumbersForLetter(BingoLetter letter) {
		switch (letter) {
		case B:
			return new ArrayList<>(ALL_NUMBERS.subList(0, 15));
		case I:
			return new ArrayList<>(ALL_NUMBERS.subList(15, 30));
		case N:
			return new ArrayList<>(ALL_NUMBERS.subList(30, 45));
		case G:
			return new ArrayList<>(ALL_NUMBERS.subList(45, 60));
		case O:
			return new ArrayList<>(ALL_NUMBERS.subList(60, 75));
			default:
				return null;
		}
	}
	
	/**
	 * The bounds are inclusive at 15, 30, 45 and 60, so 15 is B and 16 is I; 0 gives B and 80
	 * gives O.
	 */
	public static BingoLetter getLetterByNumber(Integer number) {
		if (number < 16) {
			return BingoLetter.B;
		} else if (number < 31) {
			return BingoLetter.I;
		} else if (number < 46) {
			return BingoLetter.N;
		} else if (number < 61) {
			return BingoLetter.G;
		}
		return BingoLetter.O;
	}

	/**
	 * The letter argument is unread; only number picks the result.
	 */
	public static BingoNumber getInstance(BingoLetter letter, int number) {
		return ALL_NUMBERS.get(number - 1);
	}

	public static BingoNumber getMarkedInstance(BingoLetter letter, int number) {
		return ALL_NUMBERS_AS_USED.get(number - 1);
	}

	public static BingoNumber getMarkedInstance(BingoNumberCommon number) {
		return ALL_NUMBERS_AS_USED.get(number.getNumber() - 1);
	}

	public static BingoNumber getMarkedInstance(Integer number) {
		return ALL_NUMBERS_AS_USED.get(number - 1);
	}

	public static BingoNumber getCalledInstance(BingoNumberCommon number) {
		return ALL_NUMBERS_AS_CALLED.get(number.getNumber() - 1);
	}

	private BingoNumber(BingoLetter letter, int number, boolean marked, boolean called) {
		super(number, marked, called);
		this.letter = letter;
	}

	/**
	 * Index climbs from 1 to 75, fifteen per letter in B-I-N-G-O order.
	 */
	public static void initNumbers() {
		int index = 1;
		for (BingoLetter letter : BingoLetter.values()) {
			// 15 numbers per letter
			for (int letterIndex = 0; letterIndex < 15; letterIndex++) {
				ALL_NUMBERS.add(new BingoNumber(letter, index, false, false));
				ALL_NUMBERS_AS_USED.add(new BingoNumber(letter, index, true, true));
				ALL_NUMBERS_AS_CALLED.add(new BingoNumber(letter, index, false, true));
				index++;
			}

		}
	}

}
