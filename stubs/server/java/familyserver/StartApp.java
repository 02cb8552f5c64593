/*
 * The start command (see the README): starts the replacement server, then the app under
 * Robolectric as a device would, and prints the screen it reaches.
 */
package familyserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static FamilyServer server;

    /** Before the application is created: FamilyApp calls the server as it starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        driver.launch();
        System.out.print(driver.screen());
    }
}
