/*
 * Looks up the named layout views of a PartyListActivity, stores them in its public fields, and
 * clears those fields again on unbind.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class PartyListActivity_ViewBinding implements Unbinder {
  private PartyListActivity target;

  public PartyListActivity_ViewBinding(PartyListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PartyListActivity_ViewBinding(PartyListActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
    // missing or has another type; the quoted text names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // topLeftImage is typed as a plain View, so no cast is checked for it.
    target.topLeftImage = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage'");
    target.pattybutton = Utils.findRequiredViewAsType(source, R.id.party_button, "field 'pattybutton'", Button.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.prtty_money, "field 'money'", EditText.class);
    target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
    target.ivWeixinSelect = Utils.findRequiredViewAsType(source, R.id.iv_weixin_select, "field 'ivWeixinSelect'", ImageView.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlWeichatpay = Utils.findRequiredViewAsType(source, R.id.rl_weichatpay, "field 'rlWeichatpay'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPartyBranch = Utils.findRequiredViewAsType(source, R.id.tv_party_branch, "field 'tvPartyBranch'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    PartyListActivity target = this.target;
    // target is read into a local and cleared first, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleText = null;
    target.topLeftImage = null;
    target.pattybutton = null;
    target.money = null;
    target.ivAlipaySelect = null;
    target.ivWeixinSelect = null;
    target.rlAlipay = null;
    target.rlWeichatpay = null;
    target.tvTime = null;
    target.tvPartyBranch = null;
    target.tvName = null;
  }
}
