/*
 * The replacement server's call routes: who is calling (a user by phone number), and the signaling
 * service's REST part (no cookie; the user is the one with the endpoint's phone number). The
 * signaling socket itself is SignalServer.
 */
package familyserver;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.data.model.CallUserStatus;
import com.squareup.okhttp.mockwebserver.MockResponse;

class CallRoutes {

    static void register(FamilyServer server) {
        // The user with that phone number, e.g. the one calling.
        server.route("GET", "/rest/user/byPhoneNumber/{phoneNumber}", request -> {
            User user = byPhoneNumber(server, request.param("phoneNumber"));
            return user != null ? user : new MockResponse().setResponseCode(404);
        });
        // The app's answer to a PING push: its endpoint is available now.
        server.signalRoute("POST", "/rest/user/{endpoint}/status/available", request -> {
            CallUserStatus status = request.body(CallUserStatus.class);
            if (byPhoneNumber(server, status.getEndpoint()) == null) {
                return new MockResponse().setResponseCode(404);
            }
            server.store.availableEndpoints.put(status.getEndpoint(), System.currentTimeMillis());
            return new MockResponse();
        });
    }

    static User byPhoneNumber(FamilyServer server, String phoneNumber) {
        for (User user : server.users.values()) {
            if (phoneNumber.equals(user.getPhoneNumber())) {
                return user;
            }
        }
        return null;
    }
}
