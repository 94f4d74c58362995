/*
 * Routes taps on the take-photo, pick-photo and cancel buttons to SelectPhotoActivity.onClick,
 * which tells them apart by view id. No view fields are assigned. Only the three buttons are kept,
 * so unbind can detach their listeners. The one-argument constructor searches the activity's decor
 * view. A button missing from the layout makes construction fail with the quoted method
 * description.
 */
package cn.aldevan.party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
    private SelectPhotoActivity target;

    private View view2131296387;
    private View view2131296384;
    private View view2131296383;

    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
        view2131296387 = view;
        // The debouncing listener ignores taps that follow too closely, so one press triggers one
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pick_photo, "method 'onClick'");
        view2131296384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        view2131296383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoActivity target = this.target;
        // Clearing target first makes any later unbind call throw instead of repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
        view2131296383.setOnClickListener(null);
        view2131296383 = null;
    }
}
