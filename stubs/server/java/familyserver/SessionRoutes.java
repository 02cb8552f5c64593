/*
 * The replacement server's account routes: password recovery (the recovery mail goes out as the
 * server's record in store.recoveryMails) and logout of the app on one device (its session and its
 * push registration end); and which calls a locked account (a person whose `active` is false) may
 * make: FamilyServer answers the others with 403.
 */
package familyserver;

import com.elbefen.common.model.User;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class SessionRoutes {

    /**
     * What a locked account may still call: its session, and its device's push registration with
     * the subscriptions it reads then (the app keeps that up while locked).
     */
    private static final List<String> OPEN_WHEN_LOCKED = Arrays.asList("/rest/session",
            "/rest/user/device/android/update", "/rest/user/notification/subscription/active");

    /** Whether the path is closed (403) to the signed-in user, whose account is locked (inactive). */
    static boolean isLockedOut(User user, String path) {
        return user != null && !Boolean.TRUE.equals(user.isActive()) && path.startsWith("/rest/")
                && !OPEN_WHEN_LOCKED.contains(path);
    }

    static void register(FamilyServer server) {
        // The body is the e-mail as raw text; an address no one has is 404.
        server.route("POST", "/publicrest/auth/login/recover", request -> {
            String email = request.raw.getBody().readUtf8().trim();
            for (User user : server.users.values()) {
                if (user.getEmail().equalsIgnoreCase(email)) {
                    server.store.recoveryMails.add(user.getEmail());
                    return new MockResponse();
                }
            }
            return new MockResponse().setResponseCode(404);
        });
        // Ends the session of the request's cookie and forgets the device's push registration.
        server.route("DELETE", "/publicrest/auth/login/app/{deviceId}", request -> {
            String cookie = request.raw.getHeader("Cookie");
            for (String piece : cookie != null ? cookie.split(";") : new String[0]) {
                String[] nameAndValue = piece.trim().split("=", 2);
                if (nameAndValue.length == 2 && nameAndValue[0].equals("SID")) {
                    server.sessions.remove(nameAndValue[1]);
                }
            }
            if (request.user != null) {
                Map<String, ?> devices = server.store.devices.get(request.user.getId());
                if (devices != null) {
                    devices.remove(request.param("deviceId"));
                }
            }
            return new MockResponse();
        });
    }
}
