/*
 * Statistics groups that GddViewName constants map to; each group has at least one mapped view.
 */
package com.elbefen.common.enums.statistics;

import com.elbefen.common.annotations.Secret;

@Secret
public enum GddViewStatisticsGroup {
    MEDIA_NEWS,
    MEDIA_VIDEO,
    MEDIA_ALBUM,
    MEDIA_TV,
    CHAT,
    FAMILY_VIDEO,
    FAMILY_ALBUM,
    FAMILY_MESSAGE,
    FAMILY_EVENT,

    GAMES_PONTOON,
    GAMES_BLACKJACK,
    GAMES_BINGO_US,
    GAMES_BINGO_UK,
    GAMES_MINDGAME,
    GAMES_TRIVIA,

    GAMES_SIMON_SAYS,
    GAMES_SUDOKU
    ;
}
