/*
 * The replacement server's people search, friend request and contact routes.
 */
package familyserver;

class ContactRoutes {

    static void register(FamilyServer server) {
    }
}
