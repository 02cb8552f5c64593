/*
 * Runs as a thread that takes messages one at a time from the shared Outbox, blocking while it is
 * empty, and writes each one's JSON text to the socket with an immediate flush.
 */
package com.elbefen.rtc.signal.net;

import com.elbefen.rtc.signal.protocol.OutboundMessage;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageWriter extends Thread
{
    private static final Logger log = LoggerFactory.getLogger("MessageWriter");
    private static final Outbox outbox = Outbox.getInstance();

    private final Socket socket;
    private final BufferedWriter out;
    private long lastSend;

    public MessageWriter(Socket socket) throws IOException
    {
        setName("MessageWriter");

        this.socket = socket;
        this.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
    }

    public void run()
    {
        try
        {
            while (socket != null && ! socket.isClosed())
            {
                // next() has already put the message in the sent map and stamped the send time
                // that the watchdog checks.
                OutboundMessage message = outbox.next();

                String jsonString = message.toString();

                out.write(jsonString);
                out.flush();

                lastSend = new Date().getTime();
            }
        }
        catch (IOException e)
        {
            try { socket.close(); } catch (IOException ignore) {}
        }
        catch (InterruptedException ignore) {}
    }

    public long getIdleTime()
    {
        // Milliseconds since the last flushed write; before any write lastSend is 0, so this
        // returns the current epoch time.
        return new Date().getTime() - lastSend;
    }
}
