/*
 * Fixed set of pontoon command constants; renaming or reordering them changes each constant's name
 * or ordinal.
 */
package com.elbefen.common.model.games.pontoon;

public enum PontoonClientCommands {
    BUY,
    TWIST,
    STICK,
    PLAYERS,
    SEATS,
    REPLAY,
    BET,
    END_IDLE,
    STATE
}
