/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Google's push servers can't be reached
 * from this host): keeps the subscribed topics in memory, where a test or the push stand-in can
 * read them with getSubscribedTopics().
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        // Kept at once, unchecked; Firebase subscribes asynchronously through its servers.
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * Not in the real library: the topics subscribed so far, in subscription order.
     */
    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
