package com.elbefen.familyapp.data.model.youtube;

/**
 * The thumbnail sizes of a video, keyed as in the JSON ("default" is a Java keyword, so that
 * field is named defaultThumbnail and mapped through getDefault/setDefault). Absent sizes are null.
 */
public class Thumbnails {

    /**
     * Every size may be missing, so check for null before reading getUrl.
     */
    private Thumbnail defaultThumbnail;
    private Thumbnail medium;
    private Thumbnail high;
    private Thumbnail standard;
    private Thumbnail maxres;

    /**
     * Returns the "default" size; it may be present while larger ones such as maxres are null.
     */
    public Thumbnail getDefault() {
        return defaultThumbnail;
    }

    public void setDefault(Thumbnail defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public void setMedium(Thumbnail medium) {
        this.medium = medium;
    }

    public Thumbnail getHigh() {
        return high;
    }

    public void setHigh(Thumbnail high) {
        this.high = high;
    }

    public Thumbnail getStandard() {
        return standard;
    }

    public void setStandard(Thumbnail standard) {
        this.standard = standard;
    }

    public Thumbnail getMaxres() {
        return maxres;
    }

    public void setMaxres(Thumbnail maxres) {
        this.maxres = maxres;
    }
}
