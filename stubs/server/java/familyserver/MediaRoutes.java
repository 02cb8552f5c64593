/*
 * The replacement server's media, album, picture and video routes.
 */
package familyserver;

class MediaRoutes {

    static void register(FamilyServer server) {
    }
}
