/*
 * Uses Butter Knife to bind VideoDetailActivity's three views from its layout and to send touches
 * on the content view to onContentViewClick. The one-argument constructor uses the window's decor
 * view as the root to search. unbind clears the fields and the touch listener, then the parent
 * bindings; a second call throws.
 */
package com.elbefen.familyapp.ui.videos;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;
import com.elbefen.familyapp.ui.components.VideoTextureView;

public class VideoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoDetailActivity target;

  private View rootView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.video_detail_content, "field 'rootView' and method 'onContentViewClick'");
    target.rootView = view;
    // Kept locally so unbind can remove the listener after the target's field is cleared.
    rootView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns onContentViewClick's result, which is false, so the touch is not consumed.
        return target.onContentViewClick();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_detail_view, "field 'videoView'", VideoTextureView.class);
    target.shutterView = Utils.findRequiredView(source, R.id.video_shutter, "field 'shutterView'");
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.videoView = null;
    target.shutterView = null;

    rootView.setOnTouchListener(null);
    rootView = null;

    super.unbind();
  }
}
