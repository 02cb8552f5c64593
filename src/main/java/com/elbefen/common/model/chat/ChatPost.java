/*
 * Models a chat post that is either text, a call, or a stored audio, video or picture file. The
 * post type is kept as the name string of a ChatPostType. The file methods work out extensions
 * from that type, and the local file and thumbnail names join the uuid with those extensions.
 * Folder paths are built from the posting user's id, so the user must be set before any path
 * method is called. Most getters carry @ApiComment text, and several are marked @Secret.
 */
package com.elbefen.common.model.chat;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.enums.Database;
import com.elbefen.common.model.AmazonS3FileBaseEntity;
import com.elbefen.common.model.Patient;
import com.elbefen.common.model.SupportsMetaData;
import com.elbefen.common.model.User;
import com.elbefen.common.model.interfaces.FileData;
import com.elbefen.common.model.interfaces.HasUploadedFile;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.model.post.PostMetadata;
import com.elbefen.common.model.survey.Survey;
import com.elbefen.common.validation.annotation.MaxLength;

import java.util.List;

public class ChatPost extends AmazonS3FileBaseEntity
    implements SupportsMetaData, HasUploadedFile, FileData, WidgetNotificationData {

  /**
   * Every extension constant includes its leading dot, so it can be appended directly to a uuid.
   */
  public static final String JPG_FILE_EXTENTION = ".jpeg";
  public static final String MP3_FILE_EXTENTION = ".mp3";
  public static final String WAV_FILE_EXTENTION = ".wav";
  public static final String MP4_FILE_EXTENTION = ".mp4";
  public static final String MP4_CONTENT_TYPE = "video/mp4";
  public static final String CHAT_POST_TABLE = "chat_post";

  private static final long serialVersionUID = 20151112L;
  private Chat chat;
  private User user;
  /**
   * Holds a ChatPostType name such as "AUDIO". Every check compares against name(), so a string
   * that matches no constant falls through to the default branches.
   */
  private String postType;
  private String content;
  private String uuid;
  private String fileExtension;
  private Long size;
  private Long uploadId;
  private String originalFileName;
  private Integer rotation;
  private String checksum;
  private String contentType;
  private Integer duration;
  private List<PostMetadata> metadatas;
  private Survey survey;

  /**
   * Starts as false and is the only input to getNotificationText.
   */
  private boolean isNewMessage = false;

  @Override
  @MaxLength(size = 1024)
  public String getContent() {
    return content;
  }

  @Override
  public void setContent(String content) {
    this.content = content;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  @Override
  @ApiComment(comment = "Filled by server for file type chat posts.")
  public String getUuid() {
    return uuid;
  }

  @Override
  @ApiComment(comment = "Filled by server for file type chat posts.")
  public String getFileExtension() {
    // Text and call posts have no file, so they report no extension. A null postType is not
    // treated as text and falls through to the next step.
    if (postType != null && (ChatPostType.TEXT.name().equals(postType)
        || ChatPostType.CALL.name().equals(postType))) {
      return null;
    }
    // Any other post with no stored extension defaults to ".wav". For example, a video post with
    // fileExtension unset yields ".wav".
    return fileExtension != null ? fileExtension : ChatPost.WAV_FILE_EXTENTION;
  }

  @Override
  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public boolean isTranscodingRequired() {
    // Only audio, video and picture posts report that transcoding is required. Text, call, null or
    // unknown types return false.
    return ChatPostType.AUDIO.name().equals(postType) || ChatPostType.VIDEO.name().equals(postType)
        || ChatPostType.PICTURE.name().equals(postType);
  }

  public void setFileExtension(String fileExtension) {
    this.fileExtension = fileExtension;
  }

  @Override

  @ApiComment(comment = "Filled by server for file type chat posts.")
  public String getThumbnailExtension() {
    // A video post always gets a ".jpeg" thumbnail, and an audio post gets none. Any other type
    // reuses its stored extension: a picture post with "png" returns "png", and
    // getLocalThumbnailFileName adds the dot.
    if (ChatPostType.VIDEO.name().equals(postType)) {
      return JPG_FILE_EXTENTION;
    } else if (ChatPostType.AUDIO.name().equals(postType)) {
      return null;
    } else if (fileExtension != null) {
      return fileExtension;
    }
    return null;
  }

  @Override
  @ApiComment(comment = "Filled by server for file type chat posts.")
  public Long getSize() {
    return size;
  }

  public void setSize(Long size) {
    this.size = size;
  }

  @Override
  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public Database getOwningDatabase() {
    return Database.CHAT;
  }

  @Override
  @Secret
  public String getSubFolder() {
    // Calls getUser().getId() directly, so a post with no user throws a NullPointerException. For
    // example, user id 42 gives "42/".
    return getUser().getId() + "/";
  }

  @Override

  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public String getLocalServerSubFolder() {
    return getUser().getId() + "/";
  }

  @Override

  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public String getLocalFileName() {
    // Adds a leading dot if it is missing. With uuid "abc", both "mp4" and ".mp4" give "abc.mp4".
    String fileExtension = getFileExtension();
    if (fileExtension != null && !fileExtension.startsWith(".")) {
      fileExtension = "." + fileExtension;
    }
    return getUuid() + fileExtension;
  }

  @Override

  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public String getLocalServerThumbnailSubFolder() {
    // Appends "thumbnails" with no trailing slash, so user 42 gives "42/thumbnails".
    return getLocalServerSubFolder() + "thumbnails";
  }

  @Override

  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public String getLocalThumbnailFileName() {
    // Uses the same dot handling as getLocalFileName. A video post with uuid "abc" gives
    // "abc.jpeg".
    String thumbnailExtension = getThumbnailExtension();
    if (thumbnailExtension != null && !thumbnailExtension.startsWith(".")) {
      thumbnailExtension = "." + thumbnailExtension;
    }
    return getUuid() + thumbnailExtension;
  }

  @Override

  @ApiComment(comment = "Filled by server for file type chat posts.")
  public String getChecksum() {
    return checksum;
  }

  @Override
  public void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  public Chat getChat() {
    return chat;
  }

  public void setChat(Chat chat) {
    this.chat = chat;
  }

  @Override
  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  @ApiComment(comment = "Filled by server for file type chat posts.")
  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  @ApiComment(comment = "Filled by server for file type chat posts (audio/video).")
  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  @ApiComment(comment = "Used by GDD v1.")
  @Secret
  public boolean isNewMessage() {
    return isNewMessage;
  }

  public void setNewMessage(boolean isNewMessage) {
    this.isNewMessage = isNewMessage;
  }

  @Override
  @ApiComment(comment = "Used by GDD v1.")
  @Secret
  public String getNotificationText() {
    // Returns the marker "#" only while isNewMessage is true, and null otherwise.
    return isNewMessage ? "#" : null;
  }

  @ApiComment(enumValues = ChatPostType.class)
  public String getPostType() {
    return postType;
  }

  public void setPostType(String postType) {
    this.postType = postType;
  }

  @Override
  @ApiComment(comment = "Filled if this chat post has some special metadata like YouTube"
      + " metadata or Open Graph metadata")
  public List<PostMetadata> getMetadatas() {
    return metadatas;
  }

  @Override
  public void setMetadatas(List<PostMetadata> metadatas) {
    this.metadatas = metadatas;
  }

  @Override
  public void setSurvey(Survey survey) {
    this.survey = survey;
  }

  @Secret
  public Survey getSurvey() {
    return survey;
  }

  public Long getUploadId() {
    return uploadId;
  }

  public void setUploadId(Long uploadId) {
    this.uploadId = uploadId;
  }

  public String getOriginalFileName() {
    return originalFileName;
  }

  public void setOriginalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
  }

  public Integer getRotation() {
    return rotation;
  }

  public void setRotation(Integer rotation) {
    this.rotation = rotation;
  }

  @Override
  @ApiComment(comment = "Filled by server for file type chat posts.")
  @Secret
  public String getOwningTableName() {
    return ChatPost.CHAT_POST_TABLE;
  }

  @ApiComment(comment = "Used by GDD v1.")
  @Secret
  @Override
  public Patient getPatient() {
    // A chat post supplies no patient to WidgetNotificationData, so this always returns null.
    return null;
  }
}
