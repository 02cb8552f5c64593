/*
 * Holds per-user device feature switches and a link to the current remote-control settings. Most
 * switches are Boolean objects, so each can be null as well as true or false. Only
 * streamingDisabled is primitive and defaults to false. The remote-control settings are stored as
 * a joined entity through the "remote_control_settings_id" column.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;

@Secret
public class UserDeviceSettings extends BaseEntity {

	private static final long serialVersionUID = 20140210L;

	// Fields
	private Boolean textMessageEnabled;
	private Boolean voiceMessageEnabled;
	private Boolean textToSpeechEnabled;
	private Boolean extendedSystemLoggerEnabled;
	/**
	 * Stored as the id in remote_control_settings_id and joined to a DeviceRemoteControlSettings
	 * row rather than embedded.
	 */
	@SQLiteColumn(name = "remote_control_settings_id")
	@SQLiteJoinColumn
	private DeviceRemoteControlSettings currentDeviceRemoteControlSettings;
	/**
	 * Primitive, so a new object has streamingDisabled false until it is set.
	 */
	private boolean streamingDisabled;

	public Boolean isTextMessageEnabled() {
		return textMessageEnabled;
	}

	public void setTextMessageEnabled(Boolean textMessageEnabled) {
		this.textMessageEnabled = textMessageEnabled;
	}

	public Boolean isVoiceMessageEnabled() {
		return voiceMessageEnabled;
	}

	public void setVoiceMessageEnabled(Boolean voiceMessageEnabled) {
		this.voiceMessageEnabled = voiceMessageEnabled;
	}
	
	public Boolean isExtendedSystemLoggerEnabled() {
		return extendedSystemLoggerEnabled;
	}

	public void setExtendedSystemLoggerEnabled(Boolean extendedSystemLoggerEnabled) {
		this.extendedSystemLoggerEnabled = extendedSystemLoggerEnabled;
	}
	
	public Boolean isTextToSpeechEnabled() {
		return textToSpeechEnabled;
	}

	public void setTextToSpeechEnabled(Boolean textToSpeechEnabled) {
		this.textToSpeechEnabled = textToSpeechEnabled;
	}

	public DeviceRemoteControlSettings getCurrentDeviceRemoteControlSettings() {
		return currentDeviceRemoteControlSettings;
	}

	public void setCurrentDeviceRemoteControlSettings(DeviceRemoteControlSettings currentDeviceRemoteControlSettings) {
		this.currentDeviceRemoteControlSettings = currentDeviceRemoteControlSettings;
	}

	public boolean isStreamingDisabled() {
		return streamingDisabled;
	}

	public void setStreamingDisabled(boolean streamingDisabled) {
		this.streamingDisabled = streamingDisabled;
	}
}
