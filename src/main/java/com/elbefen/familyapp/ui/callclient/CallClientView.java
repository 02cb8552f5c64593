/*
 * Shows the call screen for one callee: name, picture, a status line and the answer, hang-up,
 * message, speaker, mic and camera buttons. Clicks go to a CallClientViewListener, and the caller
 * drives the screen through the setState methods. The content is a child layout inflated into this
 * LinearLayout. loadCompactView swaps it for the compact or full layout and rebinds every view
 * field, so references to the old child's views are stale after a swap. The callee picture request
 * is held until onMeasure supplies the image view's height, and is then sized to a square of that
 * height.
 */
package com.elbefen.familyapp.ui.callclient;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbefen.callclientcommon.util.SoundUtil;
import com.elbefen.common.model.SimpleUser;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.EndpointPicasso;
import com.elbefen.familyapp.ui.animations.OnAnimationEndListener;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.StringUtil;
import com.elbefen.rtc.signal.type.CallResolution;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

public class CallClientView extends LinearLayout {

    public interface CallClientViewListener {
        boolean onToggleMicButtonPressed();

        boolean onToggleSpeakerButtonPressed();

        void onSendMsgButtonPressed();

        void onToggleCameraPressed();

        void onAnswerButtonPressed();

        void onHangUpButtonPressed();
    }


    private static final String TAG = CallClientActivity.class.getSimpleName();
    /**
     * Duration in milliseconds of the speaker and mic icon transitions.
     */
    private static final int ANIMATION_DURATION = 250;
    private Context context;
    private AttributeSet attrs;
    private View view;
    @BindView(R.id.llCalleInfo)
    protected LinearLayout llCalleInfo;
    @BindView(R.id.ivCallee)
    protected ImageView ivCallee;
    @BindView(R.id.tvCallee)
    protected TextView tvCallee;
    @BindView(R.id.tvStatus)
    protected TextView tvStatus;

    @BindView(R.id.llSendMsg)
    protected LinearLayout llSendMsg;
    @BindView(R.id.btnToggleCamera)
    protected LinearLayout btnToggleCamera;
    @BindView(R.id.btnSpeaker)
    protected LinearLayout btnSpeaker;
    @BindView(R.id.btnMuteMic)
    protected LinearLayout btnMuteMic;

    @BindView(R.id.ivSpeaker)
    protected ImageView ivSpeaker;
    @BindView(R.id.ivMic)
    protected ImageView ivMic;
    @BindView(R.id.ivCamera)
    protected ImageView ivCamera;

    @BindView(R.id.llAnswer)
    protected LinearLayout llAnswer;
    @BindView(R.id.llHangUp)
    protected LinearLayout llHangUp;

    @Inject protected EndpointPicasso picasso;
    @Inject protected LogUtil logUtil;

    /**
     * Flipped only when no flip animation is running, so it tracks what the camera icon shows.
     */
    private boolean isFrontCameraSelected = true;
    private boolean isToggleCameraAnimationRunning;
    /**
     * Picture request waiting to be applied; null once applied or when no picture was requested.
     */
    private RequestCreator request;
    /**
     * Measured height of ivCallee, 0 until the first onMeasure.
     */
    private int calleeViewHeight;
    private SimpleUser callee;
    /**
     * Starts false, matching the full layout that the constructor inflates.
     */
    private boolean isCompactView;
    /**
     * Built once from this view's XML attributes and reused for every inflated child, so each
     * child gets the same size.
     */
    private ViewGroup.LayoutParams viewParams;

    public void setListener(CallClientViewListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before any button is clicked, because the click handlers call it without a null
     * check.
     */
    private CallClientViewListener listener;

    /* region Lifecycle methods */

    public CallClientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;



        FamilyApp.get(context).inject(this);
        // With a null root the layout's own layout_ attributes are ignored, which is why the
        // params built from this view's attributes are applied next.
        view = inflate(context, R.layout.callclient_view, null);
        viewParams = new ViewGroup.LayoutParams(context, attrs);

        view.setLayoutParams(viewParams);
        addView(view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child was already added in the constructor, so the bound fields resolve to views
        // inside it.
        ButterKnife.bind(this);

        // The selected state lets a TextView with marquee ellipsizing scroll a long callee name.
        tvCallee.setSelected(true);

        // startTransition(0) jumps the icon straight to its second layer, showing the muted state
        // without animation.
        if(SoundUtil.isMicrophoneMute(context)){
            ((TransitionDrawable) ivMic.getDrawable()).startTransition(0);
        }
    }

    @OnClick(R.id.llSendMsg)
    protected void onSendMsg() {
        listener.onSendMsgButtonPressed();
    }

    @OnClick(R.id.btnToggleCamera)
    protected void onToggleCamera() {

        // The listener is told about every click, including one that arrives while the flip is
        // still running and so gets no animation.
        listener.onToggleCameraPressed();

        final float[] valQueue;
        // Example: from the front camera, a click sets isFrontCameraSelected to false and rotates
        // the icon from 0 to 180 degrees; a click after that animation ends rotates it from 180
        // back to 0.
        if (!isToggleCameraAnimationRunning) {
            isFrontCameraSelected = !isFrontCameraSelected;
            isToggleCameraAnimationRunning = true;
            if(isFrontCameraSelected) {
                valQueue = new float[]{180f, 0f};
            } else {
                valQueue = new float[]{0f, 180f};
            }

            final Animator anim = ObjectAnimator.ofFloat(ivCamera, "rotationY", valQueue);
            anim.setDuration(1000);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            // Clearing the flag only at the animation's end is what allows the next flip.
            anim.addListener(new OnAnimationEndListener(() -> isToggleCameraAnimationRunning = false));
            anim.start();
        }
    }

    @OnClick(R.id.llAnswer)
    protected void onAnswer() {
        listener.onAnswerButtonPressed();
    }

    @OnClick(R.id.llHangUp)
    protected void onHangUp() {
        listener.onHangUpButtonPressed();
    }

    @OnClick(R.id.btnSpeaker)
    protected void onToggleSpeaker() {
        // A true return means the speaker is now on, so the icon moves to its second layer; false
        // moves it back.
        if(listener.onToggleSpeakerButtonPressed()) {
            ((TransitionDrawable) ivSpeaker.getDrawable()).startTransition(ANIMATION_DURATION);
        } else {
            ((TransitionDrawable) ivSpeaker.getDrawable()).reverseTransition(ANIMATION_DURATION);
        }
    }

    @OnClick(R.id.btnMuteMic)
    protected void onMuteMic() {
        // Inverted compared with the speaker: a false return moves the mic icon to its second
        // layer.
        if(!listener.onToggleMicButtonPressed()) {
            ((TransitionDrawable) ivMic.getDrawable()).startTransition(ANIMATION_DURATION);
        } else {
            ((TransitionDrawable) ivMic.getDrawable()).reverseTransition(ANIMATION_DURATION);
        }
    }

    /* endregion */
    /* region Public methods */

    public void setStateIncomingCall(boolean isVideoCall) {
        // The one-argument overload hides the camera toggle along with the speaker and mic
        // buttons.
        setMuteButtonsVisible(false);
        tvStatus.setText(context.getString(R.string.call_title_incoming_call, isVideoCall ? "video" : "audio"));

    }

    public void setStateOutgoingCall() {
        setMuteButtonsVisible(false);
        llAnswer.setVisibility(View.GONE);
        llSendMsg.setVisibility(View.GONE);
        tvStatus.setText(getString(R.string.call_title_outgoing_call));
    }

    public void setStateOngoingCall(boolean isLocalVideoSent, boolean isOnHold, String status) {

        // Sending local video switches to the compact layout. INVISIBLE hides the callee info but
        // keeps its space.
        if(isLocalVideoSent) {
            loadCompactView(true);
            llCalleInfo.setVisibility(View.INVISIBLE);
        }

        // Only switches the icon to on; if the speaker is off, the icon is left as it is.
        if(SoundUtil.isSpeakerPhoneOn(context)) {
            ((TransitionDrawable) ivSpeaker.getDrawable()).startTransition(0);
        }

        tvStatus.setText(isOnHold ? getString(R.string.call_status_on_hold) : status);
        llSendMsg.setVisibility(View.GONE);
        // The camera toggle is shown only while local video is sent.
        setMuteButtonsVisible(true, isLocalVideoSent);
        llAnswer.setVisibility(View.GONE);
    }

    public void setStateEndCall(String code, String reason) {
        // Returns to the full layout, which rebinds the fields before they are used below.
        loadCompactView(false);

        String str = getString(R.string.call_title_end_call);

        if (CallResolution.Code.USER_UNAVAILABLE.name().equals(code)) {
            str = getString(R.string.call_title_user_unavailable);
        }

        final String final_str = str;

        // The reason is passed on a new line only for code "200" or HUNG_UP. For example,
        // USER_UNAVAILABLE gets the unavailable title and an empty second argument.
        tvStatus.setText(getContext()
                .getString(R.string.call_end_reason
                        , final_str
                        , ("200".equals(code) || CallResolution.Code.HUNG_UP.name().equals(code)) ? "\n" + reason : ""
                )
        );
        llCalleInfo.setVisibility(View.VISIBLE);

        setMuteButtonsVisible(false);
        llSendMsg.setVisibility(View.GONE);
        llAnswer.setVisibility(View.GONE);
        enableCallButtons(false);
    }

    public void setStatusText(String str) {
        tvStatus.setText(str);
    }

    /* endregion */
    /* region Private methods */

    private void enableCallButtons(boolean isEnable) {
        llHangUp.setEnabled(isEnable);
        // The first child is disabled as well, so it reflects the disabled state and not only its
        // container.
        llHangUp.getChildAt(0).setEnabled(isEnable);
        llAnswer.setEnabled(isEnable);
        llAnswer.getChildAt(0).setEnabled(isEnable);
    }

    private void setMuteButtonsVisible(boolean isVisible) {
        setMuteButtonsVisible(isVisible, true);
    }

    /**
     * When isCamera is false the camera toggle is always hidden; otherwise it follows isVisible
     * like the other two buttons.
     */
    private void setMuteButtonsVisible(boolean isVisible, boolean isCamera) {
        final int val = (isVisible ? View.VISIBLE : View.GONE);
        btnToggleCamera.setVisibility(isCamera ? val : View.GONE);
        btnSpeaker.setVisibility(val);
        btnMuteMic.setVisibility(val);
    }

    /**
     * Puts the stored callee back after a layout swap. Does nothing when no callee is stored.
     */
    private void populateCallee() {
        if (callee != null) {
            tvCallee.setText(callee.getFullName());
            loadPicture(callee);
        }
    }

    /**
     * Stores the user so a later layout swap can repopulate the screen. With a null user, the name
     * is blank or a generic anonymous label and no picture is loaded.
     */
    public void populateCallee(SimpleUser user, boolean hideAnonymousName) {
        callee = user;
        String name;
        if (user != null) {
            name = user.getFullName();
        } else {
            name = hideAnonymousName ? "" : getString(R.string.notification_anonymous_relative);
        }
        tvCallee.setText(name);

        if (user != null) {
            loadPicture(user);
        }
    }

    private void loadPicture(SimpleUser user) {
        String url;
        boolean absoluteUrl;
        
        // A file URL is used as an absolute URL. Otherwise a relative REST path is built from the
        // picture UUID, for example uuid abc gives /rest/image/USER/abc.
        if (StringUtil.isNotNull(user.getFileUrl())) {
            url = user.getFileUrl();
            absoluteUrl = true;
        } else {
            url = "/rest/image/USER/" + user.getPictureUuid();
            absoluteUrl = false;
        }

        request = picasso.load(new EndpointPicasso.PicturePath(url, absoluteUrl));
       
        // Before the first measure the request stays pending, and onMeasure applies it.
        if (calleeViewHeight > 0) {
            bindPictureRequestToViewIfOngoing();
        }
    }

    private void bindPictureRequestToViewIfOngoing() {
        if (request != null) {
            // Square resize to the measured height with center crop; the profile placeholder shows
            // while loading and on error.
            request.resize(calleeViewHeight, calleeViewHeight).centerCrop().placeholder(R.drawable.v_ph_profile)
                    .error(R.drawable.v_ph_profile).into(ivCallee);
            // Cleared so that later onMeasure calls don't start the same load again.
            request = null;
        }
    }

    private void loadCompactView(boolean isCompact) {

        // Skipping an unchanged mode avoids re-inflating and losing the current child's state.
        if(isCompactView == isCompact) {
            return;
        }
        isCompactView = isCompact;

        removeView(view);

        view = inflate(context, isCompact ? R.layout.callclient_view_compact : R.layout.callclient_view, null);
        if (view != null && context != null && attrs != null) {
            view.setLayoutParams(viewParams);
            addView(view);
        } else {
            Log.e(TAG, "Couldn't replace view cause received view was null");
        }

        // Rebinding points every @BindView field at the new child's views. Without it, later calls
        // would update the removed views.
        ButterKnife.bind(this);
        // The new child starts with fresh drawables and text, so the mute icon and the callee are
        // restored here.
        if(SoundUtil.isMicrophoneMute(context)){
            ((TransitionDrawable) ivMic.getDrawable()).startTransition(0);
        }
        populateCallee();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read after super so the measurement is current, then any pending picture request is
        // applied with it.
        calleeViewHeight = ivCallee.getMeasuredHeight();
        bindPictureRequestToViewIfOngoing();
    }

    private String getString(@StringRes int id) {
        return context.getString(id);
    }

    /* endregion */

}
