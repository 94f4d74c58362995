/*
 * Wires the answer-sheet screen's views into AnswerSheetActivity through ButterKnife. The
 * constructor finds each required view under the source view, casts it and stores it in the
 * activity's field. The top-left image and the ensure button also get click listeners that call
 * target.onClick. Both views are kept here so that unbind can detach those listeners. unbind
 * clears every field and listener, and a second call throws.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class AnswerSheetActivity_ViewBinding implements Unbinder {
  private AnswerSheetActivity target;

  /**
   * Holds the top-left image so unbind can remove its listener after the activity's field has been
   * cleared.
   */
  private View view2131296946;

  private View view2131296491;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerSheetActivity_ViewBinding(final AnswerSheetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296946 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topRightText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.answer_sheet_layout, "field 'layout'", LinearLayout.class);
    target.allText = Utils.findRequiredViewAsType(source, R.id.answer_sheet_all, "field 'allText'", TextView.class);
    target.answeredText = Utils.findRequiredViewAsType(source, R.id.answer_sheet_answered, "field 'answeredText'", TextView.class);
    target.answerSheetBg = Utils.findRequiredViewAsType(source, R.id.answer_sheet_bg, "field 'answerSheetBg'", LinearLayout.class);
    // Ensure and the top-left image share target.onClick, so that method must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onClick'");
    target.ensure = Utils.castView(view, R.id.ensure, "field 'ensure'", Button.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The activity is read into a local and the field is nulled first, so a second unbind hits the
    // null check and throws instead of clearing twice.
    AnswerSheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.topRightText = null;
    target.layout = null;
    target.allText = null;
    target.answeredText = null;
    target.answerSheetBg = null;
    target.ensure = null;
    target.mScrollView = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
