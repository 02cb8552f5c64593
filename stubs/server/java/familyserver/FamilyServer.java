/*
 * Replacement for the app's REST server (its public REST base, which config.properties points at
 * 127.0.0.1): one in-memory Java server built on OkHttp's MockWebServer, which keeps the exact
 * `Set-Cookie` header name the app requires and hands over the raw request path. Its people come
 * from stubs/server/people.json, loaded at start. Routes are method + path pattern ("{name}"
 * segments are parameters; literal segments win over parameters) -> handler.
 */
package familyserver;

import com.elbefen.common.model.AppVersionData;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.data.model.UserSession;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class FamilyServer {

    /** The app's settings; the server listens at their PUBLIC_SERVER_PORT. */
    static final String CONFIG = "src/main/assets/config.properties";
    static final String PEOPLE = "stubs/server/people.json";
    /** The app's version. */
    static final String APP_VERSION = "1.20.5.04";
    /** The versions the server publishes (GET /publicrest/version/android): the newest, the oldest still supported. */
    public String currentVersion = APP_VERSION;
    public String minimumSupportedVersion = APP_VERSION;

    public static final ObjectMapper JSON = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .addMixIn(User.class, PasswordNotSent.class);

    /**
     * A user's password is read from requests but never sent; the Boolean is-getters (which Jackson
     * doesn't take for properties) are sent.
     */
    @JsonIgnoreProperties(value = "password", allowSetters = true)
    private abstract static class PasswordNotSent {
        @JsonProperty("active")
        abstract Boolean isActive();

        @JsonProperty("emailConfirmed")
        abstract Boolean isEmailConfirmed();
    }

    public interface Handler {
        /** A MockResponse is sent as it is; anything else is sent as JSON with status 200. */
        Object handle(Request request) throws Exception;
    }

    /** One request: its path parameters and query parameters decoded, its body as sent. */
    public static class Request {
        public final RecordedRequest raw;
        /** The signed-in user (by the SID cookie), or null; every /rest/ route has one. */
        public User user;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();

        Request(RecordedRequest raw) {
            this.raw = raw;
        }

        public String param(String name) {
            return params.get(name);
        }

        public <T> T body(Class<T> type) throws IOException {
            return JSON.readValue(raw.getBody().readUtf8(), type);
        }

        /** The bytes of the multipart body's part of that name, or null. */
        public byte[] part(String name) {
            String contentType = raw.getHeader("Content-Type");
            if (contentType == null || !contentType.contains("boundary=")) {
                return null;
            }
            byte[] body = raw.getBody().readByteArray();
            byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.US_ASCII);
            byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
            int partStart = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
            while (partStart >= 0) {
                int contentStart = indexOf(body, headersEnd, partStart) + headersEnd.length;
                int contentEnd = indexOf(body, delimiter, contentStart);
                if (contentStart < headersEnd.length || contentEnd < 0) {
                    return null;
                }
                if (new String(body, partStart, contentStart - partStart, StandardCharsets.UTF_8).contains("name=\"" + name + "\"")) {
                    return Arrays.copyOfRange(body, contentStart, contentEnd);
                }
                partStart = contentEnd + 2;
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] wanted, int from) {
            for (int i = from; i <= data.length - wanted.length; i++) {
                int j = 0;
                while (j < wanted.length && data[i + j] == wanted[j]) {
                    j++;
                }
                if (j == wanted.length) {
                    return i;
                }
            }
            return -1;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        /** A route of the signaling server's REST part, which the app calls without the session cookie. */
        boolean withoutSession;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/", -1);
            this.handler = handler;
        }
    }

    /** People by id, in the order of the data file. */
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Store store = new Store();
    /** Session cookie values (SID) -> user id. */
    public final Map<String, Long> sessions = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public FamilyServer() throws IOException {
        loadPeople();
        route("GET", "/publicrest/version/android", request -> versionData());
        route("POST", "/publicrest/auth/login", this::login);
        route("GET", "/rest/session", request -> session(request.user));
        SessionRoutes.register(this);
        PushRoutes.register(this);
        FeedRoutes.register(this);
        MediaRoutes.register(this);
        UploadRoutes.register(this);
        ChatRoutes.register(this);
        CallRoutes.register(this);
        ContactRoutes.register(this);
        ProfileRoutes.register(this);
        GroupRoutes.register(this);
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** A route of the signaling server's REST part (config's SIGNAL_SERVER_*): the app sends it no cookie. */
    public void signalRoute(String method, String pattern, Handler handler) {
        route(method, pattern, handler);
        routes.get(routes.size() - 1).withoutSession = true;
    }

    public void start() throws IOException {
        Properties config = new Properties();
        try (Reader in = new FileReader(CONFIG)) {
            config.load(in);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return FamilyServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), Integer.parseInt(config.getProperty("PUBLIC_SERVER_PORT")));
    }

    /** The address the app reaches this server at, as file URLs of posts start with it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private void loadPeople() throws IOException {
        List<User> people = JSON.readValue(new File(PEOPLE), new TypeReference<List<User>>() {});
        long id = 1;
        for (User user : people) {
            user.setId(id++);
            user.setUsername(user.getEmail());
            user.setActive(true);
            user.setEmailConfirmed(true);
            users.put(user.getId(), user);
        }
    }

    /** One request at a time, so the handlers share the in-memory data without further locks. */
    private synchronized MockResponse dispatch(RecordedRequest raw) {
        try {
            String[] pathAndQuery = raw.getPath().split("\\?", 2);
            String[] segments = pathAndQuery[0].substring(1).split("/", -1);
            Request request = new Request(raw);
            request.user = sessionUser(raw.getHeader("Cookie"));
            Route route = match(raw.getMethod(), segments, request.params);
            if (request.user == null && pathAndQuery[0].startsWith("/rest/") && (route == null || !route.withoutSession)) {
                return new MockResponse().setResponseCode(401);
            }
            if (SessionRoutes.isLockedOut(request.user, pathAndQuery[0])) {
                return new MockResponse().setResponseCode(403);
            }
            if (route == null) {
                return new MockResponse().setResponseCode(404);
            }
            if (pathAndQuery.length > 1) {
                for (String pair : pathAndQuery[1].split("&")) {
                    String[] nameAndValue = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(nameAndValue[0], "UTF-8"),
                            nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], "UTF-8") : "");
                }
            }
            Object result = route.handler.handle(request);
            return result instanceof MockResponse ? (MockResponse) result : json(result);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The route with the most literal segments among those that fit; it fills in the parameters. */
    private Route match(String method, String[] segments, Map<String, String> params) throws UnsupportedEncodingException {
        Route best = null;
        int bestLiterals = -1;
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) {
                continue;
            }
            int literals = 0;
            for (int i = 0; i < segments.length && literals >= 0; i++) {
                if (route.segments[i].startsWith("{")) {
                    continue;
                }
                literals = route.segments[i].equals(segments[i]) ? literals + 1 : -1;
            }
            if (literals > bestLiterals) {
                best = route;
                bestLiterals = literals;
            }
        }
        if (best != null) {
            for (int i = 0; i < segments.length; i++) {
                if (best.segments[i].startsWith("{")) {
                    // Split first, then decode: a segment may hold an encoded '/' or '+'.
                    params.put(best.segments[i].substring(1, best.segments[i].length() - 1),
                            URLDecoder.decode(segments[i].replace("+", "%2B"), "UTF-8"));
                }
            }
        }
        return best;
    }

    /**
     * A copy of a stored object, to fill in for one viewer; Jackson's convertValue hands back the
     * object itself when it already has the asked type, so the copy goes through a tree.
     */
    public static <T> T copy(T value, Class<T> type) {
        return JSON.convertValue(JSON.valueToTree(value), type);
    }

    public static MockResponse json(Object body) throws IOException {
        return new MockResponse()
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(JSON.writeValueAsString(body));
    }

    /**
     * Checks the e-mail (the username the app sends) and password; a match gets a new session: its
     * cookie as one bare Set-Cookie header, as the app reads it, and the session as the body. An
     * unknown e-mail or a wrong password is 401, an account whose e-mail isn't confirmed 403.
     */
    private Object login(Request request) throws IOException {
        User credentials = request.body(User.class);
        for (User user : users.values()) {
            if (user.getEmail().equalsIgnoreCase(credentials.getUsername())
                    && user.getPassword().equals(credentials.getPassword())) {
                if (!Boolean.TRUE.equals(user.isEmailConfirmed())) {
                    return new MockResponse().setResponseCode(403);
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.getId());
                return json(session(user)).addHeader("Set-Cookie", "SID=" + token);
            }
        }
        return new MockResponse().setResponseCode(401);
    }

    /** The user of a Cookie header's SID, or null. */
    User sessionUser(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String piece : cookieHeader.split(";")) {
            String[] nameAndValue = piece.trim().split("=", 2);
            if (nameAndValue.length == 2 && nameAndValue[0].equals("SID") && sessions.containsKey(nameAndValue[1])) {
                return users.get(sessions.get(nameAndValue[1]));
            }
        }
        return null;
    }

    public UserSession session(User user) {
        return new UserSession(user.getId(), user.getUsername(), user.getFirstname(), user.getLastname(),
                user.getRole(), user.getLanguage(), null, user);
    }

    private AppVersionData versionData() {
        AppVersionData data = new AppVersionData();
        data.setCurrentVersion(currentVersion);
        data.setMinimumSupportedVersion(minimumSupportedVersion);
        return data;
    }
}
