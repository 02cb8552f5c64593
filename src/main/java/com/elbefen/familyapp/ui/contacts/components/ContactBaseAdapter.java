/*
 * Supplies the contact-specific pieces of the generic entity adapter: row creation, row rendering
 * helpers and the empty-list behaviour. createItemViewHolder inflates the layout returned by
 * getItemLayout and captures its picture, title and status views in a ContactItemViewHolder.
 * Subclasses then call renderContactName, renderPicture and addItemOnClickListener on that holder
 * while binding each row. When the list has no content, the contacts no-content layout is shown,
 * and tapping its action view opens the contact search screen.
 */
package com.elbefen.familyapp.ui.contacts.components;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The base item RecyclerView adapter for all items being displayed on the {@link
 * android.support.v7.widget.RecyclerView} for Users.
 * @param <T> The Contact type to pass to the adapter
 */
public abstract class ContactBaseAdapter<T extends BaseEntity> extends GenericBaseEntityAdapter<T> {

    /**
     * The constructor fills only the root view, picture, name and status fields. The checkbox,
     * header, action and description fields stay null unless a subclass assigns them after
     * creating the holder.
     */
    public static class ContactItemViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public ImageView contactPicture;
        public TextView contactName;
        public TextView statusText;
        public CheckBox checkBox;
        public TextView headerTextView;
        public LinearLayout actionLayout;
        public LinearLayout acceptButton;
        public LinearLayout declineButton;
        public LinearLayout descriptionLayout;
        public TextView descriptionTextView;

        public ContactItemViewHolder(View v, ImageView contactPicture, TextView contactName, TextView contactStatus) {
            super(v);
            mainContainer = v;
            this.contactPicture = contactPicture;
            this.contactName = contactName;
            this.statusText = contactStatus;
        }
    }

    private static final String TAG = ContactBaseAdapter.class.getSimpleName();

    public ContactBaseAdapter(List<T> dataSet, Context context, LogUtil logUtil,
                          UserSession userSession, Picasso picasso) {
       super(dataSet, context, logUtil, userSession, picasso);
    }

    @Override
    protected void onNoContentActionViewClicked() {
        ContactSearchActivity.startActivity(context);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView adds it itself.
        // getItemLayout can be overridden, but any replacement layout needs the three ids looked
        // up below, or the holder fields end up null.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayout(), parent, false);

        TextView contactName = (TextView)view.findViewById(R.id.list_item_title);
        ImageView contactPicture = (ImageView) view.findViewById(R.id.list_item_picture);
        TextView contactStatus = (TextView)view.findViewById(R.id.list_item_status);

        return new ContactItemViewHolder(view, contactPicture, contactName, contactStatus);
    }

    /**
     * Add a OnClickListener to the ViewHolder to handle clicks
     * @param entity The entity the ViewHolder is managing
     * @param holder The ContactItemViewHolder for the Contact
     */
    public void addItemOnClickListener(final T entity, ContactItemViewHolder holder) {
        // The lambda captures the entity passed at bind time. Because a holder is recycled across
        // positions, this has to be called on every bind so the new listener replaces the old one
        // and a click reports the row's current entity.
        holder.mainContainer.setOnClickListener(view -> onItemSelected(entity));
    }

    /**
     * Set the contactNameTextViews text value
     * @param contact the contact being managed
     * @param holder the contact's view holder
     */
    public void renderContactName(User contact, ContactItemViewHolder holder) {
        holder.contactName.setText(contact.getName());
    }

    /**
     * Set the contactPictures source
     * @param contact the contact being managed
     * @param holder the contact's view holder
     */
    public void renderPicture(User contact, ContactItemViewHolder holder) {
        // There are three cases. Without a file URL, the bundled profile image is loaded with a
        // placeholder generator. With a URL and moreThumbnails true, the small thumbnail URL from
        // FileUtil is loaded. Otherwise the file URL is loaded as is. The null check on the
        // Boolean avoids an unboxing failure.
        if (contact.getFileUrl() != null) {
            if (contact.getMoreThumbnails() != null && contact.getMoreThumbnails()) {
                picasso
                        .load(Uri.parse(FileUtil.getSmallThumbnail(contact.getFileUrl())))
                        .placeholder(R.drawable.circle_gray)
                        .placeholder(R.drawable.v_ph_profile)
                        .into(holder.contactPicture);
            } else {
                picasso
                        .load(Uri.parse(contact.getFileUrl()))
                        .placeholder(R.drawable.circle_gray)
                        .placeholder(R.drawable.v_ph_profile)
                        .into(holder.contactPicture);
            }
        } else {
            // The callback built by PlaceholderUtil from this view and contact is handed to
            // Picasso, which invokes it when the load finishes.
            picasso
                    .load(R.drawable.v_ph_profile)
                    .placeholder(R.drawable.circle_gray)
                    .into(holder.contactPicture,
                            PlaceholderUtil.getPlaceholderGenerator(context, holder.contactPicture, contact));
        }
    }

    /**
     * This is the default row layout, and subclasses may override it to use another layout.
     */
    protected int getItemLayout() {
        return R.layout.contact_list_item;
    }

    @Override
    protected int getNoContentActionViewId() {
        // The id is positive, so the base class finds this view in the no-content layout and wires
        // it to onNoContentActionViewClicked.
        return R.id.no_contacts_action_view;
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_contacts;
    }
}
