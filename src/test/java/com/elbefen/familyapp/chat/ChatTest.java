/*
 * Exercises the chat screens under Robolectric against one family server started for the whole
 * class. The server is seeded with friends, a long chat, a pending friend request, and a session
 * that marks one friend as signed in. Each test signs in anew through AppDriver, opens the chat
 * tab and drives views, then checks both the screen and the server's store, reading the store
 * through postsBetween and lastPost. Because the server and store are shared, post counts are
 * taken relative to what exists when a test starts, and some tests remove the posts they add.
 * Timing-sensitive steps either run the looper in step with real time or pause the choreographer
 * so endless animations don't keep the looper busy.
 */
package com.elbefen.familyapp.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.ui.albums.PictureSingleDetailActivity;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewActivity;
import com.elbefen.familyapp.ui.chat.history.ChatHistoryAdapter;
import com.elbefen.familyapp.ui.upload.MediaPickerAdapter;
import com.elbefen.familyapp.ui.upload.UploadActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import familyserver.AppDriver;
import familyserver.ChatRoutes;
import familyserver.DeviceMedia;
import familyserver.FamilyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Ids of users the server already holds, used for store lookups and friendships.
     */
    private static final long ANNA = 1, MART = 2, LIIS = 3, PEETER = 4, KATI = 5;

    private static FamilyServer server;
    /**
     * The private chat between ANNA and MART, whose posts later tests read.
     */
    private static Chat martChat;

    /** Anna's friends Mart (a long chat; Mart signed in elsewhere), Liis and Peeter; Kati asked to be hers. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
        server.store.befriend(ANNA, MART);
        server.store.befriend(ANNA, LIIS);
        server.store.befriend(ANNA, PEETER);
        martChat = ChatRoutes.privateChat(server, ANNA, MART);
        // Posts alternate by index: odd numbers from MART, even from ANNA, so "Message 65", the
        // last one added, comes from MART.
        for (int i = 1; i <= 65; i++) {
            ChatRoutes.addPost(server, martChat, i % 2 == 0 ? ANNA : MART, "Message " + i);
        }
        FriendRequest request = new FriendRequest();
        request.setId(server.store.nextId());
        request.setRequestingUser(server.users.get(KATI));
        request.setRequestedUser(server.users.get(ANNA));
        request.setStatus(FriendRequestStatus.PENDING);
        server.store.friendRequests.put(request.getId(), request);
        // A session under another token makes MART count as signed in elsewhere, which the chat
        // list shows as presence.
        server.sessions.put("mart-elsewhere", MART);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @After
    public void quietMicrophone() {
        // Clears the microphone source the voice-message test sets, so later tests don't record
        // through its delayed reads.
        ShadowAudioRecord.clearSource();
    }

    private AppDriver chatTab() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_chat).performClick();
        // settle lets the chat list load before callers look up rows.
        driver.settle();
        return driver;
    }

    /** Opens the chat of the chat list's row with the name. */
    private Activity openChat(AppDriver driver, String name) {
        rowView(driver, name, R.id.list_item_title).performClick();
        Activity chat = driver.follow();
        assertEquals(ChatDetailedViewActivity.class, chat.getClass());
        return chat;
    }

    /** A view of the chat list's row with the name, scrolled into sight. */
    public static View rowView(AppDriver driver, String name, int id) {
        // The adapter's dataset holds every row, including rows not laid out; scrolling to the
        // matching index makes that row a child of the list so the second loop can find it.
        RecyclerView list = driver.current().findViewById(R.id.chat_history_container);
        List<Chat> chats = ((ChatHistoryAdapter) list.getAdapter()).getDataset();
        for (int i = 0; i < chats.size(); i++) {
            // Null entries in the dataset are skipped, as they have no friend to compare.
            if (chats.get(i) != null && name.equals(chats.get(i).getPrivateChatFriend().getName())) {
                list.scrollToPosition(i);
                driver.settle();
            }
        }
        // Only laid-out children are searched, matched on their title text, and the view with the
        // requested id inside that row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.list_item_title)).getText().toString())) {
                return row.findViewById(id);
            }
        }
        // Lists the visible texts so a failing run shows what the screen held.
        throw new AssertionError(name + " not in " + driver.visibleTexts());
    }

    private List<ChatPost> postsBetween(long from, long to) {
        List<ChatPost> posts = new ArrayList<>();
        for (ChatPost post : server.store.chatPosts.values()) {
            Chat chat = server.store.chats.get(post.getChat().getId());
            // Collects posts written by from in any chat whose member set includes to, in the
            // store map's iteration order.
            if (post.getUser().getId() == from && server.store.chatMembers.get(chat.getId()).contains(to)) {
                posts.add(post);
            }
        }
        return posts;
    }

    private ChatPost lastPost(Chat chat) {
        // Keeps overwriting the result, so it returns the last matching post in the store's
        // iteration order, or null if the chat has none.
        ChatPost last = null;
        for (ChatPost post : server.store.chatPosts.values()) {
            if (post.getChat().getId().equals(chat.getId())) {
                last = post;
            }
        }
        return last;
    }

    private static void waitFor(AppDriver driver, long timeoutMs, BooleanSupplier condition) {
        // Delegates the polling to AppDriver and turns a timeout into a failure listing the
        // visible texts.
        if (!driver.waitFor(timeoutMs, condition)) {
            throw new AssertionError("Timed out; screen: " + driver.visibleTexts());
        }
    }

    /** Runs the main looper for a while, in step with real time. */
    private static void runFor(long ms) throws InterruptedException {
        // Each step advances the looper clock 50 ms and sleeps 50 ms, so runFor(1000) runs at most
        // 20 steps and moves the looper clock on by no more than a second.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both now; y stays at 10 and only x varies, as the tests
        // only slide sideways.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    private static AlertDialog dialog(Activity activity, String tag) {
        // Finds the dialog through its fragment tag; null when no fragment with that tag is shown.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null ? (AlertDialog) fragment.getDialog() : null;
    }

    @Test
    public void chatListShowsChatsSuggestionsPresenceAndRequests() throws Exception {
        AppDriver driver = chatTab();
        // The friend request seeded for KATI shows as a notice at the top of the list.
        assertTrue(driver.visibleTexts().contains("You have a pending friend request"));
        // Mart, signed in elsewhere, with the last message of their chat; Liis, offline.
        assertEquals(lastPost(martChat).getContent(),
                ((TextView) rowView(driver, "Mart Tamm", R.id.list_item_last_message)).getText().toString());
        // Presence views show for friends whether signed in or not; a suggested non-friend has
        // none.
        assertEquals(View.VISIBLE, rowView(driver, "Mart Tamm", R.id.contact_presence).getVisibility());
        assertEquals(View.VISIBLE, rowView(driver, "Liis Kask", R.id.contact_presence).getVisibility());
        // Kati, no friend yet, among the suggestions.
        assertEquals(View.GONE, rowView(driver, "Kati Mets", R.id.contact_presence).getVisibility());
        assertTrue(driver.visibleTexts().contains("Suggestions"));

        ((TextView) driver.current().findViewById(R.id.simple_search_edit_text)).setText("Liis");
        // The search text filters the list down to matching names.
        driver.settle();
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.contains("Liis Kask"));
        assertFalse(texts.contains("Mart Tamm"));
    }

    @Test
    public void readChatPagesAndPollsNewMessages() throws Exception {
        AppDriver driver = chatTab();
        Activity chat = openChat(driver, "Mart Tamm");
        driver.settle();
        // The newest of the 65 seeded posts is shown on opening.
        assertTrue(driver.visibleTexts().contains("Message 65"));

        ChatPost sent = ChatRoutes.addPost(server, martChat, MART, "Are you there?");
        // Up to 25 s for the new post to appear with no user action, so the app has to fetch it on
        // its own; the next wait checks that the store's last-seen map for the chat now points
        // ANNA at that post.
        waitFor(driver, 25000, () -> driver.visibleTexts().contains("Are you there?"));
        // Read: the app tells the server the newest message it has shown.
        waitFor(driver, 5000, () -> sent.getId().equals(server.store.chatLastSeen.get(martChat.getId()).get(ANNA)));

        // Scrolling up to the oldest message loaded brings the next page.
        RecyclerView list = chat.findViewById(R.id.chat_details_container);
        // Position 0 holds the newest message, so the highest position is the oldest loaded; the
        // small scroll that follows triggers loading the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.settle();
        list.scrollBy(0, 100);
        waitFor(driver, 5000, () -> list.getAdapter().getItemCount() >= 66);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.settle();
        // 65 seeded posts plus the one added above: the whole chat, once the second page is in.
        assertEquals(66, list.getAdapter().getItemCount());
        assertTrue(driver.visibleTexts().contains("Message 1"));
    }

    @Test
    public void sendTextMessage() throws Exception {
        // Liis sent a video: its row shows the thumbnail. (Paused, an animation's frames wait for
        // the clock: the pulsing placeholder of a file on its way would run without end.)
        ChatPost sentVideo = ChatRoutes.addPost(server, ChatRoutes.privateChat(server, ANNA, LIIS), LIIS, ChatPostType.VIDEO,
                null, server.baseUrl(), ".mp4", new byte[4096]);
        // Set only after the video post is added, and lifted again once the thumbnail is checked.
        ShadowChoreographer.setPaused(true);
        AppDriver driver = chatTab();
        Activity chat = openChat(driver, "Liis Kask");
        // Removed once the chat is open, so later tests sharing the server don't show it.
        server.store.chatPosts.remove(sentVideo.getId());
        ImageView video = ((RecyclerView) chat.findViewById(R.id.chat_details_container))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_picture);
        assertTrue(video.getDrawable() instanceof BitmapDrawable);
        assertNull(video.getAnimation());
        ShadowChoreographer.setPaused(false);
        TextView text = chat.findViewById(R.id.message_text_content);
        // Whitespace-only text must not be sent: the count stays the same after the click.
        text.setText("   ");
        int sent = postsBetween(ANNA, LIIS).size();
        chat.findViewById(R.id.message_action_btn).performClick();
        driver.settle();
        assertEquals(sent, postsBetween(ANNA, LIIS).size());

        text.setText("Hi Liis");
        driver.settle();
        chat.findViewById(R.id.message_action_btn).performClick();
        driver.settle();
        assertEquals(sent + 1, postsBetween(ANNA, LIIS).size());
        // The new post sits at index sent, the first one past the earlier count.
        assertEquals("Hi Liis", postsBetween(ANNA, LIIS).get(sent).getContent());
        assertTrue(driver.visibleTexts().contains("Hi Liis"));
    }

    /** The stop-recording notification action opens the chat screen, with no friend named. */
    @Test
    public void stopRecordingActionOpensTheChatScreen() throws Exception {
        AppDriver driver = chatTab();
        // A broadcast with this action and extra brings up the chat screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.elbefen.familyapp.notification.action")
                .putExtra("action", "stop_message_recording"));
        assertEquals(ChatDetailedViewActivity.class, driver.follow().getClass());
    }

    /** Calls show in the chat with how they ended, as the caller and as the one called see them. */
    @Test
    public void callsInTheChatSayHowTheyEnded() throws Exception {
        Chat liisChat = ChatRoutes.privateChat(server, ANNA, LIIS);
        // Liis turned down Anna's call; later Liis called and gave up before Anna answered.
        ChatPost declined = ChatRoutes.addPost(server, liisChat, ANNA, ChatPostType.CALL, "DECLINED-NORMAL_CLEARING", null, null, null);
        ChatPost cancelled = ChatRoutes.addPost(server, liisChat, LIIS, ChatPostType.CALL, "HUNG_UP-ORIGINATOR_CANCEL", null, null, null);
        try {
            AppDriver driver = chatTab();
            openChat(driver, "Liis Kask");
            driver.settle();
            String calls = driver.visibleTexts().toString();
            assertTrue(calls, calls.contains("Busy ") && calls.contains("Missed call "));
            assertFalse(calls, calls.contains("Call ended") || calls.contains("No answer"));
        } finally {
            // Runs in finally, so the shared store loses these two posts even when an assertion
            // fails.
            server.store.chatPosts.remove(declined.getId());
            server.store.chatPosts.remove(cancelled.getId());
        }
    }

    @Test
    public void failedMessageIsResent() throws Exception {
        AppDriver driver = chatTab();
        Activity chat = openChat(driver, "Peeter Saar");
        // Peeter is no friend any more when the message goes: the server refuses it.
        server.store.friendsOf(ANNA).remove(PEETER);
        server.store.friendsOf(PEETER).remove(ANNA);
        int sent = postsBetween(ANNA, PEETER).size();
        ((TextView) chat.findViewById(R.id.message_text_content)).setText("Are you coming?");
        driver.settle();
        chat.findViewById(R.id.message_action_btn).performClick();
        driver.settle();
        // The app reports the refusal in a toast, while the message stays in the chat marked as
        // failed.
        assertEquals("Could not send the message",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        assertEquals(sent, postsBetween(ANNA, PEETER).size());
        RecyclerView list = chat.findViewById(R.id.chat_details_container);
        // Position 0 holds the newest message, here the unsent one.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Are you coming?", ((TextView) row.findViewById(R.id.message_text_view_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_send_error).getVisibility());

        // The failed message offers to send it again; by then they are friends again.
        row.findViewById(R.id.message_send_error).performClick();
        driver.settle();
        // Clicking the error mark opened the resend dialog; the friendship is restored before
        // confirming, so the second attempt succeeds.
        server.store.befriend(ANNA, PEETER);
        dialog(chat, "MESSAGE_RESEND_DIALOG_ID").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals("Are you coming?", postsBetween(ANNA, PEETER).get(sent).getContent());
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Are you coming?", ((TextView) row.findViewById(R.id.message_text_view_content)).getText().toString());
        // After a successful resend the error mark is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.message_send_error).getVisibility());
    }

    @Test
    public void pictureSentInChatOpensFullScreen() throws Exception {
        // The device picture whose exact bytes the upload must deliver.
        File devicePicture = DeviceMedia.picture("IMG_0100.jpg");
        AppDriver driver = chatTab();
        openChat(driver, "Peeter Saar").findViewById(R.id.message_attachment_btn).performClick();
        assertEquals(UploadActivity.class, driver.follow().getClass());
        // Picks the first media item and uploads it to the open chat.
        driver.uploadFirstMedia();

        List<ChatPost> sentToPeeter = postsBetween(ANNA, PEETER);
        ChatPost picture = sentToPeeter.get(sentToPeeter.size() - 1);
        assertEquals("PICTURE", picture.getPostType());
        assertEquals(ANNA, (long) picture.getUser().getId());
        // The stored file is keyed by the chat files prefix, the post's uuid and ".jpeg", and must
        // hold the device file's bytes.
        assertArrayEquals(Files.readAllBytes(devicePicture.toPath()),
                server.store.files.get(ChatRoutes.FILES + picture.getUuid() + ".jpeg"));

        // Back in the chat, the picture is the newest message and opens full-screen.
        driver.launch();
        // Back on the main screen, the chat list shows "Picture" as the last message.
        driver.current().findViewById(R.id.nav_chat).performClick();
        driver.settle();
        assertTrue(driver.visibleTexts().contains("Picture"));
        RecyclerView list = openChat(driver, "Peeter Saar").findViewById(R.id.chat_details_container);
        driver.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_picture).performClick();
        Activity full = driver.follow();
        assertEquals(PictureSingleDetailActivity.class, full.getClass());
        ImageView shown = full.findViewById(R.id.picture_single_detail_image);
        // The full-screen image loads asynchronously, hence the wait until a bitmap is set.
        waitFor(driver, 5000, () -> shown.getDrawable() instanceof BitmapDrawable);
    }

    /** A chat takes one file at a time: a picture chosen after a video takes its place. */
    @Test
    public void pictureChosenAfterAVideoReplacesIt() throws Exception {
        // A 16-byte video, which appears first in the picker grid.
        DeviceMedia.video("VID_0100.mp4", new byte[16]);
        AppDriver driver = chatTab();
        openChat(driver, "Peeter Saar").findViewById(R.id.message_attachment_btn).performClick();
        driver.follow();
        RecyclerView grid = driver.openMediaPicker().findViewById(R.id.media_picker_recycler_view);
        MediaPickerAdapter picker = (MediaPickerAdapter) grid.getAdapter();
        MediaFile picture = new MediaFile();
        picture.setType(PostType.PICTURE);
        picture.setFileUrl(DeviceMedia.picture("IMG_0101.jpg").getAbsolutePath());
        // Selects the video first, so the picture chosen next has to replace it.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_picture).performClick();
        // the picture is tapped as its row would, with no row on screen
        picker.onMediaFileSelected(picture, null, true);
        driver.settle();
        // The picture takes the selection, the video loses it, and no toast is shown.
        assertTrue(picture.isSelected());
        assertFalse(picker.getDataset().get(0).isSelected());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void recordSendAndPlayVoiceMessage() throws Exception {
        // Without this permission the button wouldn't record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone gives silence at its real pace (16 kHz, 16 bit); the player knows any file.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeping sizeInBytes / 32 ms matches the real rate: 16000 samples per second
                    // at 2 bytes each is 32 bytes per ms, so a 3200-byte read takes 100 ms.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return sizeInBytes;
            }
        });
        // Every file reports a 1000 ms duration, so a played message shows "0:01".
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppDriver driver = chatTab();
        Activity chat = openChat(driver, "Liis Kask");
        View button = chat.findViewById(R.id.message_action_btn);
        // While recording, an animation runs without end; the frames it asks for don't move the
        // app's clock on by themselves (the clock follows real time).
        ShadowChoreographer.setPaused(true);

        // Held, then slid to the left: the recording is dropped.
        touch(button, MotionEvent.ACTION_DOWN, 500);
        // Pressing starts a recording, whose file in the cache directory starts with "message".
        runFor(1000);
        assertEquals(1, chat.getCacheDir().list((dir, name) -> name.startsWith("message")).length);
        // Sliding from x 500 to 100 drops the recording and deletes its file, and no confirm
        // dialog follows.
        touch(button, MotionEvent.ACTION_MOVE, 100);
        runFor(500);
        assertEquals(0, chat.getCacheDir().list((dir, name) -> name.startsWith("message")).length);
        assertNull(dialog(chat, "MESSAGE_SEND_CONFIRM_DIALOG_ID"));

        // Held on: the recording stops at the maximum length and is offered for sending.
        Properties config = new Properties();
        config.load(chat.getAssets().open("config.properties"));
        // The maximum recording length comes from the app's config asset.
        long maxLength = Long.parseLong(config.getProperty("MESSAGE_MAX_TIME_IN_MS"));
        touch(button, MotionEvent.ACTION_DOWN, 500);
        // Half a second before the maximum it is still recording; 1500 ms more carries it a second
        // past the maximum, where the confirm dialog must be up.
        runFor(maxLength - 500);
        assertNull(dialog(chat, "MESSAGE_SEND_CONFIRM_DIALOG_ID"));
        runFor(1500);
        ShadowChoreographer.setPaused(false);
        AlertDialog confirm = dialog(chat, "MESSAGE_SEND_CONFIRM_DIALOG_ID");
        confirm.findViewById(R.id.message_media_action_btn).performClick();
        runFor(500);
        // Playing the recording inside the confirm dialog moves its progress bar.
        assertTrue(((ProgressBar) confirm.findViewById(R.id.message_progress_bar)).getProgress() > 0);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(driver, 10000, () -> !postsBetween(ANNA, LIIS).isEmpty()
                && "AUDIO".equals(postsBetween(ANNA, LIIS).get(postsBetween(ANNA, LIIS).size() - 1).getPostType()));
        ChatPost voice = postsBetween(ANNA, LIIS).get(postsBetween(ANNA, LIIS).size() - 1);
        byte[] wav = server.store.files.get(ChatRoutes.FILES + voice.getUuid() + ".wav");
        // The stored file must be a WAV: "RIFF" first, and longer than the 44-byte standard
        // header, so audio data follows.
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertTrue(wav.length > 44);
        driver.settle();

        // Played from the list: the file is fetched from the server.
        RecyclerView list = chat.findViewById(R.id.chat_details_container);
        // The voice message is the newest post at position 0; playing it downloads the file into
        // the cache as tmp_message.wav.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_media_action_btn).performClick();
        File played = new File(chat.getCacheDir(), "tmp_message.wav");
        // Done once the downloaded file has the stored size and the duration label reads one
        // second.
        waitFor(driver, 10000, () -> played.length() == wav.length && driver.visibleTexts().contains("0:01"));
    }
}
