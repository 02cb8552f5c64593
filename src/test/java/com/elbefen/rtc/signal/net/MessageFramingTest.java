/*
 * Runs a MessageReader and a MessageWriter on the client end of a loopback socket, with the test
 * acting as the server on the other end. Messages submitted to the shared Outbox singleton go out
 * through the writer. Answers the reader matches by id come back through the listener's onSuccess
 * into a blocking queue, which each test polls. One test covers how the reader splits a byte
 * stream, one covers a round trip through an echo server, and one drives the Outbox by hand to
 * check its idle state.
 */
package com.elbefen.rtc.signal.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.exception.SignalException;
import com.elbefen.rtc.signal.protocol.HangUpCall;
import com.elbefen.rtc.signal.protocol.OutboundMessage;
import com.elbefen.rtc.signal.protocol.Ping;
import com.elbefen.rtc.signal.protocol.RtcOffer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.SessionDescription;

/**
 * MessageReader and MessageWriter on one loopback socket, wired as ConnectionManager wires them;
 * the test plays the server on the other end. (Robolectric: MessageReader's Notifier needs a
 * main looper.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a library test: no need for the app's own Application
public class MessageFramingTest {

    /**
     * Answers reach onSuccess on another thread. Each test polls this queue with a five-second
     * limit, so a missing answer makes the poll return null.
     */
    private final BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
    private final ResponseListener<JSONObject> listener = new ResponseListener<JSONObject>() {
        @Override
        public void onSuccess(JSONObject response) {
            replies.add(response);
        }

        // Failures are dropped here, so a failed message shows up only as a timed-out poll in the
        // test that sent it.
        @Override
        public void onFailure(SignalException signalException) {
        }
    };

    private ServerSocket serverSocket;
    private Socket client;
    private Socket server;
    private MessageWriter writer;

    @Before
    public void connect() throws Exception {
        // Outbox is a process-wide singleton, so messages left over from an earlier test are
        // cleared before a new writer starts taking from it.
        Outbox.getInstance().reset();
        // Port 0 lets the system pick a free port. The backlog of 1 holds the client's connection
        // until accept runs on the same thread.
        serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        client = new Socket(InetAddress.getLoopbackAddress(), serverSocket.getLocalPort());
        server = serverSocket.accept();
        new MessageReader(client, RuntimeEnvironment.getApplication()).start();
        writer = new MessageWriter(client);
        writer.start();
    }

    @After
    public void close() throws Exception {
        // The writer is stopped by interrupt. Closing the sockets also ends the echo thread in the
        // round-trip test, because its blocking read then fails or returns end of stream.
        writer.interrupt();
        client.close();
        server.close();
        serverSocket.close();
    }

    @Test
    public void readerSplitsMessagesArrivingTogetherAndInPieces() throws Exception {
        OutboundMessage[] pings = {new Ping(listener), new Ping(listener), new Ping(listener)};
        int length = 0;
        for (OutboundMessage ping : pings) {
            Outbox.getInstance().submit(ping);
            length += ping.toString().length();
        }
        // once the server has them, all three wait in the outbox for their answers
        Reader fromClient = new InputStreamReader(server.getInputStream(), "UTF-8");
        // Reading as many characters as the three messages' text holds the replies back until the
        // writer has sent all of them.
        for (int n = 0; n < length; n++) {
            fromClient.read();
        }

        Writer toClient = new OutputStreamWriter(server.getOutputStream(), "UTF-8");
        // The replies are sent back to back with no separator. The third is cut nine characters
        // in, just past {"id":" and into its id, and the pause lets the reader see that partial
        // message before the rest arrives.
        toClient.write(reply(pings[0]) + reply(pings[1]) + reply(pings[2]).substring(0, 9));
        toClient.flush();
        Thread.sleep(300);
        toClient.write(reply(pings[2]).substring(9));
        toClient.flush();

        for (OutboundMessage ping : pings) {
            JSONObject answer = replies.poll(5, TimeUnit.SECONDS);
            assertNotNull(answer);
            // Answers must come back in the order the pings were sent, each matched to its own id.
            assertEquals(ping.getId(), answer.getString("id"));
        }
    }

    @Test
    public void readerParsesBackWhatTheWriterWrites() throws Exception {
        // the server echoes every byte, so each message comes back as the answer to itself
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = server.getInputStream();
                    OutputStream out = server.getOutputStream();
                    // The loop ends when the stream ends or the read throws after the socket
                    // closes; either way the thread exits quietly.
                    for (int b = in.read(); b >= 0; b = in.read()) {
                        out.write(b);
                    }
                } catch (Exception ignore) {
                }
            }
        }.start();

        SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER,
                "v=0\r\no=- 1 2 IN IP4 \"x\"\r\n");
        OutboundMessage offer = new RtcOffer(sdp, listener);
        OutboundMessage hangUp = new HangUpCall("NORMAL_CLEARING", listener);
        Outbox.getInstance().submit(offer);
        Outbox.getInstance().submit(hangUp);

        JSONObject answer = replies.poll(5, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals(offer.getId(), answer.getString("id"));
        assertEquals("rtcOffer", answer.getString("op"));
        JSONObject offerJson = answer.getJSONObject("parameters").getJSONObject("offer");
        assertEquals("offer", offerJson.getString("type"));
        assertEquals(sdp.description, offerJson.getString("sdp"));

        answer = replies.poll(5, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals(hangUp.getId(), answer.getString("id"));
        assertEquals("hangUpCall", answer.getString("op"));
        assertEquals("NORMAL_CLEARING", answer.getJSONObject("parameters").getString("reason"));
    }

    /**
     * Once its only message is answered, a writer back at the empty outbox waits for no response,
     * so ConnectionManager's watchdog keeps the idle connection.
     */
    @Test
    public void answeredOutboxWaitsForNoResponse() throws Exception {
        // The writer is stopped so that the test alone calls next and removeSent on the Outbox, in
        // the order the writer and the reader would.
        writer.interrupt();
        writer.join(5000);
        Outbox outbox = Outbox.getInstance();
        OutboundMessage ping = new Ping(listener);
        outbox.submit(ping);
        outbox.next();
        Thread.sleep(5);
        // the answer comes, as MessageReader takes it, and then the writer asks for the next message
        outbox.removeSent(ping.getId());
        Thread.sleep(5);
        Thread idleWriter = new Thread() {
            @Override
            public void run() {
                try {
                    outbox.next();
                } catch (InterruptedException ignore) {
                }
            }
        };
        idleWriter.start();
        // The assertion is only meaningful once next is blocked on the empty outbox, so the loop
        // spins until the thread is WAITING.
        while (idleWriter.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        try {
            assertFalse(outbox.waitingForResponse());
        } finally {
            idleWriter.interrupt();
            idleWriter.join(5000);
        }
    }

    /**
     * Builds the smallest answer the reader accepts for a message: its id and a ping op, as one
     * JSON object.
     */
    private static String reply(OutboundMessage message) {
        return "{\"id\":\"" + message.getId() + "\",\"op\":\"ping\"}";
    }
}
