// Stand-in for ExcelPanel (cn.zhouchaoyuan.excelpanel) ExcelPanel: a two-way scrolling table with a fixed top header row, left header column and corner view.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one view per header item and cell from its adapter and lays them out as a table:
 * <ul>
 * <li>each column is as wide as its widest view (top header included), each row as tall as its
 * tallest view (left header included), and every view is stretched to its slot;</li>
 * <li>the corner view sits at the top left, the top header row scrolls only sideways, the left
 * header column only up and down, and the cells both ways, under the headers.</li>
 * </ul>
 * Cell (row, column) exists for every row of the adapter's majorData and every column of that row.
 */
public class ExcelPanel extends FrameLayout {

    private static final int CORNER = 0;
    private static final int TOP = 1;
    private static final int LEFT = 2;
    private static final int CELL = 3;

    private BaseExcelPanelAdapter<?, ?, ?> adapter;
    private View topLeftView;
    private final List<View> topViews = new ArrayList<>();
    private final List<View> leftViews = new ArrayList<>();
    private final List<List<View>> cellViews = new ArrayList<>();
    private final Map<View, Integer> roles = new IdentityHashMap<>();

    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int leftWidth;
    private int topHeight;
    private int offsetX;
    private int offsetY;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseExcelPanelAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuild();
    }

    /**
     * Makes and binds all views again from the adapter's data.
     */
    void rebuild() {
        // Unlike the library's ExcelPanel, which is built on RecyclerViews and binds only the
        // holders that come on screen, this stub creates and binds a holder for every cell and
        // header on each rebuild, with no recycling, so the number of views grows with the whole
        // table.
        removeAllViews();
        roles.clear();
        topViews.clear();
        leftViews.clear();
        cellViews.clear();
        topLeftView = null;
        offsetX = 0;
        offsetY = 0;
        if (adapter == null) {
            requestLayout();
            return;
        }
        // Added in drawing order: cells first, so the headers stay on top of them.
        for (int row = 0; row < adapter.majorData.size(); row++) {
            List<?> rowData = adapter.majorData.get(row);
            List<View> rowViews = new ArrayList<>();
            int columns = rowData == null ? 0 : rowData.size();
            for (int column = 0; column < columns; column++) {
                // The view type passed is always 0 in this stub, whereas the library asks the
                // adapter for a type for each cell, top item and left item, so an adapter that
                // relies on several types gets only one here.
                RecyclerView.ViewHolder holder = adapter.onCreateCellViewHolder(this, 0);
                adapter.onBindCellViewHolder(holder, row, column);
                rowViews.add(add(holder.itemView, CELL));
            }
            cellViews.add(rowViews);
        }
        for (int i = 0; i < adapter.leftData.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateLeftViewHolder(this, 0);
            adapter.onBindLeftViewHolder(holder, i);
            leftViews.add(add(holder.itemView, LEFT));
        }
        for (int i = 0; i < adapter.topData.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(this, 0);
            adapter.onBindTopViewHolder(holder, i);
            topViews.add(add(holder.itemView, TOP));
        }
        View corner = adapter.onCreateTopLeftView();
        if (corner != null) {
            topLeftView = add(corner, CORNER);
        }
        requestLayout();
        invalidate();
    }

    private View add(View view, int role) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        roles.put(view, role);
        addView(view);
        return view;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(leftViews.size(), cellViews.size());
        int columns = topViews.size();
        for (List<View> row : cellViews) {
            columns = Math.max(columns, row.size());
        }
        columnWidths = new int[columns];
        rowHeights = new int[rows];
        leftWidth = 0;
        topHeight = 0;
        if (topLeftView != null) {
            measureNatural(topLeftView);
            leftWidth = topLeftView.getMeasuredWidth();
            topHeight = topLeftView.getMeasuredHeight();
        }
        for (int c = 0; c < topViews.size(); c++) {
            View v = measureNatural(topViews.get(c));
            columnWidths[c] = Math.max(columnWidths[c], v.getMeasuredWidth());
            topHeight = Math.max(topHeight, v.getMeasuredHeight());
        }
        for (int r = 0; r < leftViews.size(); r++) {
            View v = measureNatural(leftViews.get(r));
            rowHeights[r] = Math.max(rowHeights[r], v.getMeasuredHeight());
            leftWidth = Math.max(leftWidth, v.getMeasuredWidth());
        }
        for (int r = 0; r < cellViews.size(); r++) {
            List<View> row = cellViews.get(r);
            for (int c = 0; c < row.size(); c++) {
                View v = measureNatural(row.get(c));
                columnWidths[c] = Math.max(columnWidths[c], v.getMeasuredWidth());
                rowHeights[r] = Math.max(rowHeights[r], v.getMeasuredHeight());
            }
        }
        // Every view is stretched to its slot, so backgrounds line up.
        if (topLeftView != null) {
            measureExactly(topLeftView, leftWidth, topHeight);
        }
        for (int c = 0; c < topViews.size(); c++) {
            measureExactly(topViews.get(c), columnWidths[c], topHeight);
        }
        for (int r = 0; r < leftViews.size(); r++) {
            measureExactly(leftViews.get(r), leftWidth, rowHeights[r]);
        }
        for (int r = 0; r < cellViews.size(); r++) {
            List<View> row = cellViews.get(r);
            for (int c = 0; c < row.size(); c++) {
                measureExactly(row.get(c), columnWidths[c], rowHeights[r]);
            }
        }
        int width = getPaddingLeft() + getPaddingRight() + leftWidth + sum(columnWidths);
        int height = getPaddingTop() + getPaddingBottom() + topHeight + sum(rowHeights);
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        clampOffsets();
    }

    private static View measureNatural(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int widthSpec = lp != null && lp.width >= 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view;
    }

    private static void measureExactly(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutViews();
    }

    private void layoutViews() {
        int originX = getPaddingLeft();
        int originY = getPaddingTop();
        if (topLeftView != null) {
            topLeftView.layout(originX, originY, originX + leftWidth, originY + topHeight);
        }
        int x = originX + leftWidth - offsetX;
        for (int c = 0; c < topViews.size(); c++) {
            topViews.get(c).layout(x, originY, x + columnWidths[c], originY + topHeight);
            x += columnWidths[c];
        }
        int y = originY + topHeight - offsetY;
        for (int r = 0; r < rowHeights.length; r++) {
            if (r < leftViews.size()) {
                leftViews.get(r).layout(originX, y, originX + leftWidth, y + rowHeights[r]);
            }
            if (r < cellViews.size()) {
                List<View> row = cellViews.get(r);
                int cx = originX + leftWidth - offsetX;
                for (int c = 0; c < row.size(); c++) {
                    row.get(c).layout(cx, y, cx + columnWidths[c], y + rowHeights[r]);
                    cx += columnWidths[c];
                }
            }
            y += rowHeights[r];
        }
    }

    /**
     * Cells are clipped to the area right of the left column and below the top row; the headers to
     * their own strip.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Integer role = roles.get(child);
        if (role == null || role == CORNER) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int l = getPaddingLeft() + (role == LEFT ? 0 : leftWidth);
        int t = getPaddingTop() + (role == TOP ? 0 : topHeight);
        int r = role == LEFT ? getPaddingLeft() + leftWidth : getWidth() - getPaddingRight();
        int b = role == TOP ? getPaddingTop() + topHeight : getHeight() - getPaddingBottom();
        canvas.save();
        canvas.clipRect(l, t, r, b);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    private void clampOffsets() {
        int maxX = Math.max(0, leftWidth + sum(columnWidths) - (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = Math.max(0, topHeight + sum(rowHeights) - (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()));
        offsetX = Math.max(0, Math.min(offsetX, maxX));
        offsetY = Math.max(0, Math.min(offsetY, maxY));
    }

    private void scrollTable(int dx, int dy) {
        int oldX = offsetX;
        int oldY = offsetY;
        offsetX += dx;
        offsetY += dy;
        clampOffsets();
        if (oldX != offsetX || oldY != offsetY) {
            layoutViews();
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scrolling only follows the finger, and the table stops when the finger lifts,
                // without the fling that the library's RecyclerView scrolling carries on with.
                scrollTable((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
