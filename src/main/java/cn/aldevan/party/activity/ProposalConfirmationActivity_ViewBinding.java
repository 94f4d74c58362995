/*
 * Connects ProposalConfirmationActivity's twelve view fields to their layout views. It gives the
 * back image, tvAdopt and tvNo debounced click listeners that all call onViewClicked, which tells
 * them apart by view id. unbind clears the fields and those three listeners, and it fails if it is
 * called twice.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ProposalConfirmationActivity_ViewBinding implements Unbinder {
  private ProposalConfirmationActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners even after
   * the target's fields are cleared.
   */
  private View leftSelectView;

  private View tvAdoptView;

  private View tvNoView;

  public ProposalConfirmationActivity_ViewBinding(ProposalConfirmationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ProposalConfirmationActivity_ViewBinding(final ProposalConfirmationActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, then cast into the activity field and reused for the
    // listener. A missing id or a wrong type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.left_select, "field 'leftSelect' and method 'onViewClicked'");
    target.leftSelect = Utils.castView(view, R.id.left_select, "field 'leftSelect'", ImageView.class);
    leftSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain text fields are only typed lookups and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDirectionProposal = Utils.findRequiredViewAsType(source, R.id.tvDirectionProposal, "field 'tvDirectionProposal'", TextView.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tvSponsor, "field 'tvSponsor'", TextView.class);
    target.tvSponsorUnit = Utils.findRequiredViewAsType(source, R.id.tvSponsorUnit, "field 'tvSponsorUnit'", TextView.class);
    target.tvUndertakenUnit = Utils.findRequiredViewAsType(source, R.id.tvUndertakenUnit, "field 'tvUndertakenUnit'", TextView.class);
    target.tvUndertaken = Utils.findRequiredViewAsType(source, R.id.tvUndertaken, "field 'tvUndertaken'", TextView.class);
    target.tvProposalPerson = Utils.findRequiredViewAsType(source, R.id.tvProposalPerson, "field 'tvProposalPerson'", TextView.class);
    target.tvContentAnalysis = Utils.findRequiredViewAsType(source, R.id.tvContentAnalysis, "field 'tvContentAnalysis'", TextView.class);
    target.tvProposal = Utils.findRequiredViewAsType(source, R.id.tvProposal, "field 'tvProposal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdopt, "field 'tvAdopt' and method 'onViewClicked'");
    target.tvAdopt = Utils.castView(view, R.id.tvAdopt, "field 'tvAdopt'", TextView.class);
    tvAdoptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = Utils.castView(view, R.id.tvNo, "field 'tvNo'", TextView.class);
    tvNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProposalConfirmationActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of clearing the same fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftSelect = null;
    target.tvTitle = null;
    target.tvDirectionProposal = null;
    target.tvSponsor = null;
    target.tvSponsorUnit = null;
    target.tvUndertakenUnit = null;
    target.tvUndertaken = null;
    target.tvProposalPerson = null;
    target.tvContentAnalysis = null;
    target.tvProposal = null;
    target.tvAdopt = null;
    target.tvNo = null;

    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
    tvAdoptView.setOnClickListener(null);
    tvAdoptView = null;
    tvNoView.setOnClickListener(null);
    tvNoView = null;
  }
}
