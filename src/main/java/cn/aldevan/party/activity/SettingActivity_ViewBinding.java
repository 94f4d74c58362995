/*
 * Finds SettingActivity's views under the given root, stores five of them in the activity's
 * fields, and gives the back button and four setting rows debounced click listeners that call the
 * activity's onClick. unbind reverses this once: it clears the fields and listeners and drops the
 * activity.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

/**
 * Binds SettingActivity's title bar, version text and the two switches, and routes the back
 * button and the four setting rows to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View topbarLeftImgView;
  private View changePasswordView;
  private View logoutView;
  private View aboutView;
  private View updateView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without a root view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    topbarLeftImgView = view;
    // DebouncingOnClickListener ignores further taps on bound views until the main thread has
    // moved past the first one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.versionNewText = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'versionNewText'", TextView.class);
    target.settingSwitchVoice = Utils.findRequiredViewAsType(source, R.id.setting_switch_voice, "field 'settingSwitchVoice'", Switch.class);
    target.settingSwitchShock = Utils.findRequiredViewAsType(source, R.id.setting_switch_shock, "field 'settingSwitchShock'", Switch.class);
    // The four rows are bound only for their clicks and have no fields on the activity.
    view = Utils.findRequiredView(source, R.id.setting_change_password, "method 'onClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before anything else, so a second unbind always throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftImage = null;
    target.titleText = null;
    target.versionNewText = null;
    target.settingSwitchVoice = null;
    target.settingSwitchShock = null;

    // The listeners hold target, so removing them stops the views from keeping the activity
    // reachable.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
