/*
 * Draws the drawable itself as a circle filled by a BitmapShader. onDraw turns the drawable into a
 * bitmap once for each new drawable, scales it so that its shorter side fills the circle's
 * diameter, centres it, and then strokes the ring around it. The two setters only update the
 * ring's width or paint and call invalidate.
 */
package widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image centre-cropped into a circle, inside a ring of borderWidth
 * pixels drawn in borderColor.
 */
public class CircleImageView extends ImageView {
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The ring takes up the outer borderWidth pixels of the radius; 0 means no ring is drawn.
     */
    private int borderWidth = 0;
    /**
     * The drawable that the cached bitmap was made from, compared by identity in onDraw.
     */
    private Drawable shaderDrawable;
    private Bitmap bitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The ring is opaque black until setBorderColor is called.
        borderPaint.setColor(0xFF000000);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // A stroke is centred on its path, which is why onDraw draws the ring at outer -
        // borderWidth / 2.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // The bitmap is rebuilt only when the drawable changes, e.g. when an image finishes loading.
        if (drawable != shaderDrawable) {
            shaderDrawable = drawable;
            bitmap = toBitmap(drawable, width, height);
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f;
        // For example, a padded area of 100x80 with a border of 4 gives outer 40 and radius 36.
        float radius = outer - borderWidth;
        if (bitmap != null && radius > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger ratio makes the bitmap cover the whole circle: a 200x100 bitmap with
            // radius 36 gives max(0.36, 0.72) = 0.72, so it becomes 144x72 and covers the 72-pixel
            // diameter.
            float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        }
        if (borderWidth > 0) {
            // With outer 40 and width 4, the stroke is centred at 38 and spans 36 to 40, so it
            // meets the edge of the image exactly.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size of their own (e.g. colours) are drawn at the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        // The bounds are changed only for this drawing and restored afterwards, so the drawable
        // keeps its own bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(result));
        drawable.setBounds(bounds);
        return result;
    }
}
