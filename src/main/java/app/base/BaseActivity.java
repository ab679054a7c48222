package app.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bridavo.R;

/**
 * Base of the app's screens. onCreate sets the layout a subclass names through one of the layout
 * getters (a subclass overrides any one of them; 0 means the subclass sets its content itself).
 * The toolbar getters return the layout's toolbar (id toolbar_actionbar or toolbar), or null when
 * it has none; subclasses make it the action bar with setSupportActionBar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 52;

    private Toolbar toolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    protected int getLayoutId() {
        return getLayoutResource();
    }

    protected int getLayoutResource() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayoutResourceId();
    }

    protected int getLayoutResourceId() {
        return 0;
    }

    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar);
            if (toolbar == null) {
                toolbar = findViewById(R.id.toolbar);
            }
        }
        return toolbar;
    }

    public Toolbar getActionBarToolbar() {
        return getToolbar();
    }

    public Toolbar getToolbarView() {
        return getToolbar();
    }

    public Toolbar findToolbar() {
        return getToolbar();
    }

    public boolean hasToolbar() {
        return getToolbar() != null;
    }

    public boolean hasActionBarToolbar() {
        return hasToolbar();
    }

    public boolean isToolbarEnabled() {
        return hasToolbar();
    }

    public boolean isToolbarPresent() {
        return hasToolbar();
    }

    /**
     * True when the screen has a toolbar to carry the up button.
     */
    public boolean shouldShowHomeButton() {
        return hasToolbar();
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Full-screen window without a title; call before setContentView.
     */
    protected void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the permission is already granted; otherwise asks for it, and
     * onPermissionResult reports the answer.
     */
    public boolean requestPermission(String permission) {
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
        return granted;
    }

    public void onPermissionResult(boolean isGranted, String permission) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.length > 0) {
            onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED,
                    permissions[0]);
        }
    }
}
