/*
 * Wires the vote list screen's views into the activity and detaches them again. The constructor
 * looks up the title text, the top-left image button and the list view by id, stores them in the
 * activity's fields and routes clicks on the button to the activity's onClick. unbind reverses
 * this and can run only once.
 */
package cn.aldevan.party.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class VoteListActivity_ViewBinding implements Unbinder {
  private VoteListActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own field has been
   * nulled.
   */
  private View topbarLeftImgView;

  @UiThread
  public VoteListActivity_ViewBinding(VoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteListActivity_ViewBinding(final VoteListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voteListView = Utils.findRequiredViewAsType(source, R.id.vote_list_listview, "field 'voteListView'", ListView.class);
  }

  @Override
  public void unbind() {
    VoteListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.voteListView = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
  }
}
