/*
 * Shows a form for adding a staff record, or for editing one passed in through the launching
 * intent, and posts it to the school server. onCreate fills the fields from the passed
 * StaffMember, fetches the class list for the class spinner and wires up the buttons and date
 * fields. A photo can be chosen through the system photo picker on API 33 and later, or through an
 * album screen before that; either path leaves a local file in photoFile. On save, a chosen photo
 * is uploaded first and the name the server returns is stored in imageName before submitStaff
 * sends the record as JSON. A successful save ends the screen with RESULT_OK.
 */
package com.bridavo.ui;

import android.Manifest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.api.ApiClientManager;
import app.databinding.StaffBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.school.model.StaffMember;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddStaffActivity extends AppCompatActivity {
    private StaffBinding binding;
    private LoaderDialog loader;
    /**
     * Picture name sent as "Img". It starts empty, takes the existing record's picture name when
     * editing, and is replaced by the name in the upload reply.
     */
    private String imageName = "";
    /**
     * Record being edited, or null when adding. Besides filling the form, it supplies TeacherId
     * and TeacherSign on submit and the class to preselect once the classes load.
     */
    private StaffMember diaryItem;
    /**
     * Local image chosen by either picker. When it is set and exists on disk, saving uploads it
     * before the record is sent.
     */
    private File photoFile;
    /**
     * Class id sent as "ClassId". It is -1 until a class is known and is overwritten whenever the
     * class spinner reports a selection, including -1 for the placeholder.
     */
    private int classId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=StaffBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
        getSupportActionBar().setTitle("Add Staff");
        // Created before loadClasses and submitStaff run, because both call show on it directly.
        loader=new LoaderDialog(this,"Please wait...");
        // The launcher is registered during onCreate because androidx requires
        // registerForActivityResult to be called before the activity reaches STARTED. It exists
        // only on API 33 and later, which matches the only branch in onPermissionResult that
        // launches it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
        registerPickImageLauncher();
        // Both extras are optional. Without the diary item extra the form stays empty and keeps
        // the "Add Staff" title.
        if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
            diaryItem= getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TYPE")) {
                // A true TYPE flag selects spinner position 0 and false selects position 1. The
                // staff type switch below overrides this when the record carries type id 1, 2 or
                // 3.
                binding.layoutAddStaff.spStaffType.setSelection(!getIntent().getExtras().getBoolean("bridavo.intent.extra.TYPE")?1:0);
            }
            if (diaryItem!=null)
                try {
                    classId =diaryItem.getClassId();
                    binding.layoutAddStaff.etName.setText(diaryItem.getName());
                    binding.layoutAddStaff.spGender.setSelection("Male".equalsIgnoreCase(diaryItem.getGender()) ? 0 : 1);
                    binding.layoutAddStaff.etEmail.setText(diaryItem.getEmail());
                    binding.layoutAddStaff.etContactNo.setText(diaryItem.getContactNo());
                    binding.layoutAddStaff.etEmployeeCode.setText(diaryItem.getEmployeeCode());
                    binding.layoutAddStaff.etDesignation.setText(diaryItem.getDesignation());
                    binding.layoutAddStaff.etAddress.setText(diaryItem.getAddress());
                    // Server dates come in the "MMM dd yyyy hh:mma" pattern, possibly with runs of
                    // spaces, so runs are collapsed first: "Mar  7 2021 12:00AM" becomes "Mar 7
                    // 2021 12:00AM". The date is then shown in "MMM dd, yyyy", the pattern that
                    // showDatePicker and submitStaff parse back. An empty date leaves the field
                    // blank.
                    binding.layoutAddStaff.tvDob.setText(!TextUtils.isEmpty(diaryItem.getDateOfBirth())?DateUtils.convertDate("MMM dd yyyy hh:mma", diaryItem.getDateOfBirth().replaceAll(" +"," "), "MMM dd, yyyy"):"");
                    binding.layoutAddStaff.tvDoj.setText(!TextUtils.isEmpty(diaryItem.getDateOfJoining())?DateUtils.convertDate("MMM dd yyyy hh:mma", diaryItem.getDateOfJoining().replaceAll(" +"," "), "MMM dd, yyyy"):"");
                    binding.layoutAddStaff.tvDor.setText(!TextUtils.isEmpty(diaryItem.getDateOfRelieving())?DateUtils.convertDate("MMM dd yyyy hh:mma", diaryItem.getDateOfRelieving().replaceAll(" +"," "), "MMM dd, yyyy"):"");
                    binding.layoutAddStaff.etMaritalStatus.setText(diaryItem.getMaritalStatus());
                    binding.layoutAddStaff.etQualification.setText(diaryItem.getQualification());
                    binding.layoutAddStaff.etAadhaarNo.setText(diaryItem.getAadhaarNo());
                    binding.layoutAddStaff.etPanNo.setText(diaryItem.getPanNo());
                    binding.layoutAddStaff.etBloodGroup.setText(diaryItem.getBloodGroup());
                    binding.layoutAddStaff.etUanNo.setText(diaryItem.getUan());
                    binding.layoutAddStaff.etSpouseName.setText(diaryItem.getSpouseName());
                    getSupportActionBar().setTitle("Edit Staff");
                    if (!TextUtils.isEmpty(diaryItem.getPictureUrl())) {
                        // Keeping the existing picture name means an edit without a new photo
                        // resends the same "Img" value.
                        imageName=diaryItem.getPictureUrl();
                        // The picture URL is the host URL + "Pics/" + school id + "/" + picture
                        // name, and Glide caches it on disk.
                        Glide.with(binding.layoutAddStaff.layoutPhoto.getContext()).
                                load(AppPreferences.getHostUrl(this) +
                                        "Pics/" + AppPreferences.getSchoolId(this) + "/" + diaryItem.getPictureUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(binding.layoutAddStaff.ivPhoto);
                    }else binding.layoutAddStaff.ivPhoto.setImageResource(R.drawable.person_image_empty);
                    // staff type id to spinner position: Teacher = 0, Non Teacher = 1, Office Staff = 2
                    switch (diaryItem.getStaffTypeId()) {
                        case 1:
                            binding.layoutAddStaff.spStaffType.setSelection(1);
                            break;
                        case 2:
                            binding.layoutAddStaff.spStaffType.setSelection(0);
                            break;
                        case 3:
                            binding.layoutAddStaff.spStaffType.setSelection(2);
                            break;
                    }
                }catch (Exception e) {
                    // Any failure while filling the form is only logged, and fields not yet filled
                    // stay as they were.
                    e.printStackTrace();
                }
}
        // The request runs asynchronously, so the class spinner gets its adapter only when the
        // reply arrives.
        loadClasses();
        binding.layoutAddStaff.spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The adapter's first item is a placeholder with id -1, so selecting it resets classId
            // to -1 as well.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { ClassInfo c = (ClassInfo) parent.getSelectedItem(); classId = c.getClassId(); }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // A tap on the photo area reaches the pickers only for one user type, which onPhotoClick
        // checks.
        binding.layoutAddStaff.layoutPhoto.setOnClickListener(this::onPhotoClick);
        binding.layoutAddStaff.btnSave.setOnClickListener(this::onSaveClick);
        binding.layoutAddStaff.btnCancel.setOnClickListener(this::onCancelClick);
        binding.layoutAddStaff.tvDor.setOnClickListener(this::onRetirementDateClick);
        binding.layoutAddStaff.tvDoj.setOnClickListener(this::onJoiningDateClick);
        binding.layoutAddStaff.tvDob.setOnClickListener(this::onBirthDateClick);
    }

    /**
     * Stays null on API levels below 33, where the album selector is used instead.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    private void registerPickImageLauncher() { pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onImagePicked); }

    /**
     * Receives the photo picker's result, shows the image as a preview, then reads the MediaStore
     * DATA column to get a file path for the upload. A null uri means nothing was picked and only
     * a log line is written. A cursor with no rows shows a toast and keeps any earlier photoFile.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) try {
            // The decoded bitmap is only for the preview; the upload later reads the file at the
            // looked-up path.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            binding.layoutAddStaff.ivPhoto.setImageBitmap(bitmap);
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = cursor.getString(columnIndex);
                cursor.close();
                // onSaveClick checks the photoFile set here when deciding whether to upload.
                photoFile = new File(filePath);
            } else { Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show(); }
        } catch (Exception e) { e.printStackTrace(); }
        else Log.d("PhotoPicker", "No media selected");
    }


    /**
     * Requests READ_MEDIA_IMAGES on API 33 and later and READ_EXTERNAL_STORAGE before that,
     * through PermissionX. It shows an explanation dialog when the system allows one and a
     * settings dialog when the user has denied the permission for good.
     */
    private void requestStoragePermission() {
        final String READ_MEDIA_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionX.init(this).permissions(READ_MEDIA_PERMISSION).onExplainRequestReason(this::showPermissionRationale).onForwardToSettings(AddStaffActivity::showPermissionDeniedRationale).request((isAllGranted, grantedList, deniedList) -> onPermissionResult(READ_MEDIA_PERMISSION, isAllGranted, grantedList, deniedList));
    }

    /**
     * PermissionX explain callback: asks again, naming the app, with an Allow and a Deny button.
     */
    private void showPermissionRationale(@NonNull ExplainScope rationale, @NonNull List<String> deniedList,
                                        boolean isDeniedAlways) {
        rationale.showRequestReasonDialog(deniedList, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * PermissionX callback for permissions denied for good: offers to take the user to the app
     * settings.
     */
    private static void showPermissionDeniedRationale(@NonNull ForwardScope rationale, @NonNull List<String> permissionList) { rationale.showForwardToSettingsDialog(permissionList, "Please allow following permissions in settings", "Allow"); }

    /**
     * The permission name decides which picker opens. READ_MEDIA_IMAGES is only requested on API
     * 33 and later, where pickImageLauncher was registered, so the photo picker is launched;
     * otherwise the album selector opens. A denial lists the denied permissions in a toast.
     */
    private void onPermissionResult(String permission, boolean isAllGranted, @NonNull List<String> grantedList, List<String> deniedList) {
        if (isAllGranted) {
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES))
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            else openAlbumSelector();
        } else { Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show(); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires a non-empty name, then a non-empty contact number, in that order, so only the first
     * missing one is reported. The snackbar is anchored to the birth date field's view. All other
     * fields may be blank.
     */
    private boolean validateInput() {
        if (!TextUtils.isEmpty(binding.layoutAddStaff.etName.getText().toString())) {
            if (!TextUtils.isEmpty(binding.layoutAddStaff.etContactNo.getText().toString())) { return true; }
            else Snackbar.make(binding.layoutAddStaff.tvDob, "Enter contact number.", Snackbar.LENGTH_SHORT).show();
        }else Snackbar.make(binding.layoutAddStaff.tvDob, "Please enter name.", Snackbar.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Spinner adapter for classes. It keeps its own reference to the list so it can build labels.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassInfo>{
        ArrayList<ClassInfo> items;
        public ClassSpinnerAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ClassInfo> objects) {
            super(context, resource, objects);
            this.items=objects;
        }
        /**
         * Labels the placeholder (class id -1) with its name alone and every other class as
         * name-section, so name "V" and section "A" give "V-A". A new simple_spinner_item view is
         * inflated on each call, for both the closed spinner and its drop-down.
         */
        public View buildView(int position, View convertView, ViewGroup parent){
            View view =getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            ((TextView)view.findViewById(android.R.id.text1)).setText(items.get(position).getClassId()==-1?items.get(position).getName(): items.get(position).getName()  + "-" + items.get(position).getSection());
            return view;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) { return buildView(position, convertView, parent); }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) { return buildView(position, convertView, parent); }
    }

    /**
     * Only user type id 1 can change the photo; for any other type the tap does nothing.
     */
    private void onPhotoClick(View view) { if (AppPreferences.getUserTypeId(this)==1) { requestStoragePermission(); } }

    /**
     * With a photo, uploadImage calls submitStaff after a successful upload, so the record carries
     * the new picture name. Without one, the record is sent directly.
     */
    private void onSaveClick(View view) { if (validateInput()) if (photoFile!=null && photoFile.exists()) uploadImage(photoFile); else submitStaff(); }

    private void onCancelClick(View view) { finish(); }

    private void onRetirementDateClick(View view) { showDatePicker("Dor"); }

    private void onJoiningDateClick(View view) { showDatePicker("Doj"); }

    private void onBirthDateClick(View view) { showDatePicker("Dob"); }

    /**
     * onActivityResult checks for request code 200. The limit extra of 1 asks the album screen for
     * a single image.
     */
    private void openAlbumSelector() { Intent intent = new Intent(this, AlbumSelectActivity.class); intent.putExtra("limit", 1); startActivityForResult(intent, 200); }

    /**
     * Opens a date dialog preset to the date in the field named by key ("Dob", "Doj" or "Dor"), or
     * to today when that field is empty. The chosen date is written back into the same field. Any
     * exception, such as field text that does not parse, is logged and no dialog is shown.
     */
    private void showDatePicker(String key) {
        try {
            final Date[] date = new Date[1];
            Calendar calendar = Calendar.getInstance();
            switch (key) {
        case "Dob":
            // The field text uses "MMM dd, yyyy", the same pattern onDateSet writes and
            // submitStaff reads.
            date[0] = !TextUtils.isEmpty(binding.layoutAddStaff.tvDob.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", binding.layoutAddStaff.tvDob.getText().toString()) : Calendar.getInstance().getTime();
            calendar.setTime(date[0]);
            break;
        case "Doj":
            date[0] = !TextUtils.isEmpty(binding.layoutAddStaff.tvDoj.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", binding.layoutAddStaff.tvDoj.getText().toString()) : Calendar.getInstance().getTime();
            calendar.setTime(date[0]);
            break;
        case "Dor":
            date[0] = !TextUtils.isEmpty(binding.layoutAddStaff.tvDor.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", binding.layoutAddStaff.tvDor.getText().toString()) : Calendar.getInstance().getTime();
            calendar.setTime(date[0]);
            break;
    }
            // Removing an already shown "date_dialog" fragment first keeps a single date dialog on
            // screen when fields are tapped repeatedly.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) transaction.remove(prev);
            transaction.addToBackStack(null);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(Calendar.YEAR, year);
                    newDate.set(Calendar.MONTH, monthOfYear);
                    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Only year, month and day are replaced, so calendar keeps its time of day.
                    // The month is zero-based as in Calendar, so 7 March 2021 arrives as 2021, 2,
                    // 7 and is written as "Mar 07, 2021".
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    switch (key) {
                        case "Dob": binding.layoutAddStaff.tvDob.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis())); break;
                        case "Doj": binding.layoutAddStaff.tvDoj.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis())); break;
                        case "Dor": binding.layoutAddStaff.tvDor.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis())); break;
                    }
                }
            },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(transaction, "date_dialog");
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Uploads the chosen photo as a multipart request. The school id, token, type "Teacher" and
     * staff id "-1" go as form parts, and the file goes under the part name "file". A reply
     * containing "Success." continues to submitStaff; any other outcome shows a toast and the
     * record is not sent.
     */
    private void uploadImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) { Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show(); }
        else {
            RequestBody requestSchoolId = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
            RequestBody requestDbId = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
            RequestBody requestType = RequestBody.create(MultipartBody.FORM, "Teacher");
            RequestBody idStaff = RequestBody.create(MultipartBody.FORM, "-1");
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imagePath = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            ApiClientManager.getInstance(this).getSchoolClient().uploadImage(requestDbId, requestSchoolId, requestType, idStaff, imagePath).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful()) {
                        if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                            // The reply with the marker removed is the stored picture name, so
                            // "Success.p123.jpg" gives "p123.jpg", which submitStaff sends as
                            // "Img".
                            imageName = response.body().replace("Success.", "");
                            submitStaff();
                        } else { Toast.makeText(AddStaffActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show(); }
                    } else { Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show(); if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this); }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) { Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show(); if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this); }
            });
        }
    }

    /**
     * Builds the staff record as JSON from the form and posts it with the API headers. On a
     * "Success" status it shows the server message, returns RESULT_OK to the caller and finishes.
     * Otherwise it hides the loader and shows the server message or the HTTP message. With no
     * network it only shows a toast.
     */
    protected void submitStaff() {
        if (!NetworkUtils.isNetworkAvailable(this)) { Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show(); }
        else {
            // The loader stays up until a reply or failure arrives; each callback branch below and
            // the catch dismiss it.
            loader.show();
            try {
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
                // ApprovalId -1 and NeedApproval 0 are sent unchanged on every save from this
                // screen.
                jsonObject.addProperty("ApprovalId", -1);
                jsonObject.addProperty("ClassId", classId);
                jsonObject.addProperty("ContactNo", binding.layoutAddStaff.etContactNo.getText().toString());
                jsonObject.addProperty("Email", binding.layoutAddStaff.etEmail.getText().toString());
                jsonObject.addProperty("Gender", binding.layoutAddStaff.spGender.getSelectedItem().toString());
                jsonObject.addProperty("Desg", binding.layoutAddStaff.etDesignation.getText().toString());
                jsonObject.addProperty("Addr", binding.layoutAddStaff.etAddress.getText().toString());
                jsonObject.addProperty("AdharNo", binding.layoutAddStaff.etAadhaarNo.getText().toString());
                jsonObject.addProperty("ECode", binding.layoutAddStaff.etEmployeeCode.getText().toString());
                jsonObject.addProperty("BloodGp", binding.layoutAddStaff.etBloodGroup.getText().toString());
                jsonObject.addProperty("MeritalStatus", binding.layoutAddStaff.etMaritalStatus.getText().toString());
                jsonObject.addProperty("Qulifiacation", binding.layoutAddStaff.etQualification.getText().toString());
                jsonObject.addProperty("Img", imageName);
                jsonObject.addProperty("Name", binding.layoutAddStaff.etName.getText().toString());
                jsonObject.addProperty("NeedApproval", 0);
                // New records send "-1". Edits send the record's getAdminSign value, together with
                // its TeacherSign below.
                jsonObject.addProperty("TeacherId", diaryItem == null ? "-1" : diaryItem.getAdminSign());
                // Dates go out as "MM/dd/yyyy", so "Mar 07, 2021" becomes "03/07/2021". An empty
                // field passes a null String, which Gson's addProperty stores as JSON null.
                jsonObject.addProperty("DOB", !TextUtils.isEmpty(binding.layoutAddStaff.tvDob.getText().toString()) ? DateUtils.convertDate("MMM dd, yyyy", binding.layoutAddStaff.tvDob.getText().toString(), "MM/dd/yyyy") : null);
                jsonObject.addProperty("DOJ", !TextUtils.isEmpty(binding.layoutAddStaff.tvDoj.getText().toString()) ? DateUtils.convertDate("MMM dd, yyyy", binding.layoutAddStaff.tvDoj.getText().toString(), "MM/dd/yyyy") : null);
                jsonObject.addProperty("DOR", !TextUtils.isEmpty(binding.layoutAddStaff.tvDor.getText().toString()) ? DateUtils.convertDate("MMM dd, yyyy", binding.layoutAddStaff.tvDor.getText().toString(), "MM/dd/yyyy") : null);
                // IsNT is true for every staff type selection except "Teacher".
                jsonObject.addProperty("IsNT", !binding.layoutAddStaff.spStaffType.getSelectedItem().toString().equalsIgnoreCase("Teacher"));
                jsonObject.addProperty("TeacherSign", diaryItem == null ? "" : diaryItem.getTeacherSign());
                jsonObject.addProperty("PanNo", binding.layoutAddStaff.etPanNo.getText().toString());
                jsonObject.addProperty("UANNo", binding.layoutAddStaff.etUanNo.getText().toString());
                jsonObject.addProperty("SpouseName", binding.layoutAddStaff.etSpouseName.getText().toString());
                // Staff type ids by label are Teacher 2, Office Staff 3 and Non Teacher 1, the
                // inverse of the mapping onCreate uses to set the spinner. Any other label leaves
                // StaffTypeId out.
                switch (binding.layoutAddStaff.spStaffType.getSelectedItem().toString()) {
                    case "Teacher":
                        jsonObject.addProperty("StaffTypeId", 2);
                        break;
                    case "Office Staff":
                        jsonObject.addProperty("StaffTypeId", 3);
                        break;
                    case "Non Teacher":
                        jsonObject.addProperty("StaffTypeId", 1);
                        break;
                }
                ApiClientManager.getInstance(this).getMainClient().addEditTeacherV7(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The reply must carry "Status" and "Message"; "Status" is
                                // compared ignoring case.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(AddStaffActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    // Lets the caller that started this screen for a result see
                                    // that the save succeeded.
                                    setResult(RESULT_OK);
                                    finish();
                                    if (loader != null) loader.dismissIfShowing(AddStaffActivity.this);
                                } else {
                                    if (loader != null) loader.dismissIfShowing(AddStaffActivity.this);
                                    Toast.makeText(AddStaffActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loader != null) loader.dismissIfShowing(AddStaffActivity.this);
                                Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loader != null) loader.dismissIfShowing(AddStaffActivity.this);
                            Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loader != null) loader.dismissIfShowing(AddStaffActivity.this);
                        Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) { if (loader != null) loader.dismissIfShowing(AddStaffActivity.this); e.printStackTrace(); }
        }
    }

    /**
     * Sends Id -1 to fetch classes, then fills the class spinner with a "--Please Select--"
     * placeholder at position 0 followed by the classes in reply order. It selects the edited
     * record's class when one matches. Errors hide the loader and show a toast. An empty class
     * array leaves the spinner without an adapter.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) { Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show(); }
        else {
            loader.show();
            try {
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("Id", -1);
                ApiClientManager.getInstance(this).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body()!=null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                    ArrayList<ClassInfo> list = new ArrayList<>();
                                    // The placeholder shifts every server class one position down,
                                    // which is why the match below stores i+1.
                                    list.add(new ClassInfo("--Please Select--",-1));
                                    if (jsonArray.size()>0){
                                        // The BooleanTypeAdapter is used for primitive boolean
                                        // fields of ClassInfo while parsing each entry.
                                        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        ClassInfo classInfo = new ClassInfo();
                                        int ix=0;
                                        for (int i=0;i<jsonArray.size();i++){
                                            classInfo = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class);
                                            list.add(classInfo);
                                            // If several classes share the id, the last one wins.
                                            // With no match, ix stays 0 and the placeholder is
                                            // selected, and selecting the placeholder sets classId
                                            // to -1.
                                            if (diaryItem!=null && diaryItem.getClassId()==classInfo.getClassId()) ix =i+1;
                                        }
                                        // The adapter is set only here, after the class list
                                        // arrives, so the selection listener from onCreate reports
                                        // classes only from this point on.
                                        binding.layoutAddStaff.spClass.setAdapter(new ClassSpinnerAdapter(AddStaffActivity.this, android.R.layout.simple_spinner_dropdown_item,list));
                                        binding.layoutAddStaff.spClass.setSelection(ix);
                                    }
                                    if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this);
                                } else {
                                    if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this);
                                    Toast.makeText(AddStaffActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this);
                                Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this);
                            Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loader!=null) loader.dismissIfShowing(AddStaffActivity.this);
                        Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Handles the album selector's result for request 200. It sets photoFile to each returned
     * image's path in turn, so with several images the last one is kept. A cancelled result leaves
     * photoFile unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            List<Image> images = new ArrayList<>();
            if (data != null) images = data.getParcelableArrayListExtra("images");
            for (int i = 0, l = images.size(); i < l; i++) { String name = images.get(i).path; photoFile = new File(images.get(i).path); }
        }
    }
}
