/*
 * Pontoon game phases as plain constants from SETUP to FINISHED; the enum itself enforces no order
 * of transitions.
 */
package com.elbefen.common.model.games.pontoon;

public enum PontoonGameState {
    SETUP,
    WAITING_FOR_NEXT_ROUND,
    DEAL_FIRST_ROUND,
    BETTING,
    DEAL_SECOND_ROUND,
    DEALER_PONTOON_CHECK,
    PLAYER_ACTION, // player makes a move
    DEALER_ACTION,
    WINNER_CHECKING,
    WAITING_FOR_READY,
    FINISHED
}
