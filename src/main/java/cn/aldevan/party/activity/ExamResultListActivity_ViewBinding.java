/*
 * Looks up the title text, the top-left button and the result ListView for ExamResultListActivity
 * under a root view and stores them in its fields. The top-left button forwards clicks to the
 * activity's onClick through a debouncing listener. The one-argument constructor uses the activity
 * window's decor view. unbind nulls the fields and detaches the listener, and it throws if the
 * bindings are already cleared.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ExamResultListActivity_ViewBinding implements Unbinder {
  private ExamResultListActivity target;

  /**
   * Keeps the top-left button so unbind can remove its click listener after the typed field is
   * cleared.
   */
  private View view2131296946;

  public ExamResultListActivity_ViewBinding(ExamResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamResultListActivity_ViewBinding(final ExamResultListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title,
        "field 'titleText'", TextView.class);
    // The same lookup feeds both the ImageButton field and the click listener; the description
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.exam_result_list_listview,
        "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ExamResultListActivity target = this.target;
    // A null target means unbind already ran, because it clears the reference first; a repeat call
    // throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.listView = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
