/*
 * Carries one video item for display and for passing between Android components, built from a feed
 * Post, from a ChatPost or from raw values. The superclass receives the id, date, text, poster
 * name and id, and the shared flag. Parcel writing and reading handle the video fields in the same
 * order after the superclass part. getFamilyVideo turns the item back into a FamilyVideo model.
 */
package com.elbefen.familyapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbefen.common.model.FamilyMember;
import com.elbefen.common.model.FamilyVideo;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.common.model.post.Post;

import java.util.Date;

public class VideoItemData extends ContentItemData {

    public static final Parcelable.Creator<VideoItemData> CREATOR = new Parcelable.Creator<VideoItemData>() {
        @Override
        public VideoItemData createFromParcel(Parcel parcel) {
            return new VideoItemData(parcel);
        }

        @Override
        public VideoItemData[] newArray(int size) {
            return new VideoItemData[size];
        }
    };
    private String uuid;
    private String fileExtension;
    private String thumbnailUrl;
    private Integer rotation;
    private String fileUrl;
    private Post post;

    public VideoItemData(Post post) {
        // Shared is true only when the post has no user group; the Post itself is kept so getPost
        // can return it.
        super(post.getId(), post.getOccurenceDate(), post.getContent(),
                post.getUser().getName(), post.getUser().getId(), post.getUserGroup() == null);
        this.uuid = post.getUuid();
        this.fileExtension = post.getFileExtension();
        this.thumbnailUrl = post.getThumbnailUrl();
        this.rotation = post.getRotation();
        this.fileUrl = post.getFileUrl();
        this.post = post;
    }

    public VideoItemData(ChatPost chatPost) {
        // Chat videos are never marked shared, and post stays null.
        super(chatPost.getId(), chatPost.getCreated(), chatPost.getContent(),
                chatPost.getUser().getName(), chatPost.getUser().getId(), false);
        this.uuid = chatPost.getUuid();
        this.fileExtension = chatPost.getFileExtension();
        this.thumbnailUrl = chatPost.getThumbnailUrl();
        this.rotation = chatPost.getRotation();
        this.fileUrl = chatPost.getFileUrl();
    }

    public Post getPost() {
        return post;
    }

    /**
     * With this constructor thumbnailUrl, fileUrl and post stay null, and rotation is boxed from
     * the int.
     */
    public VideoItemData(Long id, Date occurenceDate, String announcement, String userName,
                         long postedByFamilyMemberId, String videoUuid, String fileExtension, boolean shared, int rotation) {

        super(id, occurenceDate, announcement, userName, postedByFamilyMemberId, shared);
        this.uuid = videoUuid;
        this.fileExtension = fileExtension;
        this.rotation = rotation;
    }

    public VideoItemData(String announcement, Date occurenceDate, boolean shared) {
        // Only the text, date and shared flag are set: id and poster name are null, poster id is
        // 0, and all video fields, including rotation, stay null.
        super(null, occurenceDate, announcement, null, 0L, shared);
    }

    /**
     * Must read in exactly the order writeToParcel writes; a null rotation comes back as 0, not
     * null.
     */
    public VideoItemData(Parcel parcel) {
        super(parcel);

        this.uuid = parcel.readString();
        this.fileExtension = parcel.readString();
        this.thumbnailUrl = parcel.readString();
        this.rotation = parcel.readInt();
        this.fileUrl = parcel.readString();
        this.post = (Post) parcel.readSerializable();
    }

    public FamilyVideo getFamilyVideo() {
        // id, title, date and shared come from the superclass; the poster is attached as a
        // FamilyMember holding only its id.
        FamilyVideo familyVideo = new FamilyVideo(id, title, date, fileExtension, shared);
        familyVideo.setFamilyMember(new FamilyMember(getPostedByFamilyMemberId()));

        return familyVideo;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(uuid);
        out.writeString(fileExtension);
        out.writeString(thumbnailUrl);
        // A null rotation is written as 0 because writeInt takes a primitive.
        out.writeInt(rotation != null ? rotation : 0);
        out.writeString(fileUrl);
        out.writeSerializable(post);
    }

    /**
     * The uuid doubles as the thumbnail key.
     */
    @Override
    public String getThumbnailId() {
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPost(Post post) {
        this.post = post;
    }

}
