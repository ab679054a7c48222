/*
 * Lets the user create a new warning card color or edit an existing one, then sends it to the
 * server. onCreate decides the mode from an optional parcelable extra: if one is present, the form
 * is prefilled and saving calls the edit endpoint; otherwise saving calls the add endpoint. The
 * color picker dialog writes the chosen color into selectedColor and the preview view, and both
 * save paths read selectedColor together with the name and limit fields. A successful save sets
 * RESULT_OK and finishes; every other outcome shows a toast and leaves the form open.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.R;

import app.api.ApiClientManager;
import app.databinding.ActivityAddEditWarningCardColorBinding;
import app.school.model.ColorItem;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class AddEditWarningCardColorActivity extends AppCompatActivity {

    /**
     * View binding created in onCreate and read by the picker, both save methods and their network
     * callbacks, so it must exist before any click can happen.
     */
    ActivityAddEditWarningCardColorBinding binding;
    /**
     * Non-null only when an item came in through the intent; this is what switches the screen into
     * edit mode and routes saving to the update call.
     */
    private ColorItem colorItem;
    /**
     * Stays empty in add mode until the picker's ok button is pressed. Adding refuses it while
     * empty; otherwise it is sent as is.
     */
    String selectedColor = "";
    /**
     * Shown just before a request is queued and dismissed in each response or failure callback.
     */
    private LoaderDialog loaderDialog;

    // Color Picker
    private void showColorPicker(View v) {
        // The picker always opens on this fixed initial color, not on the item's current color,
        // with a circular wheel at density 12.
        ColorPickerDialogBuilder.with(this).setTitle("Choose color")
                .initialColor(0xDD9C9C9C)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int newColor) {
                        String hexColor = Integer.toHexString(newColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor1, Integer[] allColors) {

                        // Only the ok button commits a choice: the preview is repainted and the
                        // ARGB int becomes hex text, e.g. opaque red 0xFFFF0000 gives "#ffff0000",
                        // which Color.parseColor can read back in edit mode.
                        binding.warningCardBinding.colorText.setBackgroundColor(selectedColor1);
                        selectedColor = "#" + Integer.toHexString(selectedColor1);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).build().show();
    }

    /**
     * Edit mode is decided solely by whether colorItem was filled from the intent.
     */
    private void onSaveClicked(View mView) {
        if (colorItem != null) {
            updateWarningCardColor(colorItem);
        } else {
            addWarningCardColor();
        }
    }

    private void onCancelClicked(View mView) {
        finish();
    }

    public void addWarningCardColor() {
        // The color check runs before the network check, so an unpicked color is reported even
        // when offline.
        if (selectedColor.isEmpty()) {
            Toast.makeText(this, "Please choose a color.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown only after both early returns, so a rejected save never leaves the loader on
        // screen.
        loaderDialog.show();

        // Name and limit are sent as the raw field text, with no parsing or trimming; an empty
        // field is sent as an empty string.
        JsonObject obj = new JsonObject();
        obj.addProperty("DbCon", AppPreferences.getDbConnection(this));
        obj.addProperty("Color", selectedColor);
        obj.addProperty("ColorName", binding.warningCardBinding.colorNameEdit.getText().toString());
        obj.addProperty("MaxLimit", binding.warningCardBinding.maxLimitEdit.getText().toString());

        ApiClientManager.getInstance(this).getMainClient()
                .addWCardColor(SchoolAppHelper.getApiHeaders(this), obj).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared ignoring case; any other value shows the server's
                            // Message instead of closing the screen.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(AddEditWarningCardColorActivity.this, "Warning card color added successfully.", Toast.LENGTH_SHORT).show();
                                // RESULT_OK tells the launching screen that the list changed and
                                // should be reloaded.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(AddEditWarningCardColorActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a non-2xx reply or an empty body, the HTTP status message is
                            // shown.
                            Toast.makeText(AddEditWarningCardColorActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs on every response path, including after finish(), so the loader is
                        // never left open.
                        if (loaderDialog != null) {
                            loaderDialog.dismissLoader(AddEditWarningCardColorActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Covers transport errors such as timeouts or no route, where no HTTP
                        // response exists.
                        Toast.makeText(AddEditWarningCardColorActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if (loaderDialog != null) {
                            loaderDialog.dismissLoader(AddEditWarningCardColorActivity.this);
                        }
                    }
                });
    }

    public void updateWarningCardColor(ColorItem colorItem) {

        // There is no empty-color check here because onCreate preloads selectedColor from the
        // item, so the existing color is resent unless the picker replaces it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loaderDialog.show();

        JsonObject obj = new JsonObject();
        obj.addProperty("DbCon", AppPreferences.getDbConnection(this));
        obj.addProperty("Color", selectedColor);
        obj.addProperty("ColorName", binding.warningCardBinding.colorNameEdit.getText().toString());
        obj.addProperty("MaxLimit", binding.warningCardBinding.maxLimitEdit.getText().toString());
        // Same body as adding, plus the id that tells the server which existing record to
        // overwrite.
        obj.addProperty("WCardColorId", colorItem.getCardColorId());


        ApiClientManager.getInstance(this).getMainClient().editWCardColor(SchoolAppHelper.getApiHeaders(this),obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(AddEditWarningCardColorActivity.this, "Warning card color updated successfully.", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddEditWarningCardColorActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddEditWarningCardColorActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(AddEditWarningCardColorActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddEditWarningCardColorActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(AddEditWarningCardColorActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated and attached before anything reads its views.
        binding = ActivityAddEditWarningCardColorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Add warning card color");

        // Created once per activity and reused by both save paths.
        loaderDialog = new LoaderDialog(this, "Please wait...");

        // The item is read under this key as it stands; a missing extras bundle or key leaves
        // colorItem null, which means add mode.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
                this.colorItem = getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
            }
        }

        if (colorItem != null) {
            binding.warningCardBinding.colorNameEdit.setText(colorItem.getColorName());
            binding.warningCardBinding.maxLimitEdit.setText(colorItem.getMaxLimit());
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // any other text, so the stored color must be in one of those forms.
            binding.warningCardBinding.colorText.setBackgroundColor(Color.parseColor(colorItem.getColor()));
            getSupportActionBar().setTitle("Edit warning card color");
            selectedColor = colorItem.getColor();
        }

        // Method references route each button to its handler.
        binding.warningCardBinding.colorText.setOnClickListener(this::showColorPicker);
        binding.warningCardBinding.saveButton.setOnClickListener(this::onSaveClicked);
        binding.warningCardBinding.cancelButton.setOnClickListener(this::onCancelClicked);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; the default behavior is kept.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up/home item closes the screen without setting a result, the same as
            // Cancel.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
