/*
 * Shows one image through a matrix built from two parts: baseMatrix fits the drawable into the
 * view, centred, and userMatrix holds the pinch zoom, pan, double-tap zoom and rotation, in view
 * coordinates. Every touch goes through the rotate, scale and gesture detectors in that order,
 * each change goes into userMatrix, and applyMatrix draws base followed by user. A new drawable or
 * a new view size rebuilds the fit and drops all zoom and rotation. When the fingers lift, settle
 * snaps the rotation to a quarter turn and undoes any zoom below the fitted size.
 */
package cn.aldevan.party.wtsoft.magnifier.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import cn.aldevan.party.wtsoft.magnifier.interfaces.OnPhotoViewSetDrawableListener;

/**
 * Image view for looking at one photo: fitted to the view, pinch to zoom (up to 4x), drag when
 * zoomed, double tap to zoom in or back, two fingers to rotate (it settles on a multiple of 90
 * degrees when the fingers lift). A single tap is a click.
 */
public class PhotoView extends ImageView implements OnRotateListener {

    /**
     * Upper bound of the pinch zoom; the lower bound is 0.5, which settle undoes when the fingers
     * lift.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading userMatrix, so a touch does not allocate a new one.
     */
    private final float[] values = new float[9];

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final RotateGestureDetector rotateDetector;

    /**
     * Total user rotation in degrees, kept apart from userMatrix so that settle and the resets can
     * rebuild it.
     */
    private float rotation;
    private OnPhotoViewSetDrawableListener onSetDrawableListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called here because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getUserScale();
                float factor = detector.getScaleFactor();
                // Clamps the new scale to 0.5..4 and turns it back into a step: at 3.5 with a
                // pinch factor of 1.5, target is 4 and the step is 4/3.5, about 1.14.
                float target = Math.max(0.5f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down event lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a confirmed single tap, not the first tap of a double tap, becomes a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 instead of 1 allows for float rounding; when zoomed in, a double tap goes
                // back to the fit but keeps the rotation.
                if (getUserScale() > 1.01f) {
                    resetUserMatrix();
                } else {
                    // Zooms 2.5x around the tapped point, so that point stays under the finger.
                    userMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only works when zoomed in and not during a pinch; at the fitted size the
                // pager keeps horizontal drags for paging.
                if (getUserScale() > 1.01f && !scaleDetector.isInProgress()) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        rotateDetector = new RotateGestureDetector(this);
    }

    public void setOnPhotoViewSetDrawableListener(OnPhotoViewSetDrawableListener listener) {
        this.onSetDrawableListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (onSetDrawableListener != null) {
            // The listener may swap or wrap the drawable before it is shown.
            drawable = onSetDrawableListener.onSetDrawable(drawable);
        }
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor, before this class's fields exist.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the view places the image itself.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, which also clears zoom and rotation.
        updateBaseMatrix();
    }

    @Override
    public void onRotate(float deltaAngle, float focusX, float focusY) {
        // Turns around the fingers' middle point and adds the change to the total that settle
        // uses.
        rotation += deltaAngle;
        userMatrix.postRotate(deltaAngle, focusX, focusY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // While zoomed or pinching, the pager must not take the gesture for paging.
        boolean keep = event.getPointerCount() > 1 || getUserScale() > 1.01f;
        if (getParent() != null) {
            // On a one-finger event at the fitted size the flag is cleared again, so the pager can
            // page.
            getParent().requestDisallowInterceptTouchEvent(keep);
        }
        // All three detectors see every event, so rotation and pinch can run together.
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }

    /**
     * After the fingers lift: turn to the nearest quarter, and go back to the fitted size when
     * zoomed out below it.
     */
    private void settle() {
        // Nearest multiple of 90: 50 degrees becomes 90, a further turn of 40 around the view
        // centre, and -130 becomes -90.
        float snapped = Math.round(rotation / 90f) * 90f;
        if (snapped != rotation) {
            userMatrix.postRotate(snapped - rotation, getWidth() / 2f, getHeight() / 2f);
            rotation = snapped;
        }
        // Below the fitted size, zoom and pan are dropped and only the snapped rotation is kept.
        if (getUserScale() < 1f) {
            userMatrix.reset();
            userMatrix.postRotate(rotation, getWidth() / 2f, getHeight() / 2f);
        }
        applyMatrix();
    }

    private void resetUserMatrix() {
        userMatrix.reset();
        if (rotation != 0) {
            userMatrix.postRotate(rotation, getWidth() / 2f, getHeight() / 2f);
        }
        applyMatrix();
    }

    private float getUserScale() {
        userMatrix.getValues(values);
        // Length of the scaled x axis, which rotation does not change: scale 2 turned 90 degrees
        // has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        userMatrix.reset();
        rotation = 0;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a view size or an intrinsic size, baseMatrix stays identity and the image is
        // drawn unscaled.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER fits the whole image and centres it: 2000x1000 in 1000x1600 scales by 0.5 to
            // 1000x500, with 550 px above and below.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies userMatrix after the fit, so the user steps work in view coordinates.
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}
