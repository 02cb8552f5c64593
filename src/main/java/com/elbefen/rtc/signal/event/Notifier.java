/*
 * Fans out signalling events to registered listeners and runs each callback on Android's main
 * thread. register sorts a listener into one list per listener interface it implements, so one
 * object can sit in several lists, and unregister removes it from each. Every dispatch method
 * holds the lock while it loops and posts one Runnable per listener to a main-looper Handler, so
 * callbacks run later, in post order, outside the lock. The class implements every listener
 * interface itself, so callers dispatch an event by invoking the same method a listener receives.
 */
package com.elbefen.rtc.signal.event;

import android.os.Handler;
import android.os.Looper;

import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.ConnectionState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class Notifier implements ConnectionStateListener, CallRequestListener,
CallStatusListener, ContactUpdateListener, RtcEventListener {


	private static final Logger log = LoggerFactory.getLogger(Notifier.class.getSimpleName());
	private static final Notifier instance = new Notifier();
	/**
	 * Bound to the main looper, so each posted callback runs on the UI thread whichever thread
	 * called the dispatch method.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * One list per listener interface; all are guarded by this object's lock through the
	 * synchronized methods.
	 */
	private final ArrayList<ConnectionStateListener> connectionStateListeners = new ArrayList<>();

	private final ArrayList<ContactUpdateListener> contactUpdateListeners = new ArrayList<>();

	private final ArrayList<CallRequestListener> callRequestListeners = new ArrayList<>();

	private final ArrayList<CallStatusListener> callStatusListeners = new ArrayList<>();

	private final ArrayList<RtcEventListener> rtcEventListeners = new ArrayList<>();


	private Notifier() {
	}

	public static Notifier getInstance() {

		return instance;
	}

	/**
	 * Each interface is checked with its own if rather than else-if, so an object implementing
	 * both CallStatusListener and RtcEventListener is added to both lists. With no duplicate
	 * check, registering it twice makes it receive each event twice.
	 */
	synchronized public void register(SignalEventListener listener) {

		if(listener instanceof ConnectionStateListener) {
			connectionStateListeners.add((ConnectionStateListener)listener);
		}
		if(listener instanceof ContactUpdateListener) {
			contactUpdateListeners.add((ContactUpdateListener)listener);
		}
		if(listener instanceof CallRequestListener) {
			callRequestListeners.add((CallRequestListener)listener);
		}
		if(listener instanceof CallStatusListener) {
			callStatusListeners.add((CallStatusListener)listener);
		}
		if(listener instanceof RtcEventListener) {
			rtcEventListeners.add((RtcEventListener)listener);
		}
	}

	/**
	 * ArrayList.remove drops only the first entry equal to the listener, so one registered twice
	 * needs two unregister calls; a listener not in a list is ignored.
	 */
	synchronized public void unregister(SignalEventListener listener) {

		if(listener instanceof ConnectionStateListener) {
			connectionStateListeners.remove(listener);
		}
		if(listener instanceof ContactUpdateListener) {
			contactUpdateListeners.remove(listener);
		}
		if(listener instanceof CallRequestListener) {
			callRequestListeners.remove(listener);
		}
		if(listener instanceof CallStatusListener) {
			callStatusListeners.remove(listener);
		}
		if(listener instanceof RtcEventListener) {
			rtcEventListeners.remove(listener);
		}
	}
				
	/**
	 * Runnables already posted to the handler still run after the lists are cleared.
	 */
	synchronized public void unregisterAll() {
		connectionStateListeners.clear();
		contactUpdateListeners.clear();
		callRequestListeners.clear();
		callStatusListeners.clear();
		rtcEventListeners.clear();
	}

	synchronized public void onConnectionStateChange(final ConnectionState connectionState) {

		// The lock covers only the loop and the posting; the listener runs later, so one
		// unregistered after this returns can still receive this event.
		for(final ConnectionStateListener listener : connectionStateListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onConnectionStateChange(connectionState);
				}
			};

			handler.post(runnable);
		}
	}

	/**
	 * Like the other dispatch methods this one is synchronized, so a register or unregister
	 * cannot change the list while the loop runs.
	 */
	synchronized public void onContactUpdates(final List<CallUser> contacts, final boolean fullUpdate) {

		for(final ContactUpdateListener listener : contactUpdateListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// Every listener receives the same List instance, so a change one listener
					// makes is seen by the ones after it.
					listener.onContactUpdates(contacts, fullUpdate);
				}
			};

			handler.post(runnable);
		}
	}

	synchronized public void onCallRequest(final CallUser requestingUser, final boolean firstCallWithContact) {

		for(final CallRequestListener listener : callRequestListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onCallRequest(requestingUser, firstCallWithContact);
				}
			};

			handler.post(runnable);
		}
	}

	synchronized public void onCallAccept() {

		for(final CallStatusListener listener : callStatusListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onCallAccept();
				}
			};

			handler.post(runnable);
		}
	}

	/**
	 * muteKey and isMuted arrive at listeners as the muteAudio and stateChangeValue arguments of
	 * CallStatusListener.
	 */
	synchronized public void onMediaStateChange(final String muteKey, final boolean isMuted) {

		for(final CallStatusListener listener : callStatusListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onMediaStateChange(muteKey, isMuted);
				}
			};

			handler.post(runnable);
		}
	}

	/**
	 * onCallAccept, onMediaStateChange and onCallEnd all read callStatusListeners, so a registered
	 * CallStatusListener gets all three events.
	 */
	synchronized public void onCallEnd(final CallResolution callResolution) {

		for(final CallStatusListener listener : callStatusListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onCallEnd(callResolution);
				}
			};

			handler.post(runnable);
		}
	}

	synchronized public void onRtcOffer(final SessionDescription offer) {

		for(final RtcEventListener listener : rtcEventListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onRtcOffer(offer);
				}
			};

			handler.post(runnable);
		}
	}

	synchronized public void onRtcAnswer(final SessionDescription answer) {

		for(final RtcEventListener listener : rtcEventListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onRtcAnswer(answer);
				}
			};

			handler.post(runnable);
		}
	}

	synchronized public void onRtcIceCandidate(final IceCandidate rtcIceCandidate) {

		for(final RtcEventListener listener : rtcEventListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onRtcIceCandidate(rtcIceCandidate);
				}
			};

			handler.post(runnable);
		}
	}

	/**
	 * Every listener receives the same JSONObject instance.
	 */
	synchronized public void onRtcCustom(final JSONObject parameters) {

		for(final RtcEventListener listener : rtcEventListeners) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					listener.onRtcCustom(parameters);
				}
			};

			handler.post(runnable);
		}
	}
				

}
