package com.bridavo.records;

import android.view.View;
import android.widget.TextView;

/** What a screen shows: the texts under a view. */
final class Rows {
    private Rows() {
    }

    /** Whether a text view under the view shows the text (a snackbar's, a dialog's ...). */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
