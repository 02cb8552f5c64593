/*
 * Describes a TV model as a product series with extra settings: power-on, mute and source-switch
 * delays and options, a frequency, a pause between numbers, the code used during setup and the
 * full list of codes the device uses. It both extends ProductSeries and refers to a separate
 * ProductSeries object, so the model's inherited fields and its linked series are distinct.
 */
package com.elbefen.common.model.tv;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.ir.OnlyOneRemoteCode;

import java.util.List;

@Secret
public class TvModel extends ProductSeries {
    
    /**
     * Public constant so code elsewhere can refer to this model name without repeating the
     * literal.
     */
    public static final String ELBEFEN_HDMI_SWITCH_MODEL_NAME = "Elbefen HDMI switch";

    private static final long serialVersionUID = 20140430;
    
    private ProductSeries productSeries;
    
    /**
     * These primitive flags read false until set, while the Integer delays, pause and frequency
     * below can be null, so callers must tell an unset value from a zero one.
     */
    private boolean sourceShortcutSupported;
    private boolean useChannelForSwitchingTvOn;
    
    private boolean useVolumeForMuteSwitchOff;

    /**
     * A null delay means no value was stored, which differs from 0; unboxing it directly would
     * throw NullPointerException.
     */
    private Integer powerOnDelay;
    private Integer muteOffDelay;
    
    private Integer sourceSwitchDelay;
    
    /**
     * Only stores the choice; this class holds no logic that picks between the product series'
     * codes and this model's own.
     */
    private boolean useProductSeriesRemoteCodes;
    
    private boolean useMuteSwitchOff;
    
    private Integer frequency;
    
    private boolean useOkAfterPowerOn;
    
    /**
     * Pause between numbers.
     */
    private Integer pauseBetweenNumbers;
    
    /**
     * Holds a RemoteCode object, not its id, unlike the links inside RemoteCode itself, which are
     * plain Long ids.
     */
    private RemoteCode remoteCodeUsedForSetup;
    
    /**
     * All remote codes that are used on this device.
     */
    private List<OnlyOneRemoteCode> allRemoteCodes;
    
    public ProductSeries getProductSeries() {
        return productSeries;
    }

    public void setProductSeries(ProductSeries productSeries) {
        this.productSeries = productSeries;
    }

    public boolean isSourceShortcutSupported() {
        return sourceShortcutSupported;
    }

    public void setSourceShortcutSupported(boolean sourceShortcutSupported) {
        this.sourceShortcutSupported = sourceShortcutSupported;
    }

    public boolean isUseChannelForSwitchingTvOn() {
        return useChannelForSwitchingTvOn;
    }

    public void setUseChannelForSwitchingTvOn(boolean useChannelForSwitchingTvOn) {
        this.useChannelForSwitchingTvOn = useChannelForSwitchingTvOn;
    }

    public boolean isUseVolumeForMuteSwitchOff() {
        return useVolumeForMuteSwitchOff;
    }

    public void setUseVolumeForMuteSwitchOff(boolean useVolumeForMuteSwitchOff) {
        this.useVolumeForMuteSwitchOff = useVolumeForMuteSwitchOff;
    }

    public Integer getPowerOnDelay() {
        return powerOnDelay;
    }

    public void setPowerOnDelay(Integer powerOnDelay) {
        this.powerOnDelay = powerOnDelay;
    }

    public Integer getMuteOffDelay() {
        return muteOffDelay;
    }

    public void setMuteOffDelay(Integer muteOffDelay) {
        this.muteOffDelay = muteOffDelay;
    }

    public Integer getSourceSwitchDelay() {
        return sourceSwitchDelay;
    }

    public void setSourceSwitchDelay(Integer sourceSwitchDelay) {
        this.sourceSwitchDelay = sourceSwitchDelay;
    }

    public boolean isUseProductSeriesRemoteCodes() {
        return useProductSeriesRemoteCodes;
    }

    public void setUseProductSeriesRemoteCodes(boolean useProductSeriesRemoteCodes) {
        this.useProductSeriesRemoteCodes = useProductSeriesRemoteCodes;
    }

    public boolean isUseMuteSwitchOff() {
        return useMuteSwitchOff;
    }

    public void setUseMuteSwitchOff(boolean useMuteSwitchOff) {
        this.useMuteSwitchOff = useMuteSwitchOff;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public boolean isUseOkAfterPowerOn() {
        return useOkAfterPowerOn;
    }

    public void setUseOkAfterPowerOn(boolean useOkAfterPowerOn) {
        this.useOkAfterPowerOn = useOkAfterPowerOn;
    }

    public Integer getPauseBetweenNumbers() {
        return pauseBetweenNumbers;
    }

    public void setPauseBetweenNumbers(Integer pauseBetweenNumbers) {
        this.pauseBetweenNumbers = pauseBetweenNumbers;
    }

    public RemoteCode getRemoteCodeUsedForSetup() {
        return remoteCodeUsedForSetup;
    }

    public void setRemoteCodeUsedForSetup(RemoteCode remoteCodeUsedForSetup) {
        this.remoteCodeUsedForSetup = remoteCodeUsedForSetup;
    }

    /**
     * Returns the stored list itself; edits made through it change this model's codes.
     */
    public List<OnlyOneRemoteCode> getAllRemoteCodes() {
        return allRemoteCodes;
    }

    public void setAllRemoteCodes(List<OnlyOneRemoteCode> allRemoteCodes) {
        this.allRemoteCodes = allRemoteCodes;
    }
}
