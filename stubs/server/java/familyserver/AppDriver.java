/*
 * Drives the app under Robolectric as a device would, for the start command and the tests: starts
 * the replacement server, launches the manifest's launcher activity, follows the activities the app
 * starts, and reads the visible texts of the screen it reaches.
 */
package familyserver;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbefen.familyapp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {

    /** Background work (server calls on Rx threads) counts as done after this long with nothing to run. */
    private static final long QUIET_MS = 1500;
    private static final long STEP_MS = 50;

    private ActivityController<? extends Activity> current;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    public static FamilyServer startServer() throws Exception {
        FamilyServer server = new FamilyServer();
        server.start();
        return server;
    }

    /** Launches the launcher activity and follows the app to the screen it settles on. */
    public Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(launcher);
        return follow();
    }

    /** Follows the activities started since the last step, waiting for background work between them. */
    public Activity follow() {
        while (settle()) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next.getComponent() != null) {
                show(next);
            }
        }
        return current.get();
    }

    /**
     * Starts the app as someone who has seen the user guide, signs in on the login screen with the
     * given e-mail and password, and follows the app to the screen it reaches.
     */
    public Activity signIn(String email, String password) throws IOException {
        preferences().edit().putBoolean("user_guide_completion_status", true).commit();
        Activity login = launch();
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.log_in_button).performClick();
        return follow();
    }

    /** On the upload screen: opens its media picker (from the details page, where the screen starts there). */
    public Activity openMediaPicker() {
        View addMedia = current().findViewById(R.id.add_pics_text_view);
        if (addMedia != null) {
            ((View) addMedia.getParent()).performClick();
            settle();
        }
        return current();
    }

    /** On the upload screen: picks the picker's first item and goes on to the details page. */
    public Activity pickFirstMedia() {
        Activity upload = openMediaPicker();
        RecyclerView grid = upload.findViewById(R.id.media_picker_recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_picture).performClick();
        shadowOf(upload).clickMenuItem(R.id.action_upload_next);
        settle();
        return upload;
    }

    /** On the upload screen: sends the picker's first item as it is, and runs the upload. */
    public void uploadFirstMedia() {
        shadowOf(pickFirstMedia()).clickMenuItem(R.id.action_upload_send);
        follow();
        runServices();
    }

    /** The app that the current activity started for a result (the camera) answers, and the device returns to the activity. */
    public void receiveResult(Intent request, int resultCode, Intent result) {
        current.pause().stop();
        shadowOf(current.get()).receiveResult(request, resultCode, result);
        current.start().resume();
        settle();
    }

    /** Settles until the condition holds or the time is up; whether it holds. */
    public boolean waitFor(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle();
        }
        return true;
    }

    /** The app's next start of that service, skipping the other services it started; null when there is none. */
    public static Intent nextStartedService(Class<? extends Service> type) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The app's preferences (PREFS_NAME of its config.properties). */
    public static SharedPreferences preferences() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Properties config = new Properties();
        try (InputStream in = app.getAssets().open("config.properties")) {
            config.load(in);
        }
        return app.getSharedPreferences(config.getProperty("PREFS_NAME"), Context.MODE_PRIVATE);
    }

    public Activity current() {
        return current.get();
    }

    /**
     * Runs the services the app started (UploadService restarts itself after each upload), as the device would:
     * each start goes to the service's running instance, created at its first start or after it stopped itself.
     */
    public void runServices() {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) {
                    service.destroy();
                }
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(next).startCommand(0, ++startId);
            settle();
        }
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (current != null) {
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
        }
        current = Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Runs the main looper, with its clock in step with real time, until an activity is started
     * (true; follow() shows it) or nothing has run for QUIET_MS (false).
     */
    public boolean settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                return true;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** The activity class and the texts shown on screen, one a line. */
    public String screen() {
        StringBuilder out = new StringBuilder("Screen: " + current.get().getClass().getName() + "\n");
        for (String text : visibleTexts()) {
            out.append("  ").append(text).append('\n');
        }
        return out.toString();
    }

    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.get().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
