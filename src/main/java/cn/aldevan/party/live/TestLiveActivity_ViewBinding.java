/*
 * Connects TestLiveActivity to its layout: it looks up each required view by id, casts it into the
 * activity's fields and sets click listeners that forward to the activity's onClick. The view
 * fields keep the clicked views so unbind can remove their listeners. unbind clears the activity's
 * fields and every listener, and it may be called only once.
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

public class TestLiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TestLiveActivity target;

  private View view2131296957;

  private View view2131296960;

  private View view2131296959;

  private View view2131296958;

  private View view2131296583;

  private View view2131296382;

  public TestLiveActivity_ViewBinding(TestLiveActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TestLiveActivity_ViewBinding(final TestLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tvOnlineNum, "field 'tvOnlineNum'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
    target.tvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tvFlowerNum, "field 'tvFlowerNum'", TextView.class);
    target.llQuaityDisplay = Utils.findRequiredViewAsType(source, R.id.llQuaityDisplay, "field 'llQuaityDisplay'", LinearLayout.class);
    // Views with both a field and a click handler are looked up once, cast into the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv1080P, "field 'tv1080P' and method 'onClick'");
    target.tv1080P = Utils.castView(view, R.id.tv1080P, "field 'tv1080P'", TextView.class);
    view2131296957 = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv720P, "field 'tv720P' and method 'onClick'");
    target.tv720P = Utils.castView(view, R.id.tv720P, "field 'tv720P'", TextView.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv480P, "field 'tv480P' and method 'onClick'");
    target.tv480P = Utils.castView(view, R.id.tv480P, "field 'tv480P'", TextView.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv360P, "field 'tv360P' and method 'onClick'");
    target.tv360P = Utils.castView(view, R.id.tv360P, "field 'tv360P'", TextView.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack and btnTest have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTest, "method 'onClick'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestLiveActivity target = this.target;
    // A second call throws here at once rather than failing later on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvLiveTitle = null;
    target.tvOnlineNum = null;
    target.rlTitle = null;
    target.tvLikeNum = null;
    target.tvFlowerNum = null;
    target.llQuaityDisplay = null;
    target.tv1080P = null;
    target.tv720P = null;
    target.tv480P = null;
    target.tv360P = null;

    // Listeners are removed so the views stop calling back into the activity.
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
