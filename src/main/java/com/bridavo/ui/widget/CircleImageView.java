/*
 * onDraw asks toBitmap for a bitmap of the drawable and scales and places it with shaderMatrix. It
 * then paints a circle whose shader samples that bitmap, so only the part inside the circle shows.
 */
package com.bridavo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that draws its image center-cropped inside a circle. The image is set as on any
 * ImageView (setImageResource, setImageBitmap, setImageDrawable).
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Offscreen bitmap reused for drawables that are not BitmapDrawables; it is replaced only when
     * the content size changes.
     */
    private Bitmap canvasBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super.onDraw is not called, so only the circle is drawn. When no bitmap can be had, nothing
     * is drawn at all.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = toBitmap(getDrawable(), width, height);
        if (bitmap == null) {
            return;
        }
        // The larger ratio makes the image cover the whole area. For a 100×100 area and a 200×100
        // bitmap, scale is max(0.5, 1) = 1 and x shifts by (100 − 200) / 2 = −50, so the middle
        // 100 pixels show.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so a wide area gets a circle as tall as it,
        // centred.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, paint);
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at the view's size into a
     * bitmap kept for the next draw, so animated drawables stay current.
     */
    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        if (canvasBitmap == null || canvasBitmap.getWidth() != width || canvasBitmap.getHeight() != height) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        canvasBitmap.eraseColor(Color.TRANSPARENT);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(canvasBitmap));
        drawable.setBounds(bounds);
        return canvasBitmap;
    }
}
