/*
 * Connects HomeFragment's view fields to the required views of the inflated layout. It also routes
 * clicks on the title, the right top-bar button and the left selector to HomeFragment.onClick.
 * unbind undoes both steps, and it may run only once.
 */
package cn.aldevan.party.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

import com.andview.refreshview.XRefreshView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View titleClickView;
  private View topbarRightClickView;
  private View leftSelectClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the required view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.title, "field 'titleText' and method 'onClick'");
    target.titleText = Utils.castView(view, R.id.title, "field 'titleText'", TextView.class);
    titleClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap starts at most one
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'onClick'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    topbarRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    target.xRefresh = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xRefresh'", XRefreshView.class);
    // left_select has no field in HomeFragment; it is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.left_select, "method 'onClick'");
    leftSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared first, so a second unbind finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.rvHome = null;
    target.topbarRightImg = null;
    target.statusBarHeight = null;
    target.xRefresh = null;

    // The listeners are removed so the views no longer keep a reference back to the fragment.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    topbarRightClickView.setOnClickListener(null);
    topbarRightClickView = null;
    leftSelectClickView.setOnClickListener(null);
    leftSelectClickView = null;
  }
}
