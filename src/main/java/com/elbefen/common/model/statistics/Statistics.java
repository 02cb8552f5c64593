/*
 * Groups three score maps, cognitive, social and physical, each mapping a String key to a Float.
 * It has no logic. The maps stay null until set, and each getter returns the same map instance
 * that was stored, so changes made through a getter show up in this object.
 */
package com.elbefen.common.model.statistics;

import java.util.HashMap;

public class Statistics {

    private HashMap<String, Float> cognitiveIndex;
    private HashMap<String, Float> socialIndex;
    private HashMap<String, Float> physicalIndex;

    public HashMap<String, Float> getCognitiveIndex() {
        return cognitiveIndex;
    }
    public void setCognitiveIndex(HashMap<String, Float> cognitiveIndex) {
        this.cognitiveIndex = cognitiveIndex;
    }
    public HashMap<String, Float> getSocialIndex() {
        return socialIndex;
    }
    public void setSocialIndex(HashMap<String, Float> socialIndex) {
        this.socialIndex = socialIndex;
    }
    public HashMap<String, Float> getPhysicalIndex() {
        return physicalIndex;
    }
    public void setPhysicalIndex(HashMap<String, Float> physicalIndex) {
        this.physicalIndex = physicalIndex;
    }

}
