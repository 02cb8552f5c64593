/*
 * The replacement server's feed, post, comment and like routes.
 */
package familyserver;

class FeedRoutes {

    static void register(FamilyServer server) {
    }
}
