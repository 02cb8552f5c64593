/*
 * Holds one bingo card as an array of numbers, null until setNumbers is called.
 */
package com.elbefen.common.model.games.bingo;

public class BingoCard {

	BingoNumberOnCard[] numbers;

	public BingoNumberOnCard[] getNumbers() {
		return numbers;
	}

	public void setNumbers(BingoNumberOnCard[] numbers) {
		this.numbers = numbers;
	}

}
