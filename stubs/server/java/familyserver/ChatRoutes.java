/*
 * The replacement server's chat routes.
 */
package familyserver;

class ChatRoutes {

    static void register(FamilyServer server) {
    }
}
