/*
 * Bingo number with marked and called flags and no setters; the no-argument constructor leaves
 * number 0 and both flags false.
 */
package com.elbefen.common.model.games.bingo;

public class BingoNumberCommon {

	protected int number;
	protected boolean marked;
	protected boolean called;

	public BingoNumberCommon() {
	}

	public BingoNumberCommon(int number, boolean marked, boolean called) {
		this.number = number;
		this.marked = marked;
		this.called = called;
	}

	public int getNumber() {
		return number;
	}

	public boolean isMarked() {
		return marked;
	}

	public boolean isCalled() {
		return called;
	}

}
