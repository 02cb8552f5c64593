/*
 * Holds shared UK bingo instances for 1 to 90, built once by the static initializer into three
 * parallel lists: plain, marked and called, and called only. Each lookup reads list position
 * number minus one, so callers reuse the same objects.
 */
package com.elbefen.common.model.games.bingo.uk;

import com.elbefen.common.model.games.bingo.BingoNumberCommon;

import java.util.ArrayList;
import java.util.List;

public class BingoNumber extends BingoNumberCommon {

	protected static List<BingoNumber> ALL_NUMBERS = new ArrayList<>();
	protected static List<BingoNumber> ALL_NUMBERS_AS_USED = new ArrayList<>();
	protected static List<BingoNumber> ALL_NUMBERS_AS_CALLED = new ArrayList<>();

	// static init
	static {
		initNumbers();
	}

	/**
	 * Returns a new list, so callers may reorder or remove entries without touching the shared
	 * one.
	 */
	public static List<BingoNumber> getAllNumbers() {
		return new ArrayList<>(ALL_NUMBERS);
	}

	public static BingoNumber getMarkedInstance(
			BingoNumberCommon number) {
		// Numbers outside 1 to 90 throw IndexOutOfBoundsException.
		return ALL_NUMBERS_AS_USED.get(number.getNumber() - 1);
	}

	public static BingoNumber getMarkedInstance(Integer number) {
		return ALL_NUMBERS_AS_USED.get(number - 1);
	}

	public static BingoNumber getCalledInstance(BingoNumberCommon number) {
		return ALL_NUMBERS_AS_CALLED
				.get(number.getNumber() - 1);
	}

	protected BingoNumber(int number, boolean marked, boolean called) {
		super(number, marked, called);
	}

	public static void initNumbers() {

		for (int index = 1; index < 91; index++) {
			ALL_NUMBERS.add(new BingoNumber(index, false, false));
			ALL_NUMBERS_AS_USED.add(new BingoNumber(index, true, true));
			ALL_NUMBERS_AS_CALLED.add(new BingoNumber(index, false, true));
		}
	}

}
