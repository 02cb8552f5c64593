/*
 * Lists TV inputs. The box supports the five HDMI and AV inputs, and a TV device supports all
 * eight.
 */
package com.elbefen.common.enums.tv;

import java.util.Arrays;
import java.util.List;

public enum TvInputSource {

    HDMI1, HDMI2, HDMI3, AV1, AV2, TV, TV2, TV3;

    public static List<TvInputSource> getElbefenBoxSources() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove elements.
        return Arrays.asList(HDMI1, HDMI2, HDMI3, AV1, AV2);
    }

    public static List<TvInputSource> getTvDeviceSources() {
        return Arrays.asList(values());
    }
}
