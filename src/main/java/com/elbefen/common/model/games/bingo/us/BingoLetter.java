/*
 * The five US bingo letters; their declared order sets each letter's number range.
 */
package com.elbefen.common.model.games.bingo.us;

public enum BingoLetter {
	
	B,
	I,
	N,
	G,
	O;

}
