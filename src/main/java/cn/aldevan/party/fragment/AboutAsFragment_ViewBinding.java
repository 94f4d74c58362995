/*
 * Connects AboutAsFragment's title and status-bar views to their ids in the inflated layout, and
 * clears them again on unbind.
 */
package cn.aldevan.party.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class AboutAsFragment_ViewBinding implements Unbinder{
  private AboutAsFragment target;

  public AboutAsFragment_ViewBinding(AboutAsFragment target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id, so a missing view fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
  }

  @Override
  public void unbind() {
    AboutAsFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.statusBarHeight = null;
  }
}
