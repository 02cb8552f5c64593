package com.elbefen.familyapp.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled;
import com.elbefen.familyapp.ui.base.components.CallHandler;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.Notifier;

import javax.inject.Inject;

/**
 * Base activity that also provides support for connection handling (i.e. video/voice calling) using an {@link CallHandler}.
 * Note: when overriding onPostCreate, make sure to call super -- the call handler is initialized there!
 */
public abstract class CallSupportedActivity extends ActionBarSupportedActivity implements AppUtil.PermissionsRequester {


    private static final String TAG = CallSupportedActivity.class.getSimpleName();

    //region: FIELDS

    protected CallHandler callHandler;

    @CallsEnabled
    @Inject
    protected BooleanPreference callsEnabled;

    @Inject
    protected Notifier notifier;

    //endregion


    //region: LIFECYCLE

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // callHandler stays null until this runs. startCall and onRequestPermissionsResult depend
        // on it, so subclasses that override onPostCreate must call super.
        initCallHandler();
    }

    //endregion


    //region: INITIALIZATION

    protected void initCallHandler() {
        callHandler = new CallHandler(this, notifier, app, getUserToCall(), logUtil, callsEnabled);
        callHandler.initCallService();
    }

    //endregion


    //region: LISTENER INTERFACE METHODS

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the handler after the base class has seen them.
        callHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //endregion


    //region: USER ACTION LISTENERS


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the call item, a null business flag counts as a non-business user. Checking for null
        // first avoids unboxing a null Boolean.
        if(item.getItemId() == R.id.action_call) {
            //disable calls for business user
            if(getUserToCall().getBusinessUser() != null && getUserToCall().getBusinessUser()){
                notifier.notify(R.string.call_business_user_disabled);
            }else {
                startCall(getUserToCall());
            }
        }

        // super is called for every item, including action_call, so base handling still runs.
        return super.onOptionsItemSelected(item);
    }

    //endregion


    //region: PUBLIC METHODS

    public void startCall(User user) {
        this.callHandler.handleCallUser(user);
    }

    //endregion


    //region: ABSTRACT, OVERRIDDEN METHODS

    public abstract User getUserToCall();

    @Override
    public Context getContext() {
        // Supplies the context that PermissionsRequester needs; here it is the activity itself.
        return this;
    }

    //endregion
}
