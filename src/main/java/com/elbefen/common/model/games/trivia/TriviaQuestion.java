/*
 * Holds one trivia question with its correct answer, three wrong answers, a level, a language, a
 * country and an active flag, stored as a BaseEntity. The text getters carry MaxLength 1024 and
 * NotNull markers. The setters check nothing, so values are checked only where those annotations
 * are read.
 */
package com.elbefen.common.model.games.trivia;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.Country;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

@Secret
public class TriviaQuestion extends BaseEntity {

    /**
     * An explicit serialVersionUID keeps the serialized class identity fixed when fields are added
     * or changed.
     */
    private static final long serialVersionUID = 1L;

    private Country country;
    private String question;
    private String answer;
    private String wrongAnswer1;
    private String wrongAnswer2;
    private String wrongAnswer3;
    /**
     * Defaults to false, so a new question stays inactive until setActive(true) is called.
     */
    private boolean active;
    private int level;
    private String language;

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * The question and all three answers share the same 1024 length limit.
     */
    @MaxLength(size = 1024) @NotNull
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @MaxLength(size = 1024) @NotNull
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @MaxLength(size = 1024) @NotNull
    public String getWrongAnswer1() {
        return wrongAnswer1;
    }

    public void setWrongAnswer1(String wrongAnswer1) {
        this.wrongAnswer1 = wrongAnswer1;
    }

    @MaxLength(size = 1024) @NotNull
    public String getWrongAnswer2() {
        return wrongAnswer2;
    }

    public void setWrongAnswer2(String wrongAnswer2) {
        this.wrongAnswer2 = wrongAnswer2;
    }

    @MaxLength(size = 1024) @NotNull
    public String getWrongAnswer3() {
        return wrongAnswer3;
    }

    public void setWrongAnswer3(String wrongAnswer3) {
        this.wrongAnswer3 = wrongAnswer3;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @NotNull
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @NotNull
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
