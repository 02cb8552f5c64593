/*
 * Converts Retrofit failures into app-level exceptions and user notices. Network errors caused by
 * an unresolvable host become NetworkException, and the internet_problems notice is shown at most
 * once per three-second window. When cookies are stored, HTTP 401 or 511 logs the user out and 403
 * triggers the app's forbidden handling; both return AccessDeniedException. Anything else is
 * returned as the original RetrofitError.
 */
package com.elbefen.familyapp.data.api;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.exception.AccessDeniedException;
import com.elbefen.familyapp.exception.NetworkException;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;

import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class RestErrorHandler implements ErrorHandler {

    private static final String TAG = RestErrorHandler.class.getSimpleName();
    private static final int NETWORK_EXCEPTION_NOTIFICATION_TIMEOUT = 3000;

    /**
     * Time of the last network notice, shared across threads through the AtomicLong; the initial
     * zero lets the first failure notify.
     */
    private final AtomicLong networkWarningTime = new AtomicLong(0);
    private final FamilyApp app;
    private final LogUtil logUtil;
    private final Notifier notifier;
    private final Cookies cookies;

    @Inject
    public RestErrorHandler(FamilyApp app, LogUtil logUtil, Notifier notifier, Cookies cookies) {
        this.app = app;
        this.logUtil = logUtil;
        this.notifier = notifier;
        this.cookies = cookies;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        final long now = System.currentTimeMillis();
        if (isNetworkException(cause)) {
            long lastWarningTime = this.networkWarningTime.get();
            // A notice at t=10000 suppresses another at t=12500 but not one at t=13001.
            if (now - lastWarningTime > NETWORK_EXCEPTION_NOTIFICATION_TIMEOUT) {
                this.networkWarningTime.set(now);
                this.notifier.notify(R.string.internet_problems);
            }
            return new NetworkException();
        }

        // Check for access denied errors
        Response response = cause.getResponse();
        // Authentication errors are only acted on when a cookie string is stored; without one, a
        // 401 falls through and is returned as is.
        if (response != null && this.cookies.isValid()) {
            int status = response.getStatus();
            if (status == 511 || status == 401) {
                this.logUtil.logNetworkError(TAG, "Authentication failed; clearing session and redirecting to login");
                this.notifier.notify(R.string.authentication_error);
                this.app.logoutAfterAuthenticationFailure();
                return new AccessDeniedException();
            } else if (status == 403) {
                this.logUtil.logNetworkError(TAG, "Request failed due to forbidden response");
                this.app.handleForbiddenNetworkResponse();
                return new AccessDeniedException();
            }
        }

        // Any other error is returned unchanged so the callers can handle it
        return cause;
    }

    private boolean isNetworkException(RetrofitError cause) {
        // Only NETWORK errors caused by UnknownHostException qualify; other network failures carry
        // no response and are returned unchanged.
        return cause.getKind() == RetrofitError.Kind.NETWORK
                && cause.getCause() instanceof UnknownHostException;
    }
}
