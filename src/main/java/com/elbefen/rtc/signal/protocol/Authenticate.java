/*
 * Builds the login request from domain, region, token and display name, and turns the answer into
 * a CallUser that is stored in SignalClient before the listener gets it.
 */
package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.SignalClient;
import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.Op;
import com.elbefen.rtc.signal.type.Region;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs this connection in. The answer carries the own user under "user"; it becomes
 * SignalClient's call user and is what the listener's onSuccess gets.
 */
public class Authenticate extends OutboundMessage {

    private final String domain;
    private final Region region;
    private final String callSystemToken;
    private final String displayName;

    public Authenticate(String domain, Region region, String callSystemToken, String displayName,
                        ResponseListener listener) {
        super(Op.authenticate, listener);
        this.domain = domain;
        this.region = region;
        this.callSystemToken = callSystemToken;
        this.displayName = displayName;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // The region is sent by its enum constant name; org.json drops a key whose value is null.
        return new JSONObject()
                .put("domain", domain)
                .put("region", region.name())
                .put("token", callSystemToken)
                .put("displayName", displayName);
    }

    @Override
    protected Object parseResponse(JSONObject json) throws JSONException {
        // getJSONObject throws when "user" is missing; handleResponse then reports an E_INTERNAL
        // failure.
        JSONObject userJson = json.getJSONObject("user");
        // Id and both names are required; endpoint and photo URL become null when absent.
        CallUser user = new CallUser(
                userJson.getLong("userId"),
                userJson.getString("firstName"),
                userJson.getString("lastName"),
                userJson.optString("endpoint", null),
                userJson.optString("photoUrl", null)
        );
        // parseResponse runs before the listener is called, so SignalClient already holds the user
        // when onSuccess arrives.
        SignalClient.getInstance().setCallUser(user);
        return user;
    }
}
