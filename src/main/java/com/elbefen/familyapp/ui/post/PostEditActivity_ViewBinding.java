/*
 * Connects a PostEditActivity to its layout: the constructor finds the description and date fields
 * by id, stores them on the activity, and makes a click on the date field call onEditDate. unbind
 * undoes both, and a second call throws.
 */
package com.elbefen.familyapp.ui.post;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class PostEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostEditActivity target;

  private View postDateView;

  @UiThread
  public PostEditActivity_ViewBinding(PostEditActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so
    // everything set as the activity's content can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEditActivity_ViewBinding(final PostEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.postDescription = Utils.findRequiredViewAsType(source, R.id.post_description, "field 'postDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.post_date, "field 'postDate' and method 'onEditDate'");
    target.postDate = Utils.castView(view, R.id.post_date, "field 'postDate'", EditText.class);
    // The date view is kept so that unbind can remove its click listener later.
    postDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditDate();
      }
    });
  }

  @Override
  public void unbind() {
    PostEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target before anything else means a later unbind call hits the check above and
    // throws.
    this.target = null;

    target.postDescription = null;
    target.postDate = null;

    postDateView.setOnClickListener(null);
    postDateView = null;

    super.unbind();
  }
}
