/*
 * Holds a single mutable global Region, starting as Region.live.
 */
package com.elbefen.familyapp.data;

import com.elbefen.rtc.signal.type.Region;

public class Config {

    public static Region REGION = Region.live;
}
