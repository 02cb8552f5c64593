/*
 * Base RecyclerView adapter over a list supplied by the subclass, where a null entry at the end
 * stands for a loading row. addLoading and removeLoading add or drop that single placeholder and
 * notify the view for that position, while clear and addAll refresh the whole list.
 */
package com.elbefen.familyapp.ui.base.components;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.components.ProgressViewHolder;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    abstract public List<T> getDataset();

    public void clear() {
        getDataset().clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> results) {
        getDataset().addAll(results);
        notifyDataSetChanged();
    }

    /**
     * addLast and removeLast change the list without any notify call, and they ignore a null
     * dataset.
     */
    public void addLast(T value) {
        if (getDataset() != null) {
            getDataset().add(value);
        }
    }
    public void removeLast() {
        if (getDataset() != null && getDataset().size() > 0) {
            getDataset().remove(getDataset().size() - 1);
        }
    }

    public void addLoading() {
        // Adds a placeholder only when the list is empty or its last item is real, so there is at
        // most one trailing null.
        if (hasLoadingView() &&
                (getDataset().size() == 0 || getDataset().get(getDataset().size() - 1) != null)) {
            getDataset().add(null);
            notifyItemInserted(getDataset().size() - 1);
        }
    }

    public void removeLoading() {
        if (hasLoadingView() && getDataset() != null && getDataset().size() > 0
                && getDataset().get(getDataset().size() - 1) == null) {
            getDataset().remove(getDataset().size() - 1);
            // After the removal, the size equals the removed index: a list of 5 with null at index
            // 4 shrinks to 4 and reports position 4.
            notifyItemRemoved(getDataset().size());
        }
    }

    /**
     * Subclasses return false to turn addLoading and removeLoading into no-ops.
     */
    protected boolean hasLoadingView() {
        return true;
    }

    protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        return getLoadingViewHolder(parent, R.layout.view_loading);
    }

    @NonNull
    protected RecyclerView.ViewHolder getLoadingViewHolder(ViewGroup parent, int resourceId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new ProgressViewHolder(view);
    }

    protected RecyclerView.ViewHolder createFullScreenLoadingViewHolder(ViewGroup parent) {
        return getLoadingViewHolder(parent, R.layout.view_loading_full_screen);
    }

    public void onScrollAction() {
        // optional override for adapter implementers
    }

    @Override
    public int getItemCount() {
        // The count includes the loading placeholder, so a null item at the last position is the
        // loading row.
        return getDataset().size();
    }


}
