package com.elbefen.common.model.games.bingo;

/**
 * One number printed on a bingo card.
 */
public class BingoNumberOnCard {

}
