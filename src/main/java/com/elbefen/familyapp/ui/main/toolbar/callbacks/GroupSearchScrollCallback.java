/*
 * Collapses and restores a search toolbar as a list scrolls. Scrolling down by more than 5 pixels
 * shrinks the toolbar background and slides the toolbar up by half its height, and scrolling up or
 * reaching the top reverses this. Two atomic flags work as a handshake: hiding claims
 * toolbarMinimized when it starts and clears toolbarMaximized when it ends, and revealing claims
 * toolbarMaximized when it starts and clears toolbarMinimized when it ends, so a new animation
 * starts only from a settled state. At the end of each animation, renderToolbarTabSelection
 * restyles the events and groups tabs from the stored preference, and setFirstVisibleItem labels
 * the list's sticky header.
 */
package com.elbefen.familyapp.ui.main.toolbar.callbacks;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.ui.animations.OnAnimationEndListener;
import com.elbefen.familyapp.ui.components.RecyclerViewOnScrollCallback;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class GroupSearchScrollCallback implements RecyclerViewOnScrollCallback {
    public static final int MAIN_COLOR = com.elbefen.familyapp.R.color.elbefen_secondary;

    /**
     * Half of this height is the collapse distance. Zero means not measured yet; hideToolbar fills
     * it once, and revealToolbar reuses that value.
     */
    private int toolbarHeight = 0;
    /**
     * Starts false together with toolbarMaximized true, meaning the toolbar begins fully shown.
     */
    private AtomicBoolean toolbarMinimized = new AtomicBoolean(false);
    private AtomicBoolean toolbarMaximized = new AtomicBoolean(true);

    private TextView eventsButton;
    private TextView groupsButton;
    private RelativeLayout customToolbar;
    private FrameLayout customToolbarBackground;
    private FrameLayout toolbarBottomLine;
    private FrameLayout eventsLine;
    private FrameLayout groupsLine;
    private Context context;

    private boolean whiteTheme;

    /**
     * Starts at 3, the value renderToolbarTabSelection treats as the groups tab. It changes only
     * when that method receives 3 or 5.
     */
    private int selectedTab = 3;

    private IntegerPreference activeContentSelection;
    /**
     * Records whether the header currently shows the discover label, so setText runs only when the
     * kind of section changes. Because it starts false, the first own group does not write the
     * "my" label, and the layout's text stays until the list switches back from discover.
     */
    private boolean suggestions;

    public GroupSearchScrollCallback(Context context, RelativeLayout customToolbar,
                                     FrameLayout customToolbarBackground, TextView eventsButton,
                                     TextView groupsButton, FrameLayout toolbarBottomLine, FrameLayout eventsLine,
                                     FrameLayout groupsLine, IntegerPreference activeContentSelection, boolean whiteTheme) {
        this.context = context;
        this.customToolbar = customToolbar;
        this.customToolbarBackground = customToolbarBackground;
        this.eventsButton = eventsButton;
        this.groupsButton = groupsButton;
        this.toolbarBottomLine = toolbarBottomLine;
        this.eventsLine = eventsLine;
        this.groupsLine = groupsLine;
        this.activeContentSelection = activeContentSelection;
        this.whiteTheme = whiteTheme;

        // Runs last because it uses every view assigned above.
        loadTheme();
    }

    @Override
    public boolean hasFirstVisibleItemCheck() {
        return true;
    }

    @Override
    public void setFirstVisibleItem(final BaseEntity entity, final TextView firstVisibleItem, boolean showFirstVisibleItem) {
        // The entity is cast to UserGroup. Groups with a user status count as the user's own;
        // groups without one count as suggestions to discover.
        if (showFirstVisibleItem) {
            UserGroup userGroup = (UserGroup) entity;
            if (userGroup != null) {
                if (userGroup.getUserStatus() != null) {
                    if (suggestions) {
                        suggestions = false;
                        // Only EVENT chooses the events label; any other type, including null,
                        // chooses the groups label.
                        firstVisibleItem.setText(userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT ? R.string.user_group_my_events : R.string.user_group_my_groups);
                    }
                } else {
                    if (!suggestions) {
                        suggestions = true;
                        firstVisibleItem.setText(R.string.user_group_discover);
                    }
                }
            }

            // The header is shown even when the entity is null, and in that case it keeps its
            // previous text.
            firstVisibleItem.setVisibility(View.VISIBLE);
            firstVisibleItem.invalidate();
        } else {
            firstVisibleItem.setVisibility(View.GONE);
        }
    }

    private void loadTheme() {
        // Only the white theme restyles anything here; otherwise the layout's own colors stay
        // until the scroll animations change them.
        if (whiteTheme) {
            int darkerColor = ContextCompat.getColor(context, R.color.transparent_black);
            int mainColor = ContextCompat.getColor(context, R.color.white);
            int mainColorSecond = ContextCompat.getColor(context, R.color.elbefen_secondary);

            customToolbar.setBackgroundColor(mainColor); // Set custom toolbar background to white

            ((ImageView) customToolbar.findViewById(R.id.more_button)).setColorFilter(darkerColor);   // More button tint
            ((LinearLayout) customToolbar.findViewById(R.id.search_text)).setBackground(context.getResources().getDrawable(R.drawable.toolbar_search_background_gray));      // LinearLayout's background

            EditText searchEditText = customToolbar.findViewById(R.id.search_edit_text);   // Input text
            searchEditText.setTextColor(darkerColor);
            searchEditText.setHintTextColor(darkerColor);
            setSearchViewCursor(searchEditText, R.drawable.search_view_cursor_half_black);

            ((ImageView) customToolbar.findViewById(R.id.search_icon)).setColorFilter(darkerColor);      // Search icon tint

            eventsButton.setTextColor(mainColorSecond);
            groupsButton.setTextColor(mainColorSecond);

            // Because whiteTheme is true, this always takes the highlighted branch, with a colored
            // line and colored text.
            renderToolbarTabSelection(activeContentSelection.get());
        }
    }

    /**
     * Stores the drawable resource id in TextView's private cursor field through reflection. If
     * the field is missing or cannot be set, the exception is printed and the default cursor
     * stays.
     */
    public void setSearchViewCursor(EditText searchView,int newCursorDrawable) {
        // Cursor drawable is only reachable through the private TextView field
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchView, newCursorDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopReached(int firstVisibleItemPosition) {
        revealToolbar();
    }

    @Override
    public void onScroll(int dx, int dy, int itemCount) {
        // An upward scroll past 5 pixels reveals the toolbar even when the list is empty. A
        // downward scroll past 5 pixels hides it only when there are items. Any dy from -5 to 5,
        // for example 3, does nothing.
        if (dy < -5) {
            revealToolbar();
        } else if (itemCount > 0) {
            if (dy > 5) {
                if (toolbarMaximized.get()) {
                    // Hiding needs a fully shown toolbar, and it needs to win this
                    // compare-and-set, so scroll events that arrive during a running hide do not
                    // start a second one.
                    if (toolbarMinimized.compareAndSet(false, true)) {
                        hideToolbar();
                    }
                }
            }
        }
    }

    private void hideToolbar() {
        // Stage 1 - Hide toolbar background
        if (toolbarHeight == 0) {
            toolbarHeight = customToolbar.getMeasuredHeight();
        }

        // For a 112 px toolbar this animates from 0 to 56. The background shrinks by up to 56 px
        // from its starting height, and the toolbar moves up by the same amount.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, toolbarHeight / 2);
        final int startHeight = customToolbarBackground.getLayoutParams().height;
        heightAnimator.addUpdateListener((animation) -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams toolbarLayoutParams = customToolbarBackground.getLayoutParams();
            toolbarLayoutParams.height = startHeight - animatedValue;
            customToolbarBackground.setLayoutParams(toolbarLayoutParams);

            customToolbar.setTranslationY(-animatedValue);
        });

        // Clearing toolbarMaximized only at the end is what lets revealToolbar start. Tabs are
        // restyled while toolbarMinimized is true, so they take the colored-line style.
        heightAnimator.addListener(new OnAnimationEndListener(() -> {
            toolbarMaximized.set(false);
            toolbarBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.medium_light_gray));

            renderToolbarTabSelection(activeContentSelection.get());
        }));

        heightAnimator.setDuration(250);
        heightAnimator.start();

        // Stage 2 - Set to white custom toolbar background

        if (!whiteTheme) {
            int colorFrom = ContextCompat.getColor(context, R.color.elbefen_secondary);
            int colorTo = ContextCompat.getColor(context, R.color.white);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(250);
            colorAnimation.addUpdateListener((animator) -> customToolbar.setBackgroundColor((int) animator.getAnimatedValue()));
            colorAnimation.start();

            colorFrom = ContextCompat.getColor(context, R.color.white);
            colorTo = ContextCompat.getColor(context, R.color.elbefen_secondary);
            colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(250);
            colorAnimation.addUpdateListener((animator) -> {
                eventsButton.setTextColor((int) animator.getAnimatedValue());
                groupsButton.setTextColor((int) animator.getAnimatedValue());
            });
            colorAnimation.start();
        }
    }

    private void revealToolbar() {
        if (toolbarMinimized.get()) {
            // This succeeds only after a hide has finished and cleared toolbarMaximized, so a
            // reveal requested during a running hide is ignored.
            if (toolbarMaximized.compareAndSet(false, true)) {
                // Uses the height cached by hideToolbar. With 112 px, the translation goes from
                // -56 at value 0 to 0 at value 56, while the background grows back by 56 px.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(0, toolbarHeight / 2);
                final int startHeight = customToolbarBackground.getLayoutParams().height;
                heightAnimator.addUpdateListener((animation) -> {
                    int animatedValue = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lp = customToolbarBackground.getLayoutParams();
                    lp.height = startHeight + animatedValue;
                    customToolbarBackground.setLayoutParams(lp);
                    customToolbar.setTranslationY(-(toolbarHeight / 2 - animatedValue));
                });

                // toolbarMinimized is cleared before the restyle, so the tabs take the expanded
                // style, and the next downward scroll can hide the toolbar again.
                heightAnimator.addListener(new OnAnimationEndListener(() -> {
                    toolbarMinimized.set(false);
                    toolbarBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

                    renderToolbarTabSelection(activeContentSelection.get());
                }));

                heightAnimator.setDuration(250);
                heightAnimator.start();

                // These are the reverse fades of hideToolbar: the background goes back to the
                // secondary color and the tab text goes back to white.
                if (!whiteTheme) {
                    int colorFrom = ContextCompat.getColor(context, R.color.white);
                    int colorTo = ContextCompat.getColor(context, R.color.elbefen_secondary);
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(250);
                    colorAnimation.addUpdateListener((animator) -> customToolbar.setBackgroundColor((int) animator.getAnimatedValue()));
                    colorAnimation.start();

                    colorFrom = ContextCompat.getColor(context, R.color.elbefen_secondary);
                    colorTo = ContextCompat.getColor(context, R.color.white);
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(250);
                    colorAnimation.addUpdateListener((animator) -> {
                        eventsButton.setTextColor((int) animator.getAnimatedValue());
                        groupsButton.setTextColor((int) animator.getAnimatedValue());
                    });
                    colorAnimation.start();
                }
            }
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Value 5 underlines the events tab and value 3 underlines the groups tab. Any other value
     * changes nothing, not even selectedTab. When the toolbar is collapsed or the theme is white,
     * the selected line and label use the secondary color and the other label turns dark gray.
     * Otherwise only the lines change: the selected one is white, and the text keeps the colors
     * set by the animations.
     */
    public void renderToolbarTabSelection(int tab) {
        if (tab == 5) {
            selectedTab = tab;
            if (toolbarMinimized.get() || whiteTheme) {
                eventsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.elbefen_secondary));
                groupsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

                groupsButton.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                eventsButton.setTextColor(ContextCompat.getColor(context, R.color.elbefen_secondary));
            } else {
                eventsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                groupsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
        } else if (tab == 3) {
            selectedTab = tab;
            if (toolbarMinimized.get() || whiteTheme) {
                eventsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                groupsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.elbefen_secondary));

                eventsButton.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                groupsButton.setTextColor(ContextCompat.getColor(context, R.color.elbefen_secondary));
            } else {
                eventsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                groupsLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }
}
