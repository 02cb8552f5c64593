package com.elbefen.familyapp.ui.chat;

import android.support.v7.widget.RecyclerView;

/**
 * Media parent for a list, exposing its item count and view holders by position.
 */
public interface ListMessageMediaParent extends MessageMediaParent {

    RecyclerView.ViewHolder findViewHolderForPosition(int position);

    int getItemCount();
}
