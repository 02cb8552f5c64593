/*
 * The replacement server's call routes (the signaling service's REST part).
 */
package familyserver;

class CallRoutes {

    static void register(FamilyServer server) {
    }
}
