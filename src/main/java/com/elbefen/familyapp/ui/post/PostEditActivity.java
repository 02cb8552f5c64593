/*
 * Screen that edits a post's description and occurrence date and then saves it. startActivity
 * packs the post, the event type to fire on success, an optional caller name and an optional list
 * position into intent extras. onCreate reads these before the base class initialises, and the
 * instance-state methods carry them across recreation. The date picker writes its date straight
 * into the post, while the text is copied only when the user saves. Saving creates or updates the
 * post; on success it posts the requested event with the caller and position on the event bus,
 * shows a notice and goes back.
 */
package com.elbefen.familyapp.ui.post;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.Observable;

public class PostEditActivity extends BaseActivity {

  public static final String EXTRA_POST = "EXTRA_POST";
  public static final String EXTRA_SUCCESS_EVENT = "EXTRA_SUCCESS_EVENT";
  public static final String EXTRA_SUCCESS_CALLER = "EXTRA_SUCCESS_CALLER";
  public static final String EXTRA_SUCCESS_CALLER_POSITION = "EXTRA_SUCCESS_CALLER_POSITION_EVENT";
  private static final String TAG = "PostEditActivity";
  /**
   * The pattern prints an abbreviated weekday, abbreviated month, day of month and four-digit year
   * in the default locale.
   */
  public  static final SimpleDateFormat POST_DATE_FORMAT = new SimpleDateFormat("EEE, MMM d yyyy");
  @BindView(R.id.post_description) protected EditText postDescription;
  @BindView(R.id.post_date) protected EditText postDate;
  @Inject protected PostController postController;
  @Inject protected Notifier notifier;
  private String caller;
  /**
   * Stays null unless a position was passed in.
   */
  private Integer position;

  private Post post;
  private UserActionEvent.UserActionEventType successEvent;
  private Calendar calendar;

  public static void startActivity(Context context, Post post, UserActionEvent.UserActionEventType successEvent) {
    // Convenience form with no caller and no position, so neither extra is written.
    startActivity(context, post, successEvent, null, null);
  }

  public static void startActivity(Context context, Post post, UserActionEvent.UserActionEventType successEvent, PostEditCaller postEditCaller,
                                   Integer position) {
    Intent intent = new Intent(context, PostEditActivity.class);

    intent.putExtra(EXTRA_POST, post);
    intent.putExtra(EXTRA_SUCCESS_EVENT, successEvent);

    // The caller is stored by enum name, and both optional extras are written only when non-null,
    // so the reader must check hasExtra.
    if (postEditCaller != null) {
      intent.putExtra(EXTRA_SUCCESS_CALLER, postEditCaller.name());
    }

    if(position != null) {
      intent.putExtra(EXTRA_SUCCESS_CALLER_POSITION, position);
    }

    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The extras are read before super.onCreate, so post, event, caller and position are already
    // set while the base class initialises.
    if (getIntent().hasExtra(EXTRA_POST)) {
      post = (Post) getIntent().getSerializableExtra(EXTRA_POST);
    }
    if(getIntent().hasExtra(EXTRA_SUCCESS_EVENT)) {
      successEvent = (UserActionEvent.UserActionEventType) getIntent().getSerializableExtra(EXTRA_SUCCESS_EVENT);
    }
    if(getIntent().hasExtra(EXTRA_SUCCESS_CALLER)) {
      caller = (String) getIntent().getSerializableExtra(EXTRA_SUCCESS_CALLER);
      Log.d(TAG, "Caller: " + caller);
    }
    if(getIntent().hasExtra(EXTRA_SUCCESS_CALLER_POSITION)) {
      position = (Integer) getIntent().getSerializableExtra(EXTRA_SUCCESS_CALLER_POSITION);
    }
    super.onCreate(savedInstanceState);

    // EXTRA_POST is required here: post is dereferenced with no null check.
    postDescription.setText(post.getContent());
    calendar = Calendar.getInstance();
    // The shown date falls back from the occurrence date to the creation date, and then to the
    // current time from Calendar.getInstance.
    if(post.getOccurenceDate() != null) {
      calendar.setTime(post.getOccurenceDate());
    } else if(post.getCreated() != null) {
      calendar.setTime(post.getCreated());
    }
    postDate.setText(POST_DATE_FORMAT.format(calendar.getTime()));

    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_content_clear);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(EXTRA_POST, post);
    outState.putSerializable(EXTRA_SUCCESS_EVENT, successEvent);
    // position is written even when null; caller is written only when set, which is why restore
    // checks containsKey for both.
    outState.putSerializable(EXTRA_SUCCESS_CALLER_POSITION, position);

    if(caller != null) {
      outState.putSerializable(EXTRA_SUCCESS_CALLER, caller);
    }
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    post = (Post) savedInstanceState.getSerializable(EXTRA_POST);
    successEvent = (UserActionEvent.UserActionEventType) savedInstanceState.getSerializable(EXTRA_SUCCESS_EVENT);


    if(savedInstanceState.containsKey(EXTRA_SUCCESS_CALLER_POSITION)) {
      position = (Integer) savedInstanceState.getSerializable(EXTRA_SUCCESS_CALLER_POSITION);
    }

    if(savedInstanceState.containsKey(EXTRA_SUCCESS_CALLER)) {
      caller = (String) savedInstanceState.getSerializable(EXTRA_SUCCESS_CALLER);
    }
  }

  @Override protected int getContentViewResId() {
    return R.layout.activity_post_edit;
  }

  @OnClick(R.id.post_date)
  public void onEditDate() {
    new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

      @Override public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
        // Only year, month and day change; the time-of-day fields keep their earlier values. The
        // month from the picker is zero-based, the same as Calendar expects.
        calendar.set(year, monthOfYear, dayOfMonth);
        Date date = calendar.getTime();
        postDate.setText(POST_DATE_FORMAT.format( date));
        // The picked date goes straight into the post, so it is saved even if the description is
        // untouched.
        post.setOccurenceDate(date);
      }
    },
      calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
      calendar.get(Calendar.DAY_OF_MONTH)).show();
  }

  @Override protected String getScreenNameForGoogleAnalytics() {
    return getApplicationContext().getResources().getString(R.string.google_analytics_post_edit_view);
  }

  @Override protected int getMenuResId() {
    return R.menu.post_edit_menu;
  }

  @Override protected String getActionBarTitle() {
    return getString(R.string.post_edit_title, getPostType(post));
  }

  @Override protected String getActionBarSubtitle() {
    return null;
  }

  private String getPostType(Post post) {
    // Known media types give their lowercase enum name, so type "ALBUM" gives "album"; any other
    // or null type gives "post".
    if(PostType.PICTURE.name().equals(post.getType())) {
      return PostType.PICTURE.name().toLowerCase();
    } else if(PostType.ALBUM.name().equals(post.getType())) {
      return PostType.ALBUM.name().toLowerCase();
    } else if(PostType.VIDEO.name().equals(post.getType())) {
      return PostType.VIDEO.name().toLowerCase();
    }
    return "post";
  }

  public Observable<Post> getUpdateObservable() {
    // A post with no id is new; it is sent to createAlbum if its type is ALBUM, otherwise to
    // createPost.
    if(post.getId() == null) {
      if(PostType.ALBUM.name().equals(post.getType())) {
        return postController.createAlbum(post);
      } else {
        return postController.createPost(post);
      }
    } else {
      return postController.updatePost(post);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_save) {

      UiUtil.hideSoftKeyboard(this);
      // The text box is copied into the post only here, just before the request is built.
      post.setContent(postDescription.getText().toString());

      // The loading dialog is dismissed in both onNext and onError.
      AlertDialog alertDialog =  UiUtil.showLoadingDialog(this, R.string.sending);

      getUpdateObservable()
        .subscribe(new EndlessObserver<Post>() {

          @Override public void onNext(Post post) {
            alertDialog.dismiss();
            if (successEvent != null) {
              // The event carries the post returned by the request, not the edited copy, along
              // with the caller and position read from the extras.
              eventBus.post(new UserActionEvent(successEvent, post, caller, position));
            }
            notifier.notify(R.string.saving_success);

            // The screen is closed only while isRunning is true, since the result can arrive after
            // the activity has left the foreground.
            if(isRunning()) {
              onBackPressed();
            }
          }

          @Override public void onError(Throwable e) {
            alertDialog.dismiss();
            notifier.notify(R.string.saving_failed);

            e.printStackTrace();
            // After the failure notice, the error is handed on to EndlessObserver's own handling.
            super.onError(e);
          }
        });

      // Returning true consumes the save item; any other menu item goes to the base activity.
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Its constant names are what startActivity stores as the caller string.
   */
  public enum PostEditCaller {
    FEED, GROUP_DETAILS, MY_PROFILE_DETAILS, PROFILE_DETAILS
  }
}
