/*
 * ButterKnife binding that finds the activity's video view, shutter and content view under a root
 * view. The first two are assigned to the activity's fields, and touches on the content view are
 * routed to onContentViewClick. unbind undoes this once, clearing the fields and listener before
 * the base unbind; a second call throws.
 */
package com.elbefen.familyapp.ui.videos;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class VideoDefaultPlayerDetailView_ViewBinding extends BaseActivity_ViewBinding {
  private VideoDefaultPlayerDetailView target;

  private View view2131296947;

  @UiThread
  public VideoDefaultPlayerDetailView_ViewBinding(VideoDefaultPlayerDetailView target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VideoDefaultPlayerDetailView_ViewBinding(final VideoDefaultPlayerDetailView target,
      View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_detail_view, "field 'videoView'", VideoView.class);
    target.shutterView = Utils.findRequiredView(source, R.id.video_shutter, "field 'shutterView'");
    view2131296947 = Utils.findRequiredView(source, R.id.video_detail_content, "method 'onContentViewClick'");
    view2131296947.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // Returns the activity's result, which is always false, so the touch is never consumed
        // here.
        return target.onContentViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDefaultPlayerDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.shutterView = null;

    view2131296947.setOnTouchListener(null);
    view2131296947 = null;

    super.unbind();
  }
}
