/*
 * Binds MessageFragment's three count TextViews by id and attaches debounced click listeners to
 * the system, meeting and pending rows; each listener forwards to the fragment's onClick, which
 * tells the rows apart by view id. unbind nulls the fields, detaches all three listeners and
 * throws if the bindings were already cleared.
 */
package cn.aldevan.party.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View sysMsgView;
  private View meetingMsgView;
  private View waitMsgView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.tvMsgSysCount = Utils.findRequiredViewAsType(source, R.id.tvMsgSysCount, "field 'tvMsgSysCount'", TextView.class);
    target.tvMsgMeetCount = Utils.findRequiredViewAsType(source, R.id.tvMsgMeetCount, "field 'tvMsgMeetCount'", TextView.class);
    target.tvMsgWaitCount = Utils.findRequiredViewAsType(source, R.id.tvMsgWaitCount, "field 'tvMsgWaitCount'", TextView.class);
    // The rows are not stored on the fragment; their views are kept here only so unbind can remove
    // the listeners.
    view = Utils.findRequiredView(source, R.id.rlSysMsg, "method 'onClick'");
    sysMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMeetingMsg, "method 'onClick'");
    meetingMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvWaitMsg, "method 'onClick'");
    waitMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // target is set to null on the first call, so a second unbind fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgSysCount = null;
    target.tvMsgMeetCount = null;
    target.tvMsgWaitCount = null;

    // Detaching each listener drops the row's reference back to the fragment.
    sysMsgView.setOnClickListener(null);
    sysMsgView = null;
    meetingMsgView.setOnClickListener(null);
    meetingMsgView = null;
    waitMsgView.setOnClickListener(null);
    waitMsgView = null;
  }
}
