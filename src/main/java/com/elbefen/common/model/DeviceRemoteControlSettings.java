/*
 * SQLite-mapped @Secret entity describing how a device controls a TV. It holds an enable flag,
 * source names, a TV model, set-top box details and provider, an infrared device type and several
 * boolean options, tied to a device code and a user. Only id and the enable flag carry column
 * annotations. isValid combines the enable flag with the source and the TV model to decide whether
 * the settings are usable, and it is kept out of JSON.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.tv.InfraredDeviceType;
import com.elbefen.common.model.tv.SetTopBox;
import com.elbefen.common.model.tv.TvModel;
import com.elbefen.common.validation.annotation.NotBlank;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

/**
 * Entity class for keeping remote control settings of a device.
 */
@SQLiteTable(names = DeviceRemoteControlSettings.TABLE)
@Secret
public class DeviceRemoteControlSettings extends BaseEntity {

    private static final long serialVersionUID = 20141006L;
    public static final String TABLE = "remote_control_settings";
    public static final String C_ID = "remote_control_settings_id";
    public static final String C_IS_REMOTE_CONTROL_ENABLED = "is_remote_control_enabled";
    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    private String gddDeviceCode;

    /**
     * Boxed so that an unset value is null; isRemoteControlEnabled turns that null into false, and
     * the setter accepts only a primitive, so null can never be written back through it.
     */
    @SQLiteColumn(name = C_IS_REMOTE_CONTROL_ENABLED)
    private Boolean remoteControlEnabled;
    private String elbefenSource;
    private TvModel tvModel;
    private String tvBoxSource;
    private String tvBoxServiceProvider;
    private InfraredDeviceType infraredDevice;
    /**
     * Primitive flags, unlike the boxed enable flag: they read false until set and cannot be null.
     */
    private boolean soundFeedbackEnabled;
    private boolean alwaysUpdateRemoteControlSettings;

    private boolean useElbefenAsRemoteForTvWatching;
    private boolean useSetTopBox;
    private boolean useHdmiSwitch;

    /**
     * The set-top box object is stored separately from the useSetTopBox flag and the tvBoxSource
     * and provider strings; this class does not tie these values together.
     */
    private SetTopBox setTopBox;

    private boolean useSetTopBoxChannelConfiguration;
    private User user;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getElbefenSource() {
        return elbefenSource;
    }

    public void setElbefenSource(String elbefenSource) {
        this.elbefenSource = elbefenSource;
    }

    public TvModel getTvModel() {
        return tvModel;
    }

    public void setTvModel(TvModel tvModel) {
        this.tvModel = tvModel;
    }

    /**
     * Null-safe read: both unset and disabled report false, so callers cannot tell the two apart.
     */
    public boolean isRemoteControlEnabled() {
        return remoteControlEnabled != null ? remoteControlEnabled : false;
    }

    public void setRemoteControlEnabled(boolean remoteControlEnabled) {
        this.remoteControlEnabled = remoteControlEnabled;
    }

    public String getTvBoxSource() {
        return tvBoxSource;
    }

    public void setTvBoxSource(String tvBoxSource) {
        this.tvBoxSource = tvBoxSource;
    }

    public String getTvBoxServiceProvider() {
        return tvBoxServiceProvider;
    }

    public void setTvBoxServiceProvider(String tvBoxServiceProvider) {
        this.tvBoxServiceProvider = tvBoxServiceProvider;
    }

    public InfraredDeviceType getInfraredDevice() {
        return infraredDevice;
    }

    public void setInfraredDevice(InfraredDeviceType infraredDevice) {
        this.infraredDevice = infraredDevice;
    }

    @JsonIgnore
    public boolean isValid() {
        return remoteControlEnabled != null && remoteControlEnabled && elbefenSource != null && tvModel != null;
    }

    public boolean isSoundFeedbackEnabled() {
        return soundFeedbackEnabled;
    }

    public void setSoundFeedbackEnabled(boolean soundFeedbackEnabled) {
        this.soundFeedbackEnabled = soundFeedbackEnabled;
    }

    public boolean isAlwaysUpdateRemoteControlSettings() {
        return alwaysUpdateRemoteControlSettings;
    }

    public void setAlwaysUpdateRemoteControlSettings(boolean alwaysUpdateRemoteControlSettings) {
        this.alwaysUpdateRemoteControlSettings = alwaysUpdateRemoteControlSettings;
    }

    public boolean isUseElbefenAsRemoteForTvWatching() {
        return useElbefenAsRemoteForTvWatching;
    }

    public void setUseElbefenAsRemoteForTvWatching(boolean useElbefenAsRemoteForTvWatching) {
        this.useElbefenAsRemoteForTvWatching = useElbefenAsRemoteForTvWatching;
    }

    public boolean isUseSetTopBox() {
        return useSetTopBox;
    }

    public void setUseSetTopBox(boolean useSetTopBox) {
        this.useSetTopBox = useSetTopBox;
    }

    public SetTopBox getSetTopBox() {
        return setTopBox;
    }

    public void setSetTopBox(SetTopBox setTopBox) {
        this.setTopBox = setTopBox;
    }

    public boolean isUseSetTopBoxChannelConfiguration() {
        return useSetTopBoxChannelConfiguration;
    }

    public void setUseSetTopBoxChannelConfiguration(boolean useSetTopBoxChannelConfiguration) {
        this.useSetTopBoxChannelConfiguration = useSetTopBoxChannelConfiguration;
    }

    /**
     * Validation requires a device code that is both present and not blank.
     */
    @NotNull
    @NotBlank
    public String getGddDeviceCode() {
        return gddDeviceCode;
    }

    public void setGddDeviceCode(String gddDeviceCode) {
        this.gddDeviceCode = gddDeviceCode;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isUseHdmiSwitch() {
        return useHdmiSwitch;
    }

    public void setUseHdmiSwitch(boolean useHdmiSwitch) {
        this.useHdmiSwitch = useHdmiSwitch;
    }
}
