/*
 * Names the game kinds: US and UK bingo, blackjack and pontoon.
 */
package com.elbefen.common.model.games;

public enum GameType {
	
	BINGO_US, 
	BINGO_UK, 
	BLACKJACK, 
	PONTOON;

}
