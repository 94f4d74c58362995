/*
 * Binds TestRecordActivity's one required player view from its layout and clears it again on
 * unbind, which may run only once.
 */
package cn.aldevan.party.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;

public class TestRecordActivity_ViewBinding implements Unbinder {
  private TestRecordActivity target;

  public TestRecordActivity_ViewBinding(TestRecordActivity target) {
    // The decor view serves as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TestRecordActivity_ViewBinding(TestRecordActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
  }

  @Override
  public void unbind() {
    TestRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
