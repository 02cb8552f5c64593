/*
 * Carries three counters for a phone content widget: new messages, missed calls and friend
 * requests. The no-argument constructor leaves all three at zero, and the three-argument
 * constructor sets them in that order.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class PhoneContentWidgetNotification extends BaseEntity {

    private static final long serialVersionUID = -569780215426102900L;

    private int newMessageCount = 0;
    private int missedCallCount = 0;
    private int friendRequestsCount = 0;

    /**
     * All three arguments are ints, so swapping two of them still compiles but fills the wrong
     * counters.
     */
    public PhoneContentWidgetNotification(int newMessageCount, int missedCallCount, int friendRequestsCount) {
        this.newMessageCount = newMessageCount;
        this.missedCallCount = missedCallCount;
        this.friendRequestsCount = friendRequestsCount;
    }

    public PhoneContentWidgetNotification() {
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessage) {
        this.newMessageCount = newMessage;
    }

    public int getMissedCallCount() {
        return missedCallCount;
    }

    public void setMissedCallCount(int missedCall) {
        this.missedCallCount = missedCall;
    }

    public int getFriendRequestsCount() {
        return friendRequestsCount;
    }

    public void setFriendRequestsCount(int friendRequestsCount) {
        this.friendRequestsCount = friendRequestsCount;
    }

}
