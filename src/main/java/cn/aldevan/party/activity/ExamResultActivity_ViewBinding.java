/*
 * Looks up the exam result screen's title text, top-left button, score text and result image under
 * a root view and stores them in the ExamResultActivity's fields. The top-left button and the
 * back_home view both forward clicks to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the activity window's decor view as that root. unbind clears the
 * fields and both listeners and works only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  private ExamResultActivity target;

  /**
   * Keeps the back_home view so unbind can remove the click listener that was set on it.
   */
  private View view2131296350;

  /**
   * Keeps the top-left button as a plain View so unbind can detach its listener after the typed
   * field is nulled.
   */
  private View topbarLeftImgView;

  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title,
        "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img,
        "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img,
        "field 'topLeftImage'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.exam_result_score,
        "field 'scoreText'", TextView.class);
    target.resultImage = Utils.findRequiredViewAsType(source, R.id.exam_result_result,
        "field 'resultImage'", ImageView.class);
    // back_home is only clicked, never stored on the activity, so only a required lookup is done
    // and the view is kept in a local field.
    view = Utils.findRequiredView(source, R.id.back_home, "method 'onClick'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is nulled before anything else, so a second
    // unbind finds null and throws instead of clearing twice.
    ExamResultActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.scoreText = null;
    target.resultImage = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
