/*
 * Connects VoteIndexActivity to its views by looking them up in the given source view, or in the
 * window's decor view for the one-argument constructor. It assigns rvVoteIndex and sends clicks on
 * R.id.left_select through a DebouncingOnClickListener to target.onClick. unbind undoes both, and
 * a second call throws IllegalStateException because target is already null.
 */
package cn.aldevan.party.vote;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class VoteIndexActivity_ViewBinding implements Unbinder {
  private VoteIndexActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296634;

  public VoteIndexActivity_ViewBinding(VoteIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoteIndexActivity_ViewBinding(final VoteIndexActivity target, View source) {
    this.target = target;

    View view;
    target.rvVoteIndex = Utils.findRequiredViewAsType(source, R.id.rvVoteIndex, "field 'rvVoteIndex'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_select, "method 'onClick'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VoteIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVoteIndex = null;

    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
