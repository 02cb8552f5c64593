/*
 * Replacement for the app's signaling server (the peer of com.elbefen.rtc.signal): JSON objects
 * back to back over TLS on 127.0.0.1:443, with its own certificate (stubs/server/signal-server.p12).
 * The app's fixed host name reaches it through the JVM settings -Djdk.net.hosts.file=stubs/server/hosts
 * and -Djavax.net.ssl.trustStore=stubs/server/signal-trust.p12 (password changeit). A connection
 * signs in with a user's id and sipPassword from the FamilyServer's people; calls are addressed by
 * phone number. Every client message gets an answer with its id at once (the client drops a socket
 * that leaves one unanswered for 5 s); requestCall, acceptCall, declineCall, hangUpCall and the rtc*
 * messages reach the other side of the call as pushes (no id).
 */
package familyserver;

import com.elbefen.common.model.User;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignalServer {

    static final String KEYSTORE = "stubs/server/signal-server.p12";
    static final char[] PASSWORD = "changeit".toCharArray();
    static final int PORT = 443;

    private final FamilyServer server;
    private final ServerSocket socket;
    /** Signed-in connections by user id. */
    private final Map<Long, Connection> online = new HashMap<>();
    private final List<Connection> connections = new ArrayList<>();

    private SignalServer(FamilyServer server) throws Exception {
        this.server = server;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        socket = tls.getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
    }

    /** Listens for the app's signaling connections, with the people of the given REST server. */
    public static SignalServer start(FamilyServer server) throws Exception {
        SignalServer signal = new SignalServer(server);
        Thread acceptor = new Thread(signal::accept, "SignalServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return signal;
    }

    public void stop() throws IOException {
        socket.close();
        synchronized (this) {
            for (Connection connection : new ArrayList<>(connections)) {
                connection.close();
            }
        }
    }

    /** Whether the user is signed in on a signaling connection. */
    public synchronized boolean isOnline(long userId) {
        return online.containsKey(userId);
    }

    private void accept() {
        try {
            while (true) {
                Connection connection = new Connection(socket.accept());
                synchronized (this) {
                    connections.add(connection);
                }
                connection.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    /** One client's socket; its messages are handled one at a time under the server's lock. */
    private class Connection extends Thread {
        private final Socket socket;
        private final OutputStream out;
        private User user;
        /** The other side of this connection's call, or null. */
        private Connection peer;
        private boolean caller;
        private boolean accepted;

        Connection(Socket socket) throws IOException {
            super("SignalServer connection");
            setDaemon(true);
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try (MappingIterator<ObjectNode> messages = FamilyServer.JSON.readerFor(ObjectNode.class)
                    .readValues(socket.getInputStream())) {
                while (messages.hasNextValue()) {
                    ObjectNode message = messages.nextValue();
                    synchronized (SignalServer.this) {
                        handle(message);
                    }
                }
            } catch (Exception closed) {
                // the client went away
            } finally {
                synchronized (SignalServer.this) {
                    if (peer != null) {
                        peer.send(callEnded("HUNG_UP", "Connection lost"));
                        endCall();
                    }
                    if (user != null && online.get(user.getId()) == this) {
                        online.remove(user.getId());
                    }
                    connections.remove(this);
                }
                close();
            }
        }

        private void handle(ObjectNode message) {
            String op = message.path("op").asText();
            JsonNode parameters = message.path("parameters");
            ObjectNode answer = FamilyServer.JSON.createObjectNode().put("id", message.path("id").asText()).put("op", op);
            String error = null;
            if (op.equals("ping")) {
                // only the answer
            } else if (op.equals("authenticate")) {
                error = authenticate(parameters, answer);
            } else if (!op.matches("requestCall|acceptCall|declineCall|hangUpCall|rtcOffer|rtcAnswer|rtcIceCandidate|rtcCustom")) {
                error = "E_UNRECOGNIZED_OP";
            } else if (user == null) {
                error = "E_NOT_AUTHENTICATED";
            } else if (op.equals("requestCall")) {
                error = requestCall(parameters);
            } else if (peer == null) {
                error = "E_CALL_NOT_FOUND";
            } else if (op.equals("acceptCall")) {
                error = caller ? "E_INVALID_REQUEST" : accepted ? "E_CALL_ALREADY_ACCEPTED" : null;
                if (error == null) {
                    accepted = peer.accepted = true;
                    peer.send(push("callAccepted", null));
                }
            } else if (op.equals("declineCall")) {
                error = caller ? "E_INVALID_REQUEST" : accepted ? "E_CALL_ALREADY_ACCEPTED" : null;
                if (error == null) {
                    peer.send(callEnded("DECLINED", "Call declined"));
                    endCall();
                }
            } else if (op.equals("hangUpCall")) {
                String reason = parameters.path("reason").asText("NORMAL_CLEARING");
                peer.send(callEnded(!accepted && reason.equals("PROGRESS_TIMEOUT") ? "NO_ANSWER" : "HUNG_UP", reason));
                endCall();
            } else if (!accepted && !op.equals("rtcCustom")) {
                error = "E_CALL_NOT_ACCEPTED";
            } else {
                // rtcOffer, rtcAnswer, rtcIceCandidate, rtcCustom: relayed as they came
                peer.send(push(op, parameters));
            }
            if (error != null) {
                answer.putObject("error").put("code", error).put("detail", op);
            }
            send(answer);
        }

        /** The token is the user's id, the display name their sipPassword. */
        private String authenticate(JsonNode parameters, ObjectNode answer) {
            User found = null;
            try {
                found = server.users.get(Long.valueOf(parameters.path("token").asText()));
            } catch (NumberFormatException notAnId) {
                // unknown user
            }
            if (found == null || found.getSipPassword() == null
                    || !found.getSipPassword().equals(parameters.path("displayName").asText())) {
                return "E_INVALID_CREDENTIALS";
            }
            user = found;
            online.put(user.getId(), this);
            answer.set("user", callUser(user));
            return null;
        }

        /** The callee is the signed-in user with the endpoint's phone number, and not in a call. */
        private String requestCall(JsonNode parameters) {
            if (peer != null) {
                return "E_CALL_ALREADY_EXISTS";
            }
            Connection callee = null;
            for (Connection connection : online.values()) {
                if (connection.user.getPhoneNumber().equals(parameters.path("endpoint").asText())) {
                    callee = connection;
                }
            }
            if (callee == null || callee == this || callee.peer != null) {
                return "E_USER_UNAVAILABLE";
            }
            peer = callee;
            callee.peer = this;
            caller = true;
            ObjectNode request = FamilyServer.JSON.createObjectNode();
            request.set("user", callUser(user));
            request.put("audioOnly", parameters.path("audioOnly").asBoolean(false));
            if (parameters.has("custom")) {
                request.set("custom", parameters.get("custom"));
            }
            callee.send(push("requestCall", request));
            return null;
        }

        private void endCall() {
            peer.peer = null;
            peer.caller = peer.accepted = false;
            peer = null;
            caller = accepted = false;
        }

        private ObjectNode callUser(User user) {
            ObjectNode json = FamilyServer.JSON.createObjectNode().put("userId", user.getId())
                    .put("firstName", user.getFirstname()).put("lastName", user.getLastname())
                    .put("endpoint", user.getPhoneNumber());
            if (user.getFileUrl() != null) {
                json.put("photoUrl", user.getFileUrl());
            }
            return json;
        }

        private ObjectNode callEnded(String code, String description) {
            ObjectNode parameters = FamilyServer.JSON.createObjectNode();
            parameters.putObject("callResolution").put("code", code).put("description", description);
            return push("callEnded", parameters);
        }

        private ObjectNode push(String op, JsonNode parameters) {
            ObjectNode push = FamilyServer.JSON.createObjectNode().put("op", op);
            if (parameters != null) {
                push.set("parameters", parameters);
            }
            return push;
        }

        /** Compact JSON with nothing between messages, as the client's reader cuts them. */
        private void send(ObjectNode message) {
            try {
                out.write(message.toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException gone) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
