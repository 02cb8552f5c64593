/*
 * Drives the upload-details list, where a user reviews picked media, writes a caption and picks
 * the upload's target. A list of leading items (the dataset) fills the first positions. More rows
 * are computed on the fly from UploadDetailData: the user's albums on tab 0, or groups mixed with
 * the selected group's albums on tabs 1 and 2. getItemCount and getItem must agree on this layout,
 * since every bind and every view-type lookup resolves a position through getItem. Click and tab
 * handlers write selections back into UploadDetailData, ask the fragment to reload group albums
 * when needed, and redraw the whole list with notifyDataSetChanged.
 */
package com.elbefen.familyapp.ui.upload;

import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.enums.UploadDetailItemType;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadDetailData;
import com.elbefen.familyapp.data.model.upload.UploadDetailItem;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.ProgressViewHolder;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Date;
import java.util.List;

public class UploadDetailsAdapter extends BaseRecyclerViewAdapter<UploadDetailItem> {

    private static final String TAG = "UploadDetailsAdapter";

    private LogUtil logUtil;
    /**
     * Leading items that occupy positions 0 to size-1. The tab listener appends the default album
     * item at its end and later removes the last item, so anything else appended here would be
     * removed instead when leaving tab 0.
     */
    private List<UploadDetailItem> dataset;
    private UploadActivity activity;
    private UploadDetailsFragment fragment;
    private UserSession userSession;
    private Picasso picasso;
    /**
     * Shared state read by every count and position lookup: selected tab, loaded albums, groups
     * and group albums, current selections and the caption. The selection handlers and the caption
     * watcher write into it.
     */
    private UploadDetailData uploadDetailData;


    /**
     * The dataset list is held by reference and returned by getDataset; the other arguments supply
     * shared state, the host screens, logging and the image loader.
     */
    public UploadDetailsAdapter(UploadDetailData uploadDetailData, List<UploadDetailItem> dataset,
                                UploadDetailsFragment fragment, UploadActivity activity,
                                LogUtil logUtil,
                                UserSession userSession, Picasso picasso) {
        this.uploadDetailData = uploadDetailData;
        this.dataset = dataset;
        this.fragment = fragment;
        this.activity = activity;
        this.logUtil = logUtil;
        this.userSession = userSession;
        this.picasso = picasso;
    }


    @Override
    public List<UploadDetailItem> getDataset() {
        return dataset;
    }

    /**
     * Loading rows in this list come from getItem as LOADING items, not from the base adapter's
     * loading view.
     */
    @Override
    protected boolean hasLoadingView() {
        return false;
    }

    protected User getUser() {
        return userSession.getUser();
    }

    /**
     * The view type is the ordinal of the item's UploadDetailItemType; onCreateViewHolder turns it
     * back with values()[viewType], so both sides depend on the same enum order.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType().ordinal();
    }

    public UploadDetailItemType getItemViewEnumType(int position) {
        return getItem(position).getType();
    }


    /**
     * Must give exactly the number of positions getItem can resolve; every position past
     * dataset.size() is a derived row or a loading placeholder.
     */
    @Override
    public int getItemCount() {
        if (uploadDetailData.getSelectedTab() == 0) {
            // With albums loaded, the extra rows are the albums. Before that, one extra slot holds
            // a loading item, but only when files are present, isPicsOnly is true and neither a
            // chat nor a chat user is selected; otherwise nothing is added. Example: 4 leading
            // items and 6 albums give 10.
            if (uploadDetailData.isAlbumsLoaded()) {
                return uploadDetailData.getAlbums() != null ? dataset.size() + uploadDetailData.getAlbums().size() : dataset.size();
            } else {
                // set items (files, caption, loading album)
                return uploadDetailData.getFiles() != null && !uploadDetailData.getFiles().isEmpty() && uploadDetailData
                        .isPicsOnly() && uploadDetailData.getSelectedChat() == null && uploadDetailData.getSelectedChatUser() == null ?
                        dataset.size() + 1 : dataset.size();
            }
        } else {
            // Group tabs add every group plus the selected group's albums, or one slot when the
            // group-album list is null. Example: 3 leading items, 4 groups and 2 group albums give
            // 9.
            if (uploadDetailData.isGroupsLoaded()) {
                return uploadDetailData.getGroups() !=
                        null ?
                        dataset.size() + uploadDetailData.getGroups().size() + (uploadDetailData.getGroupAlbums() != null ? uploadDetailData.getGroupAlbums().size() : 1) : dataset.size();
            } else {
                // While groups are loading, a single loading item follows the leading items.
                return dataset.size() + 1;
            }
        }
    }

    /**
     * Maps an adapter position to an item. Past the dataset, newPosition counts from the first
     * derived row, and any position with no real item yields a fresh LOADING item.
     */
    private UploadDetailItem getItem(int position) {
        if (position < dataset.size()) {
            return dataset.get(position);
        } else {
            int newPosition = position - dataset.size();


            if (uploadDetailData.getSelectedTab() == 0) {
                if (uploadDetailData.getAlbums() != null && !uploadDetailData.getAlbums().isEmpty()) {
                    if (newPosition < uploadDetailData.getAlbums().size()) {
                        return uploadDetailData.getAlbums().get(newPosition);
                    } else {
                        return getLoadingItem();
                    }
                } else {
                    return getLoadingItem();
                }
            } else {
                if (uploadDetailData.getGroups() != null && !uploadDetailData.getGroups().isEmpty()) {

                    // When group albums are still null, one slot is reserved, matching the 1 added
                    // in getItemCount.
                    int groupAlbumsCount = 1;
                    if (uploadDetailData.getGroupAlbums() != null) {
                        groupAlbumsCount = uploadDetailData.getGroupAlbums().size();
                    }

                    // Index of the selected group in the group list, or the list size when none is
                    // selected, so then every group falls in the leading block.
                    int currentGroupPosition = getSelectedGroupPosition();


                    // Layout on group tabs: groups 0 to current (the selected one included), then
                    // groupAlbumsCount album rows, then the remaining groups. Example: 3 leading
                    // items, 4 groups, selected group at index 1 and 2 albums give groups 0–1 at
                    // positions 3–4, albums 0–1 at positions 5–6 and groups 2–3 at positions 7–8.
                    boolean isGroupsHeaderPosition = position < dataset.size() + currentGroupPosition + 1;
                    // True for groups after the selected one; in the example above, position 7 has
                    // newPosition 4, which is greater than 1 + 2.
                    boolean isOwnAlbumsPosition = position > dataset.size() + currentGroupPosition + groupAlbumsCount;

                    if (isGroupsHeaderPosition) {
                        // With no group selected, current equals the group count, so the reserved
                        // slot at newPosition equal to the group count becomes a loading item.
                        if (newPosition < uploadDetailData.getGroups().size()) {
                            return uploadDetailData.getGroups().get(newPosition);
                        } else {
                            return getLoadingItem();
                        }

                    } else if (isOwnAlbumsPosition) {
                        // Skips the album block: position 7 in the example gives 7 − 3 − 2, which
                        // is group 2.
                        return uploadDetailData.getGroups().get(position - dataset.size() - groupAlbumsCount);
                    } else if (!uploadDetailData.isGroupAlbumsLoaded()) {
                        return getLoadingItem();
                    } else {
                        // The album index is newPosition minus the groups before the block:
                        // position 6 in the example gives 6 − 2 − 3, which is album 1.
                        return uploadDetailData.getGroupAlbums().get(position - (currentGroupPosition + 1) - dataset.size());
                    }

                } else {
                    return getLoadingItem();
                }
            }
        }
    }

    /**
     * Each call builds a new item, so loading items are never shared between positions.
     */
    @NonNull
    private UploadDetailItem getLoadingItem() {
        UploadDetailItem uploadDetailItem = new UploadDetailItem();
        uploadDetailItem.setType(UploadDetailItemType.LOADING);
        return uploadDetailItem;
    }

    /**
     * Counts groups until one has the selected group's id and stops at that match; with no
     * selection or no match it returns the total count. Group ids must be non-null for the equals
     * call.
     */
    private int getSelectedGroupPosition() {
        int currentGroupPosition = 0;
        for (UploadDetailItem g : uploadDetailData.getGroups()) {
            if (uploadDetailData.getSelectedGroup() != null && uploadDetailData.getSelectedGroup().getGroup().getId().equals(g.getGroup().getId())) {
                break;
            } else {
                currentGroupPosition++;
            }
        }
        return currentGroupPosition;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType. ALBUM, GROUP and GROUP_ALBUM share one layout, and any type
        // without its own case, LOADING included, gets the progress holder.
        UploadDetailItemType uploadDetailItemType = UploadDetailItemType.values()[viewType];
        RecyclerView.ViewHolder viewHolder;

        switch (uploadDetailItemType) {

            case FILES:
                viewHolder = createFilesViewHolder(parent);
                break;
            case CAPTION:
                viewHolder = createCaptionViewHolder(parent);
                break;
            case TABS:
                viewHolder = createTabsViewHolder(parent);
                break;
            case ALBUM:
            case GROUP:
            case GROUP_ALBUM:
                viewHolder = createTargetViewHolder(parent);
                break;
            case NEW_ALBUM:
                viewHolder = createNewAlbumHolder(parent);
                break;
            default:
                viewHolder = createLoadingViewHolder(parent);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is resolved twice, once for the item and once for its type, and both come
        // from the current UploadDetailData.
        UploadDetailItem item = getItem(position);
        UploadDetailItemType itemTypeEnum = getItemViewEnumType(position);

        switch (itemTypeEnum) {
            case FILES:
                logUtil.logSystemDebug(TAG, "Render files");
                renderFileList((UploadFilesViewHolder) holder, item);
                break;
            case CAPTION:
                logUtil.logSystemDebug(TAG, "Render caption");
                renderCaption((UploadCaptionViewHolder) holder);
                break;
            case TABS:
                logUtil.logSystemDebug(TAG, "Render tabs ");
                renderTabs((UploadTabsViewHolder) holder);
                break;
            case ALBUM: {
                logUtil.logSystemDebug(TAG, "Render album " + item.getAlbum().getId());

                UploadTargetViewHolder viewHolder = (UploadTargetViewHolder) holder;
                String albumTitle = getAlbumTitle(item);
                viewHolder.titleView.setText(albumTitle);

                String description = getSpecialAlbumDescription(item);
                viewHolder.descriptionView.setText(description);
                // Album rows hide the picture with GONE, so it takes no space in the shared target
                // layout.
                viewHolder.imageView.setVisibility(View.GONE);


                // The checked state is set on every bind because holders are reused across rows.
                viewHolder.radioButton.setChecked(isAlbumSelected(item));

                // Both the radio button and the whole row select the album.
                viewHolder.radioButton.setOnClickListener(v -> onAlbumSelected(item));
                viewHolder.container.setOnClickListener(v -> onAlbumSelected(item));
                break;
            }
            case GROUP: {
                logUtil.logSystemDebug(TAG, "Render user group");

                UploadTargetViewHolder viewHolder = (UploadTargetViewHolder) holder;


                viewHolder.titleView.setText(item.getGroup().getName());


                // The selected group is marked by title colour; its radio button is hidden below.
                if (isGroupSelected(item)) {
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.elbefen_secondary));
                } else {
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.transparent_black));
                }

                // show number of members
                Long memberCount = item.getGroup().getMemberCount();
                // Without a member count, the description text is left as it was.
                if (memberCount != null) {
                    String membersString = activity.getResources().getQuantityString(R.plurals.member_count, memberCount.intValue(), memberCount);
                    viewHolder.descriptionView.setText(membersString);
                }


                // Picture visibility is set on every bind because this holder type is shared with
                // album rows that hide the picture.
                viewHolder.imageView.setVisibility(View.VISIBLE);
                renderPicture(item.getGroup(), viewHolder.imageView);


                viewHolder.radioButton.setChecked(isGroupSelected(item));
                // INVISIBLE hides the radio button but keeps its space in the shared layout.
                viewHolder.radioButton.setVisibility(View.INVISIBLE);

                // Only the container gets a click listener on group rows.
                viewHolder.container.setOnClickListener(v -> onGroupSelected(item));
                break;
            }
            case GROUP_ALBUM: {
                logUtil.logSystemDebug(TAG, "Render group album " + item.getAlbum().getId());
                UploadTargetViewHolder viewHolder = (UploadTargetViewHolder) holder;


                if (item.getAlbum().getContent() != null && !item.getAlbum().getContent().isEmpty()) {
                    viewHolder.titleView.setText(item.getAlbum().getContent());
                } else if (item.getAlbum().getUser() != null) {
                    viewHolder.titleView.setText(activity.getString(R.string.named_album, item.getAlbum().getUser().getName()));
                }


                String albumTitle = getAlbumTitle(item);
                viewHolder.titleView.setText(albumTitle);

                String description = getSpecialAlbumDescription(item);
                viewHolder.descriptionView.setText(description);
                // Group-album rows use INVISIBLE, so the picture slot keeps its space, unlike
                // first-tab album rows, which use GONE.
                viewHolder.imageView.setVisibility(View.INVISIBLE);


                boolean isSelected = isGroupAlbumSelected(item);
                logUtil.logSystemDebug(TAG, "Is group album " + item.getAlbum().getId() + " selected: " + isSelected);
                viewHolder.radioButton.setChecked(isSelected);

                viewHolder.radioButton.setOnClickListener(v -> onGroupAlbumSelected(item));
                viewHolder.container.setOnClickListener(v -> onGroupAlbumSelected(item));
                break;
            }
            case NEW_ALBUM: {
                logUtil.logSystemDebug(TAG, "Render new album item");

                UploadNewAlbumViewHolder viewHolder = (UploadNewAlbumViewHolder) holder;


                // A click builds a fresh album Post (see getNewAlbum) and opens the post editor,
                // passing POST_EDIT_NEW_ALBUM_SUCCESS as the event type.
                viewHolder.container.setOnClickListener(v -> {
                    Post post = getNewAlbum();
                    PostEditActivity.startActivity(activity, post, UserActionEvent.UserActionEventType.POST_EDIT_NEW_ALBUM_SUCCESS);

                });


                // On the group tabs the picture keeps its space (INVISIBLE), as on group-album
                // rows; on tab 0 it is removed (GONE), as on album rows.
                if (isUserGroupTypeTabSelected()) {
                    viewHolder.imageView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.imageView.setVisibility(View.GONE);
                }

                break;
            }
            case LOADING:
                ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
            default:
                logUtil.logSystemDebug(TAG, "Unable to handle " + item.getType());
                break;
        }
    }

    /**
     * Tabs 1 and 2 are the second and third tabs built in renderTabs; both list groups, and tab 2
     * is passed as a flag whenever group selections are stored or read.
     */
    private boolean isUserGroupTypeTabSelected() {
        return uploadDetailData.getSelectedTab() == 1 || uploadDetailData.getSelectedTab() == 2;
    }


    /**
     * Builds an unsaved album Post dated now and owned by the session user. On a group tab it also
     * gets the selected group's UserGroup, so a group must be selected there.
     */
    @NonNull
    public Post getNewAlbum() {
        Post post = new Post();
        post.setType(PostType.ALBUM.name());
        post.setOccurenceDate(new Date());
        post.setUser(userSession.getUser());

        if (isUserGroupTypeTabSelected()) {
            post.setUserGroup(uploadDetailData.getSelectedGroup().getGroup());
        }
        return post;
    }

    /**
     * Uses the album's content text when non-empty. Otherwise it formats named_album with the
     * album's group name if there is one, else with the album owner's name, which then must be
     * set.
     */
    private String getAlbumTitle(UploadDetailItem item) {
        String albumTitle;
        if (item.getAlbum().getContent() != null && !item.getAlbum().getContent().isEmpty()) {
            albumTitle = item.getAlbum().getContent();
        } else {
            if (item.getAlbum().getUserGroup() != null && item.getAlbum().getUserGroup().getName() != null) {
                albumTitle = activity.getString(R.string.named_album, item.getAlbum().getUserGroup().getName());
            } else {
                albumTitle = activity.getString(R.string.named_album, item.getAlbum().getUser().getName());
            }
        }
        return albumTitle;
    }

    /**
     * Picks the row's description in this order: private text when the album's own group is
     * private, private text when a group tab is active and the selected group limits discovery to
     * members, then text by the album's subtype.
     */
    @NonNull
    private String getSpecialAlbumDescription(UploadDetailItem item) {

        // isPrivateGroup returns a Boolean that may be null, and null counts as not private. On
        // tab 2 the event variant of the text is used, otherwise the group variant.
        if (item.getAlbum().getUserGroup() != null && item.getAlbum().getUserGroup().isPrivateGroup() != null && item.getAlbum().getUserGroup().isPrivateGroup()) {
            return uploadDetailData.getSelectedTab() == 2 ?
                    activity.getString(R.string.upload_event_private_album) :
                    activity.getString(R.string.upload_group_private_album);
        }


        // group or event with private settings
        UploadDetailItem selectedGroup = uploadDetailData.getSelectedGroup();

        if (uploadDetailData != null && isUserGroupTypeTabSelected()
                && selectedGroup != null
                && selectedGroup.getGroup() != null
                && selectedGroup.getGroup().getSettings() != null
                && selectedGroup.getGroup().getSettings().getDiscoveryLimitation() != null
                && UserGroupLimitation.ONLY_MEMBERS == selectedGroup.getGroup().getSettings().getDiscoveryLimitation()) {

            return uploadDetailData.getSelectedTab() == 2 ?
                    activity.getString(R.string.upload_event_private_album) :
                    activity.getString(R.string.upload_group_private_album);
        }


        // An album without a subtype is described as public.
        if (item.getAlbum().getSubType() == null) {
            return activity.getString(R.string.upload_public_album);
        }
        // The subtype is stored as a string and must be a PostSubType name; valueOf throws
        // IllegalArgumentException for any other string. Subtypes other than cover and profile
        // fall to the public text.
        PostSubType postSubType = PostSubType.valueOf(item.getAlbum().getSubType());
        switch (postSubType) {
            case COVER_ALBUM:
                return activity.getString(R.string.upload_cover_picture);
            case PROFILE_ALBUM:
                return activity.getString(R.string.upload_profile_picture);
            default:
                return activity.getString(R.string.upload_public_album);
        }
    }

    /**
     * Each selection handler changes state only when the clicked item is not already selected, so
     * repeated clicks cause no redraw.
     */
    public void onGroupAlbumSelected(UploadDetailItem item) {
        logUtil.logSystemDebug(TAG, "Checking group album: " + item.getAlbum().getId());

        if (!isGroupAlbumSelected(item)) {
            // The boolean tells UploadDetailData whether tab 2 is active; isGroupAlbumSelected
            // passes the same flag when reading the selection back.
            uploadDetailData.setSelectedGroupAlbum(item, uploadDetailData.getSelectedTab() == 2);
            notifyDataSetChanged();
        }
    }

    public void onGroupSelected(UploadDetailItem item) {
        logUtil.logSystemDebug(TAG, "Checking group: " + item.getGroup().getId());

        if (!isGroupSelected(item)) {
            uploadDetailData.setSelectedGroup(item, uploadDetailData.getSelectedTab() == 2);
            // Asks the fragment to fetch the new group's albums; while isGroupAlbumsLoaded is
            // false, getItem fills the album block with loading items.
            fragment.reloadGroupAlbums(uploadDetailData.getSelectedTab() == 2);
            // The full redraw also moves the album block so it follows the newly selected group.
            notifyDataSetChanged();
        }
    }

    public void onAlbumSelected(UploadDetailItem item) {
        logUtil.logSystemDebug(TAG, "Checking album: " + item.getAlbum().getId());
        if (!isAlbumSelected(item)) {
            uploadDetailData.setSelectedAlbum(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Tabs are created only while the TabLayout is empty, so rebinding the same holder adds no
     * duplicate tabs or listeners.
     */
    public void renderTabs(UploadTabsViewHolder holder) {

        TabLayout tabLayout = holder.tabLayout;
        if (tabLayout.getTabCount() == 0) {
            TabLayout.Tab tabAlbums = tabLayout.newTab().setText(activity.getResources().getString(R.string.upload_my_albums_tab));
            tabLayout.addTab(tabAlbums);

            TabLayout.Tab tabGroups = tabLayout.newTab().setText(activity.getResources().getString(R.string.groups_list_title));
            tabLayout.addTab(tabGroups);

            TabLayout.Tab tabEvents = tabLayout.newTab().setText(activity.getResources().getString(R.string.events_list_title));
            tabLayout.addTab(tabEvents);

            // The stored tab is selected before the listener is attached, so this first selection
            // does not run the dataset changes below.
            if (uploadDetailData.getSelectedTab() == 0) {
                tabAlbums.select();
            } else if (uploadDetailData.getSelectedTab() == 1) {
                tabGroups.select();
            } else {
                tabEvents.select();
            }


            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    logUtil.logSystemDebug(TAG, "Selected tab: " + tab.getText());

                    // Reacts only to a real change of tab.
                    if (tab.getPosition() != uploadDetailData.getSelectedTab()) {
                        // Entering tab 0 appends the default album item to the dataset. Leaving
                        // tab 0 removes the last dataset item, which depends on that item still
                        // being last. Moving between tabs 1 and 2 changes only the stored tab.
                        if (tab.getPosition() == 0) {
                            // add the default album item
                            addLast(UploadDetailItem.getSpecialAlbumItem(activity, UploadDetailItemType.ALBUM, PostSubType.DEFAULT_ALBUM, false));
                            uploadDetailData.setSelectedTab(0);
                        } else {
                            // if previously album tab, remove the default album item
                            if (uploadDetailData.getSelectedTab() == 0) {
                                removeLast();
                            }

                            if (tab.getPosition() == 1) {
                                uploadDetailData.setSelectedTab(1);
                            } else {
                                uploadDetailData.setSelectedTab(2);
                            }

                        }

                        // A full redraw is needed because getItemCount and getItem derive every
                        // row after the dataset from the selected tab.
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    public void renderCaption(UploadCaptionViewHolder holder) {// if profile or cover album selected, no need for caption
        // The null checks must come first: isProfileOrCoverAlbum reads the configured album's
        // subtype without checking the album for null.
        if (uploadDetailData.getConfiguration().getAlbum() == null || uploadDetailData.getConfiguration().getAlbum().getSubType() == null || !isProfileOrCoverAlbum()) {
            holder.editText.setText(uploadDetailData.getCaption());
            // The watcher copies each text change into uploadDetailData, which is where the
            // caption is kept. setText runs before this watcher is added, so this watcher does not
            // write the initial text back.
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    uploadDetailData.setCaption(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // For a profile or cover album, the whole caption row is hidden.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the enum names with the stored subtype string. Calling equals on the constant name
     * keeps a null subtype from throwing, but the configured album itself must be non-null.
     */
    public boolean isProfileOrCoverAlbum() {
        return PostSubType.COVER_ALBUM.name().equals(uploadDetailData.getConfiguration().getAlbum().getSubType()) || PostSubType.PROFILE_ALBUM.name().equals(uploadDetailData.getConfiguration()
                .getAlbum().getSubType());
    }

    /**
     * Lays out the files in a grid of getColumnCount() columns inside a TableLayout, followed by
     * one add-media cell. The table is cleared first because the holder may be rebound.
     */
    public void renderFileList(UploadFilesViewHolder holder, UploadDetailItem item) {
        TableLayout filesTableLayout = holder.filesTableLayout;
        filesTableLayout.removeAllViews();

        filesTableLayout.setGravity(Gravity.CENTER);

        TableRow currentRow = null;


        int columnCount = getColumnCount();


        int i = 0;
        if (item.getFiles() != null && !item.getFiles().isEmpty()) {
            for (MediaFile mediaFile : item.getFiles()) {
                // Starts a new row every columnCount files and adds the finished row to the table;
                // the row in progress is added only after the loop.
                currentRow = checkMediaItemNextRow(filesTableLayout, currentRow, i, columnCount);

                View pictureListItemView = activity.getLayoutInflater().inflate(R.layout.view_upload_file_list_item, null);
                // Width 0 with weight 1 splits the row evenly; the height is derived from the
                // screen width divided by the column count.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, getPictureHeight(getColumnCount()), 1f);
                pictureListItemView.setLayoutParams(params);

                ImageView pictureView = (ImageView) pictureListItemView.findViewById(R.id.item_picture);
                // Prefers the local thumbnail path, falls back to the full file path, and shows
                // the placeholder drawable when neither is set. The orientation is used as the
                // rotation only when it is present and positive, otherwise 0.
                if (mediaFile.getThumbnailUrl() != null) {
                    picasso.with(activity).load(new File(mediaFile.getThumbnailUrl())).rotate((mediaFile.getOrientation() == null || mediaFile.getOrientation() <= 0) ? 0 : mediaFile.getOrientation()).placeholder(R.drawable.v_ph_photo).into(pictureView);
                } else if (mediaFile.getFileUrl() != null) {
                    picasso.with(activity).load(new File(mediaFile.getFileUrl())).rotate((mediaFile.getOrientation() == null || mediaFile.getOrientation() <= 0) ? 0 : mediaFile.getOrientation()).placeholder(R.drawable.v_ph_photo).into(pictureView);
                } else {
                    picasso.load(R.drawable.v_ph_photo).into(pictureView);
                }


                final PostType postType = mediaFile.getType();
                ImageView playOverlayCover = (ImageView) pictureListItemView.findViewById(R.id.play_overlay);
                // Only video files show the play overlay.
                if (PostType.VIDEO.equals(postType)) {
                    playOverlayCover.setVisibility(View.VISIBLE);
                } else {
                    playOverlayCover.setVisibility(View.GONE);
                }

                currentRow.addView(pictureListItemView);
                i++;
            }
        }


        // The add-media cell goes after the last file and may open a new row. Example with 3
        // columns: 4 files give rows [f0 f1 f2] and [f3 add]; 3 files give [f0 f1 f2] and [add];
        // no files give one row holding only the add cell.
        TableRow renderCurrentRow = renderAddMediaPlaceholder(filesTableLayout, currentRow, i, columnCount);


        // The row in progress is not added to the table by the loop or by
        // renderAddMediaPlaceholder, so it is added here.
        if (renderCurrentRow != null) {
            filesTableLayout.addView(renderCurrentRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Returns the row that the i-th cell belongs to. When i is a multiple of columnCount, the
     * previous row, if any, is added to the table and a new empty row is returned. columnCount
     * must be above zero.
     */
    public TableRow checkMediaItemNextRow(TableLayout filesTableLayout, TableRow currentRow, int i, int columnCount) {
        if (i % columnCount == 0) {
            if (currentRow != null) {
                filesTableLayout.addView(currentRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }
            currentRow = new TableRow(activity);
            // A weight sum equal to the column count keeps each weight-1 cell at 1/columnCount of
            // the width, even in a last row that is not full.
            currentRow.setWeightSum(columnCount);
        }
        return currentRow;
    }

    public TableRow renderAddMediaPlaceholder(TableLayout filesTableLayout, TableRow currentRow,
                                              int i, int columnCount) {
        currentRow = checkMediaItemNextRow(filesTableLayout, currentRow, i, columnCount);
        View pictureListItemView = activity.getLayoutInflater().inflate(R.layout.view_upload_file_list_empty, null);

        // With single selection and skipping disabled, the cell's text becomes the change_media
        // string instead of the layout's default.
        if (uploadDetailData.getConfiguration().isSingleSelection() && uploadDetailData.getConfiguration().isDisableSkip()) {
            TextView addMediaTextView = (TextView) pictureListItemView.findViewById(R.id.add_pics_text_view);
            addMediaTextView.setText(activity.getString(R.string.change_media));
        }

        TableRow.LayoutParams params = new TableRow.LayoutParams(0, getPictureHeight(columnCount), 1f);
        pictureListItemView.setLayoutParams(params);


        // Tapping the cell sends the user back to the media picker through the activity.
        pictureListItemView.setOnClickListener(v -> {
            activity.moveToMediaPicker();
        });

        currentRow.addView(pictureListItemView);
        return currentRow;
    }

    /**
     * Cell height in pixels is the full display width divided by the column count, minus 5.
     * Example: width 1080 and 3 columns give 1080 / 3 − 5 = 355. Integer division drops any
     * remainder.
     */
    private int getPictureHeight(int columnCount) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        return width / columnCount - 5;
    }

    /**
     * Uses the same column count as the media picker, read from the activity's resources.
     */
    private int getColumnCount() {
        return MediaPickerFragment.getColumnCount(activity.getResources());
    }

    /**
     * Compares album ids. With no selection, or a selected album whose id is null, an item whose
     * album id is null counts as selected. An item with an id matches only an equal selected id:
     * selected 7 and item 7 give true, while no selection and item 7 give false.
     */
    public boolean isAlbumSelected(UploadDetailItem item) {
        Long id = uploadDetailData.getSelectedAlbum() != null ? uploadDetailData.getSelectedAlbum().getAlbum().getId() : null;
        Long otherId = item.getAlbum().getId();
        return (id == null && otherId == null) || (otherId != null && otherId.equals(id));
    }

    /**
     * The selected group album is looked up only when the item carries a group, using the tab-2
     * flag to pick that tab's selection. For an item without a group, only a null album id
     * matches, as in isAlbumSelected.
     */
    public boolean isGroupAlbumSelected(UploadDetailItem item) {
        UserGroup group = item.getGroup();

        UploadDetailItem selectedGroupAlbum = null;
        if (group != null) {
            selectedGroupAlbum = uploadDetailData.getSelectedGroupAlbum(uploadDetailData.getSelectedTab() == 2);
        }
        Long id = selectedGroupAlbum != null ? selectedGroupAlbum.getAlbum().getId() : null;
        Long otherId = item.getAlbum().getId();
        return (id == null && otherId == null) || (otherId != null && otherId.equals(id));
    }

    /**
     * Returns false when no group is selected. The item's group id must be non-null, since equals
     * is called on it.
     */
    public boolean isGroupSelected(UploadDetailItem item) {
        Long id = uploadDetailData.getSelectedGroup() != null ? uploadDetailData.getSelectedGroup().getGroup().getId() : null;
        Long otherId = item.getGroup().getId();
        return otherId.equals(id);
    }

    /**
     * Loads the group's cover thumbnail URL when set. Otherwise it loads the profile placeholder
     * drawable with a Picasso callback that PlaceholderUtil builds for this group and view.
     */
    public void renderPicture(UserGroup entity, ImageView imageView) {
        if (entity.getCover() != null && entity.getCover().getThumbnailUrl() != null) {
            picasso.load(Uri.parse(entity.getCover().getThumbnailUrl())).into(imageView);
        } else {
            picasso.load(R.drawable.v_ph_profile).into(imageView, PlaceholderUtil.getPlaceholderGenerator(activity, imageView, entity));
        }
    }

    /**
     * Creates upload files view holder associated with view_upload_files.xml
     */
    @NonNull
    private RecyclerView.ViewHolder createFilesViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View viewPost = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_files, parent, false);
        TableLayout table = (TableLayout) viewPost.findViewById(R.id.files_table);
        return new UploadFilesViewHolder(viewPost, table);
    }

    /**
     * Creates upload caption view holder associated with view_upload_caption.xml
     */
    @NonNull
    private RecyclerView.ViewHolder createCaptionViewHolder(ViewGroup parent) {
        View viewPost = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_caption, parent, false);
        EditText editText = (EditText) viewPost.findViewById(R.id.caption_text);
        return new UploadCaptionViewHolder(viewPost, editText);
    }

    /**
     * Creates upload tabs viewHolder associated with view_upload_tabs.xml
     */
    @NonNull
    private RecyclerView.ViewHolder createTabsViewHolder(ViewGroup parent) {
        View viewPost = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_tabs, parent, false);
        TabLayout tabLayout = (TabLayout) viewPost.findViewById(R.id.upload_target_tabs);
        return new UploadTabsViewHolder(viewPost, tabLayout);
    }

    /**
     * Creates upload new album viewHolder associated with view_upload_new_album_item.xml
     */
    @NonNull
    private RecyclerView.ViewHolder createNewAlbumHolder(ViewGroup parent) {
        View viewPost = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_new_album_item, parent, false);
        RelativeLayout container = (RelativeLayout) viewPost.findViewById(R.id.target_container);
        ImageView pictureView = (ImageView) viewPost.findViewById(R.id.list_item_picture);
        return new UploadNewAlbumViewHolder(viewPost, container, pictureView);
    }


    /**
     * Creates upload target viewHolder associated with view_upload_target_list_item.xml
     */
    @NonNull
    private RecyclerView.ViewHolder createTargetViewHolder(ViewGroup parent) {
        View viewPost = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_target_list_item, parent, false);
        RelativeLayout container = (RelativeLayout) viewPost.findViewById(R.id.target_container);
        ImageView pictureView = (ImageView) viewPost.findViewById(R.id.list_item_picture);
        TextView titleView = (TextView) viewPost.findViewById(R.id.list_item_title);
        TextView descriptionView = (TextView) viewPost.findViewById(R.id.list_item_description);
        RadioButton radioButton = (RadioButton) viewPost.findViewById(R.id.radio_button);
        return new UploadTargetViewHolder(viewPost, container, pictureView, titleView, descriptionView, radioButton);
    }


    /**
     * Caption ViewHolder
     */
    public static class UploadCaptionViewHolder extends RecyclerView.ViewHolder {
        public EditText editText;

        public UploadCaptionViewHolder(View containingView, EditText editText) {
            super(containingView);
            this.editText = editText;
        }
    }

    /**
     * Tabs ViewHolder
     */
    public static class UploadTabsViewHolder extends RecyclerView.ViewHolder {
        public TabLayout tabLayout;

        public UploadTabsViewHolder(View containingView, TabLayout tabLayout) {
            super(containingView);
            this.tabLayout = tabLayout;
        }
    }

    /**
     * NewAlbum ViewHolder
     */
    public static class UploadNewAlbumViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView imageView;

        public UploadNewAlbumViewHolder(View containingView, RelativeLayout container,
                                        ImageView imageView) {
            super(containingView);
            this.container = container;
            this.imageView = imageView;
        }
    }

    /**
     * Files ViewHolder
     */
    public static class UploadFilesViewHolder extends RecyclerView.ViewHolder {
        public TableLayout filesTableLayout;

        public UploadFilesViewHolder(View containingView, TableLayout table) {
            super(containingView);
            filesTableLayout = table;
        }
    }

    /**
     * Target info for Post View Holder
     */
    public static class UploadTargetViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;
        public RadioButton radioButton;

        public UploadTargetViewHolder(View containingView,
                                      RelativeLayout container,
                                      ImageView postTargetPicture,
                                      TextView postTargetTitle,
                                      TextView postTargetDescription,
                                      RadioButton radioButton) {
            super(containingView);
            this.container = container;
            imageView = postTargetPicture;
            titleView = postTargetTitle;
            descriptionView = postTargetDescription;
            this.radioButton = radioButton;
        }
    }

}
