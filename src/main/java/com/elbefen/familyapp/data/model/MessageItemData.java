/*
 * A chat entry that is either a message or a call, as set by the TYPE_ codes. It holds an incoming
 * flag, a uuid, either a file URL or text content, a duration in seconds and an error flag. It
 * also serves as a loading placeholder, built by the boolean constructor. It is Parcelable through
 * CREATOR: the id and date of ItemData come first, then the fields of this class in a fixed order
 * that the Parcel constructor and writeToParcel must both keep.
 */
package com.elbefen.familyapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbefen.familyapp.util.StringUtil;

import java.util.Date;

public class MessageItemData extends ItemData {
    /**
     * Type codes stored in type; ALL_TYPES lists both codes for callers that need every type.
     */
    public static int TYPE_MESSAGE = 0;
    public static int TYPE_CALL = 1;

    public static int[] ALL_TYPES = new int[]{
            MessageItemData.TYPE_MESSAGE,
            MessageItemData.TYPE_CALL
    };

    /**
     * Nullable flags. After a Parcel round trip, isIncoming and error are always non-null.
     */
    private Boolean isIncoming;
    private String uuid;
    private String fileUrl;
    private String content;
    private int durationInSec;
    private int type;
    private Boolean error;
    private boolean isLoadingItem, isDisplayUserPic;

    /**
     * Placeholder constructor: sets the id to 0 directly and leaves the date, isIncoming, error
     * and the text fields null.
     */
    public MessageItemData(final boolean isLoadingItem) {
        id = 0L;
        this.isLoadingItem = isLoadingItem;
    }

    public MessageItemData(final Long id, final Date date, final Boolean isIncoming, final String uuid, final String fileUrl,
                           final String content, final int durationInSec, final int type, final Boolean error) {
        super(id, date);
        this.isIncoming = isIncoming;
        this.uuid = uuid;
        this.fileUrl = fileUrl;
        this.content = content;
        this.durationInSec = durationInSec;
        this.type = type;
        this.error = error;
    }

    /**
     * Both Boolean fields are rebuilt from single bytes, so any non-zero byte reads as true.
     */
    public MessageItemData(Parcel in) {
        super(in);
        this.isIncoming = in.readByte() != 0;
        this.uuid = in.readString();
        this.fileUrl = in.readString();
        this.content = in.readString();
        this.durationInSec = in.readInt();
        this.type = in.readInt();
        this.error = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MessageItemData> CREATOR = new Parcelable.Creator<MessageItemData>() {
        @Override
        public MessageItemData createFromParcel(Parcel source) {
            return new MessageItemData(source);
        }

        @Override
        public MessageItemData[] newArray(int size) {
            return new MessageItemData[size];
        }
    };

    public void setIsLoadingItem(final boolean isLoadingItem) {
        this.isLoadingItem = isLoadingItem;
    }

    /**
     * Non-blank content, as StringUtil checks it, makes this a text message. Otherwise it is
     * handled as a file message, as PendingFamilyMessage does when it picks between content and
     * file URL.
     */
    public boolean isTextMessage() {
        return StringUtil.isNotBlank(content);
    }

    public Boolean getIncoming() {
        return isIncoming;
    }

    public void setIncoming(Boolean incoming) {
        isIncoming = incoming;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDurationInSec() {
        return durationInSec;
    }

    public void setDurationInSec(int durationInSec) {
        this.durationInSec = durationInSec;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public boolean isLoadingItem() {
        return isLoadingItem;
    }

    public void setLoadingItem(boolean loadingItem) {
        isLoadingItem = loadingItem;
    }

    public boolean isDisplayUserPic() {
        return isDisplayUserPic;
    }

    public void setDisplayUserPic(boolean displayUserPic) {
        isDisplayUserPic = displayUserPic;
    }

    @Override
    public String toString() {
        // Shows only the id, so two items with equal ids print the same.
        return "MessageItemData{" +
                "id=" + id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null isIncoming or error, as for loading placeholders, is written as false.
        // isLoadingItem and isDisplayUserPic are not parcelled.
        dest.writeByte(Boolean.TRUE.equals(isIncoming) ? (byte) 1 : (byte) 0);
        dest.writeString(this.uuid);
        dest.writeString(this.fileUrl);
        dest.writeString(this.content);
        dest.writeInt(this.durationInSec);
        dest.writeInt(this.type);
        dest.writeByte(Boolean.TRUE.equals(error) ? (byte) 1 : (byte) 0);
    }
}
