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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.network.NetworkUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /** Makes the layout's toolbar, when it has one, the action bar with the up arrow and the title. */
    protected void showUpToolbar(CharSequence title) {
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(title);
        }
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

    /** Shows the rows a list request answered. */
    protected interface RowsListener<T> {
        void onRows(ArrayList<T> rows);
    }

    /**
     * Runs a list request of a screen: offline it only says so; else the loader shows until the answer.
     * On Status "Success" the rows under key (none when it holds null) go to show, and the no-record
     * panel (relative_no_record) shows when there are none; another status toasts the answer's Message,
     * an unsuccessful response its HTTP message, a failure "not responding".
     */
    protected <T> void loadRows(Call<JsonObject> call, LoaderDialog loader, String key, Class<T> type, RowsListener<T> show) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        loader.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<T> rows = new ArrayList<>();
                        if (!response.body().get(key).isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray(key);
                            for (int i = 0; i < array.size(); i++) {
                                rows.add(new Gson().fromJson(array.get(i), type));
                            }
                        }
                        show.onRows(rows);
                        findViewById(R.id.relative_no_record).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        showMessage(response.body().get("Message").getAsString());
                    }
                } else {
                    showMessage(response.message());
                }
                loader.dismissIfShowing(BaseActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showMessage(getString(R.string.not_responding));
                loader.dismissIfShowing(BaseActivity.this);
            }
        });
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
