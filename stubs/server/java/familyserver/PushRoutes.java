/*
 * The replacement server's push registration and notification routes.
 */
package familyserver;

class PushRoutes {

    static void register(FamilyServer server) {
    }
}
