/*
 * ButterKnife binding for ExamListActivity: the constructor finds the title, back image, list view
 * and XRefreshView in the source view, failing if one is missing or of another type. It routes
 * back-image clicks through a debouncing listener to onClick. unbind clears the four fields and
 * that listener, and may run only once.
 */
package cn.aldevan.party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

import com.andview.refreshview.XRefreshView;

public class ExamListActivity_ViewBinding implements Unbinder {
  private ExamListActivity target;

  /**
   * Held so unbind can detach the back image's listener.
   */
  private View view2131296946;

  @UiThread
  public ExamListActivity_ViewBinding(ExamListActivity target) {
    // Looks views up from the activity's decor view, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamListActivity_ViewBinding(final ExamListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.examListView = Utils.findRequiredViewAsType(source, R.id.exam_list_listview, "field 'examListView'", ListView.class);
    // The refresh view gets no click listener here; the activity sets its callbacks itself.
    target.xrefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xrefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.examListView = null;
    target.xrefreshView = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
