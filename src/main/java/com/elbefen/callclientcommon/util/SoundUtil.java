/*
 * Plays looping ring and ringback tones through one shared static MediaPlayer, and wraps
 * AudioManager calls for speakerphone, microphone mute, headset state and audio focus during
 * calls. startSound creates the player on first use and stopRingTone stops and releases it, so
 * stopRingTone ends a tone started by either startRingTone or startRingbackTone. The audio helpers
 * keep no state and look up the AudioManager from the given context on each call.
 */
package com.elbefen.callclientcommon.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.elbefen.callclientcommon.R;

import java.io.IOException;

public class SoundUtil {

    private static final String TAG = SoundUtil.class.getSimpleName();

    /**
     * Null until a tone starts, and null again after stopRingTone.
     */
    private static MediaPlayer player;

    public static void startSound(Context context, int resourceId, int streamType) {
        // An existing player is restarted as it is, so a different resourceId or streamType passed
        // while it exists has no effect until stopRingTone releases it.
        if (player == null) {
            player = createMediaPlayer(context, resourceId, streamType);
        }
        if (player != null) {
            player.setLooping(true);
            player.start();
        } else {
            Log.e(TAG, "Ringtone was null, you will hear silence");
        }
    }

    private static MediaPlayer createMediaPlayer(Context context, int resourceId, int streamType) {
        try {
            // Raw resources sit inside the APK, so the descriptor's offset and length are passed
            // to setDataSource to read only this resource.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resourceId);
            if (afd == null) {
                return null;
            }

            MediaPlayer newPlayer = new MediaPlayer();
            newPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player holds its own reference once setDataSource returns, so the descriptor can
            // be closed before prepare.
            afd.close();

            newPlayer.setAudioStreamType(streamType);
            // Prepares synchronously; an IOException here or above is logged and null is returned,
            // which startSound reports as silence.
            newPlayer.prepare();
            return newPlayer;
        } catch (IOException exp) {
            Log.w(TAG, "createMediaPlayer: " + exp);
            return null;
        }
    }

    public static void startRingTone(Context context) {
        startSound(context, R.raw.ring, AudioManager.STREAM_NOTIFICATION);
    }

    public static void startRingbackTone(Context context) {
        startSound(context, R.raw.ringback, AudioManager.STREAM_VOICE_CALL);
    }

    public static void stopRingTone() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public static void setToSpeakerphone(Context context) {
        setSpeakerphone(context, true);
    }

    /**
     * Set call volume to max and enable or disable speakerphone
     *
     * @param context
     * @param enable
     */
    public static void setSpeakerphone(Context context, boolean enable) {
        Log.d(TAG, "Set call volume to max");
        AudioManager audioManager = getAudioManager(context);

        // Raises the voice-call stream to its maximum with flags 0, so no volume UI appears,
        // before switching the speaker.
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVol, 0);

        audioManager.setSpeakerphoneOn(enable);
    }

    /**
     * Toggle speakerphone
     *
     * @param context
     * @return New speakerphone state
     */
    public static boolean toggleSpeakerphone(Context context) {
        Log.d(TAG, "Set call volume to max");
        AudioManager audioManager = getAudioManager(context);

        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVol, 0);

        // Reads the current route and inverts it; for example, speaker off becomes on and true is
        // returned.
        boolean enabled = audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(!enabled);
        return !enabled;
    }

    /**
     * Mute or unmutes the microphone
     *
     * @param context
     * @param enable
     */
    public static void setMicrophone(Context context, boolean enable) {
        Log.d(TAG, "Mute microphone: " + !enable);
        AudioManager audioManager = getAudioManager(context);
        // The parameter means the microphone is enabled, so it is inverted for setMicrophoneMute:
        // enable false mutes.
        audioManager.setMicrophoneMute(!enable);
    }

    public static boolean isMicrophoneMute(Context context) {
        AudioManager audioManager = getAudioManager(context);
        return audioManager.isMicrophoneMute();
    }

    public static boolean isSpeakerPhoneOn(Context context) {
        AudioManager audioManager = getAudioManager(context);
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Returns true if the device currently has a wired headset connected to it
     *
     * @param context
     * @return true if the device currently has a wired headset connected to it
     */
    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = getAudioManager(context);
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * Returns audio manager of application
     *
     * @param context
     * @return Audio manager
     */
    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Request the audio focus
     *
     * @param context
     * @param l
     * @return true for get audio focus
     */
    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener l) {
        AudioManager audioManager = getAudioManager(context);
        // Requests lasting focus (AUDIOFOCUS_GAIN) on the voice-call stream; any result other than
        // granted gives false.
        int resultCode = audioManager.requestAudioFocus(l, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        return resultCode == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Release the audio focus
     *
     * @param context
     * @param l
     */
    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener l) {
        getAudioManager(context).abandonAudioFocus(l);
    }


}
