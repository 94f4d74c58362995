/*
 * Binds OpinionListActivity's title, back view and list view to its public fields, and sends
 * clicks on the back view to its OnClick method through a debouncing listener. unbind nulls the
 * fields and removes that listener, and it may be called only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class OpinionListActivity_ViewBinding implements Unbinder {
  private OpinionListActivity target;

  private View view2131296946;

  public OpinionListActivity_ViewBinding(OpinionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpinionListActivity_ViewBinding(final OpinionListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'OnClick'");
    // Stored without a cast because the field is a plain View.
    target.topLeft = view;
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.opinion_list_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    OpinionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeft = null;
    target.listView = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
