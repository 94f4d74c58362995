/*
 * Binds the fragment's rvGift field to the RecyclerView with id rvGift in the inflated view,
 * throwing if it is missing or of another type; unbind nulls the field.
 */
package cn.aldevan.party.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LiveRoomGiftFragment_ViewBinding implements Unbinder {
  private LiveRoomGiftFragment target;

  @UiThread
  public LiveRoomGiftFragment_ViewBinding(LiveRoomGiftFragment target, View source) {
    this.target = target;

    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rvGift, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveRoomGiftFragment target = this.target;
    // A binding can be cleared once only; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGift = null;
  }
}
