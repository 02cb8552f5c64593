package com.elbefen.familyapp.ui.components;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Alert dialog shown only once a delay has passed, so quick operations show no dialog at all. The
 * dialog is built from the builder when the delay expires, so later builder changes apply.
 */
public class DelayedAlertDialog {

    private final AlertDialog.Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = this::show;
    private AlertDialog dialog;

    public DelayedAlertDialog(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    public void showDelayed(long delayMillis) {
        // The show always runs on the main thread, whichever thread calls this.
        handler.postDelayed(showRunnable, delayMillis);
    }

    private void show() {
        dialog = builder.show();
    }

    /**
     * Cancels a pending show, or dismisses the dialog if it is already shown.
     */
    public void dismiss() {
        // The callback is removed first so a pending show cannot appear after dismiss.
        handler.removeCallbacks(showRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
