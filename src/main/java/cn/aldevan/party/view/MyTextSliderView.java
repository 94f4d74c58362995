/*
 * Builds one banner slide in code: a frame with a centre-cropped picture filling it and a
 * single-line caption strip along its bottom edge. The base slider class supplies the description
 * and binds the views.
 */
package cn.aldevan.party.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A home banner slide: the picture filling the slide with its title on a dark strip at the bottom.
 */
public class MyTextSliderView extends BaseSliderView {

    public MyTextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        Context context = getContext();
        FrameLayout layout = new FrameLayout(context);

        // CENTER_CROP fills the whole slide whatever the picture's aspect ratio, cutting off the
        // overflow.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView description = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        // The padding is 8 dp on the left, 4 dp at top and bottom, and 64 dp on the right. At
        // density 2 that is 16, 8 and 128 px, which keeps the text clear of the slider's page
        // indicator area.
        description.setPadding(padding, padding / 2, padding * 8, padding / 2);
        // Black at alpha 0x77, so the picture stays partly visible under the caption.
        description.setBackgroundColor(0x77000000);
        description.setTextColor(Color.WHITE);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Long titles are cut to one line ending in an ellipsis, so the strip keeps a fixed
        // height.
        description.setMaxLines(1);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setText(getDescription());
        layout.addView(description, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        // Lets the base class bind this slide's click and load the picture into image before the
        // layout is returned.
        bindEventAndShow(layout, image);
        return layout;
    }
}
