/*
 * ButterKnife binding for ExamActivity. The constructor looks up all twelve bound views in the
 * source view, failing if any is missing or of the wrong type. It sends clicks on the back image
 * and the continue button through debouncing listeners to the same onClick, which tells them apart
 * by id. unbind nulls every field, detaches both listeners and throws if called twice.
 */
package cn.aldevan.party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  /**
   * Back image, held so unbind can remove its listener.
   */
  private View view2131296946;

  /**
   * Continue button, held for the same reason.
   */
  private View view2131296504;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    // castView checks that the found view is an ImageButton, matching the field's declared type.
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topicTitleText = Utils.findRequiredViewAsType(source, R.id.exam_title, "field 'topicTitleText'", TextView.class);
    target.countExamText = Utils.findRequiredViewAsType(source, R.id.exam_count_exam, "field 'countExamText'", TextView.class);
    target.respondenceText = Utils.findRequiredViewAsType(source, R.id.exam_count_respondence, "field 'respondenceText'", TextView.class);
    target.totalPointText = Utils.findRequiredViewAsType(source, R.id.exam_total_point, "field 'totalPointText'", TextView.class);
    target.passPointText = Utils.findRequiredViewAsType(source, R.id.exam_pass_point, "field 'passPointText'", TextView.class);
    target.registerManText = Utils.findRequiredViewAsType(source, R.id.exam_register_man, "field 'registerManText'", TextView.class);
    target.registerTimeText = Utils.findRequiredViewAsType(source, R.id.exam_register_time, "field 'registerTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_continue, "field 'continueButton' and method 'onClick'");
    // The continue button is bound as a TextView, so any TextView subclass in the layout fits.
    target.continueButton = Utils.castView(view, R.id.exam_continue, "field 'continueButton'", TextView.class);
    view2131296504 = view;
    // Debouncing keeps a rapid double tap from reaching onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.examTitleDown = Utils.findRequiredViewAsType(source, R.id.exam_title_down, "field 'examTitleDown'", TextView.class);
    target.examCountExamRight = Utils.findRequiredViewAsType(source, R.id.exam_count_exam_right, "field 'examCountExamRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // The nulled target marks the binding as spent, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.topicTitleText = null;
    target.countExamText = null;
    target.respondenceText = null;
    target.totalPointText = null;
    target.passPointText = null;
    target.registerManText = null;
    target.registerTimeText = null;
    target.continueButton = null;
    target.examTitleDown = null;
    target.examCountExamRight = null;

    // Listeners are removed after the fields are cleared; the held views stay usable because they
    // are separate references.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
  }
}
