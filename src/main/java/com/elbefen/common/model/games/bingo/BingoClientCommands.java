package com.elbefen.common.model.games.bingo;

/**
 * Commands a client may send during a bingo game.
 */
public enum BingoClientCommands {
	
	/*
	 * picking a number
	 */
	PICK,
	
	BINGO,	// sent when a player has won
	HISTORY,
	PLAYERS,
	BOARD;

}
