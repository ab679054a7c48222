/*
 * Plain EditText subclass that adds no behaviour of its own; its three constructors pass the
 * context, XML attributes and default style attribute straight to AppCompatEditText, so it can be
 * inflated from layouts.
 */
package com.bridavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The EditText a one-time password is typed into.
 */
public class OtpEditText extends AppCompatEditText {

    public OtpEditText(Context context) {
        super(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
