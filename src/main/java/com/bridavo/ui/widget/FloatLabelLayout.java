package com.bridavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical holder around a form's edit field and its label.
 */
public class FloatLabelLayout extends LinearLayout {

    public FloatLabelLayout(Context context) {
        super(context);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
