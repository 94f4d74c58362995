// Stand-in for XRefreshView (com.andview.refreshview): a vertical LinearLayout around one content view with pull-down refresh and pull-up load-more.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Lays out its child (the content from XML) like a vertical LinearLayout. A vertical drag that the
 * content cannot scroll itself pulls the content:
 * <ul>
 * <li>down at the top (pull refresh enabled): released far enough, it stays open and the listener's
 * onRefresh(true) runs, until stopRefresh();</li>
 * <li>up at the bottom (pull load enabled): released far enough, the listener's onLoadMore(false)
 * runs, until stopLoadMore().</li>
 * </ul>
 * Mostly horizontal drags are left to the content.
 */
public class XRefreshView extends LinearLayout {

    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mSilenceLoadMore = false;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal = false;
    private int mPinnedTime;
    private int mPreLoadCount;
    private XRefreshViewListener mListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    /** Content offset: positive = pulled down (header shown), negative = pulled up (footer shown). */
    private int mOffset;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mTriggerDistance = (int) (60 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /**
     * true: loading more happens without showing the footer.
     */
    public void setSilenceLoadMore(boolean silence) {
        mSilenceLoadMore = silence;
    }

    /**
     * Milliseconds the header stays after the refresh ends.
     */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /**
     * true: horizontal drags go to the content (sliders, pagers).
     */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        mMoveForHorizontal = isForHorizontalMove;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setPreLoadCount(int preLoadCount) {
        mPreLoadCount = preLoadCount;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Ends the refresh; the header closes after the pinned time.
     */
    public void stopRefresh(boolean success) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing && !mDragging && mOffset > 0) {
                    moveContent(0);
                }
            }
        }, mPinnedTime);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        if (!mDragging && mOffset < 0) {
            moveContent(0);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop || (mMoveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                    break;
                }
                if (canPullDown(dy) || canPullUp(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean canPullDown(float dy) {
        View content = getContent();
        return dy > 0 && mPullRefreshEnable && !mLoadingMore && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(float dy) {
        View content = getContent();
        return dy < 0 && mPullLoadEnable && !mRefreshing && !mLoadingMore && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // The content did not take the gesture: look for a pull here.
                    onInterceptTouchEvent(ev);
                    return true;
                }
                int offset = mOffset + (int) ((ev.getY() - mLastY) / 2);
                mLastY = ev.getY();
                // A pull stays on the side it started on.
                if (mOffset > 0 || (mOffset == 0 && offset > 0)) {
                    offset = Math.max(offset, 0);
                } else {
                    offset = Math.min(offset, 0);
                }
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        if (up && mOffset >= mTriggerDistance && !mRefreshing) {
            mRefreshing = true;
            moveContent(mTriggerDistance);
            if (mListener != null) {
                mListener.onRefresh(true);
            }
        } else if (up && -mOffset >= mTriggerDistance && !mLoadingMore) {
            mLoadingMore = true;
            moveContent(mSilenceLoadMore ? 0 : -mTriggerDistance);
            if (mListener != null) {
                mListener.onLoadMore(mSilenceLoadMore);
            }
        } else if (mRefreshing && mOffset > 0) {
            moveContent(mTriggerDistance);
        } else {
            moveContent(0);
        }
    }

    private void moveContent(int offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        invalidate();
    }

    /**
     * Writes the state text into the space the pulled content leaves open.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset == 0) {
            return;
        }
        String text;
        float y;
        if (mOffset > 0) {
            text = mRefreshing ? "正在刷新..." : mOffset >= mTriggerDistance ? "松开刷新" : "下拉刷新";
            y = mOffset / 2f + mTextPaint.getTextSize() / 2;
        } else {
            text = mLoadingMore ? "正在加载..." : -mOffset >= mTriggerDistance ? "松开加载更多" : "上拉加载更多";
            y = getHeight() + mOffset / 2f + mTextPaint.getTextSize() / 2;
        }
        canvas.drawText(text, getWidth() / 2f, y, mTextPaint);
    }

    public interface XRefreshViewListener {
        /**
         * isPullDown: the refresh came from a pull.
         */
        void onRefresh(boolean isPullDown);

        /**
         * isSilence: the footer is not shown while loading.
         */
        void onLoadMore(boolean isSilence);
    }

    /**
     * Listener with empty methods, to override only what is needed.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
