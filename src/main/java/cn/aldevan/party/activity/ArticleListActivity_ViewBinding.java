/*
 * Binds ArticleListActivity's title bar, tab strip, divider view and pager from the source view.
 * Each required view is found, cast where a type is needed and stored in the activity's field.
 * Only the top-left image gets a click listener, which calls OnClick, and that view is kept so
 * unbind can detach the listener. unbind clears all eight fields and the listener, and a second
 * call throws.
 */
package cn.aldevan.party.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  /**
   * Kept so unbind can remove the top-left image's listener.
   */
  private View view2131296946;

  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleListActivity_ViewBinding(final ArticleListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The message names both the field and OnClick, so an error for a missing view shows what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'OnClick'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296946 = view;
    // A repeat tap that arrives before the previous click is handled is dropped, so finish is
    // called once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // Kept as a plain View with no cast, since the activity only changes its visibility.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ArticleListActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.mTabLayout = null;
    target.mView = null;
    target.vpView = null;

    // Detaching the listener releases its reference to the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
