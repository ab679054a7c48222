/*
 * Keeps the image's placement in one Matrix that every gesture edits in place: resetZoom rebuilds
 * it as a centered fit, zoomBy scales it around a focus point, and scrolling translates it. After
 * each scale or pan, applyMatrix maps the drawable's bounds through the matrix and adds the shift
 * that keeps the image centered or flush with the view edges. The zoom field holds the scale
 * relative to the fit, clamped to 1..MAX_ZOOM, and decides whether a double tap zooms or resets
 * and whether a drag pans.
 */
package com.bridavo.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image fits the view and can be zoomed by pinching (up to four times) and
 * dragged while zoomed. A double tap zooms to twice the size at the tap, or back to the fit.
 */
public class ZoomageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    /**
     * Scale relative to the fitted size, back to 1 after every resetZoom.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The ImageView applies setImageMatrix only when the scale type is MATRIX.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fit resets; at the fit the tap doubles around the tap point,
                // so zoom 1 becomes 2.
                if (zoom > 1f) {
                    resetZoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fit, drags are left unconsumed.
                if (zoom <= 1f) {
                    return false;
                }
                // The distances are the last position minus the current one, so they are negated
                // to make the image follow the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the super constructor, before the view has a size.
        if (getWidth() > 0) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change refits the image, dropping the current zoom and pan.
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; returning true keeps this view receiving the rest of the
        // gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Fits the whole image into the view, centered. */
    private void resetZoom() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        imageMatrix.reset();
        // Without a drawable or a known intrinsic size the matrix stays the identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(imageMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Scales only by the part the clamp allows: at zoom 3 a factor of 2 gives newZoom 4 and a
        // post scale of 4/3.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        imageMatrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        applyMatrix();
    }

    /** Keeps the image over the view: centered where it is smaller, edge to edge where larger. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Maps the drawable's bounds through the matrix to find where the image now sits in
            // the view.
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(imageRect);
            imageMatrix.postTranslate(offset(imageRect.left, imageRect.right, getWidth()),
                    offset(imageRect.top, imageRect.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Shift for one axis, given the image's span start..end in the view and the view's size on
     * that axis.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // The image fits, so its start moves to the centered spot: span 0..200 in a size of
            // 400 shifts by (400 - 200) / 2 - 0 = 100.
            return (size - (end - start)) / 2f - start;
        }
        // Larger than the view but leaving a gap at the start: pull the start back to 0.
        if (start > 0) {
            return -start;
        }
        // A gap at the end pushes the end out to the view size; otherwise no shift.
        return end < size ? size - end : 0;
    }
}
