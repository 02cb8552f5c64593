package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;
import com.elbefen.familyapp.ui.base.components.BaseItemChoiceModeListener;

/**
 * Make the list fragment be able to edit elements
 *
 * @param <T> with adapter
 */
public abstract class ItemEditSupportedListFragment<T extends BaseAppAdapter, DataReturnType>
        extends LoadingProgressSupportedListFragment<T, DataReturnType> implements BaseItemChoiceModeListener.ChoiceModeParent {
    /**
     * Created lazily by getItemChoiceModeListener, or rebuilt from saved state when the instance
     * is not retained.
     */
    private BaseItemChoiceModeListener itemChoiceModeListener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A retained instance keeps its listener object, so its state is written to the bundle
        // only when the fragment will be recreated.
        if (!isInstanceRetained()) {
            if (itemChoiceModeListener != null) {
                itemChoiceModeListener.saveInstanceStateTo(outState);
            }
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);

        if (!isInstanceRetained()) {
            // Replaces any listener made earlier so the restored selection state is the one
            // attached to the list view.
            itemChoiceModeListener = BaseItemChoiceModeListener.restoreStateFrom(savedInstanceState, this);

            getListView().setMultiChoiceModeListener(itemChoiceModeListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view is cast to ViewGroup, so the layout root must be one.
        setupEditActions((ViewGroup) view, getListView());
    }

    /**
     * Setup actions helpful when we choose some items. They will be only available when some
     * elements are selected.
     *
     * @param contentLayout should be the parent layout of list view
     * @param listView
     */
    private void setupEditActions(ViewGroup contentLayout, ListView listView) {
        // Modal multiple choice is what lets the list start an action mode on long press; the
        // listener below must be set for it to do anything.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(getItemChoiceModeListener());
    }

    /**
     * Return abstract delete confirmation message string. This message will be viewed in dialog
     * that is displayed after elements dismiss action.
     *
     * @return string resource id
     */
    @Override
    public abstract int getDeleteConfirmationStringResId();

    /**
     * Lazily creates the listener so setEditSupported can be called before the view exists.
     */
    public BaseItemChoiceModeListener getItemChoiceModeListener() {
        if (itemChoiceModeListener == null) {
            itemChoiceModeListener = new BaseItemChoiceModeListener(this);
        }

        return itemChoiceModeListener;
    }

    @Override
    public void onDestroy() {
        if (itemChoiceModeListener != null) {
            // Called before super.onDestroy so the listener can still reach a live parent.
            itemChoiceModeListener.onParentDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (itemChoiceModeListener != null) {
            itemChoiceModeListener.onParentDetach();
        }

    }

    @Override
    public void onItemDismiss(int[] itemPositions, long[] itemIds) {
        // The listener passes positions first, but the subclass hook takes ids first; the order is
        // swapped here on purpose.
        onListItemDismiss(getListView(), itemIds, itemPositions);
    }

    @Override
    public void onItemEdit(Integer selectedPos, Long selectedItemId) {
        // The selected item id is dropped; subclasses only receive the position.
        onListItemEdit(getListView(), selectedPos);
    }

    /**
     * Forces creation of the listener if none exists yet.
     */
    public void setEditSupported(boolean state) {
        getItemChoiceModeListener().setEditSupported(state);
    }

    @Override
    public void setItemChecked(int pos, boolean state) {
        getListView().setItemChecked(pos, state);
    }

    @Override
    public void showCheckNotAllowedErrorMsg() {
        notifier.notifyError(R.string.error_selecting_not_allowed);
    }

    /**
     * Call when user pressed dismiss button. This method should handle the common pressing action
     *
     * @param selectedItemIds
     * @param itemPositions
     */
    protected abstract void onListItemDismiss(ListView l, long[] selectedItemIds, int[] itemPositions);

    /**
     * Call when user pressed edit button
     *
     * @param selectedItemPos
     */
    protected abstract void onListItemEdit(ListView l, int selectedItemPos);
}
