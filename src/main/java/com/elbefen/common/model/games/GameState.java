package com.elbefen.common.model.games;

/**************************************************************************
 * Game State describes where the game is at in its lifecycle.
 **************************************************************************/
public enum GameState {

	/**
	 * Declaration order follows the lifecycle from SETUP to FINISHED, so ordinal comparisons also
	 * follow that order.
	 */
	SETUP,     // waiting for the players to join
	READY,     // the game is ready to start
	RUNNING,   // the game is being played
	FINISHING, // the game is finishing
	FINISHED,  // the game is completed
}
