/*
 * Names remote-control codes and maps digits and TV input sources onto them. getNumber turns 0–9
 * into channel digit codes and returns null for anything else. isTvSourceCode picks out the eight
 * input-switching codes, and getByTvSource maps each TvInputSource to the code of the same name.
 */
package com.elbefen.common.enums.tv;

import com.elbefen.common.annotations.Secret;

@Secret
public enum RemoteCodeName {
    /**
     * CHANNEL_01 is declared before CHANNEL_00, so ordinals do not follow digits. Digit lookup
     * must go through getNumber's explicit cases.
     */
    POWER_TOGGLE, VOL_UP, VOL_DOWN, HDMI1, HDMI2, HDMI3, CHANNEL_01, MUTE, OK, CHANNEL_00, CHANNEL_02, CHANNEL_03, CHANNEL_04, CHANNEL_05, CHANNEL_06, CHANNEL_07, CHANNEL_08, CHANNEL_09, AV1, AV2, TV, TV2, TV3, POWER_ON, POWER_OFF, CHANNEL_UP, CHANNEL_DOWN, POWER;

    public static RemoteCodeName getNumber(Integer number) {
        // Switching on the Integer unboxes it, so a null number throws NullPointerException rather
        // than returning null.
        switch (number) {
            case 0: return CHANNEL_00;
            case 1: return CHANNEL_01;
            case 2: return CHANNEL_02;
            case 3: return CHANNEL_03;
            case 4: return CHANNEL_04;
            case 5: return CHANNEL_05;
            case 6: return CHANNEL_06;
            case 7: return CHANNEL_07;
            case 8: return CHANNEL_08;
            case 9: return CHANNEL_09;
            default: return null;
        }
    }

    public static boolean isTvSourceCode(RemoteCodeName code) {
        if (code == null) return false;
        switch (code) {
            // These eight are exactly the codes that getByTvSource can return.
            case HDMI1: case HDMI2: case HDMI3: case TV: case TV2: case TV3: case AV1: case AV2:
                return true;
            default:
                return false;
        }
    }

    public static RemoteCodeName getByTvSource(TvInputSource selectedSource) {
        // Unlike isTvSourceCode, this has no null check, so a null source throws
        // NullPointerException.
        switch (selectedSource) {
            case HDMI1: return HDMI1;
            case HDMI2: return HDMI2;
            case HDMI3: return HDMI3;
            case AV1: return AV1;
            case AV2: return AV2;
            case TV: return TV;
            case TV2: return TV2;
            case TV3: return TV3;
            default: return null;
        }
    }
}
