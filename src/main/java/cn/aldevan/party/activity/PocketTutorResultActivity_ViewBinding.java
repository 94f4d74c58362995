/*
 * Connects PocketTutorResultActivity's score text and list fields to their views in the layout. It
 * also routes clicks on the top-bar left image to the activity's onClick, which finishes the
 * screen. unbind undoes both and may be called only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.view.xlist.XListView;

public class PocketTutorResultActivity_ViewBinding implements Unbinder {
  private PocketTutorResultActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View topbarLeftImg;

  public PocketTutorResultActivity_ViewBinding(PocketTutorResultActivity target) {
    // Uses the whole window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PocketTutorResultActivity_ViewBinding(final PocketTutorResultActivity target, View source) {
    this.target = target;

    View view;
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.pocket_tutor_result_score, "field 'scoreText'", TextView.class);
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'dataListView'", XListView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'onClick'");
    topbarLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PocketTutorResultActivity target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreText = null;
    target.dataListView = null;

    topbarLeftImg.setOnClickListener(null);
    topbarLeftImg = null;
  }
}
