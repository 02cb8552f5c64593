/*
 * The replacement server's push registration and notification routes: the app's device with its
 * FCM token (store.devices), the user's group notification subscriptions (store.
 * notificationSubscriptions, whose group ids are the FCM topics the app subscribes to), and a user
 * by id, which the app reads for a notification's friend name.
 */
package familyserver;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserAppDevice;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserNotificationSubscription;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PushRoutes {

    static void register(FamilyServer server) {
        // Keeps the device's token, replacing the one it had; answers with the device as kept.
        server.route("POST", "/rest/user/device/android/update", request -> {
            UserAppDevice device = request.body(UserAppDevice.class);
            server.store.devices.computeIfAbsent(request.user.getId(), id -> new LinkedHashMap<>())
                    .put(device.getDeviceId(), device);
            return device;
        });
        route(server, "/rest/user/notification/subscription/active", true);
        route(server, "/rest/user/notification/subscription/all", false);
        server.route("GET", "/rest/user/{userId}", request -> {
            User user = server.users.get(Long.valueOf(request.param("userId")));
            return user != null ? user : new MockResponse().setResponseCode(404);
        });
    }

    /** The signed-in user's group subscriptions: only the subscribed ones, or all. */
    private static void route(FamilyServer server, String path, boolean subscribedOnly) {
        server.route("GET", path, request -> {
            List<UserNotificationSubscription> result = new ArrayList<>();
            Map<Long, Boolean> subscriptions = server.store.notificationSubscriptions.get(request.user.getId());
            if (subscriptions != null) {
                for (Map.Entry<Long, Boolean> entry : subscriptions.entrySet()) {
                    if (entry.getValue() || !subscribedOnly) {
                        UserNotificationSubscription subscription = new UserNotificationSubscription();
                        UserGroup group = server.store.groups.get(entry.getKey());
                        subscription.setUserGroup(group != null ? group : new UserGroup(entry.getKey()));
                        subscription.setSubscribed(entry.getValue());
                        result.add(subscription);
                    }
                }
            }
            return result;
        });
    }
}
