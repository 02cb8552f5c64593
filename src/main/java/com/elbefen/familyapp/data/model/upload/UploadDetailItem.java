/*
 * Builds rows for the upload-details list, each tagged with an UploadDetailItemType and filling
 * only the fields that kind of row uses: files, caption, a selected tab, an album post, a group, a
 * chat or a chat user. createDefault turns an UploadDetailData into the starting rows, and the
 * static factories wrap a single post, group, chat or user. getSpecialAlbumItem builds a local
 * album Post whose title comes from string resources instead of a loaded album.
 */
package com.elbefen.familyapp.data.model.upload;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.enums.UploadDetailItemType;
import com.elbefen.familyapp.data.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class UploadDetailItem extends BaseEntity {

    private UploadDetailItemType type;
    private int selectedTab;
    private List<MediaFile> files;
    private String caption;
    private Post album;
    private UserGroup group;
    private Chat chat;
    private User chatUser;

    /**
     * Returns rows in a fixed order. First come files, then an empty caption. A tab row follows
     * only when neither the albums tab nor groups are disabled. A default-album row comes last,
     * and only when the albums tab is selected and the configuration names no album and no chat.
     * The data's configuration must be non-null, since it is read without a check. With the albums
     * tab selected, both tabs enabled and nothing preset, the result has four rows.
     */
    public static List<UploadDetailItem> createDefault(Context context, UploadDetailData data) {
        List<UploadDetailItem> items = new ArrayList<>();
        UploadConfiguration configuration = data.getConfiguration();
        // Media
        UploadDetailItem item = new UploadDetailItem();
        item.setFiles(data.getFiles());
        item.setType(UploadDetailItemType.FILES);
        items.add(item);

        // Caption
        item = new UploadDetailItem();

        item.setCaption(null);
        item.setType(UploadDetailItemType.CAPTION);
        items.add(item);

        // Tabs
        if (!configuration.isDisableAlbumsTab() && !configuration.isDisableGroups()) {
            item = new UploadDetailItem();
            item.setSelectedTab(UploadDetailData.ALBUMS_TAB);
            item.setType(UploadDetailItemType.TABS);
            items.add(item);
        }

        if (data.getSelectedTab() == UploadDetailData.ALBUMS_TAB && configuration.getAlbum() == null &&
                configuration.getChat() == null) {
            item = getSpecialAlbumItem(context, UploadDetailItemType.ALBUM, PostSubType.DEFAULT_ALBUM, false);

            items.add(item);
            // An existing selection is kept, so rebuilding the rows does not replace the user's
            // choice with the default album.
            if (data.getSelectedAlbum() == null) {
                data.setSelectedAlbum(item);
            }
        }
        return items;
    }

    /**
     * The title depends on subType first. The profile and cover subtypes use their own strings
     * whatever the type. Any other subtype uses the default album string for ALBUM rows, and
     * otherwise the event or group feed title, chosen by the events flag. For example,
     * DEFAULT_ALBUM with a GROUP_ALBUM type and events true gives the event feed title. The Post
     * gets only its type, subType and content set here.
     */
    @NonNull
    public static UploadDetailItem getSpecialAlbumItem(Context context, UploadDetailItemType type, PostSubType subType, boolean events) {
        UploadDetailItem item = new UploadDetailItem();
        Post post = new Post();
        post.setType(PostType.ALBUM.name());
        post.setSubType(subType.name());
        String title;
        switch (subType) {
            case PROFILE_ALBUM:
                title = context.getResources().getString(R.string.upload_profile_picture);
                break;
            case COVER_ALBUM:
                title = context.getResources().getString(R.string.upload_cover_picture);
                break;
            default:
                if (type == UploadDetailItemType.ALBUM) {
                    title = context.getResources().getString(R.string.default_album);
                } else {
                    Resources resources = context.getResources();
                    title = events ? resources.getString(R.string.event_feed_title) : resources.getString(R.string.group_feed_title);
                }
                break;
        }
        post.setContent(title);
        item.setAlbum(post);
        item.setType(type);
        return item;
    }

    public static UploadDetailItem getAlbumItemFromPost(Post album) {
        UploadDetailItem item = new UploadDetailItem();
        item.setAlbum(album);
        item.setType(UploadDetailItemType.ALBUM);
        return item;
    }

    @NonNull
    public static UploadDetailItem getNewAlbumItem() {
        UploadDetailItem item = new UploadDetailItem();
        item.setType(UploadDetailItemType.NEW_ALBUM);
        return item;
    }

    /**
     * The album must be non-null, since its user group is read to fill the group field.
     */
    public static UploadDetailItem getGroupAlbumItemFromPost(Post album) {
        UploadDetailItem item = new UploadDetailItem();
        item.setAlbum(album);
        item.setGroup(album.getUserGroup());
        item.setType(UploadDetailItemType.GROUP_ALBUM);
        return item;
    }

    public static UploadDetailItem getGroupItem(UserGroup group) {
        UploadDetailItem item = new UploadDetailItem();
        item.setGroup(group);
        item.setType(UploadDetailItemType.GROUP);
        return item;
    }

    /**
     * Both getChatItem overloads produce CHAT rows; this one fills chat and the other fills
     * chatUser, so a reader must check which of the two is set.
     */
    public static UploadDetailItem getChatItem(Chat chat) {
        UploadDetailItem item = new UploadDetailItem();
        item.setChat(chat);
        item.setType(UploadDetailItemType.CHAT);
        return item;
    }

    public static UploadDetailItem getChatItem(User user) {
        UploadDetailItem item = new UploadDetailItem();
        item.setChatUser(user);
        item.setType(UploadDetailItemType.CHAT);
        return item;
    }

    public UploadDetailItemType getType() {
        return type;
    }

    public void setType(UploadDetailItemType type) {
        this.type = type;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public List<MediaFile> getFiles() {
        return files;
    }

    public void setFiles(List<MediaFile> files) {
        this.files = files;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Post getAlbum() {
        return album;
    }

    public void setAlbum(Post album) {
        this.album = album;
    }

    public UserGroup getGroup() {
        return group;
    }

    public void setGroup(UserGroup group) {
        this.group = group;
    }

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public User getChatUser() {
        return chatUser;
    }

    public void setChatUser(User chatUser) {
        this.chatUser = chatUser;
    }
}
