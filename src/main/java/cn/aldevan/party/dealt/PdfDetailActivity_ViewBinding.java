/*
 * Connects PdfDetailActivity to its layout. The constructor looks up each required view by id in
 * the source view, casts it into the activity's fields and routes clicks on the approve, reject
 * and back views to the activity's onClick. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package cn.aldevan.party.dealt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class PdfDetailActivity_ViewBinding implements Unbinder {
  private PdfDetailActivity target;

  private View tvApprovalView;
  private View tvRejectView;
  private View ivBackView;

  public PdfDetailActivity_ViewBinding(PdfDetailActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PdfDetailActivity_ViewBinding(final PdfDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvApproval, "field 'tvApproval' and method 'onClick'");
    target.tvApproval = Utils.castView(view, R.id.tvApproval, "field 'tvApproval'", TextView.class);
    tvApprovalView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, which limits a double tap to one approval request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReject, "field 'tvReject' and method 'onClick'");
    target.tvReject = Utils.castView(view, R.id.tvReject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHasApprovaled = Utils.findRequiredViewAsType(source, R.id.tvHasApprovaled, "field 'tvHasApprovaled'", TextView.class);
    target.tvHasReject = Utils.findRequiredViewAsType(source, R.id.tvHasReject, "field 'tvHasReject'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    // The back view has no field in the activity; only its view is kept here, so that unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PdfDetailActivity target = this.target;
    // A second unbind throws instead of running again, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApproval = null;
    target.tvReject = null;
    target.tvHasApprovaled = null;
    target.tvHasReject = null;
    target.rlBottom = null;

    tvApprovalView.setOnClickListener(null);
    tvApprovalView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
