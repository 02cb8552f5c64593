/*
 * Serves a list held by the subclass to BindableAdapter: the count and items come from getData,
 * every row is inflated from one layout, and replaceWith or refreshData redraws the list.
 */
package com.elbefen.familyapp.ui.base.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class DataAdapter<T> extends BindableAdapter<T>  implements BaseAppAdapter {

    public DataAdapter(Context context) {
        super(context);
    }

    public void replaceWith(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        // attachToRoot is false because the adapter's caller adds the row to the container.
        return inflater.inflate(getItemViewResourceId(), container, false);
    }

    @Override
    public int getCount() {
        return getData().size();
    }

    @Override
    public T getItem(int position) {
        return getData().get(position);
    }

    @Override
    public void close() {
        // Drops the list reference, so the adapter keeps no data after its owner closes it.
        setData(null);
    }

    protected abstract List<T> getData();

    protected abstract int getItemViewResourceId();

    protected abstract void setData(List<T> data);
}
