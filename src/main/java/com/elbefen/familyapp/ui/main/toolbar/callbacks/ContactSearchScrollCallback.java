/*
 * Runs the same scroll-driven hide and reveal as the banner callback, but for a search toolbar and
 * its background frame. It also keeps a list header text in step with the first visible chat. When
 * asked, the constructor applies a white theme to the toolbar's views, including a cursor drawable
 * set by reflection. setFirstVisibleItem switches the header between a friend-suggestions label
 * and a my-friends label, and writes the text only when the kind of the first visible chat
 * changes. The searchMinimized and searchMaximized flags gate the animations, so one runs at a
 * time and each starts only from the opposite resting state.
 */
package com.elbefen.familyapp.ui.main.toolbar.callbacks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.animations.OnAnimationEndListener;
import com.elbefen.familyapp.ui.components.RecyclerViewOnScrollCallback;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContactSearchScrollCallback implements RecyclerViewOnScrollCallback {

    private int searchHeight = 0;
    private AtomicBoolean searchMinimized = new AtomicBoolean(false);
    private AtomicBoolean searchMaximized = new AtomicBoolean(true);
    private RelativeLayout customSearchToolbar;
    private FrameLayout customSearchToolbarBackground;
    /**
     * True while the header shows the suggestions label. It starts false, so the my-friends label
     * is written only after a suggestion has been shown.
     */
    private boolean suggestions = false;
    private Context context;
    private boolean whiteTheme;

    /**
     * loadTheme runs here, so when whiteTheme is true the toolbar passed in must already contain
     * the button, field and icon ids it looks up.
     */
    public ContactSearchScrollCallback(Context context, RelativeLayout customSearchToolbar, FrameLayout customSearchToolbarBackground, boolean whiteTheme) {
        this.context = context;
        this.customSearchToolbar = customSearchToolbar;
        this.customSearchToolbarBackground = customSearchToolbarBackground;
        this.whiteTheme = whiteTheme;
        loadTheme();
    }

    /**
     * baseEntity must be a Chat or null, because it is cast without a check. A null chat, or one
     * with no private-chat friend, leaves the header unchanged.
     */
    @Override
    public void setFirstVisibleItem(BaseEntity baseEntity, TextView bottomRecyclerStripText, boolean linebrakeUsed) {
        Chat chat = (Chat) baseEntity;
        if (chat != null && chat.getPrivateChatFriend() != null) {
            // A private chat counts as a suggestion when it has no friend relation id and no last
            // post. Any other chat with a friend counts as an existing friend.
            if (chat.getPrivateChatFriend().getFriendRelationId() == null && chat.getLastPost() == null) {
                // The flag makes repeated calls for the same kind of chat skip setText and
                // invalidate.
                if (!suggestions) {
                    suggestions = true;
                    bottomRecyclerStripText.setText(R.string.friend_suggestions);
                    bottomRecyclerStripText.invalidate();
                }

            } else if (suggestions) {
                suggestions = false;
                bottomRecyclerStripText.setText(R.string.my_friends);
                bottomRecyclerStripText.invalidate();
            }
        }
    }

    @Override
    public boolean hasFirstVisibleItemCheck() {
        return true;
    }

    private void loadTheme() {
        // Only the white theme changes anything; otherwise the views keep their inflated look. The
        // white theme sets a white background, a gray search field, and transparent_black for the
        // icons, text, hint and cursor.
        if (whiteTheme) {
            int transparentBlack = ContextCompat.getColor(context, R.color.transparent_black);
            int white = ContextCompat.getColor(context, R.color.white);
            customSearchToolbar.setBackgroundColor(white);

            ImageView toggleIcon = customSearchToolbar.findViewById(R.id.simple_more_button);
            toggleIcon.setColorFilter(transparentBlack);
            LinearLayout searchLayout = customSearchToolbar.findViewById(R.id.simple_search_text);
            searchLayout.setBackground(context.getResources().getDrawable(R.drawable.toolbar_search_background_gray));
            EditText searchText = customSearchToolbar.findViewById(R.id.simple_search_edit_text);
            searchText.setTextColor(transparentBlack);
            searchText.setHintTextColor(transparentBlack);

            setSearchViewCursor(searchText, R.drawable.search_view_cursor_half_black);

            ImageView searchIcon = customSearchToolbar.findViewById(R.id.simple_search_icon);
            searchIcon.setColorFilter(transparentBlack);

        }
    }

    /**
     * If the field cannot be found or set, the exception is printed and the cursor keeps its
     * current drawable.
     */
    public void setSearchViewCursor(EditText searchTextView, int cursorColorRes) {
        try {
            // no public API for the cursor drawable, so the private field is set by reflection
            Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorField.setAccessible(true);
            cursorField.set(searchTextView, cursorColorRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopReached(int firstVisibleItem) {
        revealSearchBar();
    }

    @Override
    public void onScroll(int dx, int dy, int firstVisibleItem) {
        // Same thresholds as the banner. An upward scroll of more than 5 pixels reveals. A
        // downward scroll of more than 5 hides, but only past the first item and when the bar is
        // fully shown.
        if (dy < -5) {
            revealSearchBar();
        } else if (firstVisibleItem > 0 && dy > 5 && searchMaximized.get()) {
            if (searchMinimized.compareAndSet(false, true)) {
                hideSearchBar();
            }
        }
    }

    private void hideSearchBar() {
        // Measured on the first hide and cached for every later hide and reveal.
        if (searchHeight == 0) {
            searchHeight = this.customSearchToolbar.getMeasuredHeight();
        }

        final ContactSearchScrollCallback callback = this;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, searchHeight);

        // orig is read when the hide starts. Example: with a 56-pixel bar and a 200-pixel
        // background, the background ends at 144 and the bar at translation -56.
        final int orig = this.customSearchToolbarBackground.getLayoutParams().height;
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int animatedValue = (Integer) valueAnimator1.getAnimatedValue();
            ViewGroup.LayoutParams params = callback.customSearchToolbarBackground.getLayoutParams();
            params.height = orig - animatedValue;
            callback.customSearchToolbarBackground.setLayoutParams(params);
            callback.customSearchToolbar.setTranslationY(-animatedValue);
        });
        valueAnimator.addListener(new OnAnimationEndListener(() -> callback.searchMaximized.set(false)));
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }

    private void revealSearchBar() {
        // Runs only after a finished hide, when searchMinimized is still true and searchMaximized
        // has become false. compareAndSet also stops two reveals from starting together.
        if (searchMinimized.get() && searchMaximized.compareAndSet(false, true)) {
            final ContactSearchScrollCallback callback = this;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, searchHeight);

            final int orig = callback.customSearchToolbarBackground.getLayoutParams().height;
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                int animatedValue = (Integer) valueAnimator1.getAnimatedValue();
                ViewGroup.LayoutParams params = callback.customSearchToolbarBackground.getLayoutParams();
                params.height = orig + animatedValue;
                callback.customSearchToolbarBackground.setLayoutParams(params);
                // Translation moves from -searchHeight back to 0 while the background regains
                // searchHeight pixels.
                callback.customSearchToolbar.setTranslationY(-(callback.searchHeight - animatedValue));
            });

            valueAnimator.addListener(new OnAnimationEndListener(() -> callback.searchMinimized.set(false)));
            valueAnimator.setDuration(250);
            valueAnimator.start();
        }
    }
}
