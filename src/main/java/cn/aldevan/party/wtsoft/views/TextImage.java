/*
 * Sizes itself from its text so the badge grows with its label: the height is one text line plus
 * 4dp, and the width is the text plus 10dp but never less than the height. onDraw rounds the
 * corners by half the shorter side, which gives a circle when width equals height and a pill
 * otherwise, and centres the text both ways.
 */
package cn.aldevan.party.wtsoft.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unread-count badge: white text on a red pill (a circle for one character), e.g. "3" or "99+".
 */
public class TextImage extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Never null, since setText maps null to ""; an empty text still draws a blank red circle.
     */
    private String text = "";

    public TextImage(Context context) {
        this(context, null);
    }

    public TextImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // requestLayout because the width depends on the text; invalidate so the view is redrawn
        // even when its size stays the same.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // descent - ascent is the line height; e.g. a 25px line at density 2 gives ceil(25 + 8) =
        // 33px.
        int height = (int) Math.ceil(fm.descent - fm.ascent + 4 * density);
        // With a 33px height, "3" (about 12px + 20px = 32) keeps width 33 and is a circle, while
        // "99+" measures wider and becomes a pill.
        int width = Math.max(height, (int) Math.ceil(textPaint.measureText(text) + 10 * density));
        // resolveSize lets an exact size from the layout override the measured one and caps it at
        // an AT_MOST limit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the glyphs sit centred in the rect.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }
}
