/*
 * Pontoon game event kinds covering dealing, betting, player actions, bankroll changes, idling and
 * returning, and the next round; each constant is a bare label with no data attached.
 */
package com.elbefen.common.model.games.pontoon;

public enum PontoonGameEvent {
    DEALER_PONTOON_CHECK,
    DEALER_PONTOON_WITH_2,
    PLAYER_CARD,
    PLAYER_BUST,
    PLAYER_TIMEOUT_STARTED,
    DEAL_FIRST_CARD,
    DEAL_SECOND_CARD,
    PLAYER_OUT_OF_MONEY,
    PLAYER_START_BETTING,
    PLAYER_START_ACTING,
    PLAYER_PLACED_BET,
    BANKROLL_CHANGE,
    PLAYER_WAIT,
    PLAYER_SHOW_CARDS,
    PLAYER_CARD_ADDED_WITH_DETAILS,
    PLAYER_SEATED,
    PLAYER_IDLE,
    PLAYER_BACK,
    NEXT_ROUND
}
