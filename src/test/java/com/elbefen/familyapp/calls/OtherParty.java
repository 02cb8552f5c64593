package com.elbefen.familyapp.calls;

import android.content.Context;

import com.elbefen.common.model.User;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The other person in a call: a second signaling connection made with the app's own SignalClient
 * (OtherPartyClient). SignalClient, its outbox and its notifier are one per class loader, so that
 * client is loaded apart from the app's copy.
 */
public interface OtherParty {

    /** What reached this side, in order: "online", "requestCall <caller's number>", "callAccepted", "rtcOffer", "rtcAnswer", "callEnded <code>". */
    List<String> events();

    void call(String phoneNumber, boolean audioOnly);

    void accept();

    void decline();

    /** Ends the call, or gives up calling, for the reason given (a RtcClient.HangupDetail name). */
    void hangUp(String reason);

    void disconnect();

    /** From now on offers get no answer, so the media of a call is never set up. */
    void stopAnsweringOffers();

    static OtherParty signIn(Context context, User user) throws Exception {
        ClassLoader loader = new Isolated(OtherParty.class.getClassLoader());
        return (OtherParty) loader.loadClass(OtherPartyClient.class.getName())
                .getConstructor(Context.class, User.class).newInstance(context, user);
    }

    /** Loads the signaling client and OtherPartyClient itself anew; everything else comes from the test's loader. */
    class Isolated extends ClassLoader {
        Isolated(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("com.elbefen.rtc.signal.") && !name.startsWith(OtherPartyClient.class.getName())) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> type = findLoadedClass(name);
                if (type == null) {
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = IOUtils.toByteArray(in);
                        type = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException | NullPointerException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return type;
            }
        }
    }
}
