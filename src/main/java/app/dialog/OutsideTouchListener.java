package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int touchSlop;
    private final int top;
    private final int left;

    public OutsideTouchListener(Dialog dialog, Rect margin) {
        this.dialog = dialog;
        left = margin.left;
        top = margin.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        View container =v.findViewById(android.R.id.content);
        RectF insetBounds = new RectF(
                left + container.getLeft(),
                top + container.getTop(),
                left + container.getLeft() + container.getWidth(),
                top + container.getTop() + container.getHeight()
        );

        if (insetBounds.contains(event.getX(), event.getY())) {
            // Inside the content, do nothing
            return false;
        } else {
            // Clone the MotionEvent to avoid side effects
            MotionEvent e = MotionEvent.obtain(event);

            // A release outside the content is reported as an outside touch
            if (event.getAction() == MotionEvent.ACTION_UP) {
                e.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            // On Android O and older, set the action to down and move its
            // location outside of the touch slop
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                e.setAction(MotionEvent.ACTION_DOWN);
                e.setLocation(-1 * (touchSlop + 1), -1 * (touchSlop + 1));
            }

            v.performClick();
            return dialog.onTouchEvent(e);
        }
    }
}
