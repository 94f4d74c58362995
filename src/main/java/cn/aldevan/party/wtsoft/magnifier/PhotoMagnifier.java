/*
 * Builds and runs a full-screen photo viewer: the chain methods only store settings, and show()
 * then creates a black FrameLayout holding a ViewPager of PhotoView pages and a page counter, puts
 * it in a fullscreen Dialog and plays a grow animation. A tap on a page or the back key calls
 * hide(), which asks the HideViewGetter for the list view of the current page, plays a shrink or
 * fade on root, and dismisses the dialog after ANIMATION_TIME. The adapter creates and drops pages
 * and hands each one to the loader, and a long press can copy the shown drawable into the media
 * store. dialog, root and pager are shared by show, hide and animate, so hide and animate need
 * show to have run first.
 */
package cn.aldevan.party.wtsoft.magnifier;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.wtsoft.magnifier.interfaces.HideViewGetter;
import cn.aldevan.party.wtsoft.magnifier.interfaces.PhotoLoader;
import cn.aldevan.party.wtsoft.magnifier.view.PhotoView;
import cn.aldevan.party.wtsoft.utils.ToastUtils;

/**
 * Full-screen pager over count photos, built as a chain and opened with show():
 * it grows out of the showWith view, starts at target, and on a tap (or back) shrinks into the
 * photo's view in the list (hideWith) when that is on screen. The loader fills and clears each
 * page's image; with saveAble a long press saves the photo to the gallery.
 */
public class PhotoMagnifier {

    /**
     * Length of every open and close animation in milliseconds, and also the delay before the
     * dialog is dismissed.
     */
    private static final long ANIMATION_TIME = 200;

    private final Activity activity;
    private int count;
    private int target;
    private ImageView showView;
    private HideViewGetter hideViewGetter;
    private PhotoLoader loader;
    private boolean saveAble;

    /**
     * Set in show() and cleared when the close animation ends; hide() does nothing while it is
     * null.
     */
    private Dialog dialog;
    private FrameLayout root;
    private ViewPager pager;
    /**
     * Set by the first hide() so that further taps or back presses during the close animation
     * start no second one.
     */
    private boolean hiding;

    private PhotoMagnifier(Activity activity) {
        this.activity = activity;
    }

    public static PhotoMagnifier with(Activity activity) {
        return new PhotoMagnifier(activity);
    }

    public PhotoMagnifier count(int count) {
        this.count = count;
        return this;
    }

    public PhotoMagnifier target(int position) {
        this.target = position;
        return this;
    }

    public PhotoMagnifier showWith(ImageView from) {
        this.showView = from;
        return this;
    }

    /**
     * On hiding, the view imageViewId inside parent's item for the current photo is where the
     * photo shrinks to.
     */
    public PhotoMagnifier hideWith(final int imageViewId, final ViewGroup parent) {
        this.hideViewGetter = new HideViewGetter() {
            @Override
            public ImageView getHideView(int index) {
                View item;
                if (parent instanceof AdapterView) {
                    // An AdapterView only has children for its visible rows, so the adapter index
                    // is shifted by the first visible position: with rows 5 to 9 on screen, index
                    // 7 is child 2, and a row scrolled away gives null.
                    item = parent.getChildAt(index - ((AdapterView<?>) parent).getFirstVisiblePosition());
                } else {
                    // For any other parent the child at the photo index itself is used.
                    item = parent.getChildAt(index);
                }
                if (item == null) {
                    return null;
                }
                // The item may itself be the image view or may contain it under imageViewId;
                // anything else gives null, and hide() then fades instead of shrinking.
                View view = item.getId() == imageViewId ? item : item.findViewById(imageViewId);
                return view instanceof ImageView ? (ImageView) view : null;
            }
        };
        return this;
    }

    public PhotoMagnifier loader(PhotoLoader loader) {
        this.loader = loader;
        return this;
    }

    public PhotoMagnifier saveAble(boolean saveAble) {
        this.saveAble = saveAble;
        return this;
    }

    public void show() {
        // Nothing is shown when there are no photos or when the activity is finishing.
        if (count <= 0 || activity.isFinishing()) {
            return;
        }
        // Clamps target into 0..count-1: with count 3, a target of 9 becomes 2 and -1 becomes 0.
        target = Math.max(0, Math.min(target, count - 1));

        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        // 24 dp in pixels, e.g. 72 px at density 3.
        int margin = (int) (24 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        root.addView(indicator, indicatorParams);
        // The counter is hidden for a single photo and is 1-based, e.g. 3/5 for target 2 of 5.
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        indicator.setText((target + 1) + "/" + count);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its PhotoView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new PhotoView per page; the pager calls this for the current page and its
                // neighbours and destroys the pages that leave that range.
                final PhotoView photoView = new PhotoView(activity);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
                if (saveAble) {
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Saves whatever drawable is in this page at the moment of the press.
                            save(photoView);
                            return true;
                        }
                    });
                }
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (loader != null) {
                    // Until a drawable has been set on the view, save() reports failure for this
                    // page.
                    loader.load(photoView, position);
                }
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ImageView imageView = (ImageView) object;
                if (loader != null) {
                    // clear is called while the view is still in the container, before it is
                    // removed.
                    loader.clear(imageView, position);
                }
                container.removeView(imageView);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, again 1-based.
                indicator.setText((position + 1) + "/" + count);
            }
        });
        // Jumps straight to target without a scroll animation, before the dialog appears.
        pager.setCurrentItem(target, false);

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Back runs the same close animation as a tap instead of the default immediate
                // dismiss.
                hide();
            }
        };
        dialog.setContentView(root);
        dialog.show();
        // showView may be null or off screen, and in that case the viewer fades in.
        animate(showView, true, null);
    }

    private void hide() {
        if (hiding || dialog == null) {
            return;
        }
        hiding = true;
        // Looked up at close time for the photo now showing, so after a swipe the viewer shrinks
        // into a different list item.
        ImageView to = hideViewGetter == null ? null : hideViewGetter.getHideView(pager.getCurrentItem());
        animate(to, false, new Runnable() {
            @Override
            public void run() {
                // The activity may have finished during the delay; then dismiss is skipped, and
                // dialog is cleared either way.
                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        });
    }

    /**
     * Grows the pager out of view (in) or shrinks it into view (out); without a visible view it
     * fades. end runs when the animation is over.
     */
    private void animate(View view, boolean in, final Runnable end) {
        Animation animation;
        int[] location = new int[2];
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // A missing, hidden or zero-sized view gives no place to scale to, so the fade branch is
        // used.
        if (view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            view.getLocationOnScreen(location);
            // Scales are capped below 1 so that 1 - sx and 1 - sy stay non-zero; a view as wide as
            // the screen would otherwise divide by zero.
            float sx = Math.min(0.99f, view.getWidth() / (float) screenWidth);
            float sy = Math.min(0.99f, view.getHeight() / (float) screenHeight);
            // The pivot that maps the full screen onto the view's place at scale sx, sy.
            float px = location[0] / (1 - sx);
            float py = location[1] / (1 - sy);
            // E.g. a 540 px wide view at x 270 on a 1080 px screen gives sx 0.5 and px 540, and
            // screen x 0 then lands on 540 + 0.5 * (0 - 540) = 270, the view's left edge.
            animation = in
                    ? new ScaleAnimation(sx, 1, sy, 1, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py)
                    : new ScaleAnimation(1, sx, 1, sy, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py);
        } else {
            animation = in ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
        }
        animation.setDuration(ANIMATION_TIME);
        // A close animation keeps its last frame until the dialog goes, so the photo does not jump
        // back to full screen before dismissal; an open animation ends at the normal state.
        animation.setFillAfter(!in);
        // Animates root, the whole viewer with its black background, not only the current page.
        root.startAnimation(animation);
        if (end != null) {
            // Run after the animation's time; an animation that is never drawn must not keep the
            // pager open.
            root.postDelayed(end, ANIMATION_TIME);
        }
    }

    private void save(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // There is nothing to save before an image is set, or for drawables without an intrinsic
        // size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            ToastUtils.show("保存失败");
            return;
        }
        try {
            // The bitmap has the drawable's own size, not the zoomed size in the view; ARGB_8888
            // keeps transparency.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect bounds = drawable.copyBounds();
            // The drawable is shared with the visible view, so its bounds are stretched to the
            // bitmap only for this draw and are put back right after.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            drawable.setBounds(bounds);
            // insertImage adds the bitmap to the gallery under a time-stamped title and returns
            // its URI, or null on failure.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "photo_" + System.currentTimeMillis(), null);
            ToastUtils.show(uri != null ? "已保存到相册" : "保存失败");
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
        }
    }
}
