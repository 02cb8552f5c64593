/*
 * Binds a list of posts to grid cells. Each cell shows a thumbnail, a play overlay for videos or
 * an album overlay with a title and group name, and opens a screen chosen by post type when
 * tapped. Each post's type is a string matched against PostType and PostSubType enum names, so an
 * unknown or null type falls through to the plain-picture case. The Activity is used both to
 * resolve strings and to start screens. The Picasso instance is shared by every cell.
 */
package com.elbefen.familyapp.ui.media;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.VideoItemData;
import com.elbefen.familyapp.ui.albums.PicturesActivity;
import com.elbefen.familyapp.ui.albums.PicturesDetailActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.ForegroundImageView;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.familyapp.util.FileUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseMediaListAdapter extends BaseRecyclerViewAdapter<Post> {

	private List<Post> dataset;
	/**
	 * Starts empty in the constructor. getSelected hands back this same list, not a copy.
	 */
	private List<Post> selected;
	private Activity activity;
	private Picasso picasso;

	public BaseMediaListAdapter(List<Post> dataset, Activity activity, Picasso picasso) {
		this.selected = new ArrayList<Post>();
		this.dataset = dataset;
		this.activity = activity;
		this.picasso = picasso;
	}

	@Override
	public List<Post> getDataset() {
		return dataset;
	}

	public List<Post> getSelected() {
		return selected;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored: every row uses the same item layout and holder.
		return createPictureViewHolder(parent);
	}

	@NonNull
	private RecyclerView.ViewHolder createPictureViewHolder(ViewGroup parent) {
		// The views are looked up once here and kept in the holder, so binding does no
		// findViewById calls.
		View itemView =
			LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_list_item, parent, false);
		ForegroundImageView pictureView = (ForegroundImageView) itemView.findViewById(R.id.item_picture);
		ImageView playOverlay = (ImageView) itemView.findViewById(R.id.play_overlay);
		LinearLayout albumOverlay = (LinearLayout) itemView.findViewById(R.id.album_overlay);
		TextView albumOverlayTitle = (TextView) itemView.findViewById(R.id.album_overlay_title);
		TextView albumOverlayGroup = (TextView) itemView.findViewById(R.id.album_overlay_group_name);
		return new PictureViewHolder(itemView, pictureView, playOverlay, albumOverlay, albumOverlayTitle,
			albumOverlayGroup);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast is safe because onCreateViewHolder only ever makes PictureViewHolder instances.
		bindPictureViewHolder(dataset.get(position), (PictureViewHolder) holder);
	}

	private void bindPictureViewHolder(Post post, PictureViewHolder holder) {
		ImageView pictureView = holder.pictureView;

		if (post.getThumbnailUrl() != null) {
            // getMoreThumbnails is a Boolean that may be null, so it is null-checked before
            // unboxing. Only TRUE switches to the medium-size URL from FileUtil. Null or FALSE
            // load the stored thumbnail URL as is.
            if (post.getMoreThumbnails() != null && post.getMoreThumbnails()){
                picasso.load(Uri.parse(FileUtil.getMediumThumbnail(post.getThumbnailUrl())))
                        .placeholder(R.drawable.v_ph_photo)
                        .into(pictureView);
            } else {
                picasso.load(Uri.parse(post.getThumbnailUrl())).placeholder(R.drawable.v_ph_photo)
                        .into(pictureView);
            }
		} else {
			// With no thumbnail URL, the broken-photo drawable is loaded through Picasso too, so
			// the image view still gets a fresh load.
			picasso.load(R.drawable.v_ph_photo_broken).into(pictureView);
		}

		// The constant's name() is the receiver of equals, so a null type gives false instead of
		// throwing.
		if (PostType.VIDEO.name().equals(post.getType())) {
			holder.playOverlay.setVisibility(View.VISIBLE);
			holder.albumOverlay.setVisibility(View.GONE);
		} else {
			if (PostType.ALBUM.name().equals(post.getType())) {
				holder.playOverlay.setVisibility(View.GONE);
				holder.albumOverlay.setVisibility(View.VISIBLE);
				// The title falls back in this order: non-empty content, then a subtype label
				// (cover, profile, any other subtype gives the default gallery title), then "named
				// album" formatted with the owner's name. For example, a post with empty content
				// and subtype PROFILE_ALBUM gets the profile_album string.
				if (post.getContent() != null && !post.getContent().isEmpty()) {
					holder.albumOverlayTitle.setText(post.getContent());
				} else {
					if (post.getSubType() != null) {
						String title;
						if (PostSubType.COVER_ALBUM.name().equals(post.getSubType())) {
							title = activity.getString(R.string.cover_album);
						} else if (PostSubType.PROFILE_ALBUM.name().equals(post.getSubType())) {
							title = activity.getString(R.string.profile_album);
						} else {
							title = activity.getString(R.string.gallery_default_album);
						}
						holder.albumOverlayTitle.setText(title);
					} else if (post.getUser() != null) {
						holder.albumOverlayTitle.setText(activity.getString(R.string.named_album,
							post.getUser().getName()));
					}
				}
				if (post.getUserGroup() != null && post.getUserGroup().getName() != null &&
					!post.getUserGroup().getName().isEmpty()) {
					holder.albumOverlayGroup.setText(post.getUserGroup().getName());
				} else {
					// The group text is cleared explicitly because holders are reused, and a
					// recycled cell would otherwise show the previous album's group name.
					holder.albumOverlayGroup.setText("");
				}
			} else {
				// Each of the three branches sets both overlays' visibility, so a recycled cell
				// never keeps an overlay from an earlier post.
				holder.playOverlay.setVisibility(View.GONE);
				holder.albumOverlay.setVisibility(View.GONE);
			}
		}

		// A new listener is set on every bind. It captures this post, so a recycled cell opens the
		// post it now shows. Videos go to the video player, albums to the album's picture list,
		// and anything else to the detail view with a one-item list positioned at index 0.
		pictureView.setOnClickListener(view -> {
			if (PostType.VIDEO.name().equals(post.getType())) {
				VideoDefaultPlayerDetailView.startActivity(this.activity, new VideoItemData(post));
			} else {
				if (PostType.ALBUM.name().equals(post.getType())) {
					PicturesActivity.startActivity(this.activity, post);
				} else {
					PicturesDetailActivity
						.startActivity(this.activity, post, Collections.singletonList(post), 0);
				}
			}
		});
	}

	@Override
	protected boolean hasLoadingView() {
		// Tells the base adapter that this list adds no loading row.
		return false;
	}

	// Provide a reference to the views for each data images
	// Complex data images may need more than one view per item, and
	// you provide access to all the views for a data images in a view holder
	public static class PictureViewHolder extends RecyclerView.ViewHolder {
		public ForegroundImageView pictureView;
		public ImageView playOverlay;
		public LinearLayout albumOverlay;
		public TextView albumOverlayTitle;
		public TextView albumOverlayGroup;
		public PictureViewHolder(View v, ForegroundImageView pictureView, ImageView playOverlay,
			LinearLayout albumOverlay, TextView albumOverlayTitle, TextView albumOverlayGroup) {
			super(v);
			this.pictureView = pictureView;
			this.playOverlay = playOverlay;
			this.albumOverlay = albumOverlay;
			this.albumOverlayTitle = albumOverlayTitle;
			this.albumOverlayGroup = albumOverlayGroup;
		}
	}
}
