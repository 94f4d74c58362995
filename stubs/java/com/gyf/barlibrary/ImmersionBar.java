// Stand-in for ImmersionBar (com.gyf.barlibrary): status bar colour, dark status bar text and soft-input mode applied through the Window APIs.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Collects the status bar settings with the builder methods; init() applies them to the window of
 * the activity (for a fragment, of its activity).
 * <ul>
 * <li>With a status bar colour, the bar gets that colour and the content stays below it.</li>
 * <li>Without one, the bar is transparent and the content is laid out beneath it (the screen
 * leaves room for the bar itself).</li>
 * </ul>
 * flymeOSStatusBarFontColor and navigationBarWithKitkatEnable only matter on Flyme and on KitKat,
 * so they are kept but change nothing here.
 */
public class ImmersionBar {

    private Activity mActivity;
    private Window mWindow;
    private int mStatusBarColorRes;
    private boolean mHasStatusBarColor;
    private boolean mStatusBarDarkFont;
    private int mFlymeOSStatusBarFontColorRes;
    private boolean mKeyboardEnable;
    private boolean mNavigationBarWithKitkatEnable = true;
    private int mOldSoftInputMode;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * The fragment must be attached.
     */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColorRes = statusBarColorRes;
        mHasStatusBarColor = true;
        return this;
    }

    /**
     * true: dark icons and text on the status bar (for a light bar colour).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(int flymeOSStatusBarFontColorRes) {
        mFlymeOSStatusBarFontColorRes = flymeOSStatusBarFontColorRes;
        return this;
    }

    /**
     * true: the window resizes for the soft keyboard, so inputs at the bottom stay visible.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean navigationBarWithKitkatEnable) {
        mNavigationBarWithKitkatEnable = navigationBarWithKitkatEnable;
        return this;
    }

    public void init() {
        if (mWindow == null) {
            return;
        }
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiFlags = mWindow.getDecorView().getSystemUiVisibility();
        if (mHasStatusBarColor) {
            mWindow.setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColorRes));
            uiFlags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mStatusBarDarkFont) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        mWindow.getDecorView().setSystemUiVisibility(uiFlags);
        if (mKeyboardEnable) {
            mOldSoftInputMode = mWindow.getAttributes().softInputMode;
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Gives back the soft-input mode it changed and lets go of the activity.
     */
    public void destroy() {
        if (mWindow != null && mKeyboardEnable) {
            mWindow.setSoftInputMode(mOldSoftInputMode);
        }
        mWindow = null;
        mActivity = null;
    }
}
