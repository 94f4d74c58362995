/*
 * A read-only form row showing a label beside its content. Text comes from XML attributes when the
 * view is declared in a layout, or later from the chainable setters; getContent reads back
 * whatever the content view shows.
 */
package cn.aldevan.party.dealt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldevan.party.R;

public class ReadFormItem extends RelativeLayout {
    private TextView tvReadLabel;
    private TextView tvReadContent;

    public ReadFormItem(Context context) {
        super(context);
        // Inflation must come before the lookups, which would otherwise find nothing.
        inflate(getContext(), R.layout.layout_read_form_item, this);
        tvReadLabel = findViewById(R.id.tvReadLabel);
        tvReadContent = findViewById(R.id.tvReadContent);

    }

    public ReadFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_read_form_item, this);
        tvReadLabel = findViewById(R.id.tvReadLabel);
        tvReadContent = findViewById(R.id.tvReadContent);

        // Index 1 is read as the label and index 0 as the content, so these indexes must match the
        // styleable's attribute order.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, cn.aldevan.party.party.R.styleable.ReadFormItem);
        CharSequence label = typedArray.getText(1);
        tvReadLabel.setText(TextUtils.isEmpty(label) ? "" : label);
        CharSequence content = typedArray.getText(0);
        tvReadContent.setText(TextUtils.isEmpty(content) ? "" : content);
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    public ReadFormItem setLabel(String label) {
        tvReadLabel.setText(label);
        return this;
    }

    public ReadFormItem setContent(String content) {
        tvReadContent.setText(TextUtils.isEmpty(content) ? "" : content);
        return this;
    }

    public String getContent() {
        return tvReadContent.getText().toString();
    }


}
