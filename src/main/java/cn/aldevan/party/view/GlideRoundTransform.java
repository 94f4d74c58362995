/*
 * Centre-crops a Glide bitmap to the requested size and then paints it through a shader into a
 * rounded rectangle. transform runs both steps and returns the intermediate crop to the pool, and
 * getId keys Glide's cache on the radius.
 */
package cn.aldevan.party.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: centre-crops the picture to the view and rounds all four corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels. For example, 5 dp on a density-3 screen gives 15 px.
     */
    private final float radius;

    /**
     * @param dp corner radius in dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Uses the system display metrics, not the passed context's resources, to turn dp into
        // pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop target comes from the pool at the output size, so the rounding step works on a
        // bitmap that already has the view's dimensions.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap rounded = roundCrop(pool, cropped);
        // The crop is recycled only when it is a new bitmap, distinct from both the input (which
        // centerCrop can hand back unchanged) and the result that Glide will hold.
        if (cropped != toTransform && cropped != rounded && cropped != null) {
            pool.put(cropped);
        }
        return rounded;
    }

    /**
     * Paints source through a clamped shader into a same-size ARGB_8888 bitmap, drawing only the
     * rounded rectangle. A null source yields null.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius goes into the id, so transforms with different radii get separate
        // cache entries, e.g. the class name followed by 15.
        return getClass().getName() + Math.round(radius);
    }
}
