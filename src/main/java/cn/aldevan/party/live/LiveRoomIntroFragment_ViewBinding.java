/*
 * Binds the fragment's tvLiveIntro field to the TextView with id tvLiveIntro in the given view,
 * throwing if it is missing or of another type; unbind nulls the field.
 */
package cn.aldevan.party.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LiveRoomIntroFragment_ViewBinding implements Unbinder {
  private LiveRoomIntroFragment target;

  @UiThread
  public LiveRoomIntroFragment_ViewBinding(LiveRoomIntroFragment target, View source) {
    this.target = target;

    target.tvLiveIntro = Utils.findRequiredViewAsType(source, R.id.tvLiveIntro, "field 'tvLiveIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveRoomIntroFragment target = this.target;
    // A binding can be cleared once only; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiveIntro = null;
  }
}
