package com.elbefen.common.model.games;

/**
 * Events broadcast to the players of a question game.
 */
public enum QuestionGameEvent {

	/*
	 * sent when question comes on
	 */
	QUESTION

}
