/*
 * Drives one student's profile screen and the edits made from it. onCreate reads the student,
 * class and caller from the launching intent, sets which views show for the stored user type,
 * fills a three-column grid of six shortcut tiles and calls loadStudentProfile. The JSON reply
 * from that call rebuilds the detail rows, sibling strip, attendance badge, card badges and photo,
 * and the same load reruns after an edit, a sibling tap, a blood group change or a parent photo
 * update. Photo changes go through the shared field photoTarget: the student avatar or a parent
 * row sets it, the album selector uses it as its request code, and uploadPhoto reads it again when
 * the upload answers to choose between uploadPhotoToServer and updateParentPhoto. Images reach
 * uploadPhoto from onActivityResult for the album selector and camera, or from the photo picker
 * launcher registered on API 33 and above. Most server requests check connectivity, show
 * loaderDialog and leave their callbacks to dismiss it.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bridavo.R;
import com.bridavo.adapter.DashboardSubAdapter;
import com.bridavo.ui.widget.CircleImageView;

import androidx.activity.result.PickVisualMediaRequest;

import com.permissionx.guolindev.request.ExplainScope;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.databinding.ProfileActivityBinding;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.data.DbContract;
import app.school.data.SchoolDataStore;
import app.school.model.ScheduleSlot;
import app.school.model.StudentDetail;
import app.school.model.StudentProfile;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.GsonBuilder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state of one displayed student, and that state changes in place when a sibling is
 * tapped; studentId, classId, className and admNo are read by the requests and screens launched
 * from here, so they need to describe the same student as studentData.
 */
public class ProfileActivityNew extends AppCompatActivity {
    /**
     * Created in onCreate before the first loadStudentProfile call, which shows it at once;
     * callbacks dismiss it through dismissLoader with a null check, and uploadPhoto dismisses it
     * on failure without having shown it.
     */
    LoaderDialog loaderDialog;
    /**
     * Registered in onCreate only on API 33 and above, because registerForActivityResult has to
     * run before the activity starts; onGalleryPermissionResult launches it only when the
     * requested permission is READ_MEDIA_IMAGES, which is chosen on those same API levels.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    private ProfileActivityBinding binding;
    /**
     * -1 until the STUDENT_ID extra, the diary_item parcel or a sibling tap sets it; it is sent as
     * the student id in most requests and extras built here.
     */
    private int studentId = -1;
    /**
     * -1 means unknown; openTeacherReport then falls back to the stored class id, while the
     * Results tile passes the value as it is.
     */
    private int classId = -1;
    private StudentDetail studentDetail;
    private JsonObject studentData;
    private DashboardSubAdapter dashboardAdapter;
    private ArrayList<ScheduleSlot> dashboardItems;
    private StudentProfile selectedSibling;
    /**
     * Chooses what an upload belongs to: 222 the student, and 201, 202 and 203 the father, mother
     * and guardian as mapped in uploadPhoto. onEditPhotoClick sets it to 222 and the parent rows
     * set the others; openAlbumSelector also passes it as the request code, so onActivityResult
     * sees the same value. It starts at 222, so a photo flow begun before any parent tap targets
     * the student.
     */
    private int photoTarget = 222;
    private String className = "";
    private String admNo = "";
    /**
     * Holds the CALL_FROM extra only when it equals StudentProfile; in that case onCreate hides
     * the card sections and loadStudentProfile skips updateCardCounts.
     */
    private String callFrom = "";
    /**
     * True when the loaded profile has a picture; showPhotoOptions then offers view-and-rotate,
     * replace and remove, and otherwise goes straight to the camera or gallery choice. A
     * successful student upload sets it to true and a removal sets it to false.
     */
    private boolean photoEditable = true;
    /**
     * Last profile JSON as text, handed to EditStudentActivity so that screen can start from the
     * current values; empty until the first profile load succeeds.
     */
    private String studentJson = "";
    /**
     * Set when a contact number is updated or linked. It makes both back and the home button return
     * RESULT_OK.
     */
    boolean dataChanged;

    /**
     * Sends one image file as a multipart form with four text parts and a part named file. When
     * the reply body contains Success., the rest of the body goes to the call that stores it:
     * uploadPhotoToServer for the student or updateParentPhoto for a parent. For example a body of
     * Success.x.jpg becomes x.jpg. No loader is shown here; the follow-up calls show their own.
     */
    private void uploadPhoto(File photoFile) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Maps photoTarget to the file type sent with the upload; any other value leaves it empty
        // and the request still goes out.
        String fileType = "";
        switch (photoTarget) {
            case 222:
            case 235:
                fileType = "Student";
                break;
            case 202:
                fileType = "Mother";
                break;
            case 201:
                fileType = "Father";
                break;
            case 203:
                fileType = "Guardian";
                break;
        }

        // Each text field travels as a separate form part with the multipart form media type.
        RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody userType = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody fileTypeRequestBody = RequestBody.create(MultipartBody.FORM, fileType);
        RequestBody studentIdRequestBody = RequestBody.create(MultipartBody.FORM, String.valueOf(studentId));

        // Create the file part from the File object

        RequestBody filePart1 = RequestBody.create(
                MediaType.parse("multipart/form-data"), photoFile);
        // The part keeps the file's own name, so a cached camera file and a gallery file are sent
        // under whatever name they already have on disk.
        MultipartBody.Part file =
                MultipartBody.Part.createFormData("file", photoFile.getName(), filePart1);

        ApiClientManager.getInstance(this).getSchoolClient()
                .uploadImage(userType, schoolCode, fileTypeRequestBody, studentIdRequestBody, file)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                                // photoTarget is read again here, at reply time, so the choice
                                // between the student and parent follow-up uses whatever target is
                                // current when the response arrives.
                                switch (photoTarget) {
                                    case 222:
                                    case 235:
                                        // replace strips every occurrence of Success., not only a
                                        // leading one, before the rest is passed on.
                                        uploadPhotoToServer(response.body().replace("Success.", ""));
                                        break;
                                    case 202:
                                    case 201:
                                    case 203:
                                        updateParentPhoto(response.body().replace("Success.", ""));
                                        break;
                                }
                            } else {
                                Toast.makeText(ProfileActivityNew.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loaderDialog != null) {
                                loaderDialog.dismissLoader(ProfileActivityNew.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissLoader(ProfileActivityNew.this);
                        }
                    }
                });
    }

    /**
     * Holds the student's own photo URL, at most one entry, rebuilt on each profile load; the view
     * option in showPhotoOptions hands it to the image slide screen.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Starts as an empty list so the loops below run zero times when no intent came back.
            ArrayList<Image> images = new ArrayList<>();
            if (data != null)
                images = data.getParcelableArrayListExtra("images");

            switch (requestCode) {
                case 100:
                case 111:
                    loadStudentProfile();
                    break;
                // Student album result: each decodable image is shown in the avatar at once as a
                // preview, before its upload answers, and each picked file is uploaded;
                // openAlbumSelector limits the pick to one image.
                case 222:
                    // Show each picked image on the profile and upload it
                    for (int i = 0, l = images.size(); i < l; i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).path);
                        if (bitmap != null)
                        {
                            binding.profileLayout.imgUser.setImageBitmap(null);
                            binding.profileLayout.imgUser.setImageBitmap(bitmap);
                        }
                        uploadPhoto(new File(images.get(i).path));
                    }
                    break;
                case 202:
                case 201:
                case 203:
                    // Parent album results only upload; the parent row is redrawn later, when the
                    // success snackbar from updateParentPhoto is dismissed and the profile
                    // reloads.
                    for (int i = 0, l = images.size(); i < l; i++) {

                        // Upload image to server
                        uploadPhoto(new File(images.get(i).path));
                    }
                    break;
                case 235:
                    // A camera intent without an output URI returns only a small thumbnail Bitmap
                    // in the data extra; it is written to a cache file because uploadPhoto takes a
                    // File.
                    Bitmap photoCapture = (Bitmap) data.getExtras().get("data");
                    if (photoCapture != null) {
                        binding.profileLayout.imgUser.setImageBitmap(null);
                        binding.profileLayout.imgUser.setImageBitmap(photoCapture);

                        File file = SchoolAppHelper.saveBitmapToCache(ProfileActivityNew.this,
                                photoCapture);
                        uploadPhoto(file);
                    }
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only after a contact number was linked on
        // this screen.
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Student Profile");

        // Extras are optional; without any, studentId stays -1 and the profile request is sent
        // with that id.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            }

            // The diary_item parcel overrides any STUDENT_ID extra read above and also supplies
            // the class id, className and admNo.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
                studentDetail = getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
                studentId = studentDetail.getStudentId();
                classId = studentDetail.getClassId();
                //for some exceptional case
                if (classId == -1 || classId == 0) {
                    // Bundle.getInt returns 0 when CLASS_ID is absent, so classId can end as 0
                    // here rather than -1.
                    classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
                }
                // className is taken from the parcel's getName(); it later titles the Attendance
                // screen and goes into the Results extras.
                className = studentDetail.getName();
                admNo = studentDetail.getAdmNo();
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                // requireNonNull throws if CALL_FROM is present but null; any value other than
                // StudentProfile leaves callFrom empty.
                if (Objects.requireNonNull(getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM")).equalsIgnoreCase("StudentProfile")) {
                    callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");
                    binding.profileLayout.layoutCards.setVisibility(View.GONE);
                    binding.profileLayout.cardBoxes.setVisibility(View.GONE);
                    binding.profileLayout.viewGray.setVisibility(View.GONE);
                }
            }
        }


        // The library row follows the stored flag here, but user type 2 hides it again further
        // down.
        if (AppPreferences.getIsLibrary(this)) {
            binding.profileLayout.layoutLibrary.setVisibility(View.VISIBLE);
        } else {
            binding.profileLayout.layoutLibrary.setVisibility(View.GONE);
        }
        // Class incharge visibility set here is provisional; loadStudentProfile shows or hides the
        // line again by whether the reply has a ClassIncharge value.
        if (AppPreferences.getCanStudentEditPic(this) && AppPreferences.getUserTypeId(this) == 2) {
            binding.profileLayout.txtClassIncharge.setVisibility(View.VISIBLE);
        } else {
            binding.profileLayout.txtClassIncharge.setVisibility(View.GONE);
        }

        loaderDialog = new LoaderDialog(this, "Please wait...");

        // The attendance box height is a quarter of the screen width scaled by 0.85, with integer
        // division first: a width of 1080 gives 1080 / 4 = 270, then 270 * 0.85 = 229.5, cast down
        // to 229.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

// Calculate the desired height based on the width
        int desiredHeight = (int) ((displayMetrics.widthPixels / 4) * 0.85);

        binding.profileLayout.layoutAttendance.getLayoutParams().height = desiredHeight;

        binding.profileLayout.profileHeader.setOptimizationLevel(33);

        // Tile taps pass the tile label to openCardDetails, so each label added in
        // loadDashboardItems needs a matching case there.
        dashboardAdapter = new DashboardSubAdapter(new DashboardSubAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(View itemView, ScheduleSlot item) {
                // Handle click events for dashboard items
                openCardDetails(item.getLabel());
            }
        });
        // Nested scrolling is off so the grid moves with its scrolling parent; with three columns
        // the six tiles form two rows.
        binding.profileLayout.recyclerSubDashboard.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager
                = new GridLayoutManager(
                this,
                3,
                GridLayoutManager.VERTICAL,
                false);
        binding.profileLayout.recyclerSubDashboard.setLayoutManager(layoutManager);
        binding.profileLayout.recyclerSubDashboard.setAdapter(dashboardAdapter);
        loadDashboardItems();
        loadStudentProfile();
        // Edit button visibility by user type: 1, 10 and 9 show it; 3 shows it only when teachers
        // may edit student data; any other type hides it. The second check overrides the first for
        // type 3.
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 10 || AppPreferences.getUserTypeId(this) == 9) {
            binding.fabEdit.setVisibility(View.VISIBLE);
        } else {
            binding.fabEdit.setVisibility(View.GONE);
        }
        if (AppPreferences.getUserTypeId(this) == 3) {
            if (AppPreferences.getTeacherEditStudentData(this)) {
                binding.fabEdit.setVisibility(View.VISIBLE);
            } else {
                binding.fabEdit.setVisibility(View.GONE);
            }
        }

        // User type 2 loses seven sections, including the library row whatever the library flag
        // set above.
        if (AppPreferences.getUserTypeId(this) == 2) {
            binding.profileLayout.layoutTeacherRemark.setVisibility(View.GONE);
            binding.profileLayout.layoutStudentReport.setVisibility(View.GONE);
            binding.profileLayout.layoutLibrary.setVisibility(View.GONE);
            binding.profileLayout.layoutActivity.setVisibility(View.GONE);
            binding.profileLayout.layoutHealthCard.setVisibility(View.GONE);
            binding.profileLayout.layoutDocument.setVisibility(View.GONE);
            binding.profileLayout.layoutDirectPayment.setVisibility(View.GONE);
        }

        // On older API levels the launcher stays null and the gallery path uses the album selector
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }

        setupClickListeners();

    }

    /**
     * Fetches the profile for the current studentId and, on a Success status with a non-null
     * Student object, rebuilds the profile views from it. It runs from onCreate, after an edit or
     * image-slide result, after a sibling tap, after a blood group update and after a parent photo
     * update, so each view it touches is reset here rather than appended to.
     */
    protected void loadStudentProfile() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loaderDialog.show();

        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Id", studentId);
            // The body carries the database connection and the student id; the headers come from
            // SchoolAppHelper.
            ApiClientManager.getInstance(this).getMainClient().retreiveStudentProfile2(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status is compared ignoring case; any other status shows the
                            // server's Message and leaves the views as they were.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("Student").isJsonNull()) {
                                    // studentData is replaced on each load and is later read by
                                    // the Outpass tile.
                                    studentData = new JsonObject();
                                    studentData = response.body().get("Student").getAsJsonObject();
                                    binding.profileLayout.txtAbsentCount.setText(studentData.get("Absents").getAsString());
                                    binding.profileLayout.txtPresentCount.setText(studentData.get("Presents").getAsString());
                                    // PendingFee is read as an int, so the reply needs a number
                                    // there when this preference is on.
                                    if (AppPreferences.getShowPendingFee(ProfileActivityNew.this)) {
                                        binding.profileLayout.txtPendingFee.setVisibility(View.VISIBLE);
                                        binding.profileLayout.txtPendingFee.setText("Pending Fee: " + studentData.get("PendingFee").getAsInt());
                                    } else {
                                        binding.profileLayout.txtPendingFee.setVisibility(View.GONE);
                                    }
                                    studentJson = studentData.toString();
                                    // Badge colours by AttendanceStatus, ignoring case: Absent
                                    // gives a red fill with white text, Present a green fill with
                                    // white text, any other non-empty value a yellow fill with red
                                    // text, and an empty value hides the badge. The fill is set on
                                    // the view's existing background cast to GradientDrawable, so
                                    // that background has to be a shape drawable.
                                    if (!TextUtils.isEmpty(studentData.get("AttendanceStatus").getAsString())) {
                                        GradientDrawable shape = (GradientDrawable) binding.profileLayout.txtPresent.getBackground();
                                        if (studentData.get("AttendanceStatus").getAsString().equalsIgnoreCase("Absent")) {
                                            shape.setColor(Color.RED);
                                            binding.profileLayout.txtPresent.setTextColor(Color.WHITE);
                                        } else if (studentData.get("AttendanceStatus").getAsString().equalsIgnoreCase("Present")) {
                                            shape.setColor(SchoolAppHelper.getCompatColor(ProfileActivityNew.this, R.color.green));
                                            binding.profileLayout.txtPresent.setTextColor(Color.WHITE);
                                        } else {
                                            binding.profileLayout.txtPresent.setTextColor(Color.RED);
                                            shape.setColor(Color.YELLOW);
                                        }
                                        binding.profileLayout.txtPresent.setText(studentData.get("AttendanceStatus").getAsString());
                                        binding.profileLayout.txtPresent.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.profileLayout.txtPresent.setVisibility(View.GONE);
                                    }
                                    binding.profileLayout.txtPercentageCount.setText(studentData.get("LeavesCount").getAsString());
                                    // studentDetail either came from the intent or is built here;
                                    // Name is set only on a newly built one, so an intent parcel
                                    // keeps its own name.
                                    if (studentDetail != null) {
                                        studentDetail.setClassName(!studentData.get("ClassName").isJsonNull() ? studentData.get("ClassName").getAsString() : "");
                                        studentDetail.setParentId(!studentData.get("ParentId").isJsonNull() ? studentData.get("ParentId").getAsString() : "");
                                    } else {
                                        studentDetail = new StudentDetail();
                                        studentDetail.setClassName(!studentData.get("ClassName").isJsonNull() ? studentData.get("ClassName").getAsString() : "");
                                        studentDetail.setParentId(!studentData.get("ParentId").isJsonNull() ? studentData.get("ParentId").getAsString() : "");
                                        studentDetail.setName(!studentData.get("Name").isJsonNull() ? studentData.get("Name").getAsString() : "");
                                    }


                                    // Rows are cleared first so a reload or sibling switch does
                                    // not stack a second set; the rows below are then added in the
                                    // order they appear.
                                    binding.profileLayout.profileSubLayout.removeAllViews();
                                    // Types 1, 10, 9 and 3 get the phone row with an edit icon;
                                    // other types get a plain row, which addInfoRow still makes
                                    // tappable for a call.
                                    if (AppPreferences.getUserTypeId(ProfileActivityNew.this) == 1
                                            || AppPreferences.getUserTypeId(ProfileActivityNew.this) == 10
                                            || AppPreferences.getUserTypeId(ProfileActivityNew.this) == 9
                                            || AppPreferences.getUserTypeId(ProfileActivityNew.this) == 3) {
                                        addPhoneRow("Phone", studentData.get("ContactNo").isJsonNull() ? "" : studentData.get("ContactNo").getAsString());
                                    } else {
                                        addInfoRow("Phone", studentData.get("ContactNo").isJsonNull() ? "" : studentData.get("ContactNo").getAsString());
                                    }
                                    // Admission date and date of birth arrive as MM/dd/yyyy
                                    // hh:mm:ss aa text and are reformatted by DateUtils for
                                    // display.
                                    addInfoRow("Admission date", studentData.get("AdmDate").isJsonNull() ? "" : DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", studentData.get("AdmDate").getAsString(), "MMM dd, yyyy"));
                                    addInfoRow("Roll no", studentData.get("Rollno").isJsonNull() ? "" : studentData.get("Rollno").getAsString());

                                    addParentRow("Father", studentData.get("FatherName").isJsonNull() ? "" : studentData.get("FatherName").getAsString(), studentData.get("FatherPic").isJsonNull() ? "" : studentData.get("FatherPic").getAsString());
                                    addParentRow("Mother", studentData.get("MotherName").isJsonNull() ? "" : studentData.get("MotherName").getAsString(), studentData.get("MotherPic").isJsonNull() ? "" : studentData.get("MotherPic").getAsString());
                                    addParentRow("Guardian", studentData.get("GuardianName").isJsonNull() ? "" : studentData.get("GuardianName").getAsString(), studentData.get("GuardianPic").isJsonNull() ? "" : studentData.get("GuardianPic").getAsString());

                                    // Occupation and PenNo rows appear only when the reply has
                                    // those keys; the other fields are read without a has() check,
                                    // so the reply has to contain each of them, though a JSON null
                                    // value is handled.
                                    if (studentData.has("FatherOccupation"))
                                        addInfoRow("Father Occupation", studentData.get("FatherOccupation").isJsonNull() ? "" : studentData.get("FatherOccupation").getAsString());

                                    if (studentData.has("MotherOccupation"))
                                        addInfoRow("Mother Occupation", studentData.get("MotherOccupation").isJsonNull() ? "" : studentData.get("MotherOccupation").getAsString());

                                    addInfoRow("Address", studentData.get("Address").isJsonNull() ? "" : studentData.get("Address").getAsString());
                                    addInfoRow("Gender", studentData.get("Gender").isJsonNull() ? "" : studentData.get("Gender").getAsString());
                                    addInfoRow("House", studentData.get("House").isJsonNull() ? "" : studentData.get("House").getAsString());
                                    addInfoRow("Transport Station Name", studentData.get("TransportStationName").isJsonNull() ? "" : studentData.get("TransportStationName").getAsString());
                                    addInfoRow("Pick route", studentData.get("PickVehicle").isJsonNull() ? "" : studentData.get("PickVehicle").getAsString());
                                    addInfoRow("Drop route", studentData.get("DropVehicle").isJsonNull() ? "" : studentData.get("DropVehicle").getAsString());
                                    addInfoRow("Aadhaar No", studentData.get("AdhaarNo").isJsonNull() ? "" : studentData.get("AdhaarNo").getAsString());

                                    addInfoRow("Parivar Pehchan Patra No", studentData.get("PPPNo").isJsonNull() ? "" : studentData.get("PPPNo").getAsString());
                                    if (studentData.has("PenNo"))
                                        addInfoRow("Personal Education No", studentData.get("PenNo").isJsonNull() ? "" : studentData.get("PenNo").getAsString());

                                    addInfoRow("Date of Birth", studentData.get("DOB").isJsonNull() ? "" : DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", studentData.get("DOB").getAsString(),
                                            "MMM dd,yyyy"));
                                    addInfoRow("Email", studentData.get("Email").isJsonNull() ? "" : studentData.get("Email").getAsString());
                                    // Blood group uses the phone-style row because that layout
                                    // carries the edit icon and editing field.
                                    addPhoneRow("Blood Group", studentData.get("BloodGrp").isJsonNull() ? "" : studentData.get("BloodGrp").getAsString());
                                    addInfoRow("Category", studentData.get("Category").isJsonNull() ? "" : studentData.get("Category").getAsString());
                                    addInfoRow("Religion", studentData.get("Religion").isJsonNull() ? "" : studentData.get("Religion").getAsString());
                                    addHealthRow(studentData.get("Allergies").isJsonNull() ? "" : studentData.get("Allergies").getAsString(), studentData.get("HealthProblem").isJsonNull() ? "" : studentData.get("HealthProblem").getAsString());

                                    // For user type 2 the health reminder opens only when both
                                    // Allergies and HealthProblem are present as empty strings; a
                                    // JSON null in either skips it.
                                    if (AppPreferences.getUserTypeId(ProfileActivityNew.this) == 2) {
                                        if (!studentData.get("Allergies").isJsonNull() && studentData.get("Allergies").getAsString().isEmpty() && !studentData.get("HealthProblem").isJsonNull() && studentData.get("HealthProblem").getAsString().isEmpty()) {
                                            showHealthWarning(ProfileActivityNew.this);
                                        }
                                    }


                                    // With a non-empty House the class line gets a suffix:
                                    // ClassName 5A and House Red give Class Name : 5A (House-Red).
                                    binding.profileLayout.txtAdmissionNo.setText("Admission no. : " + studentData.get("AdmNo").getAsString());
                                    if (!studentData.get("House").isJsonNull() && !TextUtils.isEmpty(studentData.get("House").getAsString())) {
                                        binding.profileLayout.txtClass.setText("Class Name : " + studentData.get("ClassName").getAsString() + " (House-" + studentData.get("House").getAsString() + ")");
                                    } else {
                                        binding.profileLayout.txtClass.setText("Class Name : " + studentData.get("ClassName").getAsString());
                                    }

                                    binding.profileLayout.txtName.setText(studentData.get("Name").getAsString());
                                    // Visibility of the class incharge line now follows the reply
                                    // alone, replacing what onCreate set from preferences.
                                    if (!TextUtils.isEmpty(studentData.get("ClassIncharge").getAsString())) {
                                        binding.profileLayout.txtClassIncharge.setText("Class Incharge: " + studentData.get("ClassIncharge").getAsString());
                                        binding.profileLayout.txtClassIncharge.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.profileLayout.txtClassIncharge.setVisibility(View.GONE);
                                    }

                                    // Siblings has to be a JSON array in the reply; an empty one
                                    // hides the siblings heading.
                                    showSiblings(studentData.get("Siblings").getAsJsonArray());

                                    // The photo URL is the host URL, Pics/, the school id, a slash
                                    // and the Pic file name; parent and sibling pictures are built
                                    // the same way.
                                    photoUrls.clear();
                                    if (!studentData.get("Pic").isJsonNull() && !TextUtils.isEmpty(studentData.get("Pic").getAsString())) {
                                        photoUrls.add(AppPreferences.getHostUrl(ProfileActivityNew.this) + "Pics/" + AppPreferences.getSchoolId(ProfileActivityNew.this) + "/" + studentData.get("Pic").getAsString());
                                        Glide.with(ProfileActivityNew.this).load(AppPreferences.getHostUrl(ProfileActivityNew.this) + "Pics/" + AppPreferences.getSchoolId(ProfileActivityNew.this) + "/" + studentData.get("Pic").getAsString()).placeholder(R.drawable.person_image_empty).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.profileLayout.imgUser);
                                        photoEditable = true;
                                    } else {
                                        binding.profileLayout.imgUser.setImageResource(R.drawable.person_image_empty);
                                        photoEditable = false;
                                    }
                                    // Card badges are updated only when the screen was not opened
                                    // with CALL_FROM StudentProfile, since onCreate hid those
                                    // sections then.
                                    JsonArray warningCards = studentData.get("WarningCardDetail").getAsJsonArray();
                                    JsonArray apCards = studentData.get("AppreciationCardDetail").getAsJsonArray();

                                    if (!callFrom.equalsIgnoreCase("StudentProfile")) {
                                        updateCardCounts(apCards, warningCards);
                                    }
                                }
                                // The loader is dismissed after the views are filled; a null
                                // Student object dismisses it without changing anything.
                                if (loaderDialog != null) {
                                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                                }
                            } else {
                                if (loaderDialog != null) {
                                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                                }
                                Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissLoader(ProfileActivityNew.this);
                            }
                            Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissLoader(ProfileActivityNew.this);
                        }
                        Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loaderDialog != null) {
                        loaderDialog.dismissLoader(ProfileActivityNew.this);
                    }
                    Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while building and queueing the request land here; callback
            // code runs later on the main thread, outside this try.
            e.printStackTrace();
        }

    }
    /**
     * Builds the fixed tile list; each label string is the key openCardDetails switches on, so
     * renaming one means renaming its case too.
     */
    private void loadDashboardItems() {
        dashboardItems = new ArrayList<>();

        dashboardItems.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, "Attendance"));

        dashboardItems.add(new ScheduleSlot(R.drawable.ic_notice_color, "Notice"));

        dashboardItems.add(new ScheduleSlot(R.drawable.ic_result, "Results"));
        dashboardItems.add(new ScheduleSlot(R.drawable.ic_leave_color, "Leaves"));
        dashboardItems.add(new ScheduleSlot(R.drawable.ic_fees_color, "Fee"));
        dashboardItems.add(new ScheduleSlot(R.drawable.ic_outpass_color, "Outpass"));

        // Update the adapter
        dashboardAdapter.setItems(dashboardItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Giving cardBoxes a listener makes it clickable, so taps on it stop there rather than
     * reaching what lies behind it.
     */
    private static void doNothing(View view) {
    }

    /**
     * The label passed here has to match the Appreciation Cards case in openCardDetails, as the
     * one below has to match Warning Cards.
     */
    private void openAppreciationCards(View view) {
        openCardDetails("Appreciation Cards");
    }

    private void openWarningCards(View view) {
        openCardDetails("Warning Cards");
    }

    /**
     * Opens the edit screen with the last profile JSON and the student id; request code 100 makes
     * onActivityResult reload the profile when it returns OK.
     */
    private void openEditStudent(View view) {

        startActivityForResult(new Intent(this, EditStudentActivity.class).putExtra("bridavo.intent.extra.JSON", studentJson).putExtra("bridavo.intent.extra.STUDENT_ID", studentId), 100);
    }

    /**
     * && binds tighter than ||, so the check reads as: type 2 with student photo editing allowed,
     * or type 1, or type 3. Any other case ignores the tap.
     */
    private void onEditPhotoClick(View view) {
        if (AppPreferences.getCanStudentEditPic(this) && AppPreferences.getUserTypeId(this) == 2 || AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 3) {
            photoTarget = 222;
            showPhotoOptions(222);
        }
    }

    /**
     * Wired once from onCreate; the targets read studentId, classId and studentDetail at tap time,
     * so they follow a sibling switch.
     */
    private void setupClickListeners() {
        binding.profileLayout.cardBoxes.setOnClickListener(v -> doNothing(v));
        binding.profileLayout.layoutAppreciationCards.setOnClickListener(this::openAppreciationCards);
        binding.profileLayout.layoutWarningCard.setOnClickListener(this::openWarningCards);
        binding.fabEdit.setOnClickListener(this::openEditStudent);
        binding.profileLayout.imgSmall.setOnClickListener(this::onEditPhotoClick);
        binding.profileLayout.layoutLibrary.setOnClickListener(this::openLibrary);
        binding.profileLayout.layoutDocument.setOnClickListener(this::openDocumentUpload);
        binding.profileLayout.layoutStudentReport.setOnClickListener(this::openTeacherReport);
        binding.profileLayout.layoutActivity.setOnClickListener(this::openEvents);
        binding.profileLayout.layoutHealthCard.setOnClickListener(this::openHealthInfo);
        binding.profileLayout.layoutTeacherRemark.setOnClickListener(this::openPerformance);
        binding.profileLayout.layoutDirectPayment.setOnClickListener(this::openDirectPayment);
    }

    /**
     * PickVisualMedia delivers a null Uri when the user backs out without choosing, which
     * onPhotoPicked only logs.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            onPhotoPicked(uri);
        });
    }

    /**
     * Shows a picker result as a preview when the student is the target, then resolves the content
     * Uri to a file path through the MediaStore DATA column and uploads that file. A missing row
     * or a path whose file does not exist stops with a toast; any exception while decoding or
     * querying is printed and the upload is skipped.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // Parent targets skip the preview so the student's avatar is not replaced by a
                // parent's picture.
                if (photoTarget == 222 || photoTarget == 235)
                    binding.profileLayout.imgUser.setImageBitmap(bitmap);

                // uploadPhoto takes a File, so the Uri is turned into a filesystem path through
                // the DATA column.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();

                    File imageFile = new File(filePath);
                    if (imageFile.exists()) {
                        uploadPhoto(imageFile);
                    } else {
                        Toast.makeText(ProfileActivityNew.this, "File does not exits.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivityNew.this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }
    /**
     * Reads the name from studentDetail, which is set from the intent or by the first profile
     * load.
     */
    private void openEvents(View view) {
        startActivity(new Intent(this, StudentEventsActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                .putExtra("bridavo.intent.extra.name", studentDetail.getName()));
    }

    /**
     * Asks for CAMERA through PermissionX: a rationale dialog when one is due, a settings dialog
     * when it was denied for good, and launchCamera once granted.
     */
    private void requestCameraPermission() {
        PermissionX.init(this)
                .permissions(android.Manifest.permission.CAMERA)
                .onExplainRequestReason(this::showCameraRationale)
                .onForwardToSettings((settings, permissions) -> showCameraSettingsRationale(settings, permissions))
                .request((allGranted, grantedList, deniedList) -> onCameraPermissionResult(allGranted, grantedList, deniedList));

    }
    /**
     * Static because it uses only the PermissionX scope, not the activity.
     */
    private static void showCameraSettingsRationale(ForwardScope settings, List permissionsDenied) {
        settings.showForwardToSettingsDialog(permissionsDenied, "Please allow following permissions in settings", "Allow");
    }

    private void showCameraRationale(ExplainScope rationale, List permissionsWillRequest, boolean isSomePermissionPermanentlyDenied) {
        // If needed, show the permission descriptions that will be requested
        rationale.showRequestReasonDialog(permissionsWillRequest, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * Only a full grant opens the camera; otherwise the denied permission names are shown in a
     * toast.
     */
    private void onCameraPermissionResult(boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            launchCamera();
        } else {
            Toast.makeText(ProfileActivityNew.this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showGallerySettingsRationale(ForwardScope settings, List permissionsDenied) {
        settings.showForwardToSettingsDialog(permissionsDenied, "Please allow following permissions in settings", "Allow");
    }

    /**
     * Gallery counterpart of showCameraRationale, with the same wording and buttons.
     */
    private void showGalleryRationale(ExplainScope rationale, List permissionsWillRequest, boolean isSomePermissionPermanentlyDenied) {
        // If needed, show the permission descriptions that will be requested
        rationale.showRequestReasonDialog(permissionsWillRequest, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * Picks the gallery path by which permission was requested: READ_MEDIA_IMAGES opens the system
     * photo picker, the older storage permission opens the album selector. A passed bottom sheet
     * closes only after a grant; showPhotoSourceDialog passes null.
     */
    private void onGalleryPermissionResult(String permission, BottomSheetDialog bottomSheetDialog, boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            if (permission.equalsIgnoreCase(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                openAlbumSelector();

            }
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        } else {
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * API 33 and above use READ_MEDIA_IMAGES, older levels READ_EXTERNAL_STORAGE; the chosen
     * string is passed on so the result handler knows which picker to open.
     */
    private void requestGalleryPermission(BottomSheetDialog bottomSheetDialog) {

        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? android.Manifest.permission.READ_MEDIA_IMAGES
                : android.Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionX.init(ProfileActivityNew.this)
                .permissions(permission)
                .onExplainRequestReason(ProfileActivityNew.this::showGalleryRationale)
                .onForwardToSettings((settings, permissions) -> showGallerySettingsRationale(settings, permissions))
                .request((allGranted, grantedList, deniedList) -> onGalleryPermissionResult(permission, bottomSheetDialog, allGranted, grantedList, deniedList));

    }

    /**
     * With a photo present, shows a bottom sheet with view-and-rotate, replace and remove actions;
     * with none, skips the sheet and goes straight to the camera or gallery choice. The caller
     * sets photoTarget before calling.
     */
    private void showPhotoOptions(int target) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);


        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet, null);
        View layoutEdit, layoutUpdate, layoutRemove;
        bottomSheetDialog.setContentView(view);
        if (photoEditable) {
            layoutEdit = view.findViewById(R.id.layoutEdit);
            layoutEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the current photo in the image slide screen in rotate-only edit mode;
                    // request code 111 reloads the profile when it returns OK.
                    startActivityForResult(new Intent(ProfileActivityNew.this, ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("bridavo.intent.extra.IMAGES", photoUrls)
                                    .putExtra(SchoolAppHelper.extraPosition, 0)
                                    .putExtra(SchoolAppHelper.extraIsRotateOnly, true)
                                    .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                                    .putExtra(SchoolAppHelper.extraIsEdit, true),
                            111);
                }
            });

            // Replace closes the sheet after opening the source choice; the new image then flows
            // through onActivityResult or onPhotoPicked to uploadPhoto.
            layoutUpdate = view.findViewById(R.id.layoutUpdate);
            layoutUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPhotoSourceDialog();
                    bottomSheetDialog.dismiss();
                }
            });

            layoutRemove = view.findViewById(R.id.layoutRemove);
            layoutRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal needs a confirmation; only REMOVE calls removePhoto and closes the
                    // sheet.
                    new AlertDialog.Builder(ProfileActivityNew.this).setMessage("Remove profile photo?").setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removePhoto();
                            bottomSheetDialog.dismiss();
                        }
                    }).create().show();
                }
            });

            bottomSheetDialog.show();
        } else {
            showPhotoSourceDialog();
            bottomSheetDialog.dismiss();
        }
    }
    /**
     * Offers camera or gallery; each button starts its permission request and closes this dialog
     * at once, since PermissionX reports its result later through its own callbacks.
     */
    private void showPhotoSourceDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ProfileActivityNew.this, R.style.AlertDialogTheme);

        View view = getLayoutInflater().inflate(R.layout.dialog_choose_image_source, null);
        builder.setView(view);
        builder.setTitle("Please select");

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        Button btnCamera = (Button) view.findViewById(R.id.btn_camera);
        Button btnGallery = (Button) view.findViewById(R.id.btn_gallery);

        btnCamera.setOnClickListener(v -> {
            requestCameraPermission();
            dialog.dismiss();
        });
        btnGallery.setOnClickListener(v -> {
            // No bottom sheet is open on this path, so null is passed and
            // onGalleryPermissionResult skips the dismiss.
            requestGalleryPermission(null);
            dialog.dismiss();

        });
    }


    /**
     * Uses photoTarget as the request code so onActivityResult can tell a student pick from a
     * parent pick; the limit extra keeps the pick to one image.
     */
    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        //limit the number of images that can be selected
        intent.putExtra("limit", 1);
        startActivityForResult(intent, photoTarget);
    }

    /**
     * No output URI is attached, so the result carries only a thumbnail bitmap, handled under
     * request code 235 in onActivityResult.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(takePictureIntent, 235);
    }

    /**
     * Second step of a student photo change: tells the main client which stored picture now
     * belongs to studentId. On success it rewrites the cached kid list in AppPreferences, setting
     * Pic on the first entry whose StudentId and SchoolCode match the stored student and school
     * ids, and marks the photo editable.
     */
    protected void uploadPhotoToServer(final String base64Photo) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loaderDialog.show();

        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Pic", base64Photo);
            params.addProperty("StudentId", studentId);
            ApiClientManager.getInstance(this).getMainClient().updateStudentPic(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray ar = new JsonArray();
                                // With nothing stored, the array stays empty, the loop is skipped
                                // and an empty JSON array is written back.
                                if (!TextUtils.isEmpty(AppPreferences.getKid(ProfileActivityNew.this))) {
                                    ar = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(ProfileActivityNew.this));
                                }
                                for (int i = 0; i < ar.size(); i++) {
                                    JsonObject obj = ar.get(i).getAsJsonObject();
                                    // The match uses the student id kept in AppPreferences, not
                                    // this screen's studentId field, and compares both ids as
                                    // strings ignoring case.
                                    if (obj.get("StudentId").getAsString().equalsIgnoreCase(AppPreferences.getStudentId(ProfileActivityNew.this)) && obj.get("SchoolCode").getAsString().equalsIgnoreCase(AppPreferences.getSchoolId(ProfileActivityNew.this))) {
                                        obj.addProperty("Pic", base64Photo);
                                        break;
                                    }
                                }
                                AppPreferences.setKid(ProfileActivityNew.this, ar.toString());
                                Toast.makeText(ProfileActivityNew.this, "Image uploaded successfully", Toast.LENGTH_SHORT).show();
                                photoEditable = true;
                            } else {
                                Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // The loader is dismissed on each reply path, after the toast.
                    if (loaderDialog != null) {
                        loaderDialog.dismissLoader(ProfileActivityNew.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissLoader(ProfileActivityNew.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the student's picture on the server, sending the user type along. On success the
     * avatar returns to the placeholder and photoEditable turns false, so the next photo tap goes
     * straight to the source choice.
     */
    private void removePhoto() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("Id", studentId);
        params.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        ApiClientManager.getInstance(this).getMainClient().deleteProfilePic(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ProfileActivityNew.this, "Profile photo removed", Toast.LENGTH_SHORT).show();
                        photoEditable = false;
                        binding.profileLayout.imgUser.setImageResource(R.drawable.person_image_empty);

                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }
        });
    }

    /**
     * Second step of a parent photo change: sends the stored picture value under the key for the
     * parent in photoTarget and empty strings under the other two. A photoTarget outside 201 to
     * 203 sends no picture keys at all. On success a snackbar appears and, once it is dismissed,
     * the profile reloads so the parent row shows the new picture.
     */
    protected void updateParentPhoto(final String base64Photo) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        try {

            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("StudentId", studentId);
            switch (photoTarget) {
                case 201:
                    params.addProperty("FatherPic", base64Photo);
                    params.addProperty("MotherPic", "");
                    params.addProperty("GuadrianPic", "");
                    break;
                case 202:
                    params.addProperty("FatherPic", "");
                    params.addProperty("MotherPic", base64Photo);
                    params.addProperty("GuadrianPic", "");
                    break;
                case 203:
                    params.addProperty("FatherPic", "");
                    params.addProperty("MotherPic", "");
                    params.addProperty("GuadrianPic", base64Photo);
                    break;
            }
            ApiClientManager.getInstance(this).getMainClient().updateParentPic(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Snackbar.make(binding.profileLayout.txtAbsentCount, "Image uploaded successfully.", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    loadStudentProfile();
                                }
                            }).show();
                        } else {
                            Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // This dismiss runs right after the snackbar appears, before the reload
                    // started by its dismissal shows the loader again.
                    if (loaderDialog != null) {
                        loaderDialog.dismissLoader(ProfileActivityNew.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissLoader(ProfileActivityNew.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The name extra comes from the displayed name view, so it matches whatever the last profile
     * load showed.
     */
    private void openLibrary(View view) {
        startActivity(new Intent(this, LibraryActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                .putExtra("bridavo.intent.extra.name", binding.profileLayout.txtName.getText().toString()));
    }

    private void openDocumentUpload(View view) {
        startActivity(new Intent(this, DocumentUploadActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                .putExtra("bridavo.intent.extra.name", binding.profileLayout.txtName.getText().toString()));
    }

    /**
     * The student id goes out under the TEACHER_ID key; when classId is -1 the stored class id is
     * read with Integer.parseInt, which throws if that text is not a number.
     */
    private void openTeacherReport(View view) {
        startActivity(new Intent(this, TeacherAcademicReportActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_ID", studentId)
                .putExtra("bridavo.intent.extra.CLASS_ID", classId != -1 ? classId : Integer.parseInt(AppPreferences.getClassId(this)))
                .putExtra("bridavo.intent.extra.name", binding.profileLayout.txtName.getText().toString())
                .putExtra("bridavo.intent.extra.CALL_FROM", "Student"));
    }

    private void openHealthInfo(View view) {
        startActivity(new Intent(this, HealthInfoActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId));
    }

    private void openPerformance(View view) {
        startActivity(new Intent(this, StudentPerformanceListActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                .putExtra("bridavo.intent.extra.name", binding.profileLayout.txtName.getText().toString()));
    }

    /**
     * Integer.parseInt throws NumberFormatException unless the parent id stored by
     * loadStudentProfile is numeric.
     */
    private void openDirectPayment(View view) {
        startActivity(new Intent(this, DirectPaymentActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                .putExtra("bridavo.intent.extra.PARENT_ID", Integer.parseInt(studentDetail.getParentId())));
    }

    /**
     * Adds icon-only items by id: 2 opens AdminNoteCommentActivity for type 1 or when chat is
     * enabled; 1 resets the password and 3 shows credentials for types 1, 9, 10 and 3. These ids
     * are the cases handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getShowChat(this)) {
            menu.add(Menu.NONE, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_message_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 9
                || AppPreferences.getUserTypeId(this) == 10 || AppPreferences.getUserTypeId(this) == 3) {
            menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_lock_open)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Item 1 confirms before resetPassword; item 2 starts AdminNoteCommentActivity; item 3 fetches
     * credentials; home behaves like back, returning RESULT_OK when dataChanged is set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                new AlertDialog.Builder(this).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetPassword();
                    }
                }).setMessage("Are you sure you want to reset password ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create().show();
                break;
            case 2:
                // studentDetail has to be set, from the intent or a profile load, before this item
                // is tapped; the name extra is the name followed by the class in brackets.
                startActivity(new Intent(this, AdminNoteCommentActivity.class)
                        .putExtra("bridavo.intent.extra.PARENT_ID", studentDetail.getParentId())
                        .putExtra("bridavo.intent.extra.STUDENT_ID", String.valueOf(studentId))
                        .putExtra("bridavo.intent.extra.name", studentDetail.getName() + "(" + studentDetail.getClassName() + ")"));

                break;
            case 3:
                showCredentials();
                break;

            case android.R.id.home:

                if (dataChanged) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the student's login details and shows them in a dialog with the last use time. A
     * LastUsedDateTime equal to the default value checked below shows as N/A; any other value is
     * reformatted from MM/dd/yyyy HH:mm:ss to a readable form.
     */
    protected void showCredentials() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Id", studentId);
            ApiClientManager.getInstance(this).getMainClient().retreiveStudentCreds(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A parse or formatting error while building the dialog is shown
                                // in a snackbar instead of ending the activity.
                                try {
                                    new AlertDialog.Builder(ProfileActivityNew.this).setTitle("Student Credentials")
                                            .setMessage(response.body().get("Message").getAsString() + "\n \nLast used Date & time: " + (response.body().get("LastUsedDateTime").getAsString().equalsIgnoreCase("01/01/0001 00:00:00") ? "N/A" : DateUtils.formatDateTime("MM/dd/yyyy HH:mm:ss", response.body().get("LastUsedDateTime").getAsString(), "MMM dd yyyy hh:mma")))
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                } catch (Exception e) {
                                    Snackbar.make(binding.profileLayout.txtAbsentCount, e.toString(), Snackbar.LENGTH_SHORT).show();
                                }
                                if (loaderDialog != null) {
                                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                                }
                            } else {
                                if (loaderDialog != null) {
                                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                                }
                                Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissLoader(ProfileActivityNew.this);
                            }
                            Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissLoader(ProfileActivityNew.this);
                        }
                        Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loaderDialog != null) {
                        loaderDialog.dismissLoader(ProfileActivityNew.this);
                    }
                    Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the parent's password; the id sent is studentDetail's parent id, filled by
     * loadStudentProfile, not the student id.
     */
    protected void resetPassword() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("Id", studentDetail.getParentId());
        ApiClientManager.getInstance(this).getMainClient().resetParentPwd(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ProfileActivityNew.this, "Password reset successfully.", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }
        });
    }

    /**
     * Turns a tile or card label into a screen launch. Most cases fill a Bundle that is merged
     * into the intent at the end; Notice puts its extras straight on the intent; Outpass starts
     * its screen itself and returns; Leaves and Fee return early with a not-available toast when
     * the school lacks the feature. A label with no case leaves intent null and nothing starts.
     * The lint suppression covers getColumnIndex, which can return -1.
     */
    @SuppressLint("Range")
    private void openCardDetails(String cardType) {
        Intent intent = null;
        Bundle bundle = null;

        switch (cardType) {
            // Leaves needs the leave flag in preferences; without it the method stops before any
            // launch.
            case "Leaves":
                bundle = new Bundle();
                if (AppPreferences.getIsLeave(this)) {
                    intent = new Intent(this, LeaveApplicationsActivity.class);
                    bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
                    bundle.putString("bridavo.intent.extra.CALL_FROM", "StudentLeaves");
                } else {
                    Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Extras go on the intent here and the empty bundle merged at the end adds nothing.
            case "Notice":
                bundle = new Bundle();
                intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                intent.putExtra("bridavo.intent.extra.STUDENT_ID", studentId);
                intent.putExtra("bridavo.intent.extra.REPORT_TYPE", "PENDING");
                intent.putExtra("extra_activity_from", "Announcements");
                break;
            case "Results":
                bundle = new Bundle();
                intent = new Intent(this, ParentPerformanceActivity.class);
                bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
                bundle.putInt("bridavo.intent.extra.CLASS_ID", classId);
                bundle.putString("extra_activity_from", "ParentPerformance");
                bundle.putString("bridavo.intent.extra.CLASS_NAME", className);
                break;
            case "Attendance":
                bundle = new Bundle();
                intent = new Intent(this, FragmentHolderActivity.class);
                bundle.putString("bridavo.intent.extra.frag_tag", StudentAttendanceCalendarFargment.tag);
                bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
                bundle.putString("bridavo.intent.extra.name", !TextUtils.isEmpty(className) ? "Student Attendance-" + className : "Student Attendance");
                break;
            // Fee availability comes from the content provider row whose dbCon equals the current
            // connection, and its isFee column has to be 1. With no matching row, intent stays
            // null and the tap does nothing. The cursor is closed in finally on each path.
            case "Fee":
                Cursor cr = null;
                try {
                    cr = getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon",
                                    "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ",
                            new String[]{AppPreferences.getDbConnection(this)}, null, null);
                    if (cr != null && cr.moveToFirst()) {
                        if (cr.getInt(cr.getColumnIndex("isFee")) == 1) {
                            bundle = new Bundle();
                            // Both fee screens get the admission number; the stored IsEasyFee
                            // setting picks which one opens.
                            if (new SchoolDataStore().isEasyFeeEnabled(this, "IsEasyFee")) {
                                intent = new Intent(this, AdminEasyFeeDetailsActivity.class);
                                bundle.putString("bridavo.intent.extra.Student Admission Code", admNo);
                            } else {
                                intent = new Intent(this, FeeDetailsActivity.class);
                                bundle.putString("bridavo.intent.extra.Student Admission Code", admNo);
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cr != null) {
                        cr.close();
                    }
                }
                break;
            // Outpass reads studentData, so it needs a completed profile load.
            case "Outpass":
                startActivity(new Intent(this, OutpassActivity.class)
                        .putExtra("bridavo.intent.extra.STUDENT_ID", String.valueOf(studentId))
                        .putExtra("bridavo.intent.extra.JSON", studentData.toString())
                        .putExtra("bridavo.intent.extra.CALL_FROM", "Student"));
                return;
            // Both card cases open the same fragment holder and fragment; only card_type, W or A,
            // tells them apart.
            case "Warning Cards":
                bundle = new Bundle();
                intent = new Intent(this, FragmentHolderActivity.class);
                bundle.putString("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                bundle.putString("bridavo.intent.extra.STUDENT_ID", String.valueOf(studentId));
                bundle.putString("bridavo.intent.extra.CALL_FROM", "Student");
                bundle.putString("bridavo.intent.extra.card_type", "W");
                break;
            case "Appreciation Cards":
                bundle = new Bundle();
                intent = new Intent(this, FragmentHolderActivity.class);
                bundle.putString("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                bundle.putString("bridavo.intent.extra.STUDENT_ID", String.valueOf(studentId));
                bundle.putString("bridavo.intent.extra.CALL_FROM", "Student");
                bundle.putString("bridavo.intent.extra.card_type", "A");
                break;
        }

        if (intent != null) {
            startActivity(intent.putExtras(bundle));
        }
    }

    /**
     * Adds one label and value row to the details list. For the Phone label the value is tinted
     * and tappable: the number is kept in the view's tag and read back at tap time, so a later
     * change of the tag is what gets dialled.
     */
    private void addInfoRow(String label, String value) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = inflater.inflate(R.layout.student_profile_sublayout, binding.profileLayout.profileSubLayout, false);

        TextView tvLabel = itemView.findViewById(R.id.txtReligionLabel);
        TextView tvValue = itemView.findViewById(R.id.txtReligion);
        if (label.equalsIgnoreCase("Phone")) {
            tvValue.setTag(value);
            tvValue.setTextColor(SchoolAppHelper.getCompatColor(this, R.color.blue_new));
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The number is saved into studentDetail first because
                    // onRequestPermissionsResult reads it from there once permission is granted.
                    if (studentDetail == null) studentDetail = new StudentDetail();
                    studentDetail.setContactNo((String) tvValue.getTag());

                    // With permission the call confirmation opens at once; after an earlier denial
                    // a rationale snackbar asks first; otherwise the request goes straight out
                    // with request code 4.
                    if (PermissionUtils.hasPermissions(ProfileActivityNew.this, PermissionUtils.permissions)) {
                        // Colons are removed and the ends trimmed before the number is offered for
                        // dialling.
                        SchoolAppHelper.showCallConfirmation(ProfileActivityNew.this, studentDetail.getContactNo().replace(":", "").trim());
                    } else if (PermissionUtils.shouldShowRationale(ProfileActivityNew.this, PermissionUtils.permissions)) {
                        Snackbar.make(binding.profileLayout.txtAbsentCount, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestContactPermission();
                            }
                        }).show();
                    } else {
                        requestContactPermission();
                    }
                }
            });
        } else if (label.equalsIgnoreCase("Blood Group")) {
            tvValue.setTag(value);
        }
        tvLabel.setText(label);
        tvValue.setText(value);
        binding.profileLayout.profileSubLayout.addView(itemView);
    }

    /**
     * Adds a row with a text value, an editing field prefilled with the value and an edit icon
     * whose listener gets the label, views and original value. The icon is made visible only for
     * Blood Group and Phone, and for user type 3 only when teachers may edit student data; other
     * labels keep the layout's default visibility.
     */
    private void addPhoneRow(String label, String value) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = inflater.inflate(R.layout.student_profile_sublayout_phone, binding.profileLayout.profileSubLayout, false);
        TextView tvLabel = itemView.findViewById(R.id.txtReligionLabel);
        TextView tvValue = itemView.findViewById(R.id.txtReligion);
        EditText edtValue = itemView.findViewById(R.id.edtReligion);
        edtValue.setText(value);
        ImageView imageView = itemView.findViewById(R.id.imgEdit);
        imageView.setOnClickListener(new EditFieldClickListener(this, label, tvValue, value, edtValue));
        if (label.equalsIgnoreCase("Blood Group")) {
            imageView.setTag(value);
            imageView.setVisibility(View.VISIBLE);

            if (AppPreferences.getUserTypeId(this) == 3) {
                if (AppPreferences.getTeacherEditStudentData(this)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
        // The phone number sits in both the text view's tag and the icon's tag; the tap handler
        // below reads the text view's tag.
        if (label.equalsIgnoreCase("Phone")) {
            tvValue.setTag(value);
            imageView.setTag(value);
            imageView.setVisibility(View.VISIBLE);

            if (AppPreferences.getUserTypeId(this) == 3) {
                if (AppPreferences.getTeacherEditStudentData(this)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            tvValue.setTextColor(SchoolAppHelper.getCompatColor(this, R.color.blue_new));
            // Same call flow as the Phone row in addInfoRow, so the same tag and studentDetail
            // rules apply.
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (studentDetail == null) studentDetail = new StudentDetail();
                    studentDetail.setContactNo((String) tvValue.getTag());

                    if (PermissionUtils.hasPermissions(ProfileActivityNew.this, PermissionUtils.permissions)) {
                        SchoolAppHelper.showCallConfirmation(ProfileActivityNew.this, studentDetail.getContactNo().replace(":", "").trim());
                    } else if (PermissionUtils.shouldShowRationale(ProfileActivityNew.this, PermissionUtils.permissions)) {
                        Snackbar.make(binding.profileLayout.txtAbsentCount, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestContactPermission();
                            }
                        }).show();
                    } else {
                        requestContactPermission();
                    }
                }
            });
        }

        tvLabel.setText(label);
        tvValue.setText(value);
        binding.profileLayout.profileSubLayout.addView(itemView);
    }

    /**
     * Adds a parent row with name and picture. Tapping the picture opens it full size when one
     * exists. For user types 1, 3 and 2, the small icon sets photoTarget from the row label and
     * opens the source choice, so the label passed in has to be Father, Mother or Guardian for the
     * upload to reach the right parent.
     */
    private void addParentRow(String label, String value, String pic) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = inflater.inflate(R.layout.student_profile_sublayout_image, binding.profileLayout.profileSubLayout, false);
        TextView tvLabel = itemView.findViewById(R.id.txtReligionLabel);
        CircleImageView imageView = itemView.findViewById(R.id.imgUser);

        TextView tvValue = itemView.findViewById(R.id.txtReligion);
        tvLabel.setText(label);
        tvValue.setText(value);
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(this).load(AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.person_image_empty);
        }
        itemView.findViewById(R.id.imgUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pic)) {
                    // A fresh single-entry list, separate from the photoUrls field used for the
                    // student's own photo.
                    ArrayList<String> photoUrls = new ArrayList<>();
                    photoUrls.add(AppPreferences.getHostUrl(ProfileActivityNew.this) + "Pics/" + AppPreferences.getSchoolId(ProfileActivityNew.this) + "/" + pic);
                    startActivity(new Intent(ProfileActivityNew.this, ImageSlideActivtiy.class).putStringArrayListExtra("bridavo.intent.extra.IMAGES",
                                    photoUrls).putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));
                }
            }
        });
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 3 || AppPreferences.getUserTypeId(this) == 2) {
            itemView.findViewById(R.id.imgSmall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Labels other than these three leave photoTarget at its previous value.
                    switch (tvLabel.getText().toString()) {
                        case "Father":
                            photoTarget = 201;
                            break;
                        case "Mother":
                            photoTarget = 202;
                            break;
                        case "Guardian":
                            photoTarget = 203;
                            break;
                    }

                    showPhotoSourceDialog();
                }
            });
        }
        binding.profileLayout.profileSubLayout.addView(itemView);
    }


    /**
     * Adds the allergies and health problem row; its two edit icons get listeners that receive
     * both text views, each with its own field first. For user type 3 the icons depend on the
     * teacher-edit preference; other types keep the layout's default visibility.
     */
    private void addHealthRow(String allergies, String healthProblem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = inflater.inflate(R.layout.student_profile_health_data_layout, binding.profileLayout.profileSubLayout, false);
        LinearLayout layoutAllergies = itemView.findViewById(R.id.layoutAllergies);
        LinearLayout layoutHealthProblem = itemView.findViewById(R.id.layoutHealthProbelm);
        TextView txtHealthProblem = itemView.findViewById(R.id.txtHealthProblem);
        TextView txtAllergies = itemView.findViewById(R.id.txtAllergies);
        txtHealthProblem.setText(healthProblem);
        txtAllergies.setText(allergies);
        ImageView imgAllergies = itemView.findViewById(R.id.imgEditAllergies);
        ImageView imgHealthProblem = itemView.findViewById(R.id.imgEditHealthProbelm);
        if (AppPreferences.getUserTypeId(this) == 3) {
            if (AppPreferences.getTeacherEditStudentData(this)) {
                imgHealthProblem.setVisibility(View.VISIBLE);
                imgAllergies.setVisibility(View.VISIBLE);
            } else {
                imgHealthProblem.setVisibility(View.GONE);
                imgAllergies.setVisibility(View.GONE);
            }
        }

        imgAllergies.setOnClickListener(new PrimaryFieldClickListener(this, txtAllergies, txtHealthProblem));

        imgHealthProblem.setOnClickListener(new SecondaryFieldClickListener(this, txtHealthProblem, txtAllergies));
        binding.profileLayout.profileSubLayout.addView(itemView);
    }

    /**
     * Links studentId to another student id on the server. On success the given view is shown with
     * the contact number as text and tag, so a later tap dials the new number, and dataChanged
     * makes back and home return RESULT_OK.
     */
    final void linkContactNumber(int linkToStudentId, final TextView view, final String contactNo) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("LinkToStudentId", linkToStudentId);
        params.addProperty("StudentId", studentId);
        params.addProperty("SchoolId", AppPreferences.getSchoolId(this));

        ApiClientManager.getInstance(this).getMainClient().linkStudent(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-success or empty reply leaves the view unchanged and dataChanged as it
                // was.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        view.setVisibility(View.VISIBLE);
                        view.setText(contactNo);
                        view.setTag(contactNo);
                        dataChanged = true;
                        Toast.makeText(ProfileActivityNew.this, "Contact number updated successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }
        });
    }

    /**
     * Saves a new blood group for studentId and reloads the whole profile on success so the row
     * shows the stored value.
     */
    final void updateBloodGroup(final String bloodGroup, final EditText editText) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("BloodGroup", bloodGroup);
        params.addProperty("StudentId", studentId);

        ApiClientManager.getInstance(this).getMainClient().updateBloodGroup(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ProfileActivityNew.this, "Blood group updated successfully.", Toast.LENGTH_SHORT).show();
                        // The reload shows the loader before the dismiss below runs.
                        loadStudentProfile();
                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }
        });
    }

    /**
     * Saves a new contact number, sending the school id under both SchoolCode and SchoolId. The
     * reply is handled by ContactUpdateCallback, which is given this activity, the view to update
     * and the number.
     */
    final void updatePhoneNumber(final String contactNo, final TextView view) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("ContactNo", contactNo);
        params.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        params.addProperty("SchoolId", AppPreferences.getSchoolId(this));
        params.addProperty("Id", studentId);

        ApiClientManager.getInstance(this).getMainClient().updateStudentContactNo(SchoolAppHelper.getApiHeaders(this), params).enqueue(new ContactUpdateCallback(this, view, contactNo));
    }

    /**
     * Saves both health fields in one request; the strings come first, health problem before
     * allergies, then the allergies view and the health problem view. On success it closes the
     * keyboard and writes the saved strings back into the views without a reload.
     */
    final void updateHealthInfo(final String txtHealthProblem, final String txtAllergies, final TextView txtAllergiesView, final TextView txtHealthProblemView) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("HealthProblem", txtHealthProblem);
        params.addProperty("Allergies", txtAllergies);
        params.addProperty("StudentId", studentId);
        ApiClientManager.getInstance(this).getMainClient().updateHealthCard(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        try {
                            // getCurrentFocus returns null when no view has focus; the resulting
                            // exception is caught so the views are still updated.
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(ProfileActivityNew.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        txtAllergiesView.setText(txtAllergies);
                        txtHealthProblemView.setText(txtHealthProblem);
                        Toast.makeText(ProfileActivityNew.this, "Data updated successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissLoader(ProfileActivityNew.this);
                }
            }
        });
    }

    /**
     * Shows a badge per card type with its count, capped at 9+: twelve cards show 9+, three show
     * 3, none hides the badge. A count above zero also shows the card's section; a count of zero
     * leaves that section's visibility as it was.
     */
    private void updateCardCounts(JsonArray appreciatonCards, JsonArray warningCards) {
        if (appreciatonCards.size() > 0) {
            binding.profileLayout.layoutAppreciationCards.setVisibility(View.VISIBLE);
            binding.profileLayout.appreciationCardsCount.setVisibility(View.VISIBLE);
            if (appreciatonCards.size() > 9) {
                binding.profileLayout.appreciationCardsCount.setText("9+");
            } else {
                binding.profileLayout.appreciationCardsCount.setText(String.valueOf(appreciatonCards.size()));
            }
        } else {
            binding.profileLayout.appreciationCardsCount.setVisibility(View.GONE);
        }

        if (warningCards.size() > 0) {
            binding.profileLayout.layoutWarningCard.setVisibility(View.VISIBLE);

            binding.profileLayout.warningCardCount.setVisibility(View.VISIBLE);
            if (warningCards.size() > 9) {
                binding.profileLayout.warningCardCount.setText("9+");
            } else {
                binding.profileLayout.warningCardCount.setText(String.valueOf(warningCards.size()));
            }
        } else {
            binding.profileLayout.warningCardCount.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the sibling strip from the reply array, one inflated view per sibling with name,
     * class and picture. Each view's tag holds the sibling parsed into StudentProfile, and tapping
     * it switches this screen to that sibling.
     */
    private void showSiblings(JsonArray jArray) {
        binding.profileLayout.layoutSiblings.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        if (jArray != null && jArray.size() > 0) {
            binding.profileLayout.txtSiblings.setVisibility(View.VISIBLE);

            // One Gson instance serves the whole loop; boolean fields in StudentProfile are read
            // through BooleanTypeAdapter.
            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class
                    , new BooleanTypeAdapter()).create();

            for (int i = 0; i < jArray.size(); ++i) {
                // Inflate the child layout
                View childLayout = inflater.inflate(R.layout.layout_siblings, binding.profileLayout.layoutSiblings, false);

                JsonObject obj = jArray.get(i).getAsJsonObject();

                StudentProfile profile = gson.fromJson(obj, StudentProfile.class);

                CircleImageView circleImageView = childLayout.findViewById(R.id.imgUser);


                TextView txtName = childLayout.findViewById(R.id.txtName);
                TextView txtClass = childLayout.findViewById(R.id.txtClass);

                // Name and Class are read straight from the JSON and need to be non-null strings;
                // Pic may be a JSON null.
                txtName.setText(obj.get("Name").getAsString());
                txtClass.setText(obj.get("Class").getAsString());

                if (!obj.get("Pic").isJsonNull()
                        && !TextUtils.isEmpty(obj.get("Pic").getAsString())) {
                    Glide.with(this).load(AppPreferences.getHostUrl(this)
                            + "Pics/" + AppPreferences.getSchoolId(this) + "/" + obj.get("Pic").getAsString()).diskCacheStrategy(DiskCacheStrategy.ALL).into(circleImageView);
                } else {
                    circleImageView.setImageResource(R.drawable.person_image_empty);
                }

                childLayout.setTag(profile);

                // Switch the profile to the tapped sibling
                childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All per-student fields change before the reload, so the profile request
                        // and later launches use the sibling's ids.
                        selectedSibling = (StudentProfile) childLayout.getTag();
                        studentId = selectedSibling.getStudentId();
                        classId = selectedSibling.getClassId();
                        className = selectedSibling.getClassName();
                        admNo = selectedSibling.getAdmNo();
                        loadStudentProfile();
                    }
                });

                // Add the child layout to the siblings container
                binding.profileLayout.layoutSiblings.addView(childLayout);
            }
        } else {
            binding.profileLayout.txtSiblings.setVisibility(View.GONE);
        }


    }

    /**
     * Request code 4 is the one onRequestPermissionsResult handles; other codes go to the
     * superclass.
     */
    private void requestContactPermission() {
        requestPermissions(PermissionUtils.permissions, 4);
    }

    /**
     * On a grant the snackbar's onShown opens the call confirmation with the number saved in
     * studentDetail by the row tap; on denial a longer snackbar is shown and nothing else happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            Snackbar.Callback listener = null;
            Snackbar snackbar = null;
            if (PermissionUtils.isGranted(grantResults)) {
                snackbar = Snackbar.make(binding.profileLayout.txtAbsentCount, "Permission granted.", Snackbar.LENGTH_SHORT);
                listener = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        SchoolAppHelper.showCallConfirmation(ProfileActivityNew.this, studentDetail.getContactNo().
                                replace(":", "").trim());
                    }
                };
            } else {
                snackbar = Snackbar.make(binding.profileLayout.txtAbsentCount, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                listener = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);

                    }
                };
            }
            snackbar.setCallback(listener).show();

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Plain reminder dialog that only closes itself; loadStudentProfile opens it for user type 2
     * when both health fields are empty.
     */
    private void showHealthWarning(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Info");
        dialog.setMessage("Allergies and Health Problem are not updated, Kindly please update.");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
