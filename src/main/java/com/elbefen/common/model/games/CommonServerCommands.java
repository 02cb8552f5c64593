package com.elbefen.common.model.games;

/**
 * As with the client commands, the ten placeholders put CREATED at ordinal 10. New commands go at
 * the end to keep existing ordinals.
 */
public enum CommonServerCommands {
	
	UNKNOWN_0,
	UNKNOWN_1,
	UNKNOWN_2,
	UNKNOWN_3,
	UNKNOWN_4,
	UNKNOWN_5,
	UNKNOWN_6,
	UNKNOWN_7,
	UNKNOWN_8,
	UNKNOWN_9,
	CREATED,         // tells creator that game created
	JOINED,          // tells client that he has successfully joined the game
	STARTED,         // tells clients that game is starting
	PLAYER_LEFT,     // tells clients that a player left
	PLAYER_JOINED,   // tells clients that a player joined
	GAME_OVER,       // tells clients that game is over
	WINNERS,         // tells clients who won
	PLAYER_DATA_GENERATED,
	GAME_EVENT,      // event that affects every player
	PLAYER_EVENT_HISTORY,
	GAME_EVENT_HISTORY,
	ACKNOWLEDGED,
	DECLINED,
	PLAYERS,
	WINNER,
	ERROR,
	SEATS,
	STATE;

}
