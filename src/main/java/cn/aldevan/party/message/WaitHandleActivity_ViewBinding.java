/*
 * Connects WaitHandleActivity to its layout. The constructor finds each required view under a root
 * view and stores it in the activity's fields. It also routes taps on the two tab labels and the
 * back control to the activity's onClick through debouncing listeners. unbind undoes all of this
 * once: it clears the fields and detaches the listeners, using the clicked views kept here.
 */
package cn.aldevan.party.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class WaitHandleActivity_ViewBinding implements Unbinder {

    private WaitHandleActivity target;

    private View tvLeftView;
    private View tvRightView;
    private View leftSelectView;

    public WaitHandleActivity_ViewBinding(WaitHandleActivity target){
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public WaitHandleActivity_ViewBinding(final WaitHandleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewLineLeft = Utils.findRequiredView(source, R.id.viewLineLeft, "field 'viewLineLeft'");
        target.viewLineRight = Utils.findRequiredView(source, R.id.viewLineRight, "field 'viewLineRight'");
        target.viewPagerMain = Utils.findRequiredViewAsType(source, R.id.viewPagerMain, "field 'viewPagerMain'", ViewPager.class);

        // left_select has no field and is looked up only for its click handler.
        view = Utils.findRequiredView(source, R.id.left_select, "method 'onClick'");
        leftSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WaitHandleActivity target = this.target;
        // A second call fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.viewLineLeft = null;
        target.viewLineRight = null;
        target.viewPagerMain = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        leftSelectView.setOnClickListener(null);
        leftSelectView = null;
    }
}
