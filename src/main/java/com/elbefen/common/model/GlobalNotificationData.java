/*
 * Serializable pair of an action code and a global id. ACTION_DISMISS is the only action value
 * defined here.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import java.io.Serializable;

@Secret
public class GlobalNotificationData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Action code 1. Because action is a plain int, no other value is rejected.
     */
    public static final int ACTION_DISMISS = 1;

    private int action;
    private long globalId;

    /**
     * Leaves action at 0, which matches no constant defined here, and globalId at 0.
     */
    public GlobalNotificationData() {
    }

    public GlobalNotificationData(int action, long globalId) {
        this.action = action;
        this.globalId = globalId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getGlobalId() {
        return globalId;
    }

    public void setGlobalId(long globalId) {
        this.globalId = globalId;
    }
}
