/*
 * Binds OpinionEditActivity's opinion text box and enter button, and routes clicks on the enter
 * button and the top-left image to its onClick through debouncing listeners. The top-left image is
 * held only in this binder, not in an activity field, so that its listener can be removed. unbind
 * clears the two fields and both listeners, and a second call throws.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class OpinionEditActivity_ViewBinding implements Unbinder {
  private OpinionEditActivity target;

  private View view2131296946;

  private View view2131297066;

  public OpinionEditActivity_ViewBinding(OpinionEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpinionEditActivity_ViewBinding(final OpinionEditActivity target, View source) {
    this.target = target;

    View view;
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only to attach its click listener, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'onClick'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpinionEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOpinion = null;
    target.tvEnter = null;

    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
