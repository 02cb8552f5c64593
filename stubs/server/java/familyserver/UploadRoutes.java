/*
 * The replacement server's upload routes.
 */
package familyserver;

class UploadRoutes {

    static void register(FamilyServer server) {
    }
}
