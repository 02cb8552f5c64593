/*
 * Dims the activity's screen while a proximity reading is near and restores it when far, and
 * separately holds a proximity screen-off wake lock when the device supports that level.
 * onSensorChanged acts only when the reading crosses the threshold and writes the new brightness
 * through setScreenBrightness. enableProximitySensor and disableProximitySensor must be paired:
 * enable acquires the lock and stores it in proximityWakeLock, and disable releases and clears it.
 */
package com.elbefen.familyapp.service;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.WindowManager;

import com.elbefen.familyapp.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ProximitySensorManager implements SensorEventListener {
    private static final String TAG = "ProximitySensorManager";

    private Activity activity;
    private LogUtil logUtil;

    private WakeLock proximityWakeLock = null;

    private boolean isUserNear = false;

    public ProximitySensorManager(Activity activity, LogUtil log) {
        this.activity = activity;
        this.logUtil = log;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The 5.0 threshold splits readings. A reading of 0 while far sets near and brightness 0,
        // and a reading of 8 while near switches back. Repeated readings on the same side change
        // nothing because of the isUserNear check.
        if (event.values[0] < 5.0f && !isUserNear) {
            isUserNear = true;
            setScreenBrightness(0.0f);
        } else if (event.values[0] >= 5.0f && isUserNear) {
            isUserNear = false;
            // A negative brightness in WindowManager.LayoutParams drops the override and uses the
            // user's preferred brightness.
            setScreenBrightness(-1);
        }

    }

    private void setScreenBrightness(float screenBrightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The keep-screen-on flag is added on both transitions and never cleared here.
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.screenBrightness = screenBrightness;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void enableProximitySensor() {
        logUtil.logSystemDebug(TAG, "enableProximitySensor");
        // Returning early while a lock is held stops a second lock from being created.
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            return;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        try {
            boolean levelAndFlagsSupported;
            int flags;
            // The constant is static, so it is read with a null instance.
            Field f = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            flags = (Integer) f.get(null);
            Method method;
            // API 17 and later ask whether the level is supported directly. Older versions test
            // the flag against a supported-flags bitmask.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                method = powerManager.getClass().getDeclaredMethod("isWakeLockLevelSupported", int.class);
                levelAndFlagsSupported = (Boolean) method.invoke(powerManager, flags);
            } else {
                method = powerManager.getClass().getDeclaredMethod("getSupportedWakeLockFlags");
                int supportedFlags = (Integer) method.invoke(powerManager);
                logUtil.logSystemDebug(TAG, "Proxmity flags supported : " + supportedFlags);
                levelAndFlagsSupported = (supportedFlags & flags) != 0;
            }

            //If we can use the screen locker, do it
            if (levelAndFlagsSupported) {
                logUtil.logSystemDebug(TAG, "We can use native screen locker!!");
                proximityWakeLock = powerManager.newWakeLock(flags, TAG);
                // Because the lock is not reference counted, one release frees it however often it
                // was acquired.
                proximityWakeLock.setReferenceCounted(false);
                proximityWakeLock.acquire();
            }
        } catch (Exception e) {
            // Any reflection failure only logs and leaves proximityWakeLock unchanged, so no lock
            // is held.
            logUtil.logSystemDebug(TAG, "Couldn't get power manager supported wake lock flags");
        }
    }

    public void disableProximitySensor() {
        logUtil.logSystemDebug(TAG, "disableProximitySensor");

        if (proximityWakeLock != null) {
            try {
                // The code first tries the release(int) overload; if it cannot be found or called,
                // it falls back to plain release().
                Method release = proximityWakeLock.getClass().getDeclaredMethod("release", int.class);
                release.invoke(proximityWakeLock, 1);
            } catch (Exception e) {
                logUtil.logSystemDebug(TAG, "disableProximitySensor(): couldn't use hidden release method with parameter");
                proximityWakeLock.release();
            }
            // Clearing the field lets a later enableProximitySensor acquire a fresh lock.
            proximityWakeLock = null;
        }
    }
}
