/*
 * A settings row that shows a storage usage line under its title, or a loading text until data
 * arrives. The attribute constructors read the loading text from the first StoragePreference
 * styleable entry and keep the title for later. setStorageData turns byte counts into a formatted
 * summary and a full flag, and notifyChanged makes the list rebind so onBindView picks them up.
 */
package com.elbefen.familyapp.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elbefen.common.model.UserStorageData;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.UnitData;
import com.elbefen.familyapp.util.StringUtil;

public class StoragePreference extends Preference {

    private String title;
    private String loadingText;
    private String storageInfo;
    private boolean isStorageFull;


    /**
     * Built without attributes, loadingText and title stay null.
     */
    public StoragePreference(Context context) {
        super(context);
    }

    public StoragePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(context, attrs);
    }

    public StoragePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleAttributes(context, attrs);
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StoragePreference);
        loadingText = typedArray.getString(0);
        // The title is copied here because onBindView overwrites the title view with the loading
        // text and needs the real title back once data exists; getTitle must not be null at this
        // point.
        title = getTitle().toString();
        typedArray.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // A blank storageInfo means setStorageData has not run yet, so the loading text stands in
        // for the title and the summary is left alone.
        if (StringUtil.isNotBlank(storageInfo)) {
            titleView.setText(title);
            TextView storageInfoView = (TextView) view.findViewById(android.R.id.summary);
            storageInfoView.setText(storageInfo);
            storageInfoView.setVisibility(View.VISIBLE);
            if (isStorageFull) {
                storageInfoView.setTextColor(ContextCompat.getColor(getContext(), R.color.general_page_storage_full_color));
            }
        } else {
            titleView.setText(loadingText);
        }
    }

    /**
     * Used and available bytes come from the daily pair for DAILY and from the total pair
     * otherwise. The percentage is used divided by available times 100, so 900 of 1000 bytes gives
     * 90.0.
     */
    void setStorageData(UserStorageData userStorageData, StorageDataType storageDataType) {
        Long totalAvailableSpaceInBytes = null;
        Long totalUsedSpaceInBytes = null;
        switch (storageDataType) {
            case DAILY:
                totalAvailableSpaceInBytes = userStorageData.getDailyUploadLimitInBytes();
                totalUsedSpaceInBytes = userStorageData.getUsedDailyUploadLimitInBytes();
                break;
            case TOTAL:
            default: {
                totalAvailableSpaceInBytes = userStorageData.getTotalAvailableSpaceInBytes();
                totalUsedSpaceInBytes = userStorageData.getTotalUsedSpaceInBytes();
                break;
            }
        }
        UnitData siUnitData = UnitData.byteToSI(totalAvailableSpaceInBytes);
        double percentUsed = (double) totalUsedSpaceInBytes / (double) totalAvailableSpaceInBytes * 100;
        storageInfo = String.format(getContext().getString(R.string.storage_size_info), percentUsed, siUnitData.toString());
        // The ceiling makes anything above 99 count as full: 99.01 becomes 100 and is full, while
        // exactly 99.0 is not.
        isStorageFull = Math.ceil(percentUsed) > 99;
        notifyChanged();
    }

    public enum StorageDataType {
        TOTAL,
        DAILY;

    }
}
