/*
 * Supplies the module instances from which FamilyApp builds its object graph.
 */
package com.elbefen.familyapp;

final class AppModules {
    private AppModules() {}

    static Object[] list(FamilyApp app) {
        return new Object[] {
                new AppModule(app)
        };
    }
}
