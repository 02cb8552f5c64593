package com.elbefen.familyapp.ui.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.elbefen.familyapp.R;

/**
 * View holder of the loading row of the recycler view lists.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public ProgressViewHolder(View v) {
        super(v);
        // The row layout needs a ProgressBar with id progress_bar; otherwise this field is null or
        // the cast fails.
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
    }
}
