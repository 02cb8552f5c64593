/*
 * The replacement server's group and event routes.
 */
package familyserver;

class GroupRoutes {

    static void register(FamilyServer server) {
    }
}
