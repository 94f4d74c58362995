/*
 * Draws a bitmap through a shader into a path whose selected corners are rounded by mRadius
 * pixels. The output keeps the source's own size, not outWidth/outHeight. It is wrapped in a
 * pooled resource so Glide can recycle it. getId encodes radius and corner type so cached results
 * differ per setting.
 */
package cn.aldevan.party.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that rounds the chosen corners of a picture (radius in pixels).
 */
public class RoundCornersTransformation implements Transformation<Bitmap> {

    /**
     * Picks which corners get the radius; each side value rounds its two corners, and ALL rounds
     * all four.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT
    }

    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final CornerType mCornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        // Uses Glide's shared bitmap pool for this context.
        this(Glide.get(context).getBitmapPool(), radius, cornerType);
    }

    public RoundCornersTransformation(BitmapPool pool, int radius, CornerType cornerType) {
        mBitmapPool = pool;
        mRadius = radius;
        // A null corner type falls back to rounding every corner.
        mCornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // The target is taken from the pool when one of this size is free, otherwise allocated.
        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(buildPath(width, height), paint);
        // Wrapping with the pool lets Glide return the bitmap to mBitmapPool once the resource is
        // released.
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    /**
     * Maps the corner type to four flags, then to the eight-value radii array that
     * Path.addRoundRect reads as x/y pairs for top-left, top-right, bottom-right and bottom-left.
     * For example, RIGHT with radius 20 gives {0,0,20,20,20,20,0,0}.
     */
    private Path buildPath(float width, float height) {
        float r = mRadius;
        boolean tl = false, tr = false, bl = false, br = false;
        switch (mCornerType) {
            case ALL:
                tl = tr = bl = br = true;
                break;
            case TOP_LEFT:
                tl = true;
                break;
            case TOP_RIGHT:
                tr = true;
                break;
            case BOTTOM_LEFT:
                bl = true;
                break;
            case BOTTOM_RIGHT:
                br = true;
                break;
            case TOP:
                tl = tr = true;
                break;
            case BOTTOM:
                bl = br = true;
                break;
            case LEFT:
                tl = bl = true;
                break;
            case RIGHT:
                tr = br = true;
                break;
        }
        float[] radii = {
                tl ? r : 0, tl ? r : 0,
                tr ? r : 0, tr ? r : 0,
                br ? r : 0, br ? r : 0,
                bl ? r : 0, bl ? r : 0
        };
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        return path;
    }

    @Override
    public String getId() {
        // Radius and corner type both appear in the id, so each combination is cached on its own.
        return "RoundCornersTransformation(radius=" + mRadius + ", cornerType=" + mCornerType.name() + ")";
    }
}
