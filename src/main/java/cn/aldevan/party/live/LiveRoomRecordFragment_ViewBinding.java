/*
 * Binds the fragment's rvLiveRecord field to the RecyclerView with id rvLiveRecord in the given
 * view, throwing if it is missing or of another type; unbind nulls the field.
 */
package cn.aldevan.party.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LiveRoomRecordFragment_ViewBinding implements Unbinder {
  private LiveRoomRecordFragment target;

  @UiThread
  public LiveRoomRecordFragment_ViewBinding(LiveRoomRecordFragment target, View source) {
    this.target = target;

    target.rvLiveRecord = Utils.findRequiredViewAsType(source, R.id.rvLiveRecord, "field 'rvLiveRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveRoomRecordFragment target = this.target;
    // A binding can be cleared once only; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLiveRecord = null;
  }
}
