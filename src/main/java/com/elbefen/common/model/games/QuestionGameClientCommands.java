package com.elbefen.common.model.games;

/**
 * Commands a client may send during a question game.
 */
public enum QuestionGameClientCommands {

	/*
	 * picks an answer option
	 */
	PICK,

	/*
	 * requests the players
	 */
	PLAYERS

}
