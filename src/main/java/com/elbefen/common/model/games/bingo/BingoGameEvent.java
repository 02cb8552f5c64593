package com.elbefen.common.model.games.bingo;

/**
 * Events broadcast to every player in a bingo game.
 */
public enum BingoGameEvent {
	
	/*
	 * sent when a number has been called
	 */
	NUMBER_CALLED;

}
