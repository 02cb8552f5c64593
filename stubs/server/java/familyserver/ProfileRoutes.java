/*
 * The replacement server's profile, password and settings routes.
 */
package familyserver;

class ProfileRoutes {

    static void register(FamilyServer server) {
    }
}
