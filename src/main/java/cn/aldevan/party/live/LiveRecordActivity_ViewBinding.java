/*
 * Binds LiveRecordActivity's views by id and routes clicks on its four quality options to its
 * onClick, then undoes all of this in unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one does the work, failing at once if a required view is
 * missing or of the wrong type. Each clickable option is kept in a field so unbind can remove its
 * listener. unbind clears the target first and throws if it is called again.
 */
package cn.aldevan.party.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;

public class LiveRecordActivity_ViewBinding implements Unbinder {
  private LiveRecordActivity target;

  /**
   * The four click-view fields exist only so unbind can detach their listeners.
   */
  private View tv1080PClickView;

  private View tv720PClickView;

  private View tv480PClickView;

  private View tv360PClickView;

  public LiveRecordActivity_ViewBinding(LiveRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRecordActivity_ViewBinding(final LiveRecordActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
    target.tvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tvFlowerNum, "field 'tvFlowerNum'", TextView.class);
    target.llQuaityDisplay = Utils.findRequiredViewAsType(source, R.id.llQuaityDisplay, "field 'llQuaityDisplay'", LinearLayout.class);
    // Looked up as a plain View first, so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv1080P, "field 'tv1080P' and method 'onClick'");
    target.tv1080P = Utils.castView(view, R.id.tv1080P, "field 'tv1080P'", TextView.class);
    tv1080PClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap on an option
    // leads to a single quality switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv720P, "field 'tv720P' and method 'onClick'");
    target.tv720P = Utils.castView(view, R.id.tv720P, "field 'tv720P'", TextView.class);
    tv720PClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv480P, "field 'tv480P' and method 'onClick'");
    target.tv480P = Utils.castView(view, R.id.tv480P, "field 'tv480P'", TextView.class);
    tv480PClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv360P, "field 'tv360P' and method 'onClick'");
    target.tv360P = Utils.castView(view, R.id.tv360P, "field 'tv360P'", TextView.class);
    tv360PClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRecordActivity target = this.target;
    // A second call finds the target already null and throws, so unbind runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.videoView = null;
    target.tvLiveTitle = null;
    target.tvLikeNum = null;
    target.tvFlowerNum = null;
    target.llQuaityDisplay = null;
    target.tv1080P = null;
    target.tv720P = null;
    target.tv480P = null;
    target.tv360P = null;

    // Listeners are removed so the views no longer call back into the unbound activity.
    tv1080PClickView.setOnClickListener(null);
    tv1080PClickView = null;
    tv720PClickView.setOnClickListener(null);
    tv720PClickView = null;
    tv480PClickView.setOnClickListener(null);
    tv480PClickView = null;
    tv360PClickView.setOnClickListener(null);
    tv360PClickView = null;
  }
}
