/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, hides fields by the user
 * type stored in preferences, and loads the profile from the main API into the views, writing "--"
 * where a value is empty. Tapping the photo asks for a media read permission. It then opens either
 * the system photo picker (when READ_MEDIA_IMAGES was the permission granted) or an album picker
 * started with request code 234, and both routes hand a file to uploadImage. A successful upload
 * stores the returned name in picPath and calls updateProfile(false), which posts every field,
 * including picPath, back to the server. The date callback writes into the date-of-birth or the
 * renewal view, chosen by the pickingDob flag that is set just before the dialog opens.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.permissionx.guolindev.PermissionX;

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.darsh.multipleimageselect.models.Image;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the date-picker listener so that onDateSet receives the result of every date dialog
 * opened from onClick.
 */
public class ProfileActivity extends BaseActivity implements  com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {
    /**
     * The view fields below stay null until ButterKnife.bind runs in onCreate, so no method that
     * touches them may run before that call.
     */
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.editText1)
    EditText mEdtName;
    @BindView(R.id.editText2)
    EditText mEdtEmail;
    @BindView(R.id.editText3)
    EditText mEdtAddress;
    @BindView(R.id.editText4)
    EditText mEdtLicense;
    @BindView(R.id.textView6)
    TextView mTxtDob;
    @BindView(R.id.textview5)
    TextView mTxtPhone;
    /**
     * Shows the license renewal date as "MMM dd, yyyy", or "--" when the server has none.
     */
    @BindView(R.id.textView10)
    TextView mTxtLicennceRenew;
    @BindView(R.id.imageView1)
    CircleImageView mImageProfile;
    @BindView(R.id.layout4)
    RelativeLayout mLayoutDob;
    @BindView(R.id.layout1)
    RelativeLayout mLayoutEmail;
    @BindView(R.id.layout5)
    RelativeLayout mLayoutLicanseRenewable;
    @BindView(R.id.layout3)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.layout2)
    RelativeLayout mLayoutLicense;
    /**
     * Holds the last date picked in onDateSet. Only its year, month and day are changed, and the
     * time of day is left as it was.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * True routes the next onDateSet result to the date of birth, which may not be in the future.
     * False routes it to the renewal date, which may not be in the past.
     */
    boolean pickingDob;
    /**
     * Created in onCreate before fetchProfile runs, because fetchProfile, updateProfile and
     * uploadImage call show() on it without a null check.
     */
    private LoaderDialog progressDialog;
    /**
     * Image file name taken from the profile's "Pic" value or from a successful upload, and sent
     * back as "Pic" by updateProfile. It stays null until one of those sets it.
     */
    private String picPath;
    /**
     * Set in onCreate to "Driver" for user type 4 and to "Teacher" for any other type.
     */
    String userType;
    /**
     * Registered in onCreate only on API 33 and above. It is launched only after READ_MEDIA_IMAGES
     * is granted, and that permission is requested only on the same API levels.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    /**
     * Needs READ_MEDIA_IMAGES on API 33 and above, and READ_EXTERNAL_STORAGE below that. The
     * chosen name later decides which picker opens.
     */
    private void requestMediaPermission() {
        String perm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

        // PermissionX shows the rationale dialog, then the settings dialog if needed, and then
        // reports the result. perm is passed along so onPermissionResult can tell which permission
        // it was.
        PermissionX.init(this).permissions(perm)
                .onExplainRequestReason((rationale, perms, isAnyPermanentlyDenied) -> {
                    showPermissionRationale(rationale, perms, isAnyPermanentlyDenied);
                }).onForwardToSettings((settingsRationale, perms) ->
                        {
                            showSettingsRationale(settingsRationale, perms);
                        }
                ).request((allGranted, grantedList, deniedList) -> {
                    onPermissionResult(perm, allGranted, grantedList, deniedList);
                }
                );
    }

    /**
     * User type 4 keeps the license number, address and renewal date and loses email and date of
     * birth. Every other type keeps email and date of birth and loses license, address and
     * renewal. This must run after ButterKnife.bind.
     */
    private void configureLayoutForUserType() {
        if(AppPreferences.getUserTypeId(this) == 4) {
            mLayoutEmail.setVisibility(View.GONE);
            mLayoutDob.setVisibility(View.GONE);
            mLayoutLicanseRenewable.setVisibility(View.VISIBLE);
        } else {
            mLayoutLicense.setVisibility(View.GONE);
            mLayoutAddress.setVisibility(View.GONE);
            mLayoutLicanseRenewable.setVisibility(View.GONE);
        }
        // Keeps the soft keyboard from opening on its own when the screen appears, even though the
        // first field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
    /**
     * Asks for the profile by DbCon, Id and UserTypeId. The dialog shown here is dismissed in both
     * callbacks on every path.
     */
    private void fetchProfile() {
        progressDialog.show();
       JsonObject  mainObject = new JsonObject();
        mainObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        mainObject.addProperty("Id", AppPreferences.getId(this));
        mainObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        ApiClientManager.getInstance(this).getMainClient().getProfile(SchoolAppHelper.getApiHeaders(this), mainObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // An HTTP error or an empty body shows response.message() and leaves the views as
                // they were.
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively. Any other status shows the server's
                    // Message instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Profile leaves every field untouched, but the dialog is
                        // still dismissed below.
                        if (!response.body().get("Profile").isJsonNull()) {
                            JsonObject profileObj = response.body().getAsJsonObject("Profile");
                            // Each text field uses the same rule: a JSON null or empty string
                            // shows "--". updateProfile later strips that marker, so a field that
                            // was never filled is sent back empty.
                            if (profileObj.get("Name").isJsonNull() || TextUtils.isEmpty(profileObj.get("Name").getAsString()))
                                mEdtName.setText("--");
                            else
                                mEdtName.setText(profileObj.get("Name").getAsString());
                            if (profileObj.get("Email").isJsonNull() || TextUtils.isEmpty(profileObj.get("Email").getAsString()))
                                mEdtEmail.setText("--");
                            else
                                mEdtEmail.setText(profileObj.get("Email").getAsString());

                            if (profileObj.get("Address").isJsonNull() || TextUtils.isEmpty(profileObj.get("Address").getAsString()))
                                mEdtAddress.setText("--");
                            else
                                mEdtAddress.setText(profileObj.get("Address").getAsString());

                            if (profileObj.get("LicenseNo").isJsonNull() || TextUtils.isEmpty(profileObj.get("LicenseNo").getAsString()))
                                mEdtLicense.setText("--");
                            else
                                mEdtLicense.setText(profileObj.get("LicenseNo").getAsString());


                            if (profileObj.get("ContactNo").isJsonNull() || TextUtils.isEmpty(profileObj.get("ContactNo").getAsString()))
                                mTxtPhone.setText("--");
                            else
                                mTxtPhone.setText(profileObj.get("ContactNo").getAsString());
                            // Reused for both dates. Each date falls back to "--" when it cannot
                            // be formatted.
                            String parsedDate;
                            if (profileObj.get("DOB").isJsonNull() || TextUtils.isEmpty(profileObj.get("DOB").getAsString()))
                                mTxtDob.setText("--");

                            else {

                                // Runs of whitespace are collapsed to one space before parsing
                                // with "MMM dd yyyy hh:mma", so a value with two spaces after the
                                // month still lines up with the pattern. The parsed time is then
                                // redisplayed as, for example, "Mar 14, 1990".
                                parsedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MMM dd yyyy hh:mma", profileObj.get("DOB").getAsString().replaceAll("\\s+", " ")));
                                if (!TextUtils.isEmpty(parsedDate))
                                    mTxtDob.setText(parsedDate);
                                else
                                    mTxtDob.setText("--");
                            }
                            if (profileObj.get("DateOfLicenseRenewal").isJsonNull() || TextUtils.isEmpty(profileObj.get("DateOfLicenseRenewal").getAsString()))
                                mTxtLicennceRenew.setText("--");
                            else {
                                try {
                                    // Double quotes are stripped before reformatting. If reformat
                                    // throws, the exception is only printed and the view keeps its
                                    // layout text.
                                    parsedDate = DateUtils.reformat("MMM dd yyyy hh:mma", profileObj.get("DateOfLicenseRenewal").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                    if (!TextUtils.isEmpty(parsedDate))
                                        mTxtLicennceRenew.setText(parsedDate);
                                    else
                                        mTxtLicennceRenew.setText("--");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The placeholder is set first, so a profile without a picture shows
                            // the empty-person image instead of an earlier one.
                            mImageProfile.setImageDrawable(SchoolAppHelper.getCompatDrawable(ProfileActivity.this, R.drawable.person_image_empty));
                            if (!profileObj.get("Pic").isJsonNull() && !TextUtils.isEmpty(profileObj.get("Pic").getAsString())) {
                                picPath = profileObj.get("Pic").getAsString();
                                // The image URL is the host URL + "Pics/" + the school id + "/" +
                                // the file name. The same name is kept in picPath so a later
                                // update sends it back unchanged.
                                com.bumptech.glide.Glide.with(ProfileActivity.this).load(AppPreferences.getHostUrl(ProfileActivity.this) + "Pics/" + AppPreferences.getSchoolId(ProfileActivity.this) + "/" + profileObj.get("Pic").getAsString()).into(mImageProfile);
                            }
                        }

                    } else
                        Toast.makeText(ProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissDialog(ProfileActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parsing failure shows the generic "not responding" text and still
                // dismisses the dialog.
                Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(ProfileActivity.this);
            }
        });
    }

    /**
     * The picker returns a null uri when the user backs out without choosing, and onPhotoPicked
     * handles that case.
     */
    private void registerPhotoPicker() {



         photoPickerLauncher =
                registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onPhotoPicked(uri));


    }

    /**
     * Shows the app name with a request for the listed permissions, plus Allow and Deny buttons.
     * Allow asks the system again.
     */
    private void showPermissionRationale(
            ExplainScope rationale,
            List<String> permissions,
            boolean isAnyPermissionPermanentlyDenied
    ) {
        String message = getString(R.string.app_name) + "  needs following permissions to continue";
        rationale.showRequestReasonDialog(permissions, message, "Allow",  "Deny");
    }

    /**
     * Shown when the permission can only be granted from the system settings screen.
     */
    private static void showSettingsRationale(
            ForwardScope rationale,
            List<String> permissions
    ) {
        rationale.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    /**
     * A granted READ_MEDIA_IMAGES opens the system picker limited to images. A granted
     * READ_EXTERNAL_STORAGE opens the album picker with a limit of one.
     */
    private void onPermissionResult(
            String permission,
            boolean allGranted,
            List<String> grantedList,
            List<String> deniedList
    ) {
        if (allGranted) {

                if(permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES))
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
                else
                openAlbumPicker();



        } else {
            // Denial only shows a toast naming the denied permissions, and the photo is left
            // unchanged.
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the chosen image at once, then looks up its file path through the MediaStore DATA
     * column. The upload goes ahead only if that path names an existing file.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            try {
               Bitmap  bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                mImageProfile.setImageBitmap(bitmap);
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // A null cursor or an empty result means no path could be read, so nothing is
                // uploaded.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    File file = new File(picturePath);
                    if (file.exists()) {
                        uploadImage(file);

                    } else {
                        Toast.makeText(this, "File does not exits.", Toast.LENGTH_SHORT).show();
                    }


                }
                else
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();

            }catch (Exception e)
            {
                // Any exception from decoding the bitmap or querying the path is printed. No
                // upload starts and no dialog has been shown yet.
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activty_profile;
    }

    /**
     * Whitespace-only text fails because it is trimmed first. The snackbar is anchored on the
     * email field only as a view to attach to.
     */
    public boolean validateName() {
        if (!TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            return true;
        } else {
            Snackbar.make(mEdtEmail, "Please enter name", Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Request code 234 is the value onActivityResult checks. "limit" 1 lets the user pick a single
     * image.
     */
    private void openAlbumPicker()
    {
        Intent intent = new Intent(ProfileActivity.this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 234);
    }
    /**
     * With no network it returns before showing the dialog, so nothing needs dismissing. The
     * upload path that calls this with false relies on its callbacks to close the dialog left open
     * by uploadImage.
     */
    private void updateProfile(boolean showMsg) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
       JsonObject  mainObject = new JsonObject();

        // replace removes every "--" in the text, not only the whole "--" marker, so a value such
        // as "A--B" is sent as "AB".
        mainObject.addProperty("Address",mEdtAddress.getText().toString().replace("--", ""));
        mainObject.addProperty("Id",AppPreferences.getId(this).replace("--", ""));
        // The date of birth is sent in its display format "MMM dd, yyyy", or as an empty string
        // when it shows "--".
        mainObject.addProperty("DOB",mTxtDob.getText().toString().replace("--", ""));
        mainObject.addProperty("DbCon",AppPreferences.getDbConnection(this));
        mainObject.addProperty("Email",mEdtEmail.getText().toString().replace("--", ""));
        mainObject.addProperty("LicenseNo",mEdtLicense.getText().toString().replace("--", ""));
        // Only the name is trimmed, which matches validateName ignoring surrounding spaces.
        mainObject.addProperty("Name",mEdtName.getText().toString().replace("--", "").trim());
        mainObject.addProperty("Pic",picPath);
        mainObject.addProperty("DateOfLicenseRenewal", mTxtLicennceRenew.getText().toString().replace("--", ""));
        mainObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        ApiClientManager.getInstance(this).getMainClient().updateProfile(SchoolAppHelper.getApiHeaders(this), mainObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // true means the update button made the call. false means it followed an
                        // image upload, so the toast reports the upload instead.
                        if(showMsg)
                            Toast.makeText(ProfileActivity.this,"Profile updated successfully", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(ProfileActivity.this,"Image uploaded successfully", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(ProfileActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(ProfileActivity.this);
            }
        });
    }


    /**
     * Posts the image as multipart form data to the school client. Its user type is "Driver" for
     * type 4 and "Teacher" otherwise, matching userType from onCreate.
     */
    private void uploadImage(File file) {
        progressDialog.show();


        String tempUserType = AppPreferences.getUserTypeId(this) == 4 ? "Driver" : "Teacher";


        // Each text part is wrapped with the multipart form media type and passed to uploadImage
        // in the order token, school id, user type, user id, then the file under the field name
        // "file".
        RequestBody schoolIdPart =
                RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody tokenPart =
                RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody userTypePart =
                RequestBody.create(MultipartBody.FORM, tempUserType);

        RequestBody userIdPart =
                RequestBody.create(MultipartBody.FORM,String.valueOf(AppPreferences.getStudentId(this)));

        RequestBody fileBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        ApiClientManager.getInstance(this).getSchoolClient().uploadImage(tokenPart,schoolIdPart,userTypePart,userIdPart,
                filePart).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Success depends on the plain-text body containing "Success.". Removing that text
                // leaves the stored file name, so a body of "Success.abc.jpg" yields "abc.jpg".
                if (response != null && response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                        picPath = response.body().replace("Success.", "");
                        // The dialog is not dismissed here. updateProfile's callbacks dismiss it
                        // once the new picture name has been saved.
                        updateProfile(false);
                    } else {
                        Toast.makeText(ProfileActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(ProfileActivity.this);
                    }

                } else {
                    // An HTTP error gets the same "not responding" toast as a network failure.
                    Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(ProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(ProfileActivity.this);
            }
        });
    }


    /**
     * A null intent leaves an empty list, so nothing is uploaded when the picker returns without
     * data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        List<Image> images = new ArrayList<>();
        if (intent != null)
            images = intent.getParcelableArrayListExtra("images");

        // Each returned image is previewed when it decodes and is uploaded either way. With the
        // limit of one set in openAlbumPicker, this starts a single upload.
        if (requestCode == 234)
        {
            for (int temp = 0, sizeTemp = images.size(); temp < sizeTemp; temp++) {

                Bitmap bitmap = BitmapFactory.decodeFile(images.get(temp).path);
                if (bitmap != null) {
                    mImageProfile.setImageBitmap(null);
                    mImageProfile.setImageBitmap(bitmap);

                }
                uploadImage(new File(images.get(temp).path));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Handles the photo, the date of birth, the update button and the change-password link. The
     * photo asks for permission first, and the update only runs after the name passes validation.
     */
    @OnClick({R.id.imageView1, R.id.textView6, R.id.btnUpdate, R.id.textchangePassword})
    public void onClick(View view) {
        Calendar calString = Calendar.getInstance();

        switch (view.getId()) {
            case R.id.btnUpdate:

                String test = mEdtName.getText().toString();
                mEdtName.setText("");
                mEdtName.setText(test);
                if (validateName())


                    updateProfile(true);


                break;
            case R.id.textchangePassword:
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);

                break;
            case R.id.textView6:
                pickingDob = true;
                // Both date dialogs open on today's date and share the same fragment tag. The flag
                // set above decides which field onDateSet fills.
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(this, calString.get(Calendar.YEAR), calString.get(Calendar.MONTH), calString.get(Calendar.DAY_OF_MONTH)).show(this.getSupportFragmentManager(), "Datepickerdialog");


                break;
            case R.id.textView10:
                // pickingDob false sends the chosen date to the renewal field with the
                // not-in-the-past rule.
                pickingDob = false;
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(this, calString.get(Calendar.YEAR), calString.get(Calendar.MONTH), calString.get(Calendar.DAY_OF_MONTH)).show(this.getSupportFragmentManager(), "Datepickerdialog");


                break;
            case R.id.imageView1:
                requestMediaPermission();

                break;


        }
    }


    /**
     * Order matters: views are bound before configureLayoutForUserType uses them, and
     * progressDialog is created before fetchProfile shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        configureLayoutForUserType();
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        userType = AppPreferences.getUserTypeId(this)  == 4 ? "Driver" :"Teacher";
        // The photo-picker launcher is registered here during creation, as activity result
        // registration requires, and only on the API levels that launch it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        registerPhotoPicker();
        // Without a network only a toast is shown, and the views keep their layout defaults.
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchProfile();


        } else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

    }

    /**
     * Dismisses a dialog still showing from a request in flight so it does not outlive the
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    /**
     * The toolbar's up arrow closes the screen the same way as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * monthOfYear is zero-based, which matches Calendar.MONTH, so it is set without adjustment.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


        Calendar calString = Calendar.getInstance();
        calString.set(Calendar.YEAR, year);
        calString.set(Calendar.MONTH, monthOfYear);
        calString.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Formatting to "MMM dd, yyyy" and parsing back drops the time of day, so currentDate is
        // midnight of the picked day. Picking today therefore compares as before now: it is
        // accepted for the date of birth and rejected as past for the renewal date.
        String mData = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        Date currentDate = DateUtils.parseDate("MMM dd, yyyy", mData);
        Date date = new Date();
        // Both fields store the same display string, which updateProfile sends as it is.
        if (pickingDob) {
            if (date.compareTo(currentDate) < 0) {
                Toast.makeText(this, "You are not allowed to select future date", Toast.LENGTH_SHORT).show();
            } else
                mTxtDob.setText(mData);

        } else {
            if (date.compareTo(currentDate) > 0) {
                Toast.makeText(this, "You are not allowed to select past date", Toast.LENGTH_SHORT).show();
            } else
                mTxtLicennceRenew.setText(mData);
        }


    }
}
