/*
 * The replacement server's account routes: login recovery, logout, locked accounts.
 */
package familyserver;

class SessionRoutes {

    static void register(FamilyServer server) {
    }
}
