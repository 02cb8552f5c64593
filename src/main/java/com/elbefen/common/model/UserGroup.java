/*
 * Carries one user group together with the viewing user's relation to it (userStatus, adminUser)
 * and display values such as counts, thumbnails and tag matches. Two derived checks,
 * isAddingAllowed and isMemberViewAllowed, combine that relation with the attached
 * UserGroupSettings, so status, admin flag and settings must be filled before they give meaningful
 * answers. Most fields are wrapper types and stay null until set; only type gets a default,
 * GENERIC, from both constructors.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.business.schedule.Booking;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.validation.annotation.LimitedUnicodeRangeOnly;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;
import java.util.List;

public class UserGroup extends BaseEntity {

    private static final long serialVersionUID = 20160217;

    private Long id;
    private String name;
    private Boolean privateGroup;
    private Boolean superGroup;
    private String description;
    /**
     * Protected rather than private, so subclasses can assign it directly; setType accepts null,
     * which replaces the GENERIC default.
     */
    protected UserGroupType type;
    private Post cover;
    private Post profile;
    private Long memberCount;
    private UserGroupSettings settings;
    private UserGroupMemberStatus userStatus;
    private Long postCount;
    private Boolean fullDescription;
    private Boolean moreThumbnails;
    private Boolean adminUser;

    private String location;
    private Date startTime;
    private Date endTime;
    private List<UserGroupTag> tags;
    private Integer tagMatchCount;
    private Booking booking;
    private Boolean surveysAllowed;

    public UserGroup() {
        type = UserGroupType.GENERIC;
    }

    public UserGroup(Long id) {
        this.id = id;
        type = UserGroupType.GENERIC;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Validation rules sit on the getter, so they judge the value read here: name is required, has
     * a maximum length of 64, and is restricted by LimitedUnicodeRangeOnly.
     */
    @LimitedUnicodeRangeOnly
    @MaxLength(size = 64)
    @NotNull
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the wrapper, which is null when never set; unboxing it in a condition would then
     * throw NullPointerException.
     */
    public Boolean isPrivateGroup() {
        return privateGroup;
    }

    public void setPrivateGroup(Boolean privateGroup) {
        this.privateGroup = privateGroup;
    }

    public Post getCover() {
        return cover;
    }

    public void setCover(Post cover) {
        this.cover = cover;
    }

    public Post getProfile() {
        return profile;
    }

    public void setProfile(Post profile) {
        this.profile = profile;
    }

    @MaxLength(size = 1024)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public UserGroupSettings getSettings() {
        return settings;
    }

    public void setSettings(UserGroupSettings settings) {
        this.settings = settings;
    }

    public UserGroupMemberStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserGroupMemberStatus userStatus) {
        this.userStatus = userStatus;
    }

    public Boolean getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(Boolean adminUser) {
        this.adminUser = adminUser;
    }

    public Long getPostCount() {
        return postCount;
    }

    public void setPostCount(Long postCount) {
        this.postCount = postCount;
    }

    public Boolean isFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(Boolean fullDescription) {
        this.fullDescription = fullDescription;
    }

    /**
     * True only for an ACTIVE member who is either an admin or in a group whose posting limitation
     * is ANY_MEMBER. A null status, null adminUser or null settings counts as not granting, and no
     * null Boolean is unboxed. Example: ACTIVE, adminUser null, posting ANY_MEMBER gives true;
     * ACTIVE, adminUser false, settings null gives false; adminUser true with a status other than
     * ACTIVE gives false.
     */
    public boolean isAddingAllowed() {
        return getUserStatus() != null
                && getUserStatus() == UserGroupMemberStatus.ACTIVE
                && (getAdminUser() != null && getAdminUser() ||
                getSettings() != null && getSettings().getPostingLimitation() == UserGroupLimitation.ANY_MEMBER);
    }

    /**
     * Operator precedence groups this as (memberInfoLimitation is PUBLIC) OR (status is ACTIVE),
     * so either one alone is enough. Example: a viewer with null status in a group whose
     * memberInfoLimitation is PUBLIC gets true; with settings null, only an ACTIVE status gives
     * true.
     */
    public boolean isMemberViewAllowed() {
        return getSettings() != null && getSettings().getMemberInfoLimitation() == UserGroupLimitation.PUBLIC ||
                getUserStatus() != null && getUserStatus() == UserGroupMemberStatus.ACTIVE;
    }

    public UserGroupType getType() {
        return type;
    }

    public void setType(UserGroupType type) {
        this.type = type;
    }

    @MaxLength(size = 255)
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * The list reference is stored and returned as is, so changes a caller makes through it show
     * up in this group.
     */
    public List<UserGroupTag> getTags() {
        return tags;
    }

    public void setTags(List<UserGroupTag> tags) {
        this.tags = tags;
    }

    public Integer getTagMatchCount() {
        return tagMatchCount;
    }

    public void setTagMatchCount(Integer tagMatchCount) {
        this.tagMatchCount = tagMatchCount;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public Boolean getMoreThumbnails() {
        return moreThumbnails;
    }

    public void setMoreThumbnails(Boolean moreThumbnails) {
        this.moreThumbnails = moreThumbnails;
    }

    public Boolean getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(Boolean superGroup) {
        this.superGroup = superGroup;
    }

    @Secret
    public Boolean getSurveysAllowed() {
        return surveysAllowed;
    }

    public void setSurveysAllowed(Boolean surveysAllowed) {
        this.surveysAllowed = surveysAllowed;
    }
}
