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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FamilyServer {

    /** The app's settings; the server listens at their PUBLIC_SERVER_PORT. */
    static final String CONFIG = "src/main/assets/config.properties";
    static final String PEOPLE = "stubs/server/people.json";
    /** The newest app version, which is also the oldest one still supported. */
    static final String APP_VERSION = "1.20.5.04";

    public static final ObjectMapper JSON = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public interface Handler {
        /** A MockResponse is sent as it is; anything else is sent as JSON with status 200. */
        Object handle(Request request) throws Exception;
    }

    /** One request: its path parameters and query parameters decoded, its body as sent. */
    public static class Request {
        public final RecordedRequest raw;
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
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/", -1);
            this.handler = handler;
        }
    }

    /** People by id, in the order of the data file. */
    final Map<Long, User> users = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public FamilyServer() throws IOException {
        loadPeople();
        route("GET", "/publicrest/version/android", request -> versionData());
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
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
            Route route = match(raw.getMethod(), segments, request.params);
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

    public static MockResponse json(Object body) throws IOException {
        return new MockResponse()
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(JSON.writeValueAsString(body));
    }

    private AppVersionData versionData() {
        AppVersionData data = new AppVersionData();
        data.setCurrentVersion(APP_VERSION);
        data.setMinimumSupportedVersion(APP_VERSION);
        return data;
    }
}
