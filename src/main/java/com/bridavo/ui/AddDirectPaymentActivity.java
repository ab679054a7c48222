/*
 * Records a direct fee payment: it loads the student's fee schedules, lets the user pick
 * schedules, a payment date, an amount and an optional proof image, then posts the payment. On
 * save the form is validated first; with an image, uploadImage runs and its success callback calls
 * savePayment, so the payment carries the server-side file name, otherwise savePayment runs at
 * once. The fields imageFile, uploadedFileName and feeScheduleIds are shared state written by the
 * picker, dialog and upload callbacks and read at save time. The Android 13+ photo picker launcher
 * is registered in onCreate, and onPermissionResult launches it only after READ_MEDIA_IMAGES is
 * granted.
 */
package com.bridavo.ui;

import android.Manifest;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import androidx.activity.result.PickVisualMediaRequest;

import com.permissionx.guolindev.request.ExplainScope;

import app.api.ApiClientManager;
import app.databinding.ActivityAddDirectPaymentBinding;
import app.dialog2.FeeScheduleDialog;
import app.gson.BooleanTypeAdapter;
import app.school.model.FeeSchedule;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.GsonBuilder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Callback;

public class AddDirectPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View binding for the layout; set in onCreate and cleared to null in onDestroy.
     */
    private ActivityAddDirectPaymentBinding binding;
    private LoaderDialog progressDialog;
    /**
     * Schedules offered in the selection dialog, first taken from the launching intent's extras
     * and replaced by a fresh list when loadFeeSchedules gets a "Success" status.
     */
    private ArrayList<FeeSchedule> feeSchedules;
    /**
     * Integer ids of the schedules chosen in the dialog, rebuilt on each selection and sent as
     * "FeeScheduleIds" by savePayment.
     */
    private JsonArray feeScheduleIds;
    /**
     * Proof image chosen by either picker path; non-null makes Save upload before saving, and the
     * delete confirmation resets it to null.
     */
    private File imageFile;
    /**
     * Stays empty until an upload succeeds, so a payment saved without an image sends an empty
     * "DirectTransferDoc".
     */
    private String uploadedFileName = "";
    /**
     * Registered only on Android 13 and above, in onCreate, and launched only from
     * onPermissionResult when READ_MEDIA_IMAGES was granted.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    /**
     * Builds the payment JSON from the form and stored preferences and posts it; on a "Success"
     * status the screen closes with RESULT_OK once the message Snackbar is dismissed.
     */
    private void savePayment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader stays up until one of the callback branches below dismisses it.
        progressDialog.show();

        // Creating JSON object for the payment request
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("PaymentDate", binding.contentBinding.dopText.getText().toString());
        // The amount field must hold numeric text. validateForm checks that it is not empty and parses as a number.
        jsonObject.addProperty("PaymentAmount", Double.parseDouble(binding.contentBinding.amountEdit.getText().toString()));
        jsonObject.addProperty("Remarks", binding.contentBinding.remarksEdit.getText().toString());
        // The stored user, student and school ids must be numeric strings, because
        // Integer.parseInt throws NumberFormatException otherwise and nothing here catches it.
        jsonObject.addProperty("ParentId", Integer.parseInt(AppPreferences.getUserId(this)));
        jsonObject.addProperty("StudentId", Integer.parseInt(AppPreferences.getStudentId(this)));
        // Holds the generated name set by uploadImage, not the local file's name.
        jsonObject.addProperty("DirectTransferDoc", uploadedFileName);
        jsonObject.addProperty("SchoolId", Integer.parseInt(AppPreferences.getSchoolId(this)));
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        // feeScheduleIds is built in onFeesSelected together with feeScheduleText, whose non-empty
        // text validateForm requires.
        jsonObject.add("FeeScheduleIds", feeScheduleIds);

        Call<JsonObject> callback = ApiClientManager.getInstance(this).getMainClient()
                .addMyDirectTransfer(SchoolAppHelper.getApiHeaders(this), jsonObject);
        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The status comparison ignores case, so "SUCCESS" or "success" also count
                        // as success.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // setResult and finish run inside onDismissed, so the screen stays
                            // open until the Snackbar times out or is swiped, and the caller
                            // receives RESULT_OK only after that.
                            Snackbar.make(binding.contentBinding.amountEdit, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }).show();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(AddDirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    // A non-2xx HTTP status shows the HTTP reason phrase from response.message().
                    Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every onResponse branch, so the loader is gone whatever the outcome.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Called on network or conversion errors; the form keeps its values so the user
                // can press Save again.
                Toast.makeText(AddDirectPaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                }
            }
        });
    }

    /**
     * Asks for image read access through PermissionX and hands the outcome to onPermissionResult,
     * which opens the matching picker.
     */
    private void requestStoragePermission() {
        // Android 13 (TIRAMISU, API 33) replaced READ_EXTERNAL_STORAGE for images with
        // READ_MEDIA_IMAGES, and the chosen string later also decides which picker opens.
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // PermissionX calls the explain callback when a rationale should be shown and the forward
        // callback when the user must go to Settings, then reports the final grant state to
        // request's lambda.
        PermissionX.init(this).permissions(permission)
                .onExplainRequestReason((permissionRationale, permissionToBeGranted, doNotShowAgainChecked) -> {
                    showPermissionRationale(permissionRationale, permissionToBeGranted, doNotShowAgainChecked);
                })
                .onForwardToSettings((permissionSettingsRationale, permissionDenied) -> {
                    showPermissionSettingsDialog(permissionSettingsRationale, permissionDenied);
                })
                .request((allGranted,
                     grantedPermissions,
                     deniedPermissions) -> onPermissionResult(permission, allGranted, grantedPermissions, deniedPermissions));
    }

    /**
     * Fetches the fee schedules for the stored student id and, on a "Success" status, replaces
     * feeSchedules with the parsed list.
     */
    private void loadFeeSchedules() {
        // First need to check the Internet
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // Creating JSON object to fetch the fee schedules
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // The student id is sent here as the raw preference string, unlike savePayment, which
        // parses it to an int.
        jsonObject.addProperty("Id", AppPreferences.getStudentId(this));

        Call<JsonObject> callback = ApiClientManager.getInstance(this).getMainClient()
                .getFeeScheduleList(SchoolAppHelper.getApiHeaders(this), jsonObject);
        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The loader is dismissed before the status is inspected, so every branch
                        // of a non-null body already has it hidden.
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                        }
                        // An "OK" status leaves feeSchedules unchanged, so any list from the
                        // launching intent stays in use.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray feeScheduleArray = response.body().get("ListOfFeeSchedule").getAsJsonArray();
                            // A new list replaces the old one even when the array is empty, so the
                            // dialog then offers no schedules.
                            feeSchedules = new ArrayList<>();
                            if (feeScheduleArray.size() > 0) {
                                // BooleanTypeAdapter is registered for primitive boolean fields of
                                // FeeSchedule, so the server's boolean values go through that
                                // adapter while parsing.
                                Gson convToModel = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                FeeSchedule feeScheduleDTO = new FeeSchedule();
                                // Each array element is parsed on its own into a new FeeSchedule
                                // and appended, keeping server order.
                                for (int i = 0; i < feeScheduleArray.size(); i++) {
                                    feeScheduleDTO = convToModel.fromJson(feeScheduleArray.get(i).getAsJsonObject(), FeeSchedule.class);
                                    feeSchedules.add(feeScheduleDTO);
                                }
                            }
                        } else {
                            // Any status other than "OK" or "Success" shows the server's "Message"
                            // text.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(AddDirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                        }
                        Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                    }
                    Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                }
                Toast.makeText(AddDirectPaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * registerForActivityResult must be called before the activity is started, which is why
     * onCreate calls this directly; a null Uri means the user closed the picker without choosing.
     */
    private void registerImagePicker() {
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                photoUri -> onImagePicked(photoUri));
    }

    /**
     * Returns true only when a schedule, a date and a parseable amount are present, and onClick
     * calls it before any upload or save.
     */
    private boolean validateForm() {
        // Checks run in form order and stop at the first empty field, or at an amount that is not a
        // number, so only one message shows at a time.
        if (TextUtils.isEmpty(binding.contentBinding.feeScheduleText.getText().toString())) {
            Toast.makeText(this, "Please select atleast one fee schedule.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(binding.contentBinding.dopText.getText().toString())) {
            Toast.makeText(this, "Please select the date of payment.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(binding.contentBinding.amountEdit.getText().toString())) {
            Toast.makeText(this, "Please enter the paid amount.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Double.parseDouble accepts forms such as "12.5" or "1e3", but "12,5" or "abc" throw and
        // reach the message below.
        try {
            Double.parseDouble(binding.contentBinding.amountEdit.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter a valid amount.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shows PermissionX's rationale dialog listing the permissions; its "Allow" button asks the
     * system again.
     */
    private void showPermissionRationale(@NonNull ExplainScope permissionRationale, @NonNull List<String> permissionToBeGranted, boolean doNotShowAgainChecked) {
        permissionRationale.showRequestReasonDialog(permissionToBeGranted,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow", "Deny");
    }

    /**
     * Shown when the permission was denied permanently; its button takes the user to the app's
     * system settings screen.
     */
    private static void showPermissionSettingsDialog(@NonNull ForwardScope permissionSettingsRationale, @NonNull List<String> permissionDenied) {
        permissionSettingsRationale.showForwardToSettingsDialog(permissionDenied,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * On a full grant, picks the picker that matches the permission requested in
     * requestStoragePermission; on denial shows the denied list.
     */
    private void onPermissionResult(final String permission, boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
        if (allGranted) {
            // The permission string tells the Android version apart here, since READ_MEDIA_IMAGES
            // is only requested on API 33+, where pickImageLauncher has been registered.
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                //The external storage permission is granted to you, continue your operation
                openImageAlbum();
            }
        } else {
            //The following permissions are not granted
            Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the photo picker result: shows a preview and tries to resolve the Uri to a file path
     * for uploadImage.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            try {
                // The preview is added before the path lookup, so it can appear even when
                // imageFile is not set below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (bitmap != null) {
                    binding.contentBinding.imagesScroll.setVisibility(View.VISIBLE);
                    addImagePreview(bitmap);
                }

                // Get the file path from the URI
                String imagePath;
                // Asks the content provider for the DATA column, which holds a file system path
                // that new File needs.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // When the cursor is null or has no rows, imageFile keeps its earlier value, so
                // Save uses any image chosen before or skips the upload.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                    cursor.close();

                    // Create the File object
                    imageFile = new File(imagePath);
                } else {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable Uri or a missing DATA column, is only logged
                // and leaves the form as it was.
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Older Android path: opens the album selection activity, with its result handled in
     * onActivityResult.
     */
    private void openImageAlbum() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        // The request code here must match the 234 checked in onActivityResult, or the result is
        // ignored.
        startActivityForResult(intent, 234);
    }

    /**
     * Opens the selection dialog over the current feeSchedules; the listener writes both the id
     * array and the display text.
     */
    private void showFeeScheduleDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FeeScheduleDialog itemDialog = new FeeScheduleDialog(AddDirectPaymentActivity.this, feeSchedules, -1, new FeeScheduleDialog.FeeSelectionListener() {
            @Override
            public void onFeesSelected(ArrayList<FeeSchedule> items) {
                // Each selection replaces the earlier one, so ids from a previous pick never carry
                // over.
                feeScheduleIds = new JsonArray();
                String schedules = "";
                // For items with ids "5" and "7" named "Term 1" and "Term 2", this yields ids [5,
                // 7] and text "Term 1, Term 2"; a non-numeric id makes Integer.parseInt throw.
                for (int i = 0; i < items.size(); i++) {
                    feeScheduleIds.add(Integer.parseInt(items.get(i).getFeeScheduleId()));
                    if (!TextUtils.isEmpty(schedules)) {
                        schedules = schedules + ", " + items.get(i).getScheduleName();
                    } else {
                        schedules = items.get(i).getScheduleName();
                    }
                }
                binding.contentBinding.feeScheduleText.setText(schedules);
            }
        });
        itemDialog.show(fm, "");
    }

    /**
     * Opens the date picker seeded with the date already in the field, or today, and writes the
     * chosen date back in "MMM dd, yyyy" form.
     */
    private void showDatePicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            // Reading the field back with the same "MMM dd, yyyy" pattern used for writing lets a
            // reopened picker start on the earlier choice.
            Date selectedDate = !TextUtils.isEmpty(binding.contentBinding.dopText.getText().toString()) ?
                    DateUtils.parseDate("MMM dd, yyyy", binding.contentBinding.dopText.getText().toString())
                    : Calendar.getInstance().getTime();
            calendar.setTime(selectedDate);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            // Any earlier picker under the "date_dialog" tag is removed in the same transaction,
            // so two pickers never stack.
            final Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (dialogFragment != null)
                fm.remove(dialogFragment);
            fm.addToBackStack(null);

            final DatePickerDialog.OnDateSetListener dateDialog = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    final Calendar date = Calendar.getInstance();
                    date.set(Calendar.YEAR, year);
                    date.set(Calendar.MONTH, monthOfYear);
                    date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The picker reports months zero-based like Calendar, so monthOfYear 0 is
                    // January and is set directly without adding 1.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The field text is the only place the chosen date is kept; savePayment sends
                    // this same formatted string as "PaymentDate".
                    binding.contentBinding.dopText.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                }
            };

            DatePickerDialog date = DatePickerDialog.newInstance(
                    dateDialog,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );

            // DialogFragment.show with a transaction adds the fragment under the tag and commits
            // the transaction, including the removal and back-stack entry above.
            date.show(fm, "date_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a thumbnail with a delete button to the image strip; confirming delete clears every
     * thumbnail and the chosen image.
     */
    private void addImagePreview(final Bitmap bitmap) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = view.findViewById(R.id.imageviewMain);
        // The bitmap is scaled to 90 by 90 pixels without filtering, ignoring aspect ratio, for
        // the preview only; the upload reads the file itself.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 90, 90, false));
        binding.contentBinding.imagesLayout.addView(view);
        view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AddDirectPaymentActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("")
                        .setMessage("Are you sure to delete this image ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Resetting both fields makes the next Save skip the upload and
                                // send an empty "DirectTransferDoc".
                                imageFile = null;
                                uploadedFileName = "";
                                binding.contentBinding.imagesLayout.removeAllViews();
                                binding.contentBinding.imagesScroll.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    // Uploading the image to the server
    private void uploadImage(final File imageFile) {
        // First need to check the Internet
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // The file goes up as a multipart request together with school code, token and a generated
        // name as plain form fields, and a "Success" reply leads straight into savePayment.
        MediaType strFormat = MediaType.parse("multipart/form-data");

        RequestBody schoolCodeBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody bearerBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));

        // The server-side name joins the student id and the value of DateUtils.getTimeStamp, for
        // example "DirectTransfer_12_" plus that value plus ".jpg".
        final String fileName = "DirectTransfer_" + AppPreferences.getStudentId(this) + "_" + DateUtils.getTimeStamp() + ".jpg";
        RequestBody imgNameBody = RequestBody.create(MultipartBody.FORM, fileName);
        // The file part is sent with the generic multipart/form-data type rather than an image
        // type.
        RequestBody fileBody = RequestBody.create(strFormat, imageFile);

        // The multipart part also carries the actual file name
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", imageFile.getName(), fileBody);

        // finally, execute the request
        Call<String> callback = ApiClientManager.getInstance(this).getSchoolClient()
                .uploadDirectTransferDoc(bearerBody, schoolCodeBody, imgNameBody, imagePart);
        callback.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The reply is a plain string, so success is any non-empty body containing
                    // "Success" anywhere in it.
                    if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success")) {
                        // The generated name must be stored before savePayment runs, because
                        // savePayment reads uploadedFileName when building its JSON.
                        uploadedFileName = fileName;
                        savePayment();
                    } else {
                        Toast.makeText(AddDirectPaymentActivity.this, "Error in uploading", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AddDirectPaymentActivity.this);
                }
                Toast.makeText(AddDirectPaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from openImageAlbum with RESULT_OK go on; a cancelled selection leaves
        // imageFile unchanged.
        if (resultCode != RESULT_OK || requestCode != 234) {
            return;
        }

        try {
            // If data or the "images" list is null, the exception that follows is caught below and
            // its text shown in a toast.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");

            for (int i = 0, l = images.size(); i < l; i++) {
                // Each selected image overwrites imageFile, so with several images only the last
                // is uploaded, though each one gets a preview.
                imageFile = new File(images.get(i).path);
                Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).path);
                if (bitmap != null) {
                    binding.contentBinding.imagesScroll.setVisibility(View.VISIBLE);
                    addImagePreview(bitmap);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers decode errors such as OutOfMemoryError from large
            // images.
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Save runs validateForm, then either the upload-then-save chain or a direct save; no
        // other button starts a request.
        if (v.getId() == R.id.btnSave) {
            if (validateForm()) {
                // A non-null imageFile means a proof image must be uploaded first, and savePayment
                // then runs from the upload's success callback.
                if (imageFile != null) {
                    uploadImage(imageFile);
                } else {
                    savePayment();
                }
            }
        } else if (v.getId() == R.id.btnCancel) {
            finish();
        } else if (v.getId() == R.id.txtFeeSchedule) {
            showFeeScheduleDialog();
        } else if (v.getId() == R.id.txtDop) {
            showDatePicker();
        } else if (v.getId() == R.id.txtUploadDocument) {
            // Choosing a document starts with the permission request; the picker opens only after
            // access is granted.
            requestStoragePermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar and click handlers, takes any fee schedules passed in the intent,
        // then starts the schedule fetch.
        super.onCreate(savedInstanceState);
        binding = ActivityAddDirectPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        // requireNonNull turns a missing action bar into an immediate exception here instead of a
        // later null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Add Direct Payment");

        binding.contentBinding.cancelButton.setOnClickListener(this);
        binding.contentBinding.saveButton.setOnClickListener(this);
        binding.contentBinding.dopText.setOnClickListener(this);
        binding.contentBinding.feeScheduleText.setOnClickListener(this);
        binding.contentBinding.uploadDocumentText.setOnClickListener(this);

        // Schedules passed by the caller serve as the initial list until a "Success" reply from
        // loadFeeSchedules replaces them.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.item_array")) {
            feeSchedules = getIntent().getExtras().getParcelableArrayList("bridavo.intent.extra.item_array");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");

        // The loader must exist before this call, since loadFeeSchedules shows it right away.
        loadFeeSchedules();
        // Registration has to happen during onCreate; on older versions the launcher stays null
        // and the album activity is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerImagePicker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases the view hierarchy it holds once the activity is
        // destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen without setting a result.
        if (itemId == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        } else {
            // Any other menu item is reported as handled without any action.
            return true;
        }
    }

}
