/*
 * Runs as a background thread that keeps one TLS connection to the signalling server and builds a
 * new one 3 seconds after the old one ends. Each attempt resets the shared Outbox, opens the
 * socket and checks its hostname, and starts a MessageReader and MessageWriter on it. It then
 * blocks in a watchdog until the socket closes or a sent message has waited more than 5 seconds
 * for a reply. A repeating wake-up alarm and connectivity broadcasts both put Ping messages into
 * the Outbox, which lets the watchdog notice a dead link. Interrupting the thread unregisters the
 * receivers and ends in DISCONNECTED.
 */
package com.elbefen.rtc.signal.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.elbefen.rtc.signal.SignalClient;
import com.elbefen.rtc.signal.event.Notifier;
import com.elbefen.rtc.signal.protocol.Ping;
import com.elbefen.rtc.signal.type.ConnectionState;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionManager extends Thread
{
    private static final Logger log = LoggerFactory.getLogger("ConnectionManager");
    private static final SignalClient signalClient = SignalClient.getInstance();
    private static final Outbox outbox = Outbox.getInstance();
    private static final Notifier notifier = Notifier.getInstance();

    private final String server;
    private final int port;

    private Context context;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private ConnectionPingAlarmReceiver pingStartReceiver;
    private final NetworkListener networkListener;

    /**
     * The default platform TLS factory does not check the server name, which is why connect() runs
     * the default hostname verifier on the session.
     */
    private final SSLSocketFactory socketFactory = (SSLSocketFactory)SSLSocketFactory.getDefault();

    public static final int SHORT_PING_INTERVAL = 60 * 1000; // 60 seconds
    public static final int LONG_PING_INTERVAL = 10 * 60 * 1000; // 10 minutes
    /**
     * Milliseconds between alarm pings; it starts at 600000 ms, and the short setting is 60000 ms.
     */
    private int pingInterval = LONG_PING_INTERVAL;

    private Socket socket;
    private MessageReader reader;
    private MessageWriter writer;

    private ConnectionState connectionState = ConnectionState.DISCONNECTED;

    /**
     * NetworkListener sets this from connectivity broadcasts and run() reads it; while it is true,
     * no connection attempt is made.
     */
    private boolean isNetworkDown;

    public ConnectionManager(Context context, String server, int port)
    {
        log.info("ConnectionManager({}, {})", server, port);
        setName("ConnectionManager");
        this.server = server;
        this.port = port;
        this.context = context;
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // One broadcast PendingIntent is reused for every setRepeating and cancel, so cancel
        // always matches the alarm that was scheduled.
        alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(BROADCAST_ALARM_PING), 0);

        this.pingStartReceiver = new ConnectionPingAlarmReceiver();
        this.networkListener = new NetworkListener();
    }

    public void setPingInterval(int pingInterval)
    {
        this.pingInterval = pingInterval;
        // The new interval is applied at once only while connected, by cancelling the running
        // alarm and scheduling again; otherwise the next connect uses it. alarmMgr is null after
        // clean().
        if(connectionState == ConnectionState.CONNECTED && alarmMgr!=null){
            alarmMgr.cancel(alarmIntent);
            startPingingConnection();
        }
    }

    public ConnectionState getConnectionState()
    {
        return connectionState;
    }

    public void run()
    {
        startReceivers();

        try
        {
            // Each connect() blocks until its connection is over, so attempts are 3 seconds apart;
            // while the network is down the loop only sleeps and checks again.
            while(true)
            {
                if(!isNetworkDown){
                    connect();
                }
                sleep(3000);
            }
        }
        catch (InterruptedException e)
        {
            // The interrupt can arrive in this sleep or in the watchdog's sleep; in the second
            // case connect() has already closed the connection in its finally block.
            log.info("ConnectionManager was interrupted.");
            clean();
            updateConnectionState(ConnectionState.DISCONNECTED);
        }
    }

    private void startReceivers()
    {
        pingStartReceiver.startReceiver(context);
        networkListener.startReceiver(context);

    }

    private void connect() throws InterruptedException
    {

        signalClient.setCallUser(null);
        updateConnectionState(ConnectionState.TRYING_TO_CONNECT);
        // Every queued or unanswered message is failed with NOT_CONNECTED before the new socket
        // exists, so no request from the old connection waits for a reply on the new one.
        outbox.reset();
        try
        {
            socket = socketFactory.createSocket(server, port);
            // A failed name check is thrown as an IOException subtype, so it takes the same path
            // as a refused connection.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(server, ((SSLSocket)socket).getSession()))
            {
                throw new SSLPeerUnverifiedException("Hostname not verified: " + server);
            }
            socket.setTcpNoDelay(true);

            log.info("Socket connected.");

            reader = new MessageReader(socket, context);
            reader.start();

            writer = new MessageWriter(socket);
            writer.start();

            log.info("Readers and writers are initialised for socket.");

            updateConnectionState(ConnectionState.CONNECTED);
            startPingingConnection();

            // Blocks here for the life of the connection; finally then closes it whether the
            // watchdog returned, an IOException was thrown or the thread was interrupted.
            watchdog();
        }
        catch (IOException e)
        {
            log.error(e.getMessage());
            log.info("Connection attempt failed.");
        }
        finally
        {
            closeConnection();
        }
    }

    private void watchdog() throws InterruptedException
    {
        while (socket != null && ! socket.isClosed())
        {
            sleep(1000);

            // Example: a message is taken for sending at time t and no response arrives by t +
            // 5000 ms; the next one-second check returns, and the connection is dropped and
            // rebuilt.
            if (outbox.waitingForResponse() && (System.currentTimeMillis() - outbox.getLastSend() > 5000))
            {
                log.warn("ConnectionManager watchdog waited for response too long. Gonna close the connection");
                return;
            }
        }
    }

    private void startPingingConnection()
    {
        long firstPingTime = System.currentTimeMillis() + pingInterval;
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                firstPingTime,
                pingInterval, alarmIntent);
    }

    private void closeConnection()
    {
        log.info("ConnectionManager.closeConnection()");
        if (socket != null && ! socket.isClosed())
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                log.error(e.getMessage());
            }
        }

        if(alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }
        // The writer is blocked in Outbox.next() and would never see the closed socket without the
        // interrupt; the reader's pending read fails once the socket is closed.
        interruptWorkers();
        // The thread keeps retrying; DISCONNECTED is only reported when it ends (run()).
        updateConnectionState(ConnectionState.TRYING_TO_CONNECT);
    }

    private void interruptWorkers()
    {
        if (reader != null && reader.isAlive())
        {
            reader.interrupt();
        }

        if (writer != null && writer.isAlive())
        {
            writer.interrupt();
        }
    }

    private void clean()
    {
        context.unregisterReceiver(pingStartReceiver);
        context.unregisterReceiver(networkListener);
        alarmMgr = null;
        context = null;
    }

    /**
     * Updates connection state and notifies signal subscribers of the state change
     * @param connectionState The new connection state
     */
    private void updateConnectionState(ConnectionState connectionState)
    {
        // Listeners are told only when the state changes, so TRYING_TO_CONNECT, set both at the
        // end of one attempt and at the start of the next, is reported once.
        if (this.connectionState != connectionState)
        {
            this.connectionState = connectionState;
            notifier.onConnectionStateChange(connectionState);
        }
    }

    private static final String BROADCAST_ALARM_PING = "com.elbefen.rtc.signal.net.ConnectionPingAlarmReceiver";
    /**
     * Each alarm broadcast queues a Ping; if no reply comes, the watchdog timeout fires.
     */
    private class ConnectionPingAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            log.info("ConnectionPingAlarmReceiver: ping");
            outbox.submit(new Ping(null));
        }
        public void startReceiver(Context context){
            IntentFilter connFilter = new IntentFilter(BROADCAST_ALARM_PING);
            context.registerReceiver(this, connFilter);
        }
    }
    public class NetworkListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast lacks EXTRA_NO_CONNECTIVITY, the network counts as up.
            isNetworkDown = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                    Boolean.FALSE) ;

            // When a change leaves the network up, a Ping tests the current socket, so a stale
            // connection is dropped through the watchdog without waiting for the next alarm.
            if(!isNetworkDown){
                log.info("send PING to signalServer cause network changed");
                outbox.submit(new Ping(null));
            }
        }

        public void startReceiver(Context context){
            IntentFilter connFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this, connFilter);
        }

    }
}
