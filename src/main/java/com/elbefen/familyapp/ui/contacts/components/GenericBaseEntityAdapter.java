/*
 * Turns a list of entities into rows of five kinds and routes view holder creation and binding to
 * the right builder. The dataset doubles as the row model. A null entry is a loading row, full
 * screen at position 0 and inline elsewhere. An entity with id NO_CONTENT_ID or NO_RESULTS_ID is
 * the no-content or no-results row, and every other entity is a detail row. getItemViewType drives
 * both onCreateViewHolder and onBindViewHolder, and detail rows go to the subclass hooks
 * createItemViewHolder and onBindItemViewHolder, which also get the previous entity. The
 * no-results image plays a sound through the shared mPlayer, which is stopped when a no-results
 * row detaches.
 */
package com.elbefen.familyapp.ui.contacts.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.ProgressViewHolder;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The base item RecyclerView adapter for all items being displayed on the {@link
 * android.support.v7.widget.RecyclerView}
 * @param <T> The model type to pass to the adapter
 */
public abstract class GenericBaseEntityAdapter<T extends BaseEntity> extends BaseRecyclerViewAdapter<T> {

    /**
     * actionView is null when the subclass reports no positive action view id, so binding then
     * attaches no listener.
     */
    public static class NoContentItemViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public View actionView;

        public NoContentItemViewHolder(View v, View actionView) {
            super(v);
            this.mainContainer = v;
            this.actionView = actionView;
        }
    }

    public static class NoResultsItemViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public View actionView;

        public NoResultsItemViewHolder(View v, View actionView) {
            super(v);
            this.mainContainer = v;
            this.actionView = actionView;
        }
    }

    private static final String TAG = GenericBaseEntityAdapter.class.getSimpleName();
    /**
     * One player is shared by all no-results rows. It is created on an image tap, and it is
     * stopped and set to null when a no-results holder is detached.
     */
    protected MediaPlayer mPlayer;
    /**
     * the list of items being displayed
     */
    private List<T> dataset;

    protected LogUtil logUtil;
    protected Context context;
    protected UserSession userSession;
    protected Picasso picasso;


    /**
     * These are the view type values that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    public static final int ITEM_LOADING_FULL_SCREEN = 0;
    public static final int ITEM_LOADING = 1;
    public static final int ITEM_DETAILS = 2;
    public static final int ITEM_NO_CONTENT = 3;
    public static final int ITEM_NO_RESULTS = 4;
    /**
     * These are marker ids. An entity whose id equals one of them is drawn as the matching
     * placeholder row instead of a detail row.
     */
    public static final long NO_CONTENT_ID = -1L;
    public static final long NO_RESULTS_ID = -2L;

    public GenericBaseEntityAdapter(List<T> dataSet, Context context, LogUtil logUtil,
                           UserSession userSession, Picasso picasso) {
        // The list is stored by reference, so changes the caller makes to it are what getDataset
        // and the binding code see.
        this.dataset = dataSet;
        this.context = context;
        this.logUtil = logUtil;
        this.userSession = userSession;
        this.picasso = picasso;
    }

    /**
     * Called when an item is selected in the RecyclerView
     * @param item the item selected
     */
    public abstract void onItemSelected(T item);

    @Override
    public List<T> getDataset() {
        return dataset;
    }

    protected User getUser() {
        return userSession.getUser();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds are decided entity by entity. With dataset [null], position 0 gives
        // ITEM_LOADING_FULL_SCREEN. With [a, b, null], position 2 gives ITEM_LOADING. An entity
        // with a null id counts as a detail row.
        BaseEntity baseEntity = getDataset().get(position);
        if (baseEntity != null) {
            if (baseEntity.getId() != null && baseEntity.getId().equals(NO_CONTENT_ID)) {
                return ITEM_NO_CONTENT;
            } else if (baseEntity.getId() != null && baseEntity.getId().equals(NO_RESULTS_ID)) {
                return ITEM_NO_RESULTS;
            } else {
                return ITEM_DETAILS;
            }
        } else if (position == 0) {
            return ITEM_LOADING_FULL_SCREEN;
        } else {
            return ITEM_LOADING;
        }
    }
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder vh;
        // ITEM_LOADING has no case of its own and falls to default, so it and any unrecognised
        // type both get an ordinary loading holder.
        switch (viewType) {
            case ITEM_LOADING_FULL_SCREEN:
                vh = createFullScreenLoadingViewHolder(parent);
                break;
            case ITEM_DETAILS:
                vh = createItemViewHolder(parent, viewType);
                break;
            case ITEM_NO_CONTENT:
                vh = createNoContentViewHolder(parent);
                break;
            case ITEM_NO_RESULTS:
                vh = createNoResultsViewHolder(parent);
                break;
            default:
                vh = createLoadingViewHolder(parent);
                break;
        }

        return vh;
    }

    @NonNull
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * previousEntity is null at position 0 and is otherwise the entry just above, which may itself
     * be null or a marker entity. Subclasses use it to decide section headers.
     */
    protected abstract void onBindItemViewHolder(final T entity,
                                                 RecyclerView.ViewHolder holder,
                                                 final T previousEntity);

    protected RecyclerView.ViewHolder createNoContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getNoContentLayout(), parent, false);

        View actionView = null;
        int actionViewId = getNoContentActionViewId();
        // An id of zero or less, such as the -1 returned by UserGroupBaseAdapter, means there is
        // no action view to look up.
        if (actionViewId > 0) {
            actionView = view.findViewById(actionViewId);
        }

        RecyclerView.ViewHolder vh = new NoContentItemViewHolder(view, actionView);

        return vh;
    }

    protected RecyclerView.ViewHolder createNoResultsViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_no_results, parent, false);

        // Every subclass gets the same no-results layout. Only the action text is customisable,
        // through getNoResultsActionViewText.
        createNoContentImage(view);

        View actionView = createNoContentActionView(view);

        RecyclerView.ViewHolder vh = new NoResultsItemViewHolder(view, actionView);

        return vh;
    }

    /**
     * Create a text view representing an action button for the user. It is only shown
     * when an action text is supplied
     * @param view view holding the text view
     * @return the no content action view
     */
    @NonNull
    private TextView createNoContentActionView(View view) {
        TextView actionView = (TextView) view.findViewById(R.id.no_results_action_view);

        // The default getNoResultsActionViewText returns null, so the button is GONE unless a
        // subclass overrides it. The view is still returned and gets a click listener at bind
        // time.
        String actionViewText = getNoResultsActionViewText();
        if (actionViewText != null) {
            actionView.setText(actionViewText);
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }
        return actionView;
    }

    /**
     * Add a click listener to the no search results image
     * @param view the view holding the image
     */
    private void createNoContentImage(View view) {
        ImageView noContentImage = (ImageView) view.findViewById(R.id.no_content_image);
        noContentImage.setOnClickListener(v -> {
                // The guard stops a second sound starting while one is playing. After playback
                // ends, the next tap creates a fresh player and replaces the reference.
                if (mPlayer == null || !mPlayer.isPlaying()) {
                    logUtil.logSystemDebug(TAG, "Playing cricket chirp easter egg!");
                    mPlayer = MediaPlayer.create(context, R.raw.cricket_chirp);
                    mPlayer.start();
                }
        });
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        // Stopping and clearing the player when the no-results row leaves the window ends the
        // sound and lets the next tap create a new player.
        if (holder != null && holder instanceof GenericBaseEntityAdapter.NoResultsItemViewHolder &&
                this.mPlayer != null)
        {
            this.mPlayer.stop();
            this.mPlayer = null;
        }
        super.onViewDetachedFromWindow(holder);
    }

    protected abstract int getNoContentLayout();
    protected abstract int getNoContentActionViewId();
    protected abstract void onNoContentActionViewClicked();
    protected String getNoResultsActionViewText() {
        return null;
    }
    protected void onNoResultsActionViewClicked() {};

    /**
     * The cast relies on ITEM_NO_CONTENT holders always being built by createNoContentViewHolder.
     * Setting the listener on each bind replaces any earlier one.
     */
    protected void onBindNoContentViewHolder(RecyclerView.ViewHolder holder) {
        NoContentItemViewHolder vh = (NoContentItemViewHolder)holder;
        if (vh.actionView != null) {
            vh.actionView.setOnClickListener(v -> onNoContentActionViewClicked());
        }
    }

    protected void onBindNoResultsViewHolder(RecyclerView.ViewHolder holder) {
        NoResultsItemViewHolder vh = (NoResultsItemViewHolder)holder;
        if (vh.actionView != null) {
            vh.actionView.setOnClickListener(v -> onNoResultsActionViewClicked());
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final T entity = getDataset().get(position);

        // The type is recomputed from the same position, so it matches the type the holder was
        // created for, and each cast below lines up with its creator. The loading cast requires
        // createLoadingViewHolder and createFullScreenLoadingViewHolder to return
        // ProgressViewHolder instances.
        switch (getItemViewType(position)) {
            case ITEM_LOADING_FULL_SCREEN:
            case ITEM_LOADING:
                ProgressViewHolder vh = (ProgressViewHolder)holder;
                vh.progressBar.setIndeterminate(true);
                break;
            case ITEM_DETAILS:
                T previousEntity = null;
                // Only detail rows look at their neighbour, and the first row gets null so it can
                // be treated as the start of the list.
                if (position > 0) {
                    previousEntity = getDataset().get(position - 1);
                }
                onBindItemViewHolder(entity, holder, previousEntity);
                break;
            case ITEM_NO_CONTENT:
                onBindNoContentViewHolder(holder);
                break;
            case ITEM_NO_RESULTS:
                onBindNoResultsViewHolder(holder);
                break;
            default:
                logUtil.logSystemDebug(TAG, "Unable to handle " + entity.getId());
        }
    }
}
