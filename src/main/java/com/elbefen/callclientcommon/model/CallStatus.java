/*
 * Holds the changeable state of one call: who takes part, whether it is ringing, connected or on
 * hold, the video and microphone settings, where the self-preview sits, when the call started, its
 * region and the preferred camera. Only callUser is fixed at construction. Every other field
 * changes through a setter that does no checks, so callers must keep flags such as ringing and
 * in-call consistent themselves. currentCaller stays null until it is set, and
 * setCurrentCallerOrUnknown puts a shared placeholder user in place of null.
 */
package com.elbefen.callclientcommon.model;

import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.Region;

/**
 * 呼叫的状态和信息
 */
public class CallStatus {

  private final CallUser callUser;

  /**
   * 该呼叫是否由自己发起
   */
  private boolean callInitiator;

  /**
   * 是否正在振铃
   */
  private boolean isCallRinging = false;

  /**
   * 是否正在通话中
   */
  private boolean inCall = false;

  /**
   * 是否已挂起
   */
  private boolean isOnHold;

  /**
   * 该呼叫是否支持高清
   */
  private boolean hdVideo;

  /**
   * 是否使用摄像头
   * 若是不使用摄像头，则仅语音
   */
  private boolean isVideoEnabled;

  /**
   * 是否开启本地麦克风
   */
  private boolean localAudioEnabled = true;

  /**
   * 自己预览画面所在的位置
   * 默认为右上角
   * 该值可以为{@link PreviewGravity#TOP},{@link PreviewGravity#BOTTOM},{@link PreviewGravity#LEFT},{@link PreviewGravity#RIGHT},
   * {@link PreviewGravity#TOP_LEFT},{@link PreviewGravity#TOP_RIGHT},{@link PreviewGravity#BOTTOM_LEFT},{@link PreviewGravity#BOTTOM_RIGHT}
   */
  private int selfPreviewGravity = PreviewGravity.TOP_RIGHT;

  /**
   * 上次正式建立通话的时间
   */
  private long lastCallStartTime;

  /**
   * 是否已结束
   * 用来标识本次通话是否是被主动要求结束的（而不是正常结束）
   */
  private boolean isEndedIntentionally = false;

  /**
   * 当前的呼叫者
   * 若是当前无呼叫，可能该值为{@link #unknownFriend}
   */
  private CallUser currentCaller;

  /**
   * 未知用户
   */
  private CallUser unknownFriend;

  /**
   * 该呼叫所关联的专护名称
   */
  private Region region;

  /**
   * 前置还是后置摄像头
   * 需注意这里的设定仅表示默认使用的摄像头，若该摄像头不可用则fallback为另一个
   */
  private CameraName defaultCameraName = CameraName.FRONT;

  /**
   * Stores the user as given, and the other fields keep their declared defaults: microphone on,
   * preview in the top-right corner, front camera, not ringing and not in call.
   */
  public CallStatus(CallUser callUser) {
    this.callUser = callUser;
  }

  /**
   * 设置当前的呼叫者
   * 注意：应保证被设置的呼叫者，只属于当前NUC的用户
   */
  public void setCurrentCallerOrUnknown(CallUser callUser) {
    // A null argument is replaced by the placeholder from getUnknownFriend, so after this call
    // getCurrentCaller returns a non-null user, whereas setCurrentCaller stores null as it is.
    this.currentCaller = callUser == null ? getUnknownFriend() : callUser;
  }

  public CallUser getUnknownFriend() {
    // The placeholder is created on first request and then reused; if setUnknownFriend clears it
    // with null, the next call builds a fresh one.
    if (unknownFriend == null) {
      unknownFriend = new CallUser(null, null, "");
    }
    return unknownFriend;
  }

  public CallUser getCallUser() {
    return callUser;
  }

  public boolean isCallInitiator() {
    return callInitiator;
  }

  public void setCallInitiator(boolean callInitiator) {
    this.callInitiator = callInitiator;
  }

  public boolean isCallRinging() {
    return isCallRinging;
  }

  public void setCallRinging(boolean callRinging) {
    isCallRinging = callRinging;
  }

  public boolean isInCall() {
    return inCall;
  }

  public void setInCall(boolean inCall) {
    this.inCall = inCall;
  }

  public boolean isOnHold() {
    return isOnHold;
  }

  public void setOnHold(boolean onHold) {
    isOnHold = onHold;
  }

  public boolean isHdVideo() {
    return hdVideo;
  }

  public void setHdVideo(boolean hdVideo) {
    this.hdVideo = hdVideo;
  }

  public boolean isVideoEnabled() {
    return isVideoEnabled;
  }

  public void setVideoEnabled(boolean videoEnabled) {
    isVideoEnabled = videoEnabled;
  }

  public boolean isLocalAudioEnabled() {
    return localAudioEnabled;
  }

  public void setLocalAudioEnabled(boolean localAudioEnabled) {
    this.localAudioEnabled = localAudioEnabled;
  }

  public int getSelfPreviewGravity() {
    return selfPreviewGravity;
  }

  /**
   * Accepts any int without checking it against the PreviewGravity constants.
   */
  public void setSelfPreviewGravity(int selfPreviewGravity) {
    this.selfPreviewGravity = selfPreviewGravity;
  }

  public long getLastCallStartTime() {
    return lastCallStartTime;
  }

  /**
   * Stored as given, and it stays 0 until it is first set.
   */
  public void setLastCallStartTime(long lastCallStartTime) {
    this.lastCallStartTime = lastCallStartTime;
  }

  public boolean isEndedIntentionally() {
    return isEndedIntentionally;
  }

  public void setEndedIntentionally(boolean endedIntentionally) {
    isEndedIntentionally = endedIntentionally;
  }

  public CallUser getCurrentCaller() {
    return currentCaller;
  }

  public void setCurrentCaller(CallUser currentCaller) {
    this.currentCaller = currentCaller;
  }

  public void setUnknownFriend(CallUser unknownFriend) {
    this.unknownFriend = unknownFriend;
  }

  public Region getRegion() {
    return region;
  }

  public void setRegion(Region region) {
    this.region = region;
  }

  public CameraName getDefaultCameraName() {
    return defaultCameraName;
  }

  /**
   * This is only the starting choice; whether a missing camera may fall back to the other one is
   * read from the CameraName constant's own shared flag.
   */
  public void setDefaultCameraName(CameraName defaultCameraName) {
    this.defaultCameraName = defaultCameraName;
  }
}
