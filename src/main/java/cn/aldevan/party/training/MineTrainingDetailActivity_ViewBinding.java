/*
 * Binds MineTrainingDetailActivity's llContainer field to the R.id.llContainer view through
 * Utils.findRequiredViewAsType, which reports the named field when the view is missing. unbind
 * clears that field again.
 */
package cn.aldevan.party.training;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class MineTrainingDetailActivity_ViewBinding implements Unbinder {
  private MineTrainingDetailActivity target;

  public MineTrainingDetailActivity_ViewBinding(MineTrainingDetailActivity target) {
    // Looks the view up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MineTrainingDetailActivity_ViewBinding(MineTrainingDetailActivity target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineTrainingDetailActivity target = this.target;
    // unbind may run once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
