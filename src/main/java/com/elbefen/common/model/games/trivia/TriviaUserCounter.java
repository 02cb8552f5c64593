/*
 * Per-user trivia progress record holding the user id, the last question id, the user level, and
 * counts of questions and correct answers, stored as a BaseEntity. The full constructor sets all
 * five fields at once. The empty constructor leaves both ids null and every count at 0.
 */
package com.elbefen.common.model.games.trivia;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.NotNull;

public class TriviaUserCounter extends BaseEntity {

    /**
     * An explicit serialVersionUID keeps the serialized identity fixed across field changes.
     */
    private static final long serialVersionUID = 1L;

    private Long userId;
    private Long lastQuestionId;
    private int userLevel;
    /**
     * Nothing in this class keeps correctCount at or below questionCount; whoever updates the
     * counts has to keep them consistent.
     */
    private int questionCount;
    private int correctCount;

    public TriviaUserCounter() {}

    public TriviaUserCounter(Long userId, Long lastQuestionId, int userLevel, int questionCount, int correctCount) {
        this.userId = userId;
        this.lastQuestionId = lastQuestionId;
        this.userLevel = userLevel;
        this.questionCount = questionCount;
        this.correctCount = correctCount;
    }

    @NotNull
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @NotNull
    public Long getLastQuestionId() {
        return lastQuestionId;
    }

    public void setLastQuestionId(Long lastQuestionId) {
        this.lastQuestionId = lastQuestionId;
    }

    @NotNull
    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @NotNull
    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    @NotNull
    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }
}
