/*
 * Runs as a thread that reads characters from the signalling socket into a fixed buffer, cuts out
 * each complete JSON object by counting braces and passes it to extractMessage. A message with an
 * id is a response: the matching request is taken out of the Outbox and handles the reply itself.
 * A message without an id is a server event; it is parsed by op into WebRTC and app types and
 * passed to the Notifier. An incoming call marked for the lobby app goes to that app when it is
 * installed. At end of stream or on a read error the reader closes the socket, which ends its own
 * loop and the ConnectionManager watchdog.
 */
package com.elbefen.rtc.signal.net;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elbefen.rtc.signal.event.Notifier;
import com.elbefen.rtc.signal.protocol.OutboundMessage;
import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.Op;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class MessageReader extends Thread
{
    private static final Logger log = LoggerFactory.getLogger("MessageReader");

    private static final Notifier notifier = Notifier.getInstance();
    private static final Outbox outbox = Outbox.getInstance();

    private static final String LOBBY_APP_PACKAGE_NAME = "com.elbefen.lobby";

    /**
     * 65535 + 1 = 65536 chars; a message that does not fit before the buffer fills is dropped by
     * processBuffer.
     */
    private final char[] buffer = new char[65535 + 1];

    private final Socket socket;
    private final BufferedReader in;

    /**
     * Count of valid chars at the start of the buffer; reads append after them and shiftBuffer
     * removes the ones already used.
     */
    private int offset = 0;
    private final Context context;

    public MessageReader(Socket socket, Context context) throws IOException
    {
        setName("MessageReader");

        this.socket = socket;
        this.context = context;
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    }

    public void run()
    {
        try
        {
            while (socket != null && ! socket.isClosed())
            {
                int charsRead = in.read(buffer, offset, buffer.length - offset);
                // -1 means the server closed the stream; closing the socket ends the loop.
                if (charsRead < 0)
                {
                    socket.close();
                }
                else
                {
                    offset += charsRead;

                    processBuffer();
                }
            }
        }
        catch (IOException e)
        {
            log.error("Reading from the socket failed: {}", e.getMessage());
            try
            {
                socket.close();
            }
            catch (IOException closeError)
            {
                log.error("Closing the socket failed: {}", closeError.getMessage());
            }
        }
    }

    private void processBuffer()
    {
        // Scans from the start for the first balanced {...}. Chars read before any '{' are counted
        // in discarded, and resetting the counters keeps them out of the match.
        int opening = 0;
        int closing = 0;
        int discarded = 0;
        int i;
        for (i = 0; i < offset; ++ i)
        {
            char c = buffer[i];

            if (c == '{') ++ opening;
            else if (c == '}') ++ closing;

            if (opening > 0 && opening == closing) break;
            if (opening == 0 || opening < closing) { ++ discarded; opening = 0; closing = 0; }
        }

        // no complete message found in the buffer
        if (i >= offset) i = 0;

        if (discarded > 0)
        {
            log.error("Invalid JSON was received. Discarded " + discarded + " characters.");
        }

        // Example: buffer xx{"a":1} with offset 9 gives discarded 2 and i 8, so chars 2 to 8 are
        // parsed and shiftBuffer(9) drops the two stray chars along with the message. With no
        // complete object, i is 0 and the data waits for more input.
        if (i > discarded)
        {
            extractMessage(discarded, i + 1);

            // One read can carry several messages, so the rest of the buffer is scanned again
            // until no complete object is left.
            if (offset > 0) processBuffer();
        }

        // A full buffer with no complete object can never finish, since read has no room left, so
        // all of it is dropped.
        if (offset == buffer.length)
        {
            offset = 0;
            log.error("Invalid message - Too long.");
        }
    }

    /**
     * Check to see is the app in background
     * @param ctx
     *   The application context
     * @param pkgName
     *   Package name of the application
     * @return
     *  <b>true</b> - app is running in background, <b>false</b> app is running in foreground
     */
    private boolean isAppInBackground(Context ctx, String pkgName) {
        // Also returns true when the process list is null, so the lobby app is launched in that
        // case.
        boolean isAppInBackground = true;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20 only the first running process is compared; on older versions, the top
        // activity of the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if(runningProcesses == null)
                return isAppInBackground;
            if (runningProcesses.get(0) != null && runningProcesses.get(0).processName.equals(pkgName)) {
                isAppInBackground = false;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList.get(0).topActivity.getPackageName().equals(pkgName)) {
                isAppInBackground = false;
            }
        }
        return isAppInBackground;
    }

    /**
     * Parses buffer[start, end) as one JSON object. It ends by dropping the chars up to end, also
     * after any of the errors caught below, so one bad message does not hold up the next.
     */
    private void extractMessage(int start, int end) {
        String jsonString = String.valueOf(Arrays.copyOfRange(buffer, start, end));
        String opName = "";

        try {
            JSONObject json = new JSONObject(jsonString);

            String id = json.optString("id");

            opName = json.getString("op");
            // Op.valueOf throws IllegalArgumentException for a name outside Op; the catch below
            // logs it as an unrecognized op.
            Op op = Op.valueOf(opName);
            // optString gives "" when the key is missing, so a missing or empty id marks a server
            // event.
            if (id.isEmpty()) {
                // optJSONObject gives null when the key is absent; a case that reads parameters
                // then throws NullPointerException, which is logged as an incomplete message.
                JSONObject parameters = json.optJSONObject("parameters");

                switch (op) {
                    case callAccepted:
                        notifier.onCallAccept();
                        break;
                    case callEnded:
                        JSONObject resolutionJson = parameters.getJSONObject("callResolution");
                        CallResolution resolution = new CallResolution(
                                CallResolution.Code.valueOf(resolutionJson.getString("code")),
                                resolutionJson.getString("description")
                        );
                        notifier.onCallEnd(resolution);
                        break;
                    case rtcAnswer:
                        JSONObject answerJson = parameters.getJSONObject("answer");
                        // toUpperCase lets a lower-case type such as "answer" match the upper-case
                        // SessionDescription.Type constant.
                        SessionDescription answer = new SessionDescription(
                                SessionDescription.Type.valueOf(answerJson.getString("type").toUpperCase()),
                                answerJson.getString("sdp")
                        );
                        notifier.onRtcAnswer(answer);
                        break;
                    case rtcOffer:
                        JSONObject offerJson = parameters.getJSONObject("offer");
                        SessionDescription offer = new SessionDescription(
                                SessionDescription.Type.valueOf(offerJson.getString("type").toUpperCase()),
                                offerJson.getString("sdp")
                        );
                        notifier.onRtcOffer(offer);
                        break;
                    case rtcIceCandidate:
                        JSONObject candidateJson = parameters.getJSONObject("iceCandidate");
                        IceCandidate iceCandidate = new IceCandidate(
                                candidateJson.getString("sdpMid"),
                                candidateJson.getInt("sdpMLineIndex"),
                                candidateJson.getString("candidate")
                        );
                        notifier.onRtcIceCandidate(iceCandidate);
                        break;
                    case requestCall:
                        JSONObject userJson = parameters.getJSONObject("user");
                        long userId=userJson.getLong("userId");
                        String firstName=userJson.getString("firstName");
                        String lastName=userJson.getString("lastName");
                        // A missing endpoint or photoUrl becomes null, and a photoUrl given as the
                        // text "null" in any letter case is also turned into null.
                        String endpoint=userJson.optString("endpoint", null);
                        String imagePath=userJson.optString("photoUrl", null);
                        imagePath=checkForNullString(imagePath);
                        String userStatus = userJson.optString("status");
                        CallUser.Status status;
                        // A missing status counts as OFFLINE; an unknown one makes valueOf throw,
                        // and the whole request is logged as an unrecognized op.
                        if(userStatus.isEmpty()){
                            status = CallUser.Status.OFFLINE;
                        }else{
                            status = CallUser.Status.valueOf(userStatus);
                        }
                        CallUser caller = new CallUser(
                                userId, firstName, lastName, endpoint, status,imagePath
                        );
                        boolean audioOnly = parameters.optBoolean("audioOnly", false);
                        JSONObject callCustomJson = parameters.optJSONObject("custom");
                        if (null != callCustomJson) {
                            String clientType = callCustomJson.optString("clientType", null);
                            // The call goes to the lobby app only when custom.clientType names the
                            // lobby package and that package is installed.
                            if(null != clientType && LOBBY_APP_PACKAGE_NAME.equals(clientType)){
                                if(isAppInstalled(context, LOBBY_APP_PACKAGE_NAME)){
                                    log.debug("LOBBY call client incoming call.");
                                    try {
                                        // The app is launched only when it is not already in
                                        // front; either way the break below leaves the switch, so
                                        // neither onCallRequest nor onRtcCustom is sent.
                                        if(isAppInBackground(context, LOBBY_APP_PACKAGE_NAME)){
                                            log.debug("LOBBY call client in background. Trying to launch it.");
                                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(LOBBY_APP_PACKAGE_NAME);
                                            if (launchIntent != null) {
                                                context.startActivity(launchIntent);
                                            }
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        log.debug("Could not start lobby app.");
                                    }
                                    // the lobby app takes over the call
                                    break;
                                }
                            }
                        }

                        // Otherwise the call is announced, and any custom payload follows as a
                        // separate onRtcCustom event.
                        notifier.onCallRequest(caller, audioOnly);
                        if (null != callCustomJson) {
                            notifier.onRtcCustom(callCustomJson);
                        }
                        break;
                    case contactUpdate:
                        boolean full = parameters.optBoolean("fullUpdate");
                        JSONArray usersJson = parameters.getJSONArray("contacts");
                        ArrayList<CallUser> users = new ArrayList<>();
                        for (int n = 0; n < usersJson.length(); ++n) {
                            JSONObject cuJson = usersJson.getJSONObject(n);
                            String contactStatusText = cuJson.optString("status");
                            CallUser.Status contactStatus;
                            if(contactStatusText.isEmpty()){
                                contactStatus = CallUser.Status.OFFLINE;
                            }else{
                                contactStatus = CallUser.Status.valueOf(contactStatusText);
                            }

                            // Unlike requestCall, every field except status is required here; a
                            // missing one throws JSONException, so the whole update is only logged
                            // and none of its contacts reach the Notifier.
                            CallUser contact = new CallUser(
                                    cuJson.getLong("userId"),
                                    cuJson.getString("firstName"),
                                    cuJson.getString("lastName"),
                                    cuJson.getString("endpoint"),
                                    contactStatus,
                                    cuJson.getString("photoUrl")
                            );

                            users.add(contact);
                        }
                        notifier.onContactUpdates(users, full);
                        break;
                    case rtcCustom:
                        log.info(parameters.toString());
                        // A mediaStateChange object becomes one onMediaStateChange call per key
                        // with its boolean value, so two keys give two calls; any other rtcCustom
                        // is passed on whole.
                        if (parameters.has("mediaStateChange")) {
                            JSONObject mediaStateChanges = parameters.getJSONObject("mediaStateChange");
                            Iterator<String> keys = mediaStateChanges.keys();
                            while(keys.hasNext()) {
                                String key = keys.next();
                                notifier.onMediaStateChange(key, mediaStateChanges.getBoolean(key));
                            }
                        } else {
                            notifier.onRtcCustom(parameters);
                        }
                        break;
                    // These ops are handled only on the id path; when they arrive as events they
                    // are logged and dropped.
                    case ping:
                    case authenticate:
                    case acceptCall:
                    case declineCall:
                    case hangUpCall:
                        log.warn("{} message received with no ID. Ignoring it.", opName);
                        break;
                    default:
                        log.error("Unhandled op code: {}", opName);
                        break;
                }
            }
            else {
                // Taking the message out of the outbox also stamps the receive time, which ends
                // the watchdog's wait for a response.
                OutboundMessage om = outbox.removeSent(id);

                if (null != om) {
                    om.handleResponse(json);
                }
                else {
                    log.warn("A response was received for a request that was not found in the outbox.");
                }
            }

        }
        catch (JSONException e) {
            log.error(e.getMessage());
        } catch (IllegalArgumentException e) {
            // Also reached when a status, resolution code or SDP type string matches no enum
            // constant, so the log names the op rather than the bad value.
            log.warn("Unrecognized op code: {}", opName);
        } catch (NullPointerException e) {
            log.error("Incomplete {} message was skipped.", opName);
        }

        shiftBuffer(end);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that is turned into false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String checkForNullString(String value){
        if(null != value) {
            // The comparison ignores case, so "NULL" or "Null" also become null; any other text is
            // returned unchanged.
            if(value.toLowerCase().equals("null")){
                value = null;
                log.warn("Got string value null from signal server. converting it to null object");
            }
        }
        return value;
    }

    private void shiftBuffer(int end)
    {
        // Moves the m unread chars after end to the front. Example: offset 20 and end 9 copy chars
        // 9 to 19 to positions 0 to 10, leaving offset 11.
        int m = offset - end;
        System.arraycopy(buffer, end, buffer, 0, m);
        offset = m;
    }
}
