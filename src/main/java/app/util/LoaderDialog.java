package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a message. The dismiss helpers that take a context close it only while it
 * is showing and its activity is still alive, so a late server answer cannot crash a closed screen.
 */
public class LoaderDialog extends ProgressDialog {

    public LoaderDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public void dismissIfShowing(Context context) {
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismiss(Context context) {
        dismissIfShowing(context);
    }

    public void hide(Context context) {
        dismissIfShowing(context);
    }

    public void dismissDialog(Context context) {
        dismissIfShowing(context);
    }

    public void dismissLoader(Context context) {
        dismissIfShowing(context);
    }

    public void dismissSafely(Context context) {
        dismissIfShowing(context);
    }

    public void safeDismiss(Context context) {
        dismissIfShowing(context);
    }
}
