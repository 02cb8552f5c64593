/*
 * Shows a custom toast with a message and an optional icon. Every request is posted to a handler
 * on the main looper, so callers on any thread can use it. The injected app supplies the layout
 * inflater and the toast's context.
 */
package com.elbefen.familyapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A utility class that manages notifying users of app events.
 */

@Singleton
public class Notifier {
    /**
     * Bound to the main looper in the constructor, so all toast work runs on the UI thread.
     */
    private final Handler handler;
    @Inject protected FamilyApp app;

    public Notifier() {
        Looper mainLooper = Looper.getMainLooper();
        handler = new Handler(mainLooper);
    }

    public void notifyError(int messageId) {
        notify(null, messageId, R.drawable.v_ic_error, 0);
    }

    public void notifyError(int messageId, int duration) {
        notify(null, messageId, R.drawable.v_ic_error, duration);
    }

    /**
     * An icon value of -1 means no icon, and a length of 0 equals Toast.LENGTH_SHORT.
     */
    public void notify(int messageId) {
        notify(null, messageId, -1, 0);
    }

    public void notify(String message) {
        notify(message, -1, -1, 0);
    }

        /*
         * Displays the specified message and optional icon.
         */
    public void notify(final String message, final int messageId, final int drawableIcon, final int length) {
        // app is read only inside this runnable, so it must be injected before the runnable runs.
        handler.post(() -> {
            LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast_layout, null);

            TextView text = (TextView) layout.findViewById(R.id.toast_message);
            // A non-null message wins over messageId, which is used only when message is null.
            if (message != null) {
                text.setText(message);
            } else {
                text.setText(messageId);
            }

            if (drawableIcon != -1) {
                ImageView icon = (ImageView) layout.findViewById(R.id.toast_icon);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(drawableIcon);
            }

            Toast toast = new Toast(app);
            toast.setDuration(length);
            toast.setView(layout);
            toast.show();
        });
    }
}
