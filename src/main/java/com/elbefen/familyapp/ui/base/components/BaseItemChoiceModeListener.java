/*
 * Keeps the selection state of a multi-select list's contextual action mode. Each check or uncheck
 * updates a position-ordered map, which drives the mode's title, whether edit is visible, and the
 * parallel position and id arrays handed to the parent on delete or edit. The selection survives
 * recreation through saveInstanceStateTo and restoreStateFrom. The owning list calls
 * onParentDestroy and onParentDetach so the action mode and the delete confirmation do not outlive
 * it.
 */
package com.elbefen.familyapp.ui.base.components;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.elbefen.familyapp.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Contextual action mode of a multi-select list: it tracks the checked rows and offers delete
 * (after a confirmation) and, for a single row when editing is supported, edit.
 */
public class BaseItemChoiceModeListener implements AbsListView.MultiChoiceModeListener {

    /**
     * Bundle keys; positions and ids are stored as two parallel arrays in the same order, and
     * restoreStateFrom pairs them by index.
     */
    private static final String EXTRA_SELECTED_POSITIONS = "choice_mode_selected_positions";
    private static final String EXTRA_SELECTED_IDS = "choice_mode_selected_ids";
    private static final String EXTRA_EDIT_SUPPORTED = "choice_mode_edit_supported";

    /**
     * The list that owns the action mode.
     */
    public interface ChoiceModeParent {
        Context getContext();

        int getDeleteConfirmationStringResId();

        void onItemDismiss(int[] itemPositions, long[] itemIds);

        void onItemEdit(Integer selectedPos, Long selectedItemId);

        void setItemChecked(int pos, boolean state);

        void showCheckNotAllowedErrorMsg();
    }

    private final ChoiceModeParent parent;
    /**
     * Checked rows: position to item id, in position order.
     */
    private final TreeMap<Integer, Long> selectedItems = new TreeMap<>();
    /**
     * Defaults to true, the same default restoreStateFrom uses when the key is absent.
     */
    private boolean isEditSupported = true;
    private ActionMode actionMode;
    private AlertDialog deleteConfirmationDialog;

    public BaseItemChoiceModeListener(ChoiceModeParent parent) {
        this.parent = parent;
    }

    /**
     * Builds a fresh listener and refills its selection from the saved parallel arrays; a null
     * bundle, or one without saved positions, gives an empty selection with edit supported.
     */
    public static BaseItemChoiceModeListener restoreStateFrom(Bundle savedInstanceState, ChoiceModeParent parent) {
        BaseItemChoiceModeListener listener = new BaseItemChoiceModeListener(parent);
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SELECTED_POSITIONS)) {
            int[] positions = savedInstanceState.getIntArray(EXTRA_SELECTED_POSITIONS);
            long[] ids = savedInstanceState.getLongArray(EXTRA_SELECTED_IDS);
            for (int i = 0; i < positions.length; i++) {
                listener.selectedItems.put(positions[i], ids[i]);
            }
            listener.isEditSupported = savedInstanceState.getBoolean(EXTRA_EDIT_SUPPORTED, true);
        }
        return listener;
    }

    /**
     * Both arrays come from the same iteration over the TreeMap, so index i of each describes the
     * same row.
     */
    public void saveInstanceStateTo(Bundle outState) {
        outState.putIntArray(EXTRA_SELECTED_POSITIONS, getSelectedPositions());
        outState.putLongArray(EXTRA_SELECTED_IDS, getSelectedIds());
        outState.putBoolean(EXTRA_EDIT_SUPPORTED, isEditSupported);
    }

    /**
     * Invalidating a live action mode reruns onPrepareActionMode, so the edit item's visibility
     * follows the new flag at once.
     */
    public void setEditSupported(boolean editSupported) {
        isEditSupported = editSupported;
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /**
     * Finishing the mode leads to onDestroyActionMode, which clears the selection and the stored
     * mode.
     */
    public void onParentDestroy() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Closes a delete confirmation that is still open so it does not outlive the parent.
     */
    public void onParentDetach() {
        if (deleteConfirmationDialog != null) {
            deleteConfirmationDialog.dismiss();
            deleteConfirmationDialog = null;
        }
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Returns before touching the map, so a refused row never counts toward the selection or
        // the title.
        if (checked && id < 0) {
            // Rows without an item id (e.g. loading rows) cannot be selected.
            parent.setItemChecked(position, false);
            parent.showCheckNotAllowedErrorMsg();
            return;
        }
        if (checked) {
            selectedItems.put(position, id);
        } else {
            selectedItems.remove(position);
        }
        // The title is the number of checked rows, e.g. "3"; invalidate reruns onPrepareActionMode
        // so edit shows only while exactly one row is checked.
        mode.setTitle(String.valueOf(selectedItems.size()));
        mode.invalidate();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept so setEditSupported and onParentDestroy can reach the live mode.
        actionMode = mode;
        // The edit + delete menu.
        mode.getMenuInflater().inflate(R.menu.videos_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // With two rows checked, edit stays hidden even when editing is supported.
        menu.findItem(R.id.action_edit).setVisible(isEditSupported && selectedItems.size() == 1);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The selection is copied into arrays now, so the confirmation acts on the rows
            // checked when delete was tapped, even if the map changes before the user answers.
            final int[] positions = getSelectedPositions();
            final long[] ids = getSelectedIds();
            // The dialog is held so onParentDetach can dismiss it; its dismiss listener drops the
            // reference however the dialog closes.
            deleteConfirmationDialog = new AlertDialog.Builder(parent.getContext())
                    .setMessage(parent.getDeleteConfirmationStringResId())
                    .setPositiveButton(R.string.action_delete, (dialog, which) -> {
                        parent.onItemDismiss(positions, ids);
                        mode.finish();
                    })
                    .setNegativeButton(R.string.action_cancel, null)
                    .setOnDismissListener(dialog -> deleteConfirmationDialog = null)
                    .show();
            return true;
        } else if (item.getItemId() == R.id.action_edit && !selectedItems.isEmpty()) {
            // firstEntry is the lowest checked position; edit is only offered with one row
            // checked, so it is normally the only entry.
            Map.Entry<Integer, Long> selected = selectedItems.firstEntry();
            parent.onItemEdit(selected.getKey(), selected.getValue());
            mode.finish();
            return true;
        }
        // Items not handled here return false.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Ending the mode empties the selection, so the next mode starts counting from zero.
        selectedItems.clear();
        actionMode = null;
    }

    /**
     * Keys come out in ascending order, e.g. rows checked as 5 then 2 give [2, 5].
     */
    private int[] getSelectedPositions() {
        int[] positions = new int[selectedItems.size()];
        int i = 0;
        for (Integer position : selectedItems.keySet()) {
            positions[i++] = position;
        }
        return positions;
    }

    /**
     * Values follow the same ascending key order, so each id lines up with its position from
     * getSelectedPositions.
     */
    private long[] getSelectedIds() {
        long[] ids = new long[selectedItems.size()];
        int i = 0;
        for (Long id : selectedItems.values()) {
            ids[i++] = id;
        }
        return ids;
    }
}
