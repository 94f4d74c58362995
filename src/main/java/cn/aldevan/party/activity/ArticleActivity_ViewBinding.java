/*
 * Binds ArticleActivity's title, top-left view and list view from the source view. The top-left
 * view's click listener calls OnClick, with a capital O. That view is kept so unbind can detach
 * the listener. unbind clears the fields and the listener, and a second call throws.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  /**
   * Kept so unbind can remove this view's listener.
   */
  private View view2131296946;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'OnClick'");
    // The field is a plain View, so no cast is done, unlike the other fields.
    target.topLeft = view;
    view2131296946 = view;
    // A repeat click that arrives before the previous one is handled is dropped, so finish runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.articleListView = Utils.findRequiredViewAsType(source, R.id.article_list_view, "field 'articleListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeft = null;
    target.articleListView = null;

    // Removing the listener drops its reference to the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
