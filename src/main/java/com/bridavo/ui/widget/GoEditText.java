package com.bridavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells a listener when text is pasted into it from the context menu.
 */
public class GoEditText extends AppCompatEditText {

    public interface OnPasteListener {
        void onPaste();
    }

    private OnPasteListener onPasteListener;

    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPasteListener(OnPasteListener onPasteListener) {
        this.onPasteListener = onPasteListener;
    }

    /**
     * The paste happens first; the listener is called after it.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && onPasteListener != null) {
            onPasteListener.onPaste();
        }
        return consumed;
    }
}
