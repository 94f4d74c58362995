/*
 * Connects MineFragment to its inflated layout. It looks up each required view by id and stores
 * the display views in the fragment's fields. It also gives twelve ids a click listener that
 * forwards to MineFragment.onClick. Each clickable view is kept here so that unbind can detach its
 * listener. unbind reverses this work once and clears the fragment's view fields, and a second
 * call throws.
 */
package cn.aldevan.party.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.wtsoft.views.TextImage;

import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Clickable views held only so that unbind can remove their listeners.
   */
  private View mineFaceView;
  private View mineVoteView;
  private View mineStudyView;
  private View mineAnswerView;
  private View mineDiscussionView;
  private View mineSettingView;
  private View mineMoneyView;
  private View mineMembershipMoneyView;
  private View mineMybookmoneyView;
  private View mineMessageView;
  private View mineSigninView;
  private View mineTrainingNewView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.mine_face, "field 'faceImage' and method 'onClick'");
    // The face view is both a field and a click target, so it is looked up once and then cast;
    // castView throws if it is not a RoundedImageView.
    target.faceImage = Utils.castView(view, R.id.mine_face, "field 'faceImage'", RoundedImageView.class);
    mineFaceView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step it posts to
    // the main thread has run, so a quick double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // findRequiredViewAsType combines lookup and cast; these views only display data and get no
    // listener.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'nameText'", TextView.class);
    target.degreeText = Utils.findRequiredViewAsType(source, R.id.mine_degree, "field 'degreeText'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mVcDept = Utils.findRequiredViewAsType(source, R.id.vcDept, "field 'mVcDept'", TextView.class);
    target.totalMessageNumTi = Utils.findRequiredViewAsType(source, R.id.total_message_num_ti, "field 'totalMessageNumTi'", TextImage.class);
    // Each clickable id from here on gets the same forwarding listener, and onClick tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.mine_vote, "method 'onClick'");
    mineVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_study, "method 'onClick'");
    mineStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_answer, "method 'onClick'");
    mineAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_discussion, "method 'onClick'");
    mineDiscussionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_money, "method 'onClick'");
    mineMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_membership_money, "method 'onClick'");
    mineMembershipMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mybookmoney, "method 'onClick'");
    mineMybookmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClick'");
    mineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_signin, "method 'onClick'");
    mineSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_training_new, "method 'onClick'");
    mineTrainingNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind; target is cleared right after, so later calls fail this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the views after unbinding.
    target.faceImage = null;
    target.nameText = null;
    target.degreeText = null;
    target.tvProgress = null;
    target.mVcDept = null;
    target.totalMessageNumTi = null;

    // Removing each listener drops the anonymous class that refers to the fragment, and then the
    // stored view is cleared.
    mineFaceView.setOnClickListener(null);
    mineFaceView = null;
    mineVoteView.setOnClickListener(null);
    mineVoteView = null;
    mineStudyView.setOnClickListener(null);
    mineStudyView = null;
    mineAnswerView.setOnClickListener(null);
    mineAnswerView = null;
    mineDiscussionView.setOnClickListener(null);
    mineDiscussionView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineMoneyView.setOnClickListener(null);
    mineMoneyView = null;
    mineMembershipMoneyView.setOnClickListener(null);
    mineMembershipMoneyView = null;
    mineMybookmoneyView.setOnClickListener(null);
    mineMybookmoneyView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineSigninView.setOnClickListener(null);
    mineSigninView = null;
    mineTrainingNewView.setOnClickListener(null);
    mineTrainingNewView = null;
  }
}
