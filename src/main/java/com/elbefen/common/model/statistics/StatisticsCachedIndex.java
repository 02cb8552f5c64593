/*
 * Holds one stored set of three float indexes (physical, social, cognitive) for a user and a
 * period, on top of what BaseEntity provides; the class only carries values and computes nothing.
 */
package com.elbefen.common.model.statistics;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

public class StatisticsCachedIndex extends BaseEntity {

    private static final long serialVersionUID = 20170123;

    private User user;

    /**
     * The period text and the int periodHash are separate fields with separate setters, so whoever
     * fills this object must set both; nothing here derives one from the other.
     */
    private String period;
    private int periodHash;

    private Float physicalIndex;

    private Float socialIndex;

    private Float cognitiveIndex;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Float getPhysicalIndex() {
        return physicalIndex;
    }

    public void setPhysicalIndex(Float physicalIndex) {
        this.physicalIndex = physicalIndex;
    }

    public Float getSocialIndex() {
        return socialIndex;
    }

    public void setSocialIndex(Float socialIndex) {
        this.socialIndex = socialIndex;
    }

    public Float getCognitiveIndex() {
        return cognitiveIndex;
    }

    public void setCognitiveIndex(Float cognitiveIndex) {
        this.cognitiveIndex = cognitiveIndex;
    }

    public int getPeriodHash() {
        return periodHash;
    }

    public void setPeriodHash(int periodHash) {
        this.periodHash = periodHash;
    }
}
