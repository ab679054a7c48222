/*
 * Shows the current student's profile from the student list cached in AppPreferences, and lets the
 * student replace the profile photo. onCreate finds the cached entry whose StudentId and
 * SchoolCode match the stored ones, then fills the text views and the photo. Tapping the photo
 * opens a picker. onActivityResult shows the chosen bitmap, compresses it to a file and passes
 * that file to uploadImage. A successful upload returns a picture name, which saveProfilePic sends
 * to a second service. On success that name is written back into the cached entry, so the next
 * load shows the new photo.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.io.File;

import app.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.ImageCompressor;
import app.util.ImagePicker;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StudentProfileActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar) Toolbar mActionBarToolbar;
    @BindView(R.id.imageView1) CircleImageView mImgProfile;
    @BindView(R.id.textName) TextView mTxtName;
    @BindView(R.id.textDob) TextView mTxtDOB;
    @BindView(R.id.textContact) TextView mTxtContact;
    @BindView(R.id.textAddress) TextView mTxtAddress;
    @BindView(R.id.textClass) TextView mTxtClass;
    /**
     * Created in onCreate and shared by both network callbacks, which dismiss it through
     * dismissIfShowing after a null check.
     */
    private LoaderDialog loaderDialog;
    private String imageFileName;

    /**
     * Builds one multipart request from four text parts and the image file, then sends it
     * asynchronously. The reply arrives on the callback, so this method returns before the upload
     * ends. The part named dbCon carries the school id here, while saveProfilePic sends
     * getDbConnection under DbCon.
     */
    private void uploadImage(File file) {
        RequestBody dbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody ktoken = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody roleType = RequestBody.create(MultipartBody.FORM, "Student");
        RequestBody id = RequestBody.create(MultipartBody.FORM, String.valueOf(AppPreferences.getStudentId(this)));
        RequestBody fileToUpload = RequestBody.create(MediaType.parse("multipart/form-data"), file);

// File part of the multipart request
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileToUpload);

        Call<String> req = ApiClientManager.getInstance(this).getSchoolClient().uploadImage(ktoken, dbCon, roleType, id, filePart);

// finally perform the call
        req.enqueue(new Callback<String>() {
            @Override public void onResponse(Call<String> call, Response<String> response) {
                if(response != null && response.isSuccessful()) {
                    String res = response.body();
                    // The reply is a plain string. A reply such as "Success.abc.jpg" passes the
                    // check, and removing every "Success." from it leaves "abc.jpg" as the picture
                    // name. The loader is not dismissed on this path, because saveProfilePic
                    // dismisses it when it finishes.
                    if(!TextUtils.isEmpty(res) && response.body().contains("Success.")) {
                        saveProfilePic(response.body().replace("Success.", ""));
                    } else {
                        Toast.makeText(StudentProfileActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply shows only the generic not-responding message.
                    Toast.makeText(StudentProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if(loaderDialog != null) {
                        loaderDialog.dismissIfShowing(StudentProfileActivity.this);
                    }
                }
            }

            @Override public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(StudentProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if(loaderDialog != null) {
                    loaderDialog.dismissIfShowing(StudentProfileActivity.this);
                }
            }
        });
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_student_profile;
    }

    /**
     * Records the uploaded picture name for the current student through updateStudentPic. The
     * request uses SchoolAppHelper's API headers and a JSON body of DbCon, Pic and StudentId. The
     * try covers only building and enqueuing the request; the callbacks run later, outside it.
     */
    protected void saveProfilePic(final String img) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("DbCon", AppPreferences.getDbConnection(this));
            json.addProperty("Pic", img);
            json.addProperty("StudentId", String.valueOf(AppPreferences.getStudentId(this)));

            ApiClientManager.getInstance(this).getMainClient().updateStudentPic(SchoolAppHelper.getApiHeaders(this), json)
                .enqueue(new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        String strMessage;
                        // An HTTP error or an empty body shows the HTTP status message instead of
                        // a server message.
                        if(!response.isSuccessful() || response.body() == null) {
                            strMessage = response.message();
                        } else {
                            if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Updates the cached list in place. The first entry whose
                                // StudentId and SchoolCode match, ignoring case, gets the new Pic,
                                // and the whole array is stored back. If no entry matches, the
                                // list is stored unchanged.
                                JsonArray jsonArray = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(StudentProfileActivity.this));
                                for(int r = 0; r < jsonArray.size(); r++) {
                                    JsonObject json = jsonArray.get(r).getAsJsonObject();
                                    if(json.get("StudentId").getAsString().equalsIgnoreCase(AppPreferences.getStudentId(StudentProfileActivity.this)) &&
                                        json.get("SchoolCode").getAsString().equalsIgnoreCase(AppPreferences.getSchoolId(StudentProfileActivity.this))) {
                                        json.addProperty("Pic", img);
                                        break;
                                    }
                                }

                                AppPreferences.setKid(StudentProfileActivity.this, jsonArray.toString());

                                strMessage = "Image uploaded successfully";
                            } else {
                                // Any other Status shows the server's Message field.
                                strMessage = response.body().get("Message").getAsString();
                            }
                        }

                        Toast.makeText(StudentProfileActivity.this, strMessage, Toast.LENGTH_SHORT).show();

                        // Dismissed on every reply path of this call, which ends the wait that
                        // started with the upload.
                        if(loaderDialog != null) {
                            loaderDialog.dismissIfShowing(StudentProfileActivity.this);
                        }
                    }

                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(StudentProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if(loaderDialog != null) {
                            loaderDialog.dismissIfShowing(StudentProfileActivity.this);
                        }
                    }
                });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 234 is handled here, the same code onClick passes to the picker; other
     * codes go to the superclass. The bitmap is shown before the upload runs, so the photo changes
     * on screen even if the upload later fails. A null bitmap does nothing.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 234:
                Bitmap bMap = ImagePicker.getImageFromResult(this, resultCode, data);
                if(bMap != null) {
                    mImgProfile.setImageBitmap(bMap);

                    ImageCompressor imgComp = new ImageCompressor();
                    // The compressed copy, not the picked bitmap, is what gets uploaded;
                    // compressBitmap returns its file path.
                    String path = imgComp.compressBitmap(this, bMap);

                    uploadImage(new File(path));
                }

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The generated binding attaches this method to both imageView1 and textchangePassword, so the
     * switch covers both ids.
     */
    @OnClick void onClick(View view) {
        switch(view.getId()) {
            case R.id.imageView1:
                imageFileName = "Student_" + AppPreferences.getStudentId(StudentProfileActivity.this) + ".jpg";
                startActivityForResult(ImagePicker.getPickImageIntent(this), 234);
                break;

            case R.id.textchangePassword:
                startActivity(new Intent(StudentProfileActivity.this, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * ButterKnife.bind runs after super.onCreate, so the bound views must already be in the
     * activity's content by then. The profile is filled only when the cached list is not empty.
     */
    @SuppressLint("SetTextI18n") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        if(mActionBarToolbar != null) {
            // Set an Action Bar
            setSupportActionBar(mActionBarToolbar);

            // Set the Home Button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }

        loaderDialog = new LoaderDialog(this, "Please wait...");

        if(!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            JsonArray jsonArray = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(this));
            for(int r = 0; r < jsonArray.size(); r++) {
                JsonObject json = jsonArray.get(r).getAsJsonObject();
                // Matches the same StudentId and SchoolCode pair that saveProfilePic updates,
                // ignoring case, and shows only the first match.
                if(json.get("StudentId").getAsString().equalsIgnoreCase(AppPreferences.getStudentId(this)) &&
                    json.get("SchoolCode").getAsString().equalsIgnoreCase(AppPreferences.getSchoolId(this))) {

                    // Set Student Details
                    mTxtName.setText(json.get("Name").getAsString());
                    mTxtClass.setText("Class : " + json.get("Class").getAsString());

                    // A JSON null or empty DOB hides the row. Otherwise runs of spaces are
                    // collapsed before parsing, so "Mar  7 2012 12:00AM" becomes "Mar 7 2012
                    // 12:00AM". A value that still fails to parse also hides the row.
                    if(!json.get("DOB").isJsonNull() && !TextUtils.isEmpty(json.get("DOB").getAsString())) {
                        try {
                            String dt = DateUtils.dateFormat("MMM dd yyyy hh:mma", json.get("DOB").getAsString().replaceAll(" +", " "), "MMM dd, yyyy");
                            mTxtDOB.setText("DOB : " + dt);
                        } catch(Exception e) {
                            mTxtDOB.setVisibility(View.GONE);

                            e.printStackTrace();
                        }
                    } else {
                        mTxtDOB.setVisibility(View.GONE);
                    }

                    mTxtContact.setText("Contact Number : " + json.get("ContactNo").getAsString());
                    mTxtAddress.setText("Address : " + json.get("Address").getAsString());

                    // Set Student Image
                    mImgProfile.setImageResource(R.drawable.person_image_empty);
                    // The placeholder is set first. A non-empty Pic is then loaded by Glide from
                    // host URL + "Pics/" + school id + "/" + Pic, so Pic "abc.jpg" for school "S1"
                    // gives "<host>Pics/S1/abc.jpg".
                    if(!json.get("Pic").isJsonNull() && !TextUtils.isEmpty(json.get("Pic").getAsString())) {
                        String strUrl = AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" +
                            json.get("Pic").getAsString();
                        Glide.with(this).load(strUrl).into(mImgProfile);
                    } else {
                        mImgProfile.setImageResource(R.drawable.person_image_empty);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The Up arrow enabled in onCreate closes this screen.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
