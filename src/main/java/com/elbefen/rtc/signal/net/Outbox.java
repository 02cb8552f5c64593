package com.elbefen.rtc.signal.net;

import com.elbefen.rtc.signal.exception.SignalException;
import com.elbefen.rtc.signal.protocol.OutboundMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Singleton class keeps a thread-safe queue of pending outbound messages and
 * a thread-safe map of all message which were written to the socket but for
 * which a response hasn't been received yet.
 */
public class Outbox
{
    private static final Outbox instance = new Outbox();

    private final LinkedBlockingQueue<OutboundMessage> queue = new LinkedBlockingQueue<>();

    private final ConcurrentHashMap<String, OutboundMessage> sent = new ConcurrentHashMap<>();

    /**
     * Timestamp of the last message (response) received
     */
    private long lastReceive;

    /**
     * Timestamp of the last request for the next message to write
     */
    private long lastSend;

    private Outbox() {}

    public long getLastReceive()
    {
        return lastReceive;
    }

    public long getLastSend()
    {
        return lastSend;
    }

    /**
     * The manager compares the time of the last send with the time of the last
     * received response to determine whether it should keep waiting for a
     * response to one of its messages.
     *
     * @return True if the outbox has written messages for which the response hasn't arrived yet
     */
    public boolean waitingForResponse()
    {
        // Checking timestamps only says whether the latest send came after the latest response,
        // not whether every message was answered.
        return lastSend > lastReceive;
    }

    public static Outbox getInstance()
    {
        return instance;
    }

    /**
     * Resets the outbox to initial state.
     */
    public void reset()
    {
        // Zeroing both times clears waitingForResponse, so the watchdog does not count waits from
        // an earlier connection.
        lastSend = 0;
        lastReceive = 0;

        for (OutboundMessage message : queue)
        {
            message.reportFailure(SignalException.NOT_CONNECTED);
        }
        queue.clear();

        // Each unanswered request is failed so its waiting caller is notified instead of left
        // waiting.
        for (String id : sent.keySet())
        {
            OutboundMessage message = sent.get(id);
            message.reportFailure(SignalException.NOT_CONNECTED);
        }
        sent.clear();
    }

    /**
     * A reply to a previously sent message was received, so the message is removed from the map of sent.
     *
     * @param id ID of the message to be removed
     * @return OutboundMessage object associated with the ID
     */
    public OutboundMessage removeSent(String id)
    {
        lastReceive = System.currentTimeMillis();
        return sent.remove(id);
    }

    public OutboundMessage next() throws InterruptedException
    {
        OutboundMessage next = queue.take();
        // Stamped once a message is taken, so a writer idle on an empty queue counts as no send.
        lastSend = System.currentTimeMillis();
        // Messages are added to the sent map keyed by id as soon as they are taken, so a response
        // is found even if it arrives quickly.
        sent.put(next.getId(), next);
        return next;
    }

    public void submit(OutboundMessage message)
    {
        // The queue has no capacity limit, so offer always succeeds.
        queue.offer(message);
    }
}
