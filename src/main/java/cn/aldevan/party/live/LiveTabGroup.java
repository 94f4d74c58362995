/*
 * Draws the tab titles as a row of equal-width text views. setTabList builds the titles and
 * setViewPager attaches the pager. The index of a title is the index of its page, and selectTab is
 * the one place that colours and marks the selected title. Tapping a title selects it and turns
 * the pager; turning the pager selects the title through a page listener.
 */
package cn.aldevan.party.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tab titles kept in step with a ViewPager: tapping a title turns the pager,
 * turning the pager selects the title.
 */
public class LiveTabGroup extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#D32F2F");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * The position of each title here equals its page index, and selectTab relies on that.
     */
    private final List<TextView> mTabs = new ArrayList<>();
    private ViewPager mViewPager;
    private int mSelected = 0;

    public LiveTabGroup(Context context) {
        this(context, null);
    }

    public LiveTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds every title, so calling it again replaces the old tabs completely.
     */
    public void setTabList(List<String> titles) {
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is highlighted right away. setCurrentItem then fires
                    // onPageSelected for a new page, which selects the same index again.
                    selectTab(index);
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every title an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        // If a pager is already attached, its current page stays selected; otherwise the first
        // title is.
        selectTab(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The tab matching the pager's current page is selected immediately, before any swipe
        // happens.
        selectTab(vp.getCurrentItem());
    }

    /** Index of the selected title. */
    public int getSelectedIndex() {
        return mSelected;
    }

    /**
     * An index with no title still becomes mSelected, but leaves every title in the normal colour.
     */
    private void selectTab(int index) {
        mSelected = index;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            mTabs.get(i).setSelected(i == index);
        }
    }
}
