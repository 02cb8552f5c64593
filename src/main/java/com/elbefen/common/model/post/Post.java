/*
 * Holds one post's data: its text, uploaded media file details, counters, author, group, survey,
 * metadata list and links to parent and related posts. Apart from plain accessors, it derives file
 * details. A video post whose content type or extension is unset falls back to MP4 values, and its
 * thumbnail always uses a JPEG extension. Local file names join the uuid with the extension and
 * add a leading dot when one is missing. Folder paths start with the author's id, so the user must
 * be set before any folder or path method is called. The owning database and table name are fixed
 * values.
 */
package com.elbefen.common.model.post;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.AmazonS3FileBaseEntity;
import com.elbefen.common.model.Patient;
import com.elbefen.common.model.SupportsMetaData;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.interfaces.FileData;
import com.elbefen.common.model.interfaces.HasUploadedFile;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.model.survey.Survey;
import com.elbefen.common.validation.annotation.MaxLength;

import java.util.Date;
import java.util.List;

public class Post extends AmazonS3FileBaseEntity implements SupportsMetaData, HasUploadedFile, FileData, WidgetNotificationData {

	/**
	 * Length limits for a title and a file name; nothing in this class checks them.
	 */
	public static final int TITLE_MAX_LEN = 20;
	public static final int FILE_NAME_MAX_LEN = 30;
	/**
	 * Fallback values returned by getContentType and getFileExtension for a VIDEO post whose own
	 * stored value is null.
	 */
	public static final String MP4_CONTENT_TYPE = "video/mp4";
	public static final String MP4_FILE_EXTENTION = ".mp4";
	/**
	 * Already carries its leading dot, so getLocalThumbnailFileName adds none to it.
	 */
	public static final String JPG_FILE_EXTENTION = ".jpeg";
	/**
	 * Thumbnail size of 854 by 480; no method of this class reads these two values.
	 */
	public static final int THUMBNAIL_WIDTH = 854;
	public static final int THUMBNAIL_HEIGHT = 480;

	private static final long serialVersionUID = 20151125L;

	private Date occurenceDate;
	private Integer duration;
	private Long size;
	private String uuid;
	private Long id;
	private User user;
	/**
	 * Holds a PostType name as a string. It is compared by exact, case-sensitive match with
	 * PostType.VIDEO.name(), and a null type never gets the video defaults.
	 */
	private String type;

	private Post parentPost;
	private Post relatedPost;

	/**
	 * May be stored with or without a leading dot; getLocalFileName adds the dot when it is
	 * missing.
	 */
	private String fileExtension;
	private String contentType;
	private String originalFileName;
	private Integer rotation;
	private String checksum;
	/**
	 * Post text ID is used to identify a text content of a post.
	 */
	private String postTextId;
	private String content;
	private String title;

	/**
	 * Number of likes this post has received.
	 */
	private Long likeCount;
	/**
	 * Number of shares this post has received.
	 */
	private Long shareCount;
	/**
	 * Number of comments this post has received.
	 */
	private Long commentCount;
	/**
	 * Filled if this post was/is posted to a user group. Otherwise this field
	 * is null.
	 */
	private UserGroup userGroup;

	/**
	 * A Boolean that may be null; getNotificationText treats null the same as false.
	 */
	private Boolean isNewPost;
	private Integer newPostCount;
	/**
	 * See PostSubType for sub type values.
	 */
	private String subType;

	private String likesAsShortText;
	private Long postLikeId;
	private Long uploadId;
	private Integer uploadCount;

	private String uploadRelatedPostUrl1;
	private String uploadRelatedPostUrl2;

	private Survey survey;

	/**
	 * Filled if this post has been linked to a media question.
	 */
	private Long mediaQuestionId;

	private List<PostMetadata> metadatas;

	private Long newsId;

	private Integer position;
	
	private Integer width;
	private Integer height;
	
	private Boolean moreThumbnails;
	

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@MaxLength(size = 4000)
	@ApiComment(comment = "Max length for album posts is 250.")
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getThumbnailExtension() {
		// The video check comes first, so a stored extension is ignored for videos. A VIDEO post
		// with fileExtension "mov" gets ".jpeg", while any other post with "png" gets "png" back
		// unchanged, without a dot.
		if (PostType.VIDEO.name().equals(type)) {
			return JPG_FILE_EXTENTION;
		}
		else if (fileExtension != null) {
			return fileExtension;
		}
		return null;
	}

	@ApiComment(comment = "Filled by server for file type posts.")
	public String getContentType() {
		// Checks run in order: the stored content type, then "video/mp4" for a VIDEO post,
		// otherwise null.
		return contentType != null ? contentType : PostType.VIDEO.name().equals(type) ? MP4_CONTENT_TYPE : null;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getFileExtension() {
		// Checks run in order: the stored extension, then ".mp4" for a VIDEO post, otherwise null.
		// getLocalFileName relies on this fallback.
		return fileExtension != null ? fileExtension : PostType.VIDEO.name().equals(type) ? MP4_FILE_EXTENTION : null;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	@ApiComment(comment = "Filled by server for file type posts.")
	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	@Override
	@Secret
	public Database getOwningDatabase() {
		return Database.POST;
	}

	@Override
	@Secret
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getSubFolder() {
		// Throws NullPointerException when no user is set. User id 42 gives "42/", the same path
		// getLocalServerSubFolder builds.
		return getUser().getId() + "/";
	}

	@Override
	@Secret
	public String getLocalServerSubFolder() {
		return getUser().getId() + "/";
	}

	@Override
	@Secret
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getLocalFileName() {
		final String fileExtension = getFileExtension();
		// Normalises the dot: uuid "abc" with extension "png" or ".png" gives "abc.png". With a
		// null extension, string concatenation gives "abcnull".
		final String s = fileExtension != null && !fileExtension.startsWith(".") ? "." + fileExtension : fileExtension;
		return getUuid() + s;
	}

	@Override
	@Secret
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getLocalServerThumbnailSubFolder() {
		// Appends with no trailing slash, so user 42 gives "42/thumbnails".
		return getLocalServerSubFolder() + "thumbnails";
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getLocalThumbnailFileName() {
		// A video post with uuid "abc" gets "abc.jpeg". Any other post uses its stored extension,
		// with a dot added if it lacks one.
		final String thumbnailExtension = getThumbnailExtension();
		final String s = thumbnailExtension != null && !thumbnailExtension.startsWith(".") ? "." + thumbnailExtension
				: thumbnailExtension;
		return getUuid() + s;
	}

	public Integer getRotation() {
		return rotation;
	}

	public void setRotation(Integer rotation) {
		this.rotation = rotation;
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	public String getChecksum() {
		return checksum;
	}

	@Override
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	@Override
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ApiComment(enumValues = PostType.class)
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@ApiComment(comment = "Pictures have a parent post.")
	public Post getParentPost() {
		return parentPost;
	}

	public void setParentPost(Post parentPost) {
		this.parentPost = parentPost;
	}

	@ApiComment(comment = "Filled by server.")
	public String getPostTextId() {
		return postTextId;
	}

	public void setPostTextId(String postTextId) {
		this.postTextId = postTextId;
	}

	public Long getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Long likeCount) {
		this.likeCount = likeCount;
	}

	public Long getShareCount() {
		return shareCount;
	}

	public void setShareCount(Long shareCount) {
		this.shareCount = shareCount;
	}

	public Long getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Long commentCount) {
		this.commentCount = commentCount;
	}

	@ApiComment(comment = "Filled by server for file type posts.")
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	@Secret
	public Boolean isNewPost() {
		return isNewPost;
	}

	public void setNewPost(Boolean isNewPost) {
		this.isNewPost = isNewPost;
	}

	@Override
	@Secret
	public String getNotificationText() {
		// Gives "#" only when isNewPost is true; false or null gives null.
		return isNewPost != null && isNewPost ? "#" : null;
	}

	@Secret
	public Integer getNewPostCount() {
		return newPostCount;
	}

	public void setNewPostCount(Integer newPostCount) {
		this.newPostCount = newPostCount;
	}

	@ApiComment(comment = "Related post (share, comment, album thumbnail are related posts)")
	public Post getRelatedPost() {
		return relatedPost;
	}

	public void setRelatedPost(Post relatedPost) {
		this.relatedPost = relatedPost;
	}

	public Date getOccurenceDate() {
		return occurenceDate;
	}

	public void setOccurenceDate(Date occurenceDate) {
		this.occurenceDate = occurenceDate;
	}

	@ApiComment(enumValues = PostSubType.class)
	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	@ApiComment(comment = "Used for special Elbefen posts. Otherwise content field used as post title!")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@ApiComment(comment = "Filled by feed queries only.")
	public String getLikesAsShortText() {
		return likesAsShortText;
	}

	public void setLikesAsShortText(String likesAsShortText) {
		this.likesAsShortText = likesAsShortText;
	}

	@ApiComment(comment = "Filled by feed queries if user querying has liked this post.")
	public Long getPostLikeId() {
		return postLikeId;
	}

	public void setPostLikeId(Long postLikeId) {
		this.postLikeId = postLikeId;
	}

	public Long getUploadId() {
		return uploadId;
	}

	public void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
	}

	@ApiComment(comment = "Feed queries fill this with a thumbnail URL of another post uploaded at the same time (picture patch uploads have a upload id)")
	public String getUploadRelatedPostUrl1() {
		return uploadRelatedPostUrl1;
	}

	public void setUploadRelatedPostUrl1(String uploadRelatedPostUrl1) {
		this.uploadRelatedPostUrl1 = uploadRelatedPostUrl1;
	}

	@ApiComment(comment = "Feed queries fill this with a thumbnail URL of another post uploaded at the same time (picture patch uploads have a upload id)")
	public String getUploadRelatedPostUrl2() {
		return uploadRelatedPostUrl2;
	}

	public void setUploadRelatedPostUrl2(String uploadRelatedPostUrl2) {
		this.uploadRelatedPostUrl2 = uploadRelatedPostUrl2;
	}

	@ApiComment(comment = "Related RSS news feeds news ID")
	@Secret
	public Long getNewsId() {
		return newsId;
	}

	public void setNewsId(Long newsId) {
		this.newsId = newsId;
	}

	@ApiComment(comment = "If user makes a bulk upload (i.e pictures), then this counter is updated by upload ID")
	public Integer getUploadCount() {
		return uploadCount;
	}

	public void setUploadCount(Integer uploadCount) {
		this.uploadCount = uploadCount;
	}

	@ApiComment(comment = "Filled if this post has been linked to a media question.")
	public Long getMediaQuestionId() {
		return mediaQuestionId;
	}

	public void setMediaQuestionId(Long mediaQuestionId) {
		this.mediaQuestionId = mediaQuestionId;
	}

	@Override
	@ApiComment(comment = "Filled if this post has some special metadata like text posts, which contain a single YouTube link get this metadata.")	
	public List<PostMetadata> getMetadatas() {
		// Hands back the stored list itself, not a copy, so callers that change it change this
		// post.
		return metadatas;
	}

	@Override
	public void setMetadatas(List<PostMetadata> metadatas) {
		this.metadatas = metadatas;
	}

	@Secret
	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Boolean getMoreThumbnails() {
		return moreThumbnails;
	}

	public void setMoreThumbnails(Boolean moreThumbnails) {
		this.moreThumbnails = moreThumbnails;
	}

	public Survey getSurvey() {
		return survey;
	}

	@Override
	public void setSurvey(Survey survey) {
		this.survey = survey;
	}

	@Override
	@ApiComment(comment = "Filled by server for file type posts.")
	@Secret
	public String getOwningTableName() {
		// A fixed name for every post, with no dependence on type or state.
		return "post";
	}

	@Override
	@Secret
	public Patient getPatient() {		
		// A post is never tied to a patient here, so this is always null.
		return null;
	}

	@Override
	@Secret
	public boolean isTranscodingRequired() {		
		// Always true, for every post type, including ones that are not video.
		return true;
	}
}
