package com.elbefen.familyapp;

import android.support.v4.view.ViewPager;

import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.main.userguide.UserGuideActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void firstRunShowsUserGuideThenLogin() {
        assertNotNull(((FamilyApp) RuntimeEnvironment.getApplication()).getObjectGraph());
        AppDriver driver = new AppDriver();

        assertEquals(UserGuideActivity.class, driver.launch().getClass());

        // The last slide's start button ends the guide.
        ViewPager pager = driver.current().findViewById(R.id.user_guide_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        driver.settle();
        driver.current().findViewById(R.id.user_guide_start_btn).performClick();

        assertEquals(LoginActivity.class, driver.follow().getClass());
    }
}
