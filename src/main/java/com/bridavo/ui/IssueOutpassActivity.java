/*
 * Lets staff issue an outpass for one student, with an optional OTP check on a named contact
 * person. onCreate reads the student id and student JSON from the intent, sets the outpass time to
 * the moment the screen opens, and adds father, mother and guardian rows. Submit validates the
 * form. Without OTP it posts the outpass at once. With OTP it needs name, relation, phone and a
 * photo, requests an OTP, opens VerifyOutpassOtpDialog with the returned ID, and after
 * onOtpVerified uploads the photo, then posts the outpass with the uploaded name. Camera, system
 * photo picker and album selector each set the shared imageFile field when they succeed, and the
 * screen returns RESULT_OK only when the server reports Success for the outpass.
 */
package com.bridavo.ui;

import android.Manifest;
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.bridavo.R;
import com.bridavo.dialog.VerifyOutpassOtpDialog;
import com.bridavo.ui.widget.CircleImageView;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the OTP dialog's callback, so a verified code resumes the submit flow in this
 * activity.
 */
public class IssueOutpassActivity extends BaseActivity implements VerifyOutpassOtpDialog.OnOtpVerifiedListener {

    @BindView(R.id.edtRelation)
    EditText edtRelation;

    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;

    @BindView(R.id.layoutShowHide)
    LinearLayout layoutShowHide;

    @BindView(R.id.layoutChooseImage)
    LinearLayout layoutChooseImage;

    @BindView(R.id.selectedImage)
    ImageView selectedImage;

    @BindView(R.id.chkGenerateOtp)
    CheckBox chkGenerateOtp;

    @BindView(R.id.edtPersonName)
    EditText edtPersonName;

    @BindView(R.id.layoutStudentDate)
    LinearLayout mLayoutStudentDate;

    @BindView(R.id.txtChooseTime)
    TextView mTxtChooseTime;

    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;

    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    @BindView(R.id.chkSendSms)
    CheckBox mChkSendSms;

    @BindView(R.id.edtReason)
    EditText mEdtReason;

    /**
     * Launcher for the system photo picker. It is registered in onCreate, and
     * onGalleryPermissionResult launches it only on the READ_MEDIA_IMAGES branch.
     */
    ActivityResultLauncher<PickVisualMediaRequest> imagePicker;
    /**
     * Student the OTP and the outpass are issued for. It stays -1 when the intent carries no
     * STUDENT_ID extra.
     */
    private int studentId = -1;

    /**
     * Progress dialog shown by requestOtp and submitOutpass and dismissed in the network
     * callbacks. It is created in onCreate, so those methods rely on onCreate having run.
     */
    private LoaderDialog loaderDialog;

    /**
     * Outpass time sent as ForDate. onCreate formats it once with the pattern MMM dd yyyy hh:mma:
     * month abbreviation, day, year, 12-hour time and AM/PM marker.
     */
    String forDate = "";

    /**
     * Raw student JSON from the intent. When it is non-empty, onCreate builds the parent and
     * guardian rows from it.
     */
    String studentJson = "";

    /**
     * Photo of the contact person for the upload. The camera, album and picker results set it, it
     * is restored from saved state, and unchecking the OTP box clears it.
     */
    private File imageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_outpass;
    }

    /**
     * outpassId holds the ID from the OTP request and is handed to the verify dialog. imageName
     * holds the server-side name of the uploaded photo and stays empty until an upload succeeds,
     * so an outpass posted without a photo sends an empty Img.
     */
    String outpassId = "";
    String imageName = "";

    /**
     * Asks for CAMERA through PermissionX. On grant, onCameraPermissionResult opens the camera;
     * otherwise it toasts the denied permissions.
     */
    private void requestCameraPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason((permissionRationale, permissions, resources) -> showCameraPermissionRationale(permissionRationale, permissions, resources))
                .onForwardToSettings((permissionSettingsRationale, permissions) -> showCameraSettingsRationale(permissionSettingsRationale, permissions))
                .request(this::onCameraPermissionResult);
    }

    private void requestGalleryPermission(BottomSheetDialog bottomSheetDialog) {
        // On API 33 (TIRAMISU) and later, photos are read through READ_MEDIA_IMAGES; earlier
        // releases need READ_EXTERNAL_STORAGE. onGalleryPermissionResult also uses the chosen name
        // to pick between the system picker and the album selector.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission1 = permission;
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((permissionRationale, permissions, resources) -> showGalleryPermissionRationale(permissionRationale, permissions, resources))
                .onForwardToSettings((permissionSettingsRationale, permissions) -> showGallerySettingsRationale(permissionSettingsRationale, permissions))
                .request((supportResult, resources, k) -> this.onGalleryPermissionResult(permission1, bottomSheetDialog, supportResult, resources, k));
    }

    /**
     * Must run while the activity is being created, because registerForActivityResult throws once
     * the activity is started. That is why onCreate calls it.
     */
    private void registerImagePicker() {
        imagePicker = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onImagePicked
        );
    }

    /**
     * Checks the time label first, then the reason, and toasts the first empty one. For example, a
     * filled label with an empty reason shows "Please enter reason." and returns false.
     */
    private boolean validateInputs() {
        String message = "";
        if (TextUtils.isEmpty(mTxtChooseTime.getText().toString())) {
            message = "Please choose date time.";
        } else if (TextUtils.isEmpty(mEdtReason.getText().toString())) {
            message = "Please enter reason.";
        } else {
            return true;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        return false;
    }

    private void showCameraPermissionRationale(
            ExplainScope permissionRationale,
            List permissions,
            boolean resources) {

        // PermissionX shows this after an earlier denial; Allow asks for the permissions again and
        // Deny ends the request as denied.
        permissionRationale.showRequestReasonDialog(
                permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    /**
     * Static because it touches no activity state. The dialog sends the user to the app's system
     * settings to grant a permission that can no longer be requested in-app.
     */
    private static void showCameraSettingsRationale(
            ForwardScope permissionSettingsRationale,
            List permissions) {

        String message = "Please allow following permissions in settings";
        permissionSettingsRationale.showForwardToSettingsDialog(permissions, message, "Allow");
    }
    /**
     * supportResult is true only when every requested permission was granted. k holds the denied
     * ones, which the toast lists.
     */
    private void onCameraPermissionResult(
            boolean supportResult,
            List resources,
            List k) {
        if (supportResult) {
            launchCamera();
        } else {
            Toast.makeText(
                    this,
                    "The following permissions are denied：" + k,
                    Toast.LENGTH_SHORT).show();
        }
    }
    private void showGalleryPermissionRationale(
            ExplainScope permissionRationale,
            List permissions,
            boolean resources) {

        permissionRationale.showRequestReasonDialog(
                permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    private static void showGallerySettingsRationale(
            ForwardScope permissionSettingsRationale,
            List permissions) {

        String message = "Please allow following permissions in settings";
        permissionSettingsRationale.showForwardToSettingsDialog(permissions, message, "Allow");
    }

    /**
     * Dismisses the passed sheet only when it is non-null. showImageSourceDialog passes null and
     * closes its own dialog instead.
     */
    private void onGalleryPermissionResult(String permission, BottomSheetDialog bottomSheetDialog, boolean supportResult, List resources, List k) {
        if (supportResult) {
             // Android 13+ uses the system photo picker, older versions the album selector
             if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                 imagePicker.launch(
                         new PickVisualMediaRequest.Builder()
                                 .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                 .build()
                 );

             } else {
                 openAlbumSelector();
             }

             if (bottomSheetDialog != null) {
                 bottomSheetDialog.dismiss();
             }
        } else {
            Toast.makeText(
                    this,
                    "The following permissions are denied：" + k,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the system photo picker's result; a null uri means nothing was chosen.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            try {
                Bitmap bitmap;
                // The full-size bitmap is decoded only for the preview. The upload uses the file
                // path resolved below.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                // albumRequestCode starts at 222, so the preview is shown as long as the field
                // keeps that value.
                if (albumRequestCode == 222) {
                    selectedImage.setImageBitmap(bitmap);
                    selectedImage.setVisibility(View.VISIBLE);
                }
                // Resolves the picked content Uri to a file path through the DATA column, because
                // the upload needs a File. If the path is null, new File throws a
                // NullPointerException, which the catch below reports.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Queries only the DATA column of the picked item.
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = cursor.getString(columnIndex);
                    // The cursor is needed only for this one string.
                    cursor.close();

                    File file = new File(picturePath);
                    // Only an existing file replaces imageFile, so a failed lookup leaves any
                    // earlier photo in place.
                    if (file.exists()) {
                        imageFile = file;
                    } else {
                        Toast.makeText(this, "File does not exits.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Not able to access the image.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * ButterKnife routes both buttons here by view id.
     */
    @OnClick({R.id.btnSubmit, R.id.btnCancel})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSubmit:
                // After the common checks, the OTP branch tests name, relation, phone and photo in
                // that order and shows a snackbar for the first one missing. All four must be
                // present before an OTP is requested, because the upload and the contact fields
                // are used after verification.
                if (validateInputs()) {
                    if (chkGenerateOtp.isChecked()) {
                        if (!TextUtils.isEmpty(edtPersonName.getText().toString())) {
                            if (!TextUtils.isEmpty(edtRelation.getText().toString())) {
                                if (!TextUtils.isEmpty(edtPhoneNumber.getText().toString())) {
                                    if (imageFile != null) {
                                        requestOtp();
                                    } else {
                                        Snackbar snackbar = Snackbar
                                                .make(edtPersonName, "Please choose contact person image..", Snackbar.LENGTH_SHORT);
                                        snackbar.show();
                                    }
                                } else {
                                    Snackbar snackbar = Snackbar
                                            .make(edtPersonName, "Please enter phone number.", Snackbar.LENGTH_SHORT);
                                    snackbar.show();
                                }
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(edtPersonName, "Please enter relation.", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(edtPersonName, "Please enter person name.", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }

                    } else {
                        // Without OTP the outpass is posted directly. The contact fields were
                        // emptied when the box was unchecked.
                        submitOutpass();
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * First step of the OTP flow. It posts the db connection, flag OUTPASS, student id and phone.
     * A Success status yields the ID for the verify dialog; any other status toasts the server's
     * Message.
     */
    public void requestOtp() {
        if (!NetworkUtils.isNetworkAvailable(IssueOutpassActivity.this)) {
            Toast.makeText(IssueOutpassActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(IssueOutpassActivity.this));
        jsonObject.addProperty("Flag", "OUTPASS");
        jsonObject.addProperty("Id", studentId);
        jsonObject.addProperty("ContactNo", edtPhoneNumber.getText().toString());

        ApiClientManager.getInstance(IssueOutpassActivity.this).getMainClient()
                .generateOTP2(SchoolAppHelper.getApiHeaders(IssueOutpassActivity.this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Compared case-insensitively, so "SUCCESS" and "success" both pass.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                outpassId = response.body().get("ID").getAsString();

                                // This activity is passed as the dialog's listener, so a verified
                                // code comes back through onOtpVerified.
                                VerifyOutpassOtpDialog statusDialog = new VerifyOutpassOtpDialog(IssueOutpassActivity.this, outpassId, IssueOutpassActivity.this);
                                FragmentManager ft = getSupportFragmentManager();
                                statusDialog.show(ft, "");
                            } else {
                                Toast.makeText(IssueOutpassActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(IssueOutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every onResponse path, so the loader is dismissed whether or
                        // not the dialog opened.
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(IssueOutpassActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(IssueOutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(IssueOutpassActivity.this);
                        }
                    }
                });
    }

    @Override
    public void onOtpVerified(String enteredValue) {
        if (!TextUtils.isEmpty(enteredValue)) {

            if (imageFile != null) {
                uploadImage(imageFile);
            } else {
                submitOutpass();
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("imageFile", imageFile.getPath());
        }
    }

    /**
     * Posts the outpass with the form fields, the stored school and user preferences, forDate and
     * imageName. Only a Success status sets RESULT_OK and closes the screen; any other outcome
     * toasts and leaves the form open for another try.
     */
    public void submitOutpass() {
        if (!NetworkUtils.isNetworkAvailable(IssueOutpassActivity.this)) {
            Toast.makeText(IssueOutpassActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(IssueOutpassActivity.this));
        jsonObject.addProperty("ForDate", forDate);
        jsonObject.addProperty("IssuedBy", AppPreferences.getUserId(IssueOutpassActivity.this));
        jsonObject.addProperty("Remarks", mEdtReason.getText().toString());
        jsonObject.addProperty("SchoolName", AppPreferences.getSchoolName(IssueOutpassActivity.this));
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(IssueOutpassActivity.this));
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(IssueOutpassActivity.this));
        jsonObject.addProperty("ContactName", edtPersonName.getText().toString());
        jsonObject.addProperty("ContactNo", edtPhoneNumber.getText().toString());
        jsonObject.addProperty("Img", imageName);
        jsonObject.addProperty("Relationship", edtRelation.getText().toString());


        ApiClientManager.getInstance(IssueOutpassActivity.this).getMainClient()
                .issueOutPass2(SchoolAppHelper.getApiHeaders(IssueOutpassActivity.this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Same case-insensitive Success check as the OTP request.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(IssueOutpassActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(IssueOutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(IssueOutpassActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(IssueOutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(IssueOutpassActivity.this);
                        }
                    }
                });
    }

    /**
     * Inflates one person row and appends it to mLayoutStudentDate. With an image path, the row
     * loads the picture through Glide with full disk caching and opens it full-screen on tap.
     * Without one, it shows the empty-person drawable and a tap does nothing.
     */
    private void addPersonInfoView(String header, String name, String imgPath) {
        View sublayout = LayoutInflater.from(this).inflate(R.layout.student_profile_sublayout_image, mLayoutStudentDate, false);

        TextView txtHeader = sublayout.findViewById(R.id.txtReligionLabel);
        TextView txtName = sublayout.findViewById(R.id.txtReligion);
        CircleImageView imgUser = sublayout.findViewById(R.id.imgUser);

        if (!TextUtils.isEmpty(imgPath)) {
            // The URL is host URL + "Pics/" + school id + "/" + imgPath. For example, imgPath
            // "f.jpg" and school id 12 give the host URL followed by "Pics/12/f.jpg".
            RequestBuilder request = Glide.with(this).load(AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + imgPath).diskCacheStrategy(
                    DiskCacheStrategy.ALL);
            request.into(imgUser);
        } else {
            imgUser.setImageResource(R.drawable.person_image_empty);
        }

        txtHeader.setText(header);
        txtName.setText(name);

        sublayout.findViewById(R.id.imgUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(imgPath)) {
                    // The slide screen gets a one-item list and starts at position 0.
                    ArrayList<String> imagePathList = new ArrayList<>();
                    imagePathList.add(AppPreferences.getHostUrl(IssueOutpassActivity.this) + "Pics/" + AppPreferences.getSchoolId(IssueOutpassActivity.this) + "/" + imgPath);
                    startActivity(
                            new Intent(IssueOutpassActivity.this, ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("bridavo.intent.extra.IMAGES", imagePathList)
                                    .putExtra("bridavo.intent.extra.is_event", true)
                                    .putExtra(SchoolAppHelper.extraPosition, 0)
                    );
                }
            }
        });

        // The row layout's small image is hidden in this screen.
        sublayout.findViewById(R.id.imgSmall).setVisibility(View.GONE);
        mLayoutStudentDate.addView(sublayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Get a list of picked images
            ArrayList<Image> images = new ArrayList<>();
            // Without data the list stays empty, so the album loop does nothing.
            if (data != null) {
                images = data.getParcelableArrayListExtra("images");
            }
            if (requestCode == 222) {
                // The selector is opened with limit 1. If more images came back, each one would
                // replace the preview and imageFile in turn, so the last would win.
                for (int i = 0, l = images.size(); i < l; i++) {

                    Bitmap myBitmap = BitmapFactory.decodeFile(images.get(i).path);
                    if (myBitmap != null) {
                        selectedImage.setImageBitmap(null);
                        selectedImage.setImageBitmap(myBitmap);
                    }

                    imageFile = new File(images.get(i).path);
                }
            } else if (requestCode == CAMERA_IMAGE_REQUEST_CODE) {
                // ACTION_IMAGE_CAPTURE started without an output Uri returns a small thumbnail
                // under the "data" extra. Whatever saveBitmapToCache returns becomes imageFile so
                // the upload has a File.
                Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
                if (myBitmap != null) {
                    selectedImage.setImageBitmap(null);
                    selectedImage.setImageBitmap(myBitmap);
                    selectedImage.setVisibility(View.VISIBLE);
                    imageFile = SchoolAppHelper.saveBitmapToCache(this, myBitmap);
                }

            }

        }


    }

    /**
     * Request codes matched in onActivityResult. onImagePicked also reads albumRequestCode.
     */
    private int albumRequestCode = 222;
    private static final int CAMERA_IMAGE_REQUEST_CODE = 235;

    private void onChooseImageClick(View v) {
        showImageSourceDialog();
    }

    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        // limit 1 restricts the album selector to a single image.
        intent.putExtra("limit", 1);
        startActivityForResult(intent, albumRequestCode);
    }

    /**
     * Each button starts its permission request and closes this dialog. The camera or picker opens
     * only after the permission is granted.
     */
    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_image_source, null);
        builder.setView(view);
        builder.setTitle("Please select");

        AlertDialog dialog = builder.create();
        dialog.show();

        Button btnCamera = view.findViewById(R.id.btn_camera);
        Button btnGallery = view.findViewById(R.id.btn_gallery);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                requestCameraPermission();
                dialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGalleryPermission(null);
                dialog.dismiss();
            }
        });

    }

    /**
     * Called only after CAMERA is granted. The result arrives in onActivityResult with code 235.
     */
    private void launchCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_IMAGE_REQUEST_CODE);
    }

    /**
     * Sends the photo as multipart part "file", with the token and school code as form fields.
     * This method does not show the loader itself.
     */
    private void uploadImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both text fields are sent with the multipart form media type.
        RequestBody schoolCodeBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody tokenBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));

        // Create request body from file
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);



        // The server receives the local file name as the part's filename.
        MultipartBody.Part filePart =MultipartBody.Part
                .createFormData("file", file.getName(), fileBody);

        ApiClientManager.getInstance(this).getSchoolClient()
                .uploadOutPassImage(tokenBody,schoolCodeBody, filePart)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                                // Every "Success." is removed and the rest is kept as the stored
                                // name. For example, "Success.abc.jpg" becomes "abc.jpg", which
                                // submitOutpass then sends as Img.
                                imageName = response.body().replace("Success.", "");

                                submitOutpass();
                            } else {
                                Toast.makeText(IssueOutpassActivity.this,
                                        "Error in uploading image", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(IssueOutpassActivity.this,
                                    getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(IssueOutpassActivity.this);
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(IssueOutpassActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(IssueOutpassActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Issue Outpass");
        }

        loaderDialog = new LoaderDialog(this, "Please wait...");
        // A screen rebuilt by the system, e.g. while the OTP dialog shows, keeps the chosen photo
        // for the upload after the OTP.
        if (savedInstanceState != null && savedInstanceState.getString("imageFile") != null) {
            imageFile = new File(savedInstanceState.getString("imageFile"));
        }
        // Without the extra, studentId keeps -1.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            }
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.JSON")) {
            studentJson = getIntent().getExtras().getString("bridavo.intent.extra.JSON");
        }

        // The label and forDate use the same pattern. The label's prefix keeps it non-empty, so
        // validateInputs' time check passes.
        Calendar cal = Calendar.getInstance();
        mTxtChooseTime.setText("Outpass Date time - " + DateUtils.formatDate("MMM dd yyyy hh:mma", cal.getTimeInMillis()));
        forDate = DateUtils.formatDate("MMM dd yyyy hh:mma", cal.getTimeInMillis());

        if (!TextUtils.isEmpty(studentJson)) {
            JsonObject jsonObject = SchoolAppHelper.parseJsonObject(studentJson);
            // JSON nulls become empty strings, so a missing name shows blank and a missing picture
            // shows the placeholder image.
            addPersonInfoView("Father", jsonObject.get("FatherName").isJsonNull() ? "" : jsonObject.get("FatherName").getAsString(), jsonObject.get("FatherPic").isJsonNull() ? "" : jsonObject.get("FatherPic").getAsString());
            addPersonInfoView("Mother", jsonObject.get("MotherName").isJsonNull() ? "" : jsonObject.get("MotherName").getAsString(), jsonObject.get("MotherPic").isJsonNull() ? "" : jsonObject.get("MotherPic").getAsString());
            addPersonInfoView("Guardian", jsonObject.get("GuardianName").isJsonNull() ? "" : jsonObject.get("GuardianName").getAsString(), jsonObject.get("GuardianPic").isJsonNull() ? "" : jsonObject.get("GuardianPic").getAsString());
        }

        // Checking shows the contact section. Unchecking hides it and clears the photo and contact
        // fields, so a later non-OTP submit sends them empty.
        chkGenerateOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutShowHide.setVisibility(View.VISIBLE);
                } else {
                    imageFile = null;
                    edtPersonName.setText("");
                    edtRelation.setText("");
                    edtPhoneNumber.setText("");

                    layoutShowHide.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the choose-image area opens the camera/gallery choice dialog.
        layoutChooseImage.setOnClickListener(this::onChooseImageClick);
        registerImagePicker();

    }

}
