/*
 * Binds the area-selection screen's views into AreaSelectionActivity. Each required view is found
 * under the source view, cast and stored in the activity's field. Only the top-left image gets a
 * click listener, which calls target.onClick. That view is kept so unbind can remove the listener.
 * unbind clears every field and the listener, and a second call throws.
 */
package cn.aldevan.party.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

import com.andview.refreshview.XRefreshView;

public class AreaSelectionActivity_ViewBinding implements Unbinder {
  private AreaSelectionActivity target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View view2131296946;

  public AreaSelectionActivity_ViewBinding(AreaSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaSelectionActivity_ViewBinding(final AreaSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The message names both the field and onClick, so a missing view reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'mTopbarLeftImg' and method 'onClick'");
    target.mTopbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'mTopbarLeftImg'", ImageButton.class);
    view2131296946 = view;
    // A repeat click that arrives before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'mTopbarLeftText'", TextView.class);
    target.mRlAreaSelect = Utils.findRequiredViewAsType(source, R.id.rl_area_select, "field 'mRlAreaSelect'", RecyclerView.class);
    target.xrefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xrefreshView'", XRefreshView.class);
    // This is the view the activity shows or hides depending on whether the list has rows.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaSelectionActivity target = this.target;
    // The null check stops a second unbind; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTopbarLeftImg = null;
    target.mTopbarLeftText = null;
    target.mRlAreaSelect = null;
    target.xrefreshView = null;
    target.emptyText = null;

    // Detaching the listener releases its reference to the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
