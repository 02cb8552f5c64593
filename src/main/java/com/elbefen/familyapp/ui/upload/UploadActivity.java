package com.elbefen.familyapp.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.enums.UserStorageStatus;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.SettingsController;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.UploadHistoryItemStatus;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.data.model.upload.UploadDetailData;
import com.elbefen.familyapp.data.model.upload.UploadDetailItem;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.data.services.UploadService;
import com.elbefen.familyapp.exception.StorageStatusException;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.upload.dialog.MediaCaptureDialogFragment;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.Notifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The upload wizard. The media picker selects the files (or the camera takes one), the details
 * page picks the caption and the target album, group or event; the upload is then queued in the
 * upload history for UploadService. The configuration comes as intent extras.
 */
public class UploadActivity extends BaseActivity {

    private static final String TAG = "UploadActivity";
    private static final String EXTRA_UPLOAD_DETAIL_DATA = "EXTRA_UPLOAD_DETAIL_DATA";
    private static final String EXTRA_DETAILS_SHOWN = "EXTRA_DETAILS_SHOWN";
    private static final String MEDIA_PICKER_TAG = "MediaPickerFragment";
    private static final String UPLOAD_DETAILS_TAG = "UploadDetailsFragment";

    @Inject
    protected UploadHistoryDao uploadHistoryDao;

    @Inject
    protected SettingsController settingsController;

    /**
     * The one copy of the upload state; the configuration inside it is shared with the picker and
     * the details page.
     */
    private UploadDetailData uploadDetailData;
    private boolean detailsShown;
    private MediaPickerFragment mediaPickerFragment;
    private MediaCaptureDialogFragment.MediaType requestedCaptureType;
    private Subscription storageStatusSubscription;

    /**
     * Uploading needs the server (targets, upload), so nothing is started offline.
     */
    public static void startActivity(FamilyApp app, Notifier notifier, BaseActivity caller, UploadConfiguration configuration) {
        if (!app.isOnline()) {
            notifier.notify(R.string.no_internet_connection);
            return;
        }
        Intent intent = new Intent(caller, UploadActivity.class);
        configuration.putExtras(intent);
        caller.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved state wins over the intent, so selections and the current page survive
        // recreation; the intent's configuration is read only on first start.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_UPLOAD_DETAIL_DATA)) {
            uploadDetailData = (UploadDetailData) savedInstanceState.getSerializable(EXTRA_UPLOAD_DETAIL_DATA);
            detailsShown = savedInstanceState.getBoolean(EXTRA_DETAILS_SHOWN);
        } else {
            uploadDetailData = createUploadDetailData(UploadConfiguration.fromExtras(getIntent()));
            detailsShown = uploadDetailData.getConfiguration().isStartWithDetailsView();
        }
        // uploadDetailData is set before super.onCreate; getActionBarTitle and
        // onPrepareOptionsMenu read it without a null check.
        super.onCreate(savedInstanceState);

        // New fragments also after a recreation, so that they share this activity's state.
        if (detailsShown) {
            showDetails();
        } else {
            showMediaPicker();
        }
    }

    @NonNull
    private static UploadDetailData createUploadDetailData(UploadConfiguration configuration) {
        UploadDetailData data = new UploadDetailData();
        data.setConfiguration(configuration);
        // A chat or chat user given by the caller starts preselected.
        if (configuration.getChat() != null) {
            data.setSelectedChat(UploadDetailItem.getChatItem(configuration.getChat()));
        }
        if (configuration.getChatUser() != null) {
            data.setSelectedChatUser(UploadDetailItem.getChatItem(configuration.getChatUser()));
        }
        // Without the albums tab, an upload for a group starts on the group's (or event's) tab.
        UserGroup group = configuration.getUserGroup();
        if (group != null && configuration.isDisableAlbumsTab()) {
            data.setSelectedTab(group.getType() == UserGroupType.EVENT ? UploadDetailData.EVENTS_TAB : UploadDetailData.GROUPS_TAB);
        }
        return data;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_UPLOAD_DETAIL_DATA, uploadDetailData);
        outState.putBoolean(EXTRA_DETAILS_SHOWN, detailsShown);
    }

    @Override
    protected void onDestroy() {
        if (storageStatusSubscription != null) {
            storageStatusSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public UploadDetailData getUploadDetailData() {
        return uploadDetailData;
    }

    /**
     * Opens the picker from the details page; back in the picker returns to the details with the
     * files they had.
     */
    public void moveToMediaPicker() {
        // A copy, so changes made in the picker leave the backup untouched. Even an empty backup
        // marks the picker as opened from the details page, which onBackPressed checks.
        uploadDetailData.getConfiguration().setBackup(uploadDetailData.getFiles() != null
                ? new ArrayList<>(uploadDetailData.getFiles()) : new ArrayList<>());
        showMediaPicker();
    }

    private void moveToDetails() {
        UploadConfiguration configuration = uploadDetailData.getConfiguration();
        // Clearing the backup ends the "opened from the details" state. The files become a copy of
        // the picker's selection, so later picker changes don't reach them.
        configuration.setBackup(null);
        uploadDetailData.setFiles(configuration.getSelected() != null
                ? new ArrayList<>(configuration.getSelected()) : new ArrayList<>());
        // The albums offered depend on the files (albums take pictures only), so they are fetched
        // again.
        uploadDetailData.clearAlbums();
        showDetails();
    }

    private void showMediaPicker() {
        detailsShown = false;
        // The reference is what clearSelection, the menu and the capture handling use to reach the
        // picker.
        mediaPickerFragment = MediaPickerFragment.newInstance(uploadDetailData.getConfiguration());
        addFragment(R.id.upload_container, mediaPickerFragment, MEDIA_PICKER_TAG);
        invalidateOptionsMenu();
    }

    private void showDetails() {
        detailsShown = true;
        // Nulled so the menu and the capture handling treat the picker as gone.
        mediaPickerFragment = null;
        addFragment(R.id.upload_container, UploadDetailsFragment.newInstance(uploadDetailData), UPLOAD_DETAILS_TAG);
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Back has three cases. From a picker opened on the details page, the earlier selection is
        // restored and the details return. From details reached through the picker, the picker
        // opens again. Otherwise the screen closes.
        UploadConfiguration configuration = uploadDetailData.getConfiguration();
        if (!detailsShown && configuration.getBackup() != null) {
            configuration.setSelected(configuration.getBackup());
            configuration.setBackup(null);
            showDetails();
        } else if (detailsShown && !configuration.isStartWithDetailsView()) {
            showMediaPicker();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        UploadConfiguration configuration = uploadDetailData.getConfiguration();
        // Only the picker knows of a selection; on the details page this is always false.
        boolean anySelected = mediaPickerFragment != null && mediaPickerFragment.isAnyMediaItemSelected();
        boolean anyFile = uploadDetailData.getFiles() != null && !uploadDetailData.getFiles().isEmpty();
        menu.findItem(R.id.action_upload_capture).setVisible(!detailsShown && !configuration.isDisableCapture());
        menu.findItem(R.id.action_upload_clear).setVisible(!detailsShown && !configuration.isDisableClear() && anySelected);
        // Without a selection, next skips to the details page, where media can still be added.
        menu.findItem(R.id.action_upload_next).setVisible(!detailsShown && (anySelected || !configuration.isDisableSkip()));
        // Send is offered only with at least one file, so upload never runs on an empty list.
        menu.findItem(R.id.action_upload_send).setVisible(detailsShown && anyFile);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_upload_capture:
                MediaCaptureDialogFragment.newInstance().show(getFragmentManager(), MediaCaptureDialogFragment.DIALOG_ID);
                return true;
            case R.id.action_upload_clear:
                clearSelection();
                return true;
            case R.id.action_upload_next:
                moveToDetails();
                return true;
            case R.id.action_upload_send:
                upload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void clearSelection() {
        // Clear is shown only in the picker with something selected, so the picker and the
        // selection exist here.
        uploadDetailData.getConfiguration().getSelected().clear();
        // Unmarks the files on screen, as none is in the selection any more.
        mediaPickerFragment.restoreSelectionForReloads();
        mediaPickerFragment.notifyDataChanged();
        invalidateOptionsMenu();
    }

    /**
     * The capture dialog's choice arrives on the bus.
     */
    @Override
    protected void onUserActionEvent(UserActionEvent userActionEvent) {
        switch (userActionEvent.getActionEventType()) {
            case MEDIA_CAPTURE_PICTURE:
                startMediaCapture(MediaCaptureDialogFragment.MediaType.IMAGE);
                break;
            case MEDIA_CAPTURE_VIDEO:
                startMediaCapture(MediaCaptureDialogFragment.MediaType.VIDEO);
                break;
            default:
                break;
        }
    }

    private void startMediaCapture(MediaCaptureDialogFragment.MediaType mediaType) {
        // Kept so the capture starts once missing camera permissions are granted.
        requestedCaptureType = mediaType;
        MediaCaptureDialogFragment.startMediaCapture(this, mediaType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result while a capture is pending starts it again.
        if (requestedCaptureType != null && AppUtil.arePermissionsGranted(grantResults)) {
            MediaCaptureDialogFragment.startMediaCapture(this, requestedCaptureType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to super.
        if (requestCode != MediaCaptureDialogFragment.REQUEST_PHOTO_CAPTURE
                && requestCode != MediaCaptureDialogFragment.REQUEST_VIDEO_CAPTURE) {
            return;
        }
        // The capture request is answered, so a later permission result starts nothing.
        requestedCaptureType = null;
        if (resultCode == RESULT_OK) {
            // Taken up in onResumeFragments, once the picker's list exists again.
            uploadDetailData.setReturnFromMediaCaptureType(
                    requestCode == MediaCaptureDialogFragment.REQUEST_VIDEO_CAPTURE ? PostType.VIDEO : PostType.PICTURE);
        } else if (uploadDetailData.getCurrentCaptureFilePath() != null) {
            // Nothing was captured into the file made for it.
            new File(uploadDetailData.getCurrentCaptureFilePath()).delete();
            uploadDetailData.setCurrentCaptureFilePath(null);
        }
    }

    /**
     * A captured file is selected like one of the picker (which may refuse it, e.g. a video among
     * pictures) and then shown on the details page.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        PostType capturedType = uploadDetailData.getReturnFromMediaCaptureType();
        // Stays pending until a picker is shown, then it is taken up on a later resume.
        if (capturedType == null || mediaPickerFragment == null) {
            return;
        }
        // Cleared first, so the captured file is handled only once.
        uploadDetailData.setReturnFromMediaCaptureType(null);
        MediaFile capturedFile = new MediaFile();
        capturedFile.setFileUrl(uploadDetailData.getCurrentCaptureFilePath());
        capturedFile.setType(capturedType);
        mediaPickerFragment.onMediaFileSelected(capturedFile);
        // Only a file the picker accepted moves on; otherwise the picker stays open.
        if (capturedFile.isSelected()) {
            moveToDetails();
        }
    }

    /**
     * Checks the storage quota first; when it can't be read, the upload goes ahead and the server
     * decides.
     */
    private void upload() {
        // Taps are ignored while an earlier quota check is still subscribed, so one send queues
        // the files only once.
        if (storageStatusSubscription != null && !storageStatusSubscription.isUnsubscribed()) {
            return;
        }
        storageStatusSubscription = settingsController.getStorageStatus()
                .subscribe(new EndlessObserver<UserStorageStatus>() {
                    @Override
                    public void onNext(UserStorageStatus status) {
                        if (status == UserStorageStatus.OK) {
                            queueUpload();
                        } else {
                            notifier.notify(StorageStatusException.getStorageErrorMessage(status));
                            // On a quota problem nothing is queued and the screen stays open; the
                            // caller still gets the failure event.
                            postConfiguredEvent(uploadDetailData.getConfiguration().getFailureEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        queueUpload();
                    }
                });
    }

    /**
     * Stores one pending upload history item per file, all with the same upload id so the server
     * groups them into one upload, and starts UploadService.
     */
    private void queueUpload() {
        UploadConfiguration configuration = uploadDetailData.getConfiguration();
        int tab = uploadDetailData.getSelectedTab();
        // On the albums tab the target is the chosen album; on the groups or events tab it is the
        // album chosen within the group or event.
        UploadDetailItem target = tab == UploadDetailData.ALBUMS_TAB ? uploadDetailData.getSelectedAlbum()
                : uploadDetailData.getSelectedGroupAlbum(tab == UploadDetailData.EVENTS_TAB);
        // Without a chosen target, the album given in the configuration is used.
        Post album = target != null ? target.getAlbum() : configuration.getAlbum();
        // Without a chosen album the pictures go to the default album (of the group, if any).
        String albumSubType = album != null ? album.getSubType() : PostSubType.DEFAULT_ALBUM.name();
        UploadDetailItem group = uploadDetailData.getSelectedGroup();
        // The group counts only outside the albums tab; a group picked earlier on another tab is
        // ignored there.
        Long groupId = tab != UploadDetailData.ALBUMS_TAB && group != null ? group.getGroup().getId() : null;
        Long chatId = uploadDetailData.getSelectedChat() != null ? uploadDetailData.getSelectedChat().getChat().getId() : null;
        Long chatUserId = uploadDetailData.getSelectedChatUser() != null ? uploadDetailData.getSelectedChatUser().getChatUser().getId() : null;
        // One id for every file of this upload, taken from the current time through
        // POST_UPLOAD_ID_FORMAT. The formatted text must be only digits that fit a long, or
        // Long.valueOf throws.
        Long uploadId = Long.valueOf(PostController.POST_UPLOAD_ID_FORMAT.format(new Date()));
        long time = System.currentTimeMillis();

        List<MediaFile> files = uploadDetailData.getFiles();
        for (int i = 0; i < files.size(); i++) {
            MediaFile file = files.get(i);
            // The item id is the queueing time, one apart for each file of this upload.
            UploadHistoryItem item = new UploadHistoryItem(time + i, file.getFileUrl(), UploadHistoryItemStatus.PENDING.name(),
                    uploadDetailData.getCaption(), time, file.getType().name(), album != null ? album.getId() : null,
                    file.getOrientation(), groupId, uploadId, albumSubType);
            item.setThumbnailPath(file.getThumbnailUrl());
            item.setChatId(chatId);
            item.setChatUserId(chatUserId);
            uploadHistoryDao.saveUploadHistory(item);
        }
        logUtil.logSystemDebug(TAG, "Queued " + files.size() + " files for upload " + uploadId);
        // Started only after all items are saved, so the service finds the whole upload.
        UploadService.startUploadService(this);
        postConfiguredEvent(configuration.getSuccessEvent());
        finish();
    }

    /**
     * The configuration names its events as UserActionEventType names.
     */
    private void postConfiguredEvent(String eventName) {
        if (eventName != null) {
            // valueOf throws for a name that is not a UserActionEventType constant.
            eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.valueOf(eventName), true));
        }
    }

    @Override
    protected String getActionBarTitle() {
        int titleResourceId = uploadDetailData.getConfiguration().getTitleResourceId();
        // Zero or less means the configuration sets no title.
        return getString(titleResourceId > 0 ? titleResourceId : R.string.upload_title);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getString(R.string.upload_title);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_upload;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.upload_menu;
    }
}
