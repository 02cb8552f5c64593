/*
 * Adapts the generic entity adapter to lists of groups and events. createItemViewHolder captures
 * every view of the group row once, and subclasses call the render helpers on each bind. Those
 * helpers fill in the name and lock icon, the description (location and start time for events),
 * member count, membership status label, cover picture and section header. renderItemHeader asks
 * the owning search fragment whether this is the user's own search and whether the search text is
 * empty. It uses those answers to separate the user's active groups from the rest under a discover
 * header, or to show a placeholder when there are none. groupType picks the events or groups
 * no-content layout, and the no-content row has no action view.
 */
package com.elbefen.familyapp.ui.contacts.components;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.elbefen.familyapp.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The base item RecyclerView adapter for all items being displayed on the {@link
 * android.support.v7.widget.RecyclerView}
 * @param <T> The model type to pass to the adapter
 */
public abstract class UserGroupBaseAdapter<T extends BaseEntity> extends GenericBaseEntityAdapter<T> {

    /**
     * The views are looked up once when the holder is created, so binding touches fields instead
     * of repeating findViewById.
     */
    public static class UserGroupItemViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public RelativeLayout mainItem;
        public ImageView picture;
        public TextView name;
        public TextView description;
        public TextView memberCount;
        public TextView statusView;
        public TextView headerTextView;
        public RelativeLayout noMyGroupsView;
        public ImageView lockIcon;

        public UserGroupItemViewHolder(View v, RelativeLayout parentView, ImageView picture,
                                       TextView name, TextView description, TextView memberCount,
                                       TextView statusView, TextView headerTextView,
                                       RelativeLayout noMyGroupsView, ImageView lockIcon) {
            super(v);
            this.mainContainer = v;
            this.mainItem = parentView;
            this.picture = picture;
            this.name = name;
            this.description = description;
            this.memberCount = memberCount;
            this.statusView = statusView;
            this.headerTextView = headerTextView;
            this.noMyGroupsView = noMyGroupsView;
            this.lockIcon = lockIcon;
        }
    }

    private static final String TAG = UserGroupBaseAdapter.class.getSimpleName();

    /**
     * The pattern gives a two-digit day, abbreviated month name, four-digit year and 24-hour time,
     * in the default locale. One static instance is shared by all adapters.
     */
    private static final SimpleDateFormat EVENT_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy HH:mm");

    /**
     * The fragment
     */
    private BaseSearchRecyclerViewFragment fragment;

    /**
     * The group type specific to the adapter
     */
    protected UserGroupType groupType;

    public UserGroupBaseAdapter(BaseSearchRecyclerViewFragment fragment,
                                List<T> dataSet, Context context, LogUtil logUtil,
                                UserSession userSession, Picasso picasso, UserGroupType groupType) {
        super(dataSet, context, logUtil, userSession, picasso);
        // The fragment is consulted only by renderItemHeader, through isMySearch and
        // isSearchTextEmpty.
        this.fragment = fragment;
        this.groupType = groupType;
    }

    @Override
    protected int getNoContentLayout() {
        // EVENT selects the events empty layout, and any other type, including null, falls back to
        // the groups layout.
        if (groupType != null && groupType == UserGroupType.EVENT) {
            return R.layout.view_no_content_events;
        } else {
            return R.layout.view_no_content_groups;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_group_list_item, parent, false);

        // addItemOnClickListener attaches to this inner layout rather than the root view.
        RelativeLayout parentView = (RelativeLayout)view.findViewById(R.id.group_list_item);

        TextView headerTextView = (TextView)view.findViewById(R.id.user_group_member_header);
        TextView name = (TextView)view.findViewById(R.id.list_item_title);

        ImageView lockIcon = (ImageView) view.findViewById(R.id.list_item_title_icon);

        TextView description = (TextView)view.findViewById(R.id.list_item_description);
        TextView memberCount = (TextView)view.findViewById(R.id.list_item_member_count);
        ImageView picture = (ImageView) view.findViewById(R.id.list_item_picture);

        TextView statusView = (TextView) view.findViewById(R.id.member_status);

        RelativeLayout noMyGroupsView = (RelativeLayout) view.findViewById(R.id.no_my_groups);

        return new UserGroupItemViewHolder(view, parentView, picture, name, description,
                memberCount, statusView, headerTextView, noMyGroupsView, lockIcon);
    }

    /**
     * Add a OnClickListener to the ViewHolder to handle clicks
     * @param group The group the ViewHolder is managing
     * @param holder The GroupItemViewHolder for the UserGroup
     */
    public void addItemOnClickListener(final T group, UserGroupItemViewHolder holder) {
        // The listener captures the group from this bind, so it must be set again whenever the
        // holder is rebound to another position.
        holder.mainItem.setOnClickListener(view -> onItemSelected(group));
    }

    /**
     * Set the memberCount text value
     * @param group the groups being managed
     * @param holder the group's view holder
     */
    public void renderMemberCount(UserGroup group, UserGroupItemViewHolder holder) {
        // The count goes through StringUtil.formatEasyReadable and is then inserted into the
        // members string resource. When the count is null, the text view is left unchanged.
        if (group.getMemberCount() != null) {
            String formattedMemberText =
                    String.format(context.getResources().getString(R.string.user_group_members_joined),
                            StringUtil.formatEasyReadable(group.getMemberCount().longValue()));
            holder.memberCount.setText(formattedMemberText);
        }
    }

    /**
     * Set the statusView text value
     * @param group the groups being managed
     * @param holder the group's view holder
     */
    public void renderStatusView(UserGroup group, UserGroupItemViewHolder holder) {
        // Only PENDING and INVITED show a label. Every other status, and null, makes the view
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (group.getUserStatus() != null) {
            if (group.getUserStatus() == UserGroupMemberStatus.PENDING) {
                holder.statusView.setText(context.getResources().getString(R.string.user_group_status_pending));
                holder.statusView.setVisibility(View.VISIBLE);
            } else if (group.getUserStatus() == UserGroupMemberStatus.INVITED) {
                holder.statusView.setText(context.getResources().getString(R.string.user_group_status_invited));
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.statusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the description text value
     * @param group the groups being managed
     * @param holder the group's view holder
     */
    public void renderDescription(UserGroup group, UserGroupItemViewHolder holder) {
        // Event rows show the location on one line and the formatted start time below it. When
        // there is no location, only the time appears. Other groups show their plain description.
        if (group.getType() != null && group.getType() == UserGroupType.EVENT) {
            holder.description.setText((group.getLocation() != null ? group.getLocation() + "\n" : "")
                    + EVENT_DATE_FORMAT.format(group.getStartTime()));
        } else {
            holder.description.setText(group.getDescription());
        }
    }

    /**
     * Set the name text view and the visibility of the lock icon
     * @param group the group being managed
     * @param holder the group's view holder
     */
    public void renderNameAndLockIcon(UserGroup group, UserGroupItemViewHolder holder) {
        holder.name.setText(group.getName());
        // The icon uses GONE rather than INVISIBLE, so a public group's name does not keep space
        // for it.
        if (isGroupPrivate(group)) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Is the group private or not
     * @param group the group to check
     * @return true if the group is private, otherwise false
     */
    private boolean isGroupPrivate(UserGroup group) {
        // Rules in order. Without settings the group is public. A discovery limitation of
        // ONLY_MEMBERS makes it private whatever the join rule. Otherwise a join limitation of
        // PUBLIC means public, any other non-null value means private, and a null join limitation
        // means public. For example, discovery null and join non-PUBLIC gives true.
        if (group.getSettings() != null) {
            if (group.getSettings().getDiscoveryLimitation() != null &&
                    UserGroupLimitation.ONLY_MEMBERS.equals(group.getSettings().getDiscoveryLimitation())) {
                return true;
            } else if (group.getSettings().getJoinLimitation() != null) {
                switch (group.getSettings().getJoinLimitation()) {
                    case PUBLIC:
                        return false;
                    default:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Set the pictures source
     * @param group the group being managed
     * @param holder the group's view holder
     */
    public void renderPicture(UserGroup group, UserGroupItemViewHolder holder) {
        // A cover with moreThumbnails true loads the medium thumbnail derived by FileUtil, a cover
        // without it loads its thumbnail URL directly, and no cover falls back to the bundled
        // image with a generated placeholder.
        if (group.getCover() != null && group.getCover().getThumbnailUrl() != null) {
            if (group.getCover().getMoreThumbnails() != null && group.getCover().getMoreThumbnails()) {
                picasso
                        .load(Uri.parse(FileUtil. getMediumThumbnail(group.getCover().getThumbnailUrl())))
                        .placeholder(R.drawable.circle_gray)
                        .into(holder.picture);
            } else {
                picasso
                        .load(Uri.parse(group.getCover().getThumbnailUrl()))
                        .placeholder(R.drawable.circle_gray)
                        .into(holder.picture);
            }
        } else {
            picasso
                    .load(R.drawable.v_ph_profile)
                    .placeholder(R.drawable.circle_gray)
                    .into(holder.picture,
                            PlaceholderUtil.getPlaceholderGenerator(context, holder.picture, group));
        }
    }

    /**
     * Render the header and "no my groups" view
     * @param group the group being managed
     * @param holder the group's view holder
     * @param previousGroup the previous group in the list
     * @param type the group type
     */
    protected void renderItemHeader(UserGroup group, UserGroupItemViewHolder holder,
                                    UserGroup previousGroup, UserGroupType type) {
        // There are three outcomes. First, a first row that is ACTIVE in the user's own search
        // shows no header. Second, a row starts the non-member section when it is first and not
        // ACTIVE, or when it follows an ACTIVE row and its own status is null, PENDING or INVITED.
        // Otherwise nothing is shown. For example, with statuses [ACTIVE, ACTIVE, INVITED], the
        // third row gets the discover header.
        if (previousGroup == null && group.getUserStatus() != null &&
                group.getUserStatus() == UserGroupMemberStatus.ACTIVE && fragment.isMySearch())
        {
            holder.headerTextView.setVisibility(View.GONE);
            holder.noMyGroupsView.setVisibility(View.GONE);
        } else if ((previousGroup == null && (group.getUserStatus() == null ||
                group.getUserStatus() == UserGroupMemberStatus.PENDING ||
                group.getUserStatus() == UserGroupMemberStatus.INVITED)) ||
                (previousGroup != null && (group.getUserStatus() == null ||
                group.getUserStatus() == UserGroupMemberStatus.PENDING ||
                group.getUserStatus() == UserGroupMemberStatus.INVITED) &&
                previousGroup.getUserStatus() != null &&
                previousGroup.getUserStatus() == UserGroupMemberStatus.ACTIVE))
        {
            // A non-member row at the top of an unfiltered own search means the user has no active
            // groups, so the placeholder explains that with event or group wording.
            if (previousGroup == null &&  fragment.isSearchTextEmpty() && fragment.isMySearch()) {
                holder.noMyGroupsView.setVisibility(View.VISIBLE);

                TextView noContentView = (TextView)holder.noMyGroupsView.findViewById(R.id.no_content_text);
                if (noContentView != null)  {
                    if (type != null && type == UserGroupType.EVENT) {
                        noContentView.setText(context.getString(R.string.user_group_event_no_content));
                    } else {
                        noContentView.setText(context.getString(R.string.user_group_no_content));
                    }
                }

                // The placeholder's own heading is hidden, although its text is still set
                // according to the type.
                TextView headerTextView = (TextView)holder.noMyGroupsView.findViewById(R.id.my_group_header);

                headerTextView.setVisibility(View.GONE);
                if (headerTextView != null)  {
                    if (type != null && type == UserGroupType.EVENT) {
                        headerTextView.setText(context.getString(R.string.user_group_my_events));
                    } else {
                        headerTextView.setText(context.getString(R.string.user_group_my_groups));

                    }
                }
            } else {
                holder.noMyGroupsView.setVisibility(View.GONE);
            }
            // The discover header appears only when there are rows above. A first row relies on
            // the placeholder or nothing.
            holder.headerTextView.setText(context.getString(R.string.user_group_discover));
            if (previousGroup == null) {
                holder.headerTextView.setVisibility(View.GONE);
            } else {
                holder.headerTextView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.headerTextView.setVisibility(View.GONE);
            holder.noMyGroupsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getNoContentActionViewId() {
        // Because the id is negative, the base class looks up no action view and attaches no
        // listener, so the empty click handler below is never reached through the no-content row.
        return -1;
    }

    @Override
    protected void onNoContentActionViewClicked() {
    }
}
