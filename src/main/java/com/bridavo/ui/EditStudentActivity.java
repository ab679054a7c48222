/*
 * Lets a user add a student or edit an existing one, then sends the form to the school server,
 * optionally followed by a photo upload. onCreate fills the form from a JSON extra and keeps the
 * ids it needs. It then starts three asynchronous loads (occupations; stations, routes and houses;
 * classes) whose callbacks fill the spinners and preselect entries from those saved ids. Spinner
 * listeners write the chosen station, house and route ids into fields that saveStudent later
 * reads. For a newly added student with a chosen image, a save continues through uploadImage and
 * updatePicture before the activity finishes with RESULT_OK. A studentId of -1 marks the add flow
 * throughout and decides which fields are shown, validated and sent.
 */
package com.bridavo.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import androidx.activity.result.PickVisualMediaRequest;

import com.permissionx.guolindev.request.ExplainScope;

import app.api.ApiClientManager;
import app.databinding.EditStudentBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.BusRoute;
import app.school.model.ClassInfo;
import app.school.model.House;
import app.school.model.Occupation;
import app.school.model.TransportStation;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.network.NetworkUtils;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.GsonBuilder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State shared between the click handlers and the network callbacks lives in the fields below.
 * Retrofit's enqueue delivers callbacks on the Android main thread, so these fields are read and
 * written from one thread.
 */
public class EditStudentActivity extends AppCompatActivity {
    /**
     * A single loader shared by every request on this screen. The three loaders, updatePicture and
     * saveStudent show it and their callbacks dismiss it. uploadImage never shows it and relies on
     * it still showing from saveStudent.
     */
    private LoaderDialog progressDialog;
    /**
     * View binding for the whole screen; the form widgets sit under its layoutEditStudent include.
     */
    private EditStudentBinding binding;
    @BindView(R.id.imgUser)
    CircleImageView imgUser;
    /**
     * Student record parsed from the JSON extra, null in the add flow. Besides filling the form,
     * it supplies ContactNo, AltContactNo and Pic to saveStudent and the parent occupation titles
     * that loadOccupations matches against.
     */
    private JsonObject studentJson;
    /**
     * Class to preselect in the class spinner, -1 when none. It is set from the JSON's ClassId,
     * then overridden by the CLASS_ID extra when that is present. loadTransportData also sends it
     * as the request Id.
     */
    private int classId = -1;
    /**
     * Stays -1 until a record is edited or the server returns the ID of a newly added student.
     * While it is -1, the contact and occupation inputs are shown, the contact number is required,
     * and saving asks whether the student is new.
     */
    private int studentId = -1;
    /**
     * These four ids start from the student JSON so the load callbacks can preselect the matching
     * entries. The spinner listeners then overwrite them, and a Please select entry writes back
     * -1. saveStudent sends them as they stand.
     */
    private int pickVehicleId = -1;
    private int dropVehicleId = -1;
    private int transportStationId = -1;
    private int houseId = -1;
    /**
     * Sent as IsNewStudent. Only the confirm dialog in the add flow sets it, so edits always send
     * false.
     */
    private boolean isNewStudent = false;
    /**
     * Tells updatePicture that the upload followed a fresh add, so it finishes the activity with
     * RESULT_OK instead of only showing a toast.
     */
    private boolean uploadAfterAdd = false;
    /**
     * Date of birth in the server pattern MM/dd/yyyy hh:mm:ss aa, not the display text. It is
     * empty when unknown and is sent exactly as held.
     */
    private String dob = "";
    /**
     * Photo chosen by either picker. saveStudent uploads it only after adding a new student, and
     * only if the file exists.
     */
    private File imageFile;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditStudentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Details");
        // The toolbar's up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        // The loader is created once here and reused by every request below.
        progressDialog = new LoaderDialog(this, "Please wait...");

        // The gender adapter must exist before populateStudentFields, which selects position 0 or
        // 1 on it.
        setupGenderSpinner();

        // With no extras at all, every id keeps its -1 default and imageStudent keeps whatever
        // visibility its layout declares.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.JSON")) {
                // This also sets studentId, which decides the field visibility just below.
                populateStudentFields();
            }
            // This is checked after the JSON, so an explicit CLASS_ID overrides the JSON's
            // ClassId. The photo view is offered only when this extra is present.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
                binding.layoutEditStudent.imageStudent.setVisibility(View.VISIBLE);
            } else {
                binding.layoutEditStudent.imageStudent.setVisibility(View.GONE);
            }
        }

        // Started after populateStudentFields so that its callback can match the parent
        // occupations in studentJson.
        loadOccupations();

        // In edit mode the contact numbers and occupations are hidden. saveStudent still sends the
        // occupation spinners' preselected values and copies the contact numbers from studentJson.
        if (studentId == -1) {
            binding.layoutEditStudent.edtContactNumber.setVisibility(View.VISIBLE);
            binding.layoutEditStudent.edtAlternateContactNumber.setVisibility(View.VISIBLE);

            binding.layoutEditStudent.spnFatherOccupation.setVisibility(View.VISIBLE);
            binding.layoutEditStudent.spnMotherOccupation.setVisibility(View.VISIBLE);
        } else {
            binding.layoutEditStudent.edtContactNumber.setVisibility(View.GONE);
            binding.layoutEditStudent.edtAlternateContactNumber.setVisibility(View.GONE);

            binding.layoutEditStudent.spnFatherOccupation.setVisibility(View.GONE);
            binding.layoutEditStudent.spnMotherOccupation.setVisibility(View.GONE);
        }

        // The launcher exists only on Android 13 and later. Those are the same versions on which
        // requestStoragePermission asks for READ_MEDIA_IMAGES, and that permission is the only
        // route that launches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerImagePicker();
        }

        // The class and occupation listeners only read the selection. saveStudent reads those
        // spinners directly at save time, so no field needs updating here.
        binding.layoutEditStudent.spnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                ClassInfo classInfo = (ClassInfo) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.layoutEditStudent.spnFatherOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Occupation occupation = (Occupation) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.layoutEditStudent.spnMotherOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Occupation occupation = (Occupation) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // These four listeners keep the id fields in step with the spinners. Selections made by
        // the load callbacks can trigger them too, writing the preselected item's id back. The
        // Please select entry writes -1.
        binding.layoutEditStudent.spnStationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                TransportStation station = (TransportStation) adapterView.getSelectedItem();
                transportStationId = station.getTransportStationId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.layoutEditStudent.spnHouseName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                House house = (House) adapterView.getSelectedItem();
                houseId = house.getHouseId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.layoutEditStudent.spnPickRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                BusRoute busRoute = (BusRoute) adapterView.getSelectedItem();
                pickVehicleId = busRoute.getRouteId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.layoutEditStudent.spnDropRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                BusRoute busRoute = (BusRoute) adapterView.getSelectedItem();
                dropVehicleId = busRoute.getRouteId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both loads run alongside loadOccupations and may finish in any order. Each callback
        // touches only its own spinners.
        loadTransportData();
        loadClasses();

        // Button, date and photo taps go through the handlers in the click-events region below.
        binding.layoutEditStudent.btnSubmit.setOnClickListener(view -> onSaveClicked(view));

        binding.layoutEditStudent.btnCancel.setOnClickListener(view -> onCancelClicked(view));

        binding.layoutEditStudent.txtDob.setOnClickListener(view -> onDobClicked(view));

        binding.layoutEditStudent.txtAdmsnDate.setOnClickListener(view -> onAdmDateClicked(view));

        binding.layoutEditStudent.imageStudent.setOnClickListener(view -> onPhotoClicked(view));
    }

    /**
     * Null below Android 13. onPermissionResult launches it only after READ_MEDIA_IMAGES is
     * granted, and that permission is requested only on Android 13 and later.
     */
    ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher;

    /**
     * Asks for the image-read permission that matches the OS version: READ_MEDIA_IMAGES on Android
     * 13 and later, READ_EXTERNAL_STORAGE before that. The chosen name is also passed to
     * onPermissionResult, which uses it to pick between the system photo picker and the album
     * screen.
     */
    private void requestStoragePermission() {
        String method = "android.permission.READ_EXTERNAL_STORAGE";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            method = "android.permission.READ_MEDIA_IMAGES";
        }

        // Copy for the lambda below, which can capture only an effectively final local.
        String finalMethod = method;
        // PermissionX shows the rationale when needed and offers settings for permanently denied
        // permissions. It then reports the outcome to onPermissionResult.
        PermissionX.init(this)
                .permissions(method)
                .onExplainRequestReason((permissionRationale, permissions, denyForever) -> {
                    showPermissionRationale(permissionRationale, permissions, denyForever);
                })
                .onForwardToSettings((permissionSettingsRationale, permissions) -> {
                    showSettingsRationale(permissionSettingsRationale, permissions);
                })
                .request((allGranted, grantedPermissions, deniedPermissions) -> {
                    onPermissionResult(finalMethod, allGranted, grantedPermissions, deniedPermissions);
                });
    }

    /**
     * Fills the form from the student JSON extra and stores the ids later used for spinner
     * preselection and for saving.
     */
    private void populateStudentFields() {
        studentJson = SchoolAppHelper.parseJsonObject(Objects.requireNonNull(getIntent().getExtras()).getString("bridavo.intent.extra.JSON"));
        // Read only when the JSON extra exists. Bundle.getInt yields 0 if STUDENT_ID is missing.
        studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");

        // When parsing yields null, the form stays blank and every id keeps -1.
        if (studentJson != null) {
            // JsonObject.get returns null for an absent key, so the chained call throws. The catch
            // then stops at that field, leaving later fields unfilled and later ids at -1.
            try {
                // JSON nulls become empty text. AdmNo is shown both as a label and in the editable
                // field.
                binding.layoutEditStudent.txtAdmissionNo.setText(studentJson.get("AdmNo").isJsonNull() ? "" : "Admission no. : " + studentJson.get("AdmNo").getAsString());
                binding.layoutEditStudent.edtAdmsnNo.setText(studentJson.get("AdmNo").isJsonNull() ? "" : studentJson.get("AdmNo").getAsString());
                binding.layoutEditStudent.edtStudentName.setText(studentJson.get("Name").isJsonNull() ? "" : studentJson.get("Name").getAsString());
                binding.layoutEditStudent.edtFatherName.setText(studentJson.get("FatherName").isJsonNull() ? "" : studentJson.get("FatherName").getAsString());
                binding.layoutEditStudent.edtMotherName.setText(studentJson.get("MotherName").isJsonNull() ? "" : studentJson.get("MotherName").getAsString());
                binding.layoutEditStudent.edtGuardianName.setText(studentJson.get("GuardianName").isJsonNull() ? "" : studentJson.get("GuardianName").getAsString());
                binding.layoutEditStudent.edtAddress.setText(studentJson.get("Address").isJsonNull() ? "" : studentJson.get("Address").getAsString());

                binding.layoutEditStudent.edtAdharNumber.setText(studentJson.get("AdhaarNo").isJsonNull() ? "" : studentJson.get("AdhaarNo").getAsString());
                binding.layoutEditStudent.edtPppNo.setText(studentJson.get("PPPNo").isJsonNull() ? "" : studentJson.get("PPPNo").getAsString());
                binding.layoutEditStudent.edtEmail.setText(studentJson.get("Email").isJsonNull() ? "" : studentJson.get("Email").getAsString());
                binding.layoutEditStudent.edtBloodGrp.setText(studentJson.get("BloodGrp").isJsonNull() ? "" : studentJson.get("BloodGrp").getAsString());
                binding.layoutEditStudent.edtCategory.setText(studentJson.get("Category").isJsonNull() ? "" : studentJson.get("Category").getAsString());
                binding.layoutEditStudent.edtReligion.setText(studentJson.get("Religion").isJsonNull() ? "" : studentJson.get("Religion").getAsString());
                binding.layoutEditStudent.edtRollno.setText(studentJson.get("Rollno").isJsonNull() ? "" : studentJson.get("Rollno").getAsString());

                // Dates arrive as MM/dd/yyyy hh:mm:ss aa and are shown as MMM dd, yyyy. For
                // example, 03/15/2012 12:00:00 AM displays as Mar 15, 2012. The date pickers later
                // parse this display text back.
                binding.layoutEditStudent.txtDob.setText(studentJson.get("DOB").isJsonNull() ? "" : DateUtils.changeFormat("MM/dd/yyyy hh:mm:ss aa", studentJson.get("DOB").getAsString(), "MMM dd, yyyy"));
                binding.layoutEditStudent.txtAdmsnDate.setText(studentJson.get("AdmDate").isJsonNull() ? "" : DateUtils.changeFormat("MM/dd/yyyy hh:mm:ss aa", studentJson.get("AdmDate").getAsString(), "MMM dd, yyyy"));

                // The raw server string is kept for saving, so a DOB the user never touches is
                // sent back unchanged.
                dob = studentJson.get("DOB").isJsonNull() ? "" : studentJson.get("DOB").getAsString();
                // ClassId is needed here. A missing or null value throws and skips the gender and
                // all remaining ids.
                classId = studentJson.get("ClassId").getAsInt();
                // Positions follow setupGenderSpinner's order. Any value other than Male, with
                // case ignored, selects Female.
                if (studentJson.get("Gender").getAsString().equalsIgnoreCase("Male")) {
                    binding.layoutEditStudent.spnGender.setSelection(0);
                } else {
                    binding.layoutEditStudent.spnGender.setSelection(1);
                }
                // These ids only preselect spinner entries once loadTransportData finishes. A
                // value not found in the lists leaves the placeholder at position 0 selected.
                pickVehicleId = studentJson.get("PickVehicleId").getAsInt();
                dropVehicleId = studentJson.get("DropVehicleId").getAsInt();
                transportStationId = studentJson.get("TransportStationId").getAsInt();
                houseId = studentJson.get("HouseId").getAsInt();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Registers the system photo picker used on Android 13 and later.
    private void registerImagePicker() {
        // The picker hands onImagePicked a null Uri when the user closes it without choosing.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onImagePicked);
    }

    /**
     * Checks the required fields in order and toasts only the first empty one. For example, a name
     * with no father name reports just Please enter father name. The contact number is required
     * only in the add flow, where that field is visible.
     */
    private boolean validateInput() {
        String message;
        if (TextUtils.isEmpty(binding.layoutEditStudent.edtStudentName.getText().toString())) {
            message = "Please enter student name";
        } else if (TextUtils.isEmpty(binding.layoutEditStudent.edtFatherName.getText().toString())) {
            message = "Please enter father name";
        } else if (TextUtils.isEmpty(binding.layoutEditStudent.edtMotherName.getText().toString())) {
            message = "Please enter mother name";
        } else if (TextUtils.isEmpty(binding.layoutEditStudent.edtAddress.getText().toString())) {
            message = "Please enter address";
        } else if (studentId == -1 && TextUtils.isEmpty(binding.layoutEditStudent.edtContactNumber.getText().toString())) {
            message = "Please enter the contact number";
        } else {
            return true;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    ///region =================Permission:Helper=======================

    private void showPermissionRationale(ExplainScope rationale, List<String> permissions, boolean denyForever) {
        // The rationale text is built from the app name in resources. Allow proceeds to the system
        // prompt.
        rationale.showRequestReasonDialog(permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    /**
     * Shown for permanently denied permissions; Allow sends the user to the app's system settings.
     */
    private static void showSettingsRationale(ForwardScope rationale, List<String> permissions) {
        rationale.showForwardToSettingsDialog(permissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * Routes a granted permission to the matching picker. READ_MEDIA_IMAGES implies Android 13 or
     * later, where imagePickerLauncher was registered, so the system photo picker opens for images
     * only. Otherwise the album screen opens. A denial lists the denied permissions in a toast.
     */
    private void onPermissionResult(String permissionType,
                                    boolean allGranted,
                                    List<String> grantedPermissions,
                                    List<String> deniedPermissions) {
        if (allGranted) {
            if (permissionType.equalsIgnoreCase("android.permission.READ_MEDIA_IMAGES")) {
                imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                openAlbum();
            }
        } else {
            Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the system picker's result. It shows a preview and tries to turn the Uri into a File
     * for uploadImage.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            try {
                // The preview is set before the path lookup, so the chosen image can appear even
                // when imageFile ends up unchanged.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                binding.layoutEditStudent.imgUser.setImageBitmap(bitmap);
                // The file path is resolved through the DATA column because uploadImage needs a
                // File. When the provider returns no row, a toast is shown and imageFile keeps its
                // previous value.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    imageFile = new File(filePath);
                } else {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Decoding and query errors are only logged, and imageFile stays as it was.
                e.printStackTrace();
            }
        } else {
            // A null Uri means the picker was closed without a choice; nothing changes.
            Log.d("PhotoPicker", "No media selected");
        }
    }

    ///endregion

    //region Button and Click Events
    private void onSaveClicked(View view) {
        // In the add flow the user is asked whether the student is new. Both answers save and
        // differ only in the IsNewStudent flag. Edits save directly with the flag left false.
        if (validateInput()) {
            if (studentId == -1) {
                new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Is this a new student ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isNewStudent = false;
                        saveStudent();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isNewStudent = true;
                        saveStudent();
                    }
                }).create().show();
            } else {
                saveStudent();
            }
        }
    }

    private void onCancelClicked(View view) {
        // Leaves without saving; no result is set here.
        finish();
    }

    private void onDobClicked(View view) {
        showDobPicker();
    }

    private void onAdmDateClicked(View view) {
        showAdmDatePicker();
    }

    /**
     * Photo selection is offered only to users whose stored type id is 1. For anyone else the tap
     * does nothing.
     */
    private void onPhotoClicked(View view) {
        if (AppPreferences.getUserTypeId(this) == 1) {
            requestStoragePermission();
        }
    }

    //endregion

    private void openAlbum() {
        // Album screen used below Android 13. Its result returns through onActivityResult under
        // request code 200, with selection limited to one image.
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        //set limit for image selection
        intent.putExtra("limit", 1);
        //start the image picker activity with request code
        startActivityForResult(intent, 200);
    }

    /**
     * Add the values of the spinner.
     */
    private void setupGenderSpinner() {

        // Male comes first, then Female. populateStudentFields relies on positions 0 and 1, and
        // saveStudent sends the selected string as Gender.
        List<String> list = new ArrayList<>();

        list.add("Male");
        list.add("Female");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.layoutEditStudent.spnGender.setAdapter(adapter);

        // Only reads the selection; the gender is taken from the spinner at save time.
        binding.layoutEditStudent.spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String item = binding.layoutEditStudent.spnGender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Spinner adapter that shows each station's name. As an inner class it calls the activity's
     * getLayoutInflater. Both the closed view and the dropdown rows come from buildView, which
     * inflates a fresh simple_spinner_item on every call instead of reusing convertView. The
     * layout id passed to the constructor therefore plays no part in drawing.
     */
    public class StationAdapter extends ArrayAdapter<TransportStation> {

        /**
         * The same list handed to the superclass, so positions here match the adapter's positions.
         */
        ArrayList<TransportStation> items;

        public StationAdapter(Context context, int textViewResourceId,
                              ArrayList<TransportStation> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        public View buildView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = (TextView) mySpinner.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getStation());

            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }
    }

    /**
     * Same pattern as StationAdapter, labelled with the house name.
     */
    public class HouseAdapter extends ArrayAdapter<House> {

        ArrayList<House> items;

        public HouseAdapter(Context context, int textViewResourceId,
                            ArrayList<House> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        public View buildView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = (TextView) mySpinner.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getHouseName());

            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }
    }

    /**
     * Same pattern, labelled with the occupation title. One list instance backs both parent
     * spinners.
     */
    public class OccupationAdapter extends ArrayAdapter<Occupation> {

        ArrayList<Occupation> items;

        public OccupationAdapter(Context context, int textViewResourceId,
                                 ArrayList<Occupation> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        public View buildView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = (TextView) mySpinner.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getTitle());

            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }
    }

    /**
     * Opens a date picker for the admission date, starting from the date in the field or from
     * today if the field is empty. Only the display text is set. saveStudent converts it to the
     * server pattern when posting.
     */
    private void showAdmDatePicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            // The field holds MMM dd, yyyy text, so this parse pattern must match what onDateSet
            // writes. A parse failure lands in the catch and no picker opens.
            calendar.setTime(!TextUtils.isEmpty(binding.layoutEditStudent.txtAdmsnDate.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", binding.layoutEditStudent.txtAdmsnDate.getText().toString()) : Calendar.getInstance().getTime());

            // Any dialog already tagged date_dialog is removed in the same transaction, so a
            // repeated tap replaces the open picker instead of adding a second one. Both pickers
            // share this tag.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Months are zero-based both from the picker and in Calendar, so they pass through
            // unchanged.
            DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog dateDialog, int year, int month, int day) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, day);

                    // Only year, month and day change, so the time of day from the seed is kept.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);

                    binding.layoutEditStudent.txtAdmsnDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(ft, "date_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the admission picker, except that it also stores dob in the server pattern for
     * saveStudent.
     */
    private void showDobPicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(!TextUtils.isEmpty(binding.layoutEditStudent.txtDob.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", binding.layoutEditStudent.txtDob.getText().toString()) : Calendar.getInstance().getTime());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog dateDialog, int year, int month, int day) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, day);

                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);

                    // Example: picking 15 March 2012 when the field already showed a date gives
                    // dob 03/15/2012 12:00:00 AM, because a parsed date starts at midnight, and
                    // the text Mar 15, 2012. When seeded from today, dob carries the current time
                    // instead.
                    dob = DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", calendar.getTimeInMillis());
                    binding.layoutEditStudent.txtDob.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(ft, "date_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the chosen photo as multipart form data. The token, school id, the source type
     * Student and studentId go as text parts, and the file goes under the part name file. Its only
     * caller is saveStudent's add path, which has already stored the new studentId and left the
     * loader showing.
     */
    private void uploadImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody schoolCoder = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody currentToken = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody source = RequestBody.create(MultipartBody.FORM, "Student");
        RequestBody rbSourceId = RequestBody.create(MultipartBody.FORM, String.valueOf(studentId));
        // The file part is sent with the generic multipart/form-data media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiClientManager.getInstance(this).getSchoolClient()
                .uploadImage(currentToken, schoolCoder, source, rbSourceId, body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // HTTP errors end the chain here. The student has already been added, but
                        // the activity stays open with the loader dismissed.
                        if (response == null || !response.isSuccessful()) {
                            Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(EditStudentActivity.this);
                            }
                            return;
                        }
                        // Success is detected by the text Success. anywhere in the body. Removing
                        // it leaves the stored file name; for example, Success.photo123.jpg gives
                        // photo123.jpg, which updatePicture records against the student.
                        if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                            String imageFileName = response.body().replace("Success.", "");
                            updatePicture(imageFileName);
                        } else {
                            Toast.makeText(EditStudentActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(EditStudentActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // A transport failure likewise leaves the added student without a picture
                        // and the screen open.
                        Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(EditStudentActivity.this);
                        }
                    }
                });
    }

    /**
     * Same pattern, labelled name-section; for example, a class named 5 with section A shows as
     * 5-A.
     */
    public class ClassAdapter extends ArrayAdapter<ClassInfo> {

        ArrayList<ClassInfo> items;

        public ClassAdapter(Context context, int textViewResourceId,
                            ArrayList<ClassInfo> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        public View buildView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = (TextView) mySpinner.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getName() + "-" + items.get(position).getSection());

            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }
    }

    /**
     * Same pattern, labelled with the route number. It is used for both the pick and drop
     * spinners.
     */
    public class VehicleAdapter extends ArrayAdapter<BusRoute> {

        ArrayList<BusRoute> items;

        public VehicleAdapter(Context context, int textViewResourceId,
                              ArrayList<BusRoute> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        public View buildView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = (TextView) mySpinner.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getRouteNo());

            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }
    }

    /**
     * Fetches every class (Id -1) and fills the class spinner, preselecting classId. There is no
     * placeholder, so spinner positions equal array indices. When no id matches, the first class
     * stays selected. With an empty array the spinner gets no adapter and stays empty.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();

            // Every request body on this screen starts with the stored DbCon value from
            // preferences.
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", -1);
            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(EditStudentActivity.this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status is compared to Success with case ignored. Any other status
                            // shows the server's Message instead.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray arrayClasses = response.body().getAsJsonArray("Classes");

                                ArrayList<ClassInfo> list = new ArrayList<>();
                                int defaultSelectedClassIndex = 0;
                                if (arrayClasses.size() > 0) {
                                    // Gson is built with serializeNulls and the app's
                                    // BooleanTypeAdapter registered for primitive boolean fields.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    ClassInfo obj = new ClassInfo();
                                    for (int i = 0; i < arrayClasses.size(); i++) {
                                        obj = gson.fromJson(arrayClasses.get(i).getAsJsonObject(), ClassInfo.class);
                                        list.add(obj);
                                        // There is no break, so if ids repeat, the last match
                                        // wins.
                                        if (obj.getClassId() == classId) {
                                            defaultSelectedClassIndex = i;
                                        }
                                    }
                                    // The adapter is replaced on each successful load, and the
                                    // selection is applied after the adapter so the index refers
                                    // to the new list.
                                    binding.layoutEditStudent.spnClassName.setAdapter(new ClassAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, list));
                                    binding.layoutEditStudent.spnClassName.setSelection(defaultSelectedClassIndex);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }
                                Toast.makeText(EditStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(EditStudentActivity.this);
                            }
                            Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(EditStudentActivity.this);
                        }
                        Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(EditStudentActivity.this);
                    }
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches stations, routes and houses for the class in classId and fills four spinners, each
     * headed by a Please select entry with id -1. Station and house matches are offset by one for
     * that entry. Routes are first split into pick and drop lists and then searched in the final
     * lists. A spinner gets an adapter only when its source array is non-empty; one routes array
     * feeds both route spinners.
     */
    protected void loadTransportData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // The class id is sent as Id, so the lists depend on the class known at onCreate and
            // are not reloaded when the class spinner changes.
            jsonObject.addProperty("Id", classId);

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().listAllStationsRoutesV2(SchoolAppHelper.getApiHeaders(EditStudentActivity.this), jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray arrayStations = response.body().getAsJsonArray("Stations");
                                JsonArray arrayRoutes = response.body().getAsJsonArray("Routes");
                                JsonArray arrayHouses = response.body().getAsJsonArray("Houses");
                                ArrayList<TransportStation> stations = new ArrayList<>();
                                ArrayList<BusRoute> routesPickUp = new ArrayList<>();
                                ArrayList<BusRoute> routesDropUp = new ArrayList<>();
                                ArrayList<House> houses = new ArrayList<>();
                                int defaultStationIndex = 0;
                                int defaultPickUpIndex = 0;
                                int defaultDropUpIndex = 0;
                                int defaultHouseIndex = 0;

                                // The placeholders sit at position 0, so an id of -1 preselects
                                // them and the listeners write -1 back.
                                stations.add(new TransportStation(-1, "Please select"));
                                routesPickUp.add(new BusRoute(-1, "Please select"));
                                routesDropUp.add(new BusRoute(-1, "Please select"));
                                houses.add(new House(-1, "Please select"));
                                if (arrayStations.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    TransportStation obj = new TransportStation();
                                    for (int i = 0; i < arrayStations.size(); i++) {
                                        obj = gson.fromJson(arrayStations.get(i).getAsJsonObject(), TransportStation.class);
                                        if (transportStationId == obj.getTransportStationId()) {
                                            // i + 1 accounts for the placeholder; a station at
                                            // array index 3 appears at spinner position 4. Later
                                            // matches overwrite earlier ones.
                                            defaultStationIndex = i + 1;
                                        }
                                        stations.add(obj);
                                    }
                                    binding.layoutEditStudent.spnStationName.setAdapter(new StationAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, stations));
                                    binding.layoutEditStudent.spnStationName.setSelection(defaultStationIndex);
                                }

                                if (arrayHouses.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    House obj = new House();
                                    for (int i = 0; i < arrayHouses.size(); i++) {
                                        obj = gson.fromJson(arrayHouses.get(i).getAsJsonObject(), House.class);
                                        if (houseId == obj.getHouseId()) {
                                            // Same offset of one as for stations.
                                            defaultHouseIndex = i + 1;
                                        }
                                        houses.add(obj);
                                    }
                                    binding.layoutEditStudent.spnHouseName.setAdapter(new HouseAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, houses));
                                    binding.layoutEditStudent.spnHouseName.setSelection(defaultHouseIndex);
                                }

                                if (arrayRoutes.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    BusRoute obj = new BusRoute();
                                    for (int i = 0; i < arrayRoutes.size(); i++) {
                                        obj = gson.fromJson(arrayRoutes.get(i).getAsJsonObject(), BusRoute.class);
                                        // RouteType PICK, with case ignored, goes to the pick
                                        // list. Every other type goes to the drop list.
                                        if (obj.getRouteType().equalsIgnoreCase("PICK")) {
                                            routesPickUp.add(obj);
                                        } else {
                                            routesDropUp.add(obj);
                                        }
                                    }
                                    // Positions are looked up in the final lists, which start with the placeholder entry
                                    for (int i = 0; i < routesPickUp.size(); i++) {
                                        // Example: routes A (PICK, id 7), B (DROP, id 9) and C
                                        // (PICK, id 12) with pickVehicleId 12 give the pick list
                                        // [placeholder, A, C] and position 2. The first match
                                        // wins.
                                        if (pickVehicleId == routesPickUp.get(i).getRouteId()) {
                                            defaultPickUpIndex = i;
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < routesDropUp.size(); i++) {
                                        if (dropVehicleId == routesDropUp.get(i).getRouteId()) {
                                            defaultDropUpIndex = i;
                                            break;
                                        }
                                    }
                                    binding.layoutEditStudent.spnPickRoute.setAdapter(new VehicleAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, routesPickUp));
                                    binding.layoutEditStudent.spnDropRoute.setAdapter(new VehicleAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, routesDropUp));

                                    binding.layoutEditStudent.spnPickRoute.setSelection(defaultPickUpIndex);
                                    binding.layoutEditStudent.spnDropRoute.setSelection(defaultDropUpIndex);
                                }

                                // Reached whether or not any array was empty, so the loader is
                                // always dismissed on success.
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }
                                Toast.makeText(EditStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(EditStudentActivity.this);
                            }
                            Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(EditStudentActivity.this);
                        }
                        Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(EditStudentActivity.this);
                    }
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches occupation titles into one list, headed by --Select Occupation-- with id -1, that
     * backs both parent spinners. Defaults come from matching titles, with case ignored, against
     * FatherOccupation and MotherOccupation in studentJson, offset by one for the placeholder. In
     * the add flow both stay on the placeholder, which saveStudent sends as an empty string.
     */
    protected void loadOccupations() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().listOfOccupations(SchoolAppHelper.getApiHeaders(EditStudentActivity.this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray array = response.body().getAsJsonArray("Occupations");

                                ArrayList<Occupation> list = new ArrayList<>();
                                int defaultFatherIndex = 0;
                                int defaultMotherIndex = 0;
                                Occupation obj = new Occupation(-1, "--Select Occupation--");
                                // The placeholder is added before the server titles, which is why
                                // matches use i + 1.
                                list.add(obj);
                                if (array.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    obj = new Occupation();
                                    for (int i = 0; i < array.size(); i++) {
                                        obj = gson.fromJson(array.get(i).getAsJsonObject(), Occupation.class);
                                        list.add(obj);
                                        if (studentJson != null) {
                                            // has and isJsonNull guard each key, so a record
                                            // without an occupation keeps position 0. For example,
                                            // a FatherOccupation of Teacher that matches the third
                                            // title selects position 3.
                                            if (studentJson.has("FatherOccupation") && !studentJson.get("FatherOccupation").isJsonNull() && obj.getTitle().equalsIgnoreCase(studentJson.get("FatherOccupation").getAsString())) {
                                                defaultFatherIndex = i + 1;
                                            }

                                            if (studentJson.has("MotherOccupation") && !studentJson.get("MotherOccupation").isJsonNull() && obj.getTitle().equalsIgnoreCase(studentJson.get("MotherOccupation").getAsString())) {
                                                defaultMotherIndex = i + 1;
                                            }
                                        }
                                    }
                                    // With an empty array neither spinner gets an adapter, and
                                    // saveStudent then sends empty occupations.
                                    binding.layoutEditStudent.spnMotherOccupation.setAdapter(new OccupationAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, list));
                                    binding.layoutEditStudent.spnMotherOccupation.setSelection(defaultMotherIndex);

                                    binding.layoutEditStudent.spnFatherOccupation.setAdapter(new OccupationAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, list));
                                    binding.layoutEditStudent.spnFatherOccupation.setSelection(defaultFatherIndex);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }
                                Toast.makeText(EditStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(EditStudentActivity.this);
                            }
                            Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(EditStudentActivity.this);
                        }
                        Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(EditStudentActivity.this);
                    }
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the uploaded file name as the student's Pic on the server, then copies it into the
     * cached kid list in preferences. After an add (uploadAfterAdd) it finishes with RESULT_OK;
     * otherwise it only confirms with a toast. Every onResponse path reaches the dismiss at the
     * end.
     */
    protected void updatePicture(String fileName) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Called while saveStudent's loader is still showing, so the same dialog is shown again
        // rather than a second one.
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Pic", fileName);
            jsonObject.addProperty("StudentId", studentId);

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().updateStudentPic(SchoolAppHelper.getApiHeaders(EditStudentActivity.this), jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray arrayChild = new JsonArray();
                                // An empty cache leaves an empty array, so the loop does nothing
                                // and an empty list is written back.
                                if (!TextUtils.isEmpty(AppPreferences.getKid(EditStudentActivity.this))) {
                                    arrayChild = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(EditStudentActivity.this));
                                }

                                for (int i = 0; i < arrayChild.size(); i++) {
                                    JsonObject obj = arrayChild.get(i).getAsJsonObject();
                                    // The cache entry is found by the StudentId and SchoolCode
                                    // stored in preferences, compared as strings with case
                                    // ignored, not by this screen's studentId. Only the first
                                    // match is changed.
                                    if (obj.get("StudentId").getAsString().equalsIgnoreCase(AppPreferences.getStudentId(EditStudentActivity.this))
                                            && obj.get("SchoolCode").getAsString().equalsIgnoreCase(AppPreferences.getSchoolId(EditStudentActivity.this))) {
                                        obj.addProperty("Pic", fileName);

                                        break;
                                    }
                                }

                                // The whole array is written back, even when no entry matched.
                                AppPreferences.setKid(EditStudentActivity.this, arrayChild.toString());

                                // The result and finish happen before the dismiss; the dismiss at
                                // the end of onResponse runs as well.
                                if (uploadAfterAdd) {
                                    Toast.makeText(EditStudentActivity.this, "Student added successfully", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(EditStudentActivity.this);
                                    }
                                } else {
                                    Toast.makeText(EditStudentActivity.this, "Image uploaded successfully", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-success status leaves the activity open; the dismiss below
                                // still runs.
                                Toast.makeText(EditStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null) {
                        progressDialog.dismissDialog(EditStudentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(EditStudentActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the add-or-update payload from the form and the id fields and posts it. In the add
     * flow, a successful reply carries the new ID, which is stored before any photo upload so that
     * uploadImage and updatePicture address the new record. The loader stays visible across that
     * chain and is dismissed by whichever step ends it.
     */
    protected void saveStudent() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
            // Integer.parseInt throws on a non-numeric stored value, and the catch below then
            // dismisses the loader.
            jsonObject.addProperty("SchoolId", Integer.parseInt(AppPreferences.getSchoolIdAlt(this)));
            jsonObject.addProperty("StudentId", studentId);
            jsonObject.addProperty("Name", binding.layoutEditStudent.edtStudentName.getText().toString());
            jsonObject.addProperty("AdmNo", binding.layoutEditStudent.edtAdmsnNo.getText().toString());
            jsonObject.addProperty("FatherName", binding.layoutEditStudent.edtFatherName.getText().toString());
            jsonObject.addProperty("MotherName", binding.layoutEditStudent.edtMotherName.getText().toString());
            jsonObject.addProperty("GuardianName", binding.layoutEditStudent.edtGuardianName.getText().toString());
            jsonObject.addProperty("Email", binding.layoutEditStudent.edtEmail.getText().toString());
            jsonObject.addProperty("Address", binding.layoutEditStudent.edtAddress.getText().toString());

            // Edits resend the stored contact numbers and picture name, because those inputs are
            // hidden in edit mode. The add flow takes the typed numbers and an empty Pic;
            // updatePicture sets the picture later.
            if (studentJson != null) {
                jsonObject.addProperty("ContactNo", studentJson.get("ContactNo").getAsString());
                jsonObject.addProperty("AltContactNo", studentJson.get("AltContactNo").isJsonNull() ? "" : studentJson.get("AltContactNo").getAsString());
                jsonObject.addProperty("Pic", studentJson.get("Pic").isJsonNull() ? "" : studentJson.get("Pic").getAsString());
            } else {
                jsonObject.addProperty("ContactNo", binding.layoutEditStudent.edtContactNumber.getText().toString());
                jsonObject.addProperty("AltContactNo", binding.layoutEditStudent.edtAlternateContactNumber.getText().toString());
                jsonObject.addProperty("Pic", "");
            }

            // dob is already in the server pattern, or empty if never set.
            jsonObject.addProperty("DOB", dob);
            jsonObject.addProperty("Gender", (String) binding.layoutEditStudent.spnGender.getSelectedItem());
            // ClassId comes from the spinner's current item, not from the classId field, so the
            // user's class choice is what gets saved.
            jsonObject.addProperty("ClassId", ((ClassInfo) binding.layoutEditStudent.spnClassName.getSelectedItem()).getClassId());
            jsonObject.addProperty("PickVehicleId", pickVehicleId);
            jsonObject.addProperty("DropVehicleId", dropVehicleId);
            jsonObject.addProperty("TransportStationId", transportStationId);
            jsonObject.addProperty("BloodGp", binding.layoutEditStudent.edtBloodGrp.getText().toString());
            jsonObject.addProperty("Category", binding.layoutEditStudent.edtCategory.getText().toString());
            jsonObject.addProperty("Religion", binding.layoutEditStudent.edtReligion.getText().toString());
            jsonObject.addProperty("AdhNo", binding.layoutEditStudent.edtAdharNumber.getText().toString());
            jsonObject.addProperty("PPPNo", binding.layoutEditStudent.edtPppNo.getText().toString());
            jsonObject.addProperty("PenNo", binding.layoutEditStudent.edtPenNo.getText().toString());
            jsonObject.addProperty("RollNo", binding.layoutEditStudent.edtRollno.getText().toString());
            // Always false for edits; in the add flow it reflects the answer to the confirm
            // dialog.
            jsonObject.addProperty("IsNewStudent", isNewStudent);
            // The admission date text is converted back to the server pattern; for example, Mar
            // 15, 2012 becomes 03/15/2012 12:00:00 AM. An empty field sends an empty string.
            jsonObject.addProperty("AdmDate", TextUtils.isEmpty(binding.layoutEditStudent.txtAdmsnDate.getText().toString()) ? "" : DateUtils.changeFormat("MMM dd, yyyy", binding.layoutEditStudent.txtAdmsnDate.getText().toString(), "MM/dd/yyyy hh:mm:ss aa"));
            jsonObject.addProperty("HouseId", houseId);
            // The placeholder title is sent as an empty string, as is a spinner with no selection.
            if (binding.layoutEditStudent.spnFatherOccupation.getSelectedItem() != null && !((Occupation) binding.layoutEditStudent.spnFatherOccupation.getSelectedItem()).getTitle().equalsIgnoreCase("--Select Occupation--")) {
                jsonObject.addProperty("FatherOccupation", ((Occupation) binding.layoutEditStudent.spnFatherOccupation.getSelectedItem()).getTitle());
            } else {
                jsonObject.addProperty("FatherOccupation", "");
            }

            if (binding.layoutEditStudent.spnMotherOccupation.getSelectedItem() != null && !((Occupation) binding.layoutEditStudent.spnMotherOccupation.getSelectedItem()).getTitle().equalsIgnoreCase("--Select Occupation--")) {
                jsonObject.addProperty("MotherOccupation", ((Occupation) binding.layoutEditStudent.spnMotherOccupation.getSelectedItem()).getTitle());
            } else {
                jsonObject.addProperty("MotherOccupation", "");
            }

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().addUpdateStudent5(SchoolAppHelper.getApiHeaders(EditStudentActivity.this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                // studentId still at -1 means this was an add. The server's ID
                                // replaces it before anything else uses it.
                                if (studentId == -1) {
                                    studentId = response.body().get("ID").getAsInt();

                                    // The photo is uploaded only for new students and only if the
                                    // file still exists. Without one, the add completes here.
                                    if (imageFile != null && imageFile.exists()) {
                                        uploadAfterAdd = true;
                                        uploadImage(imageFile);
                                    } else {
                                        Toast.makeText(EditStudentActivity.this, "Student added successfully.", Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(EditStudentActivity.this);
                                        }
                                    }
                                } else {
                                    // Edits finish straight away; this path does not upload a
                                    // photo chosen during an edit.
                                    Toast.makeText(EditStudentActivity.this, "Profile updated successfully.", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(EditStudentActivity.this);
                                    }
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(EditStudentActivity.this);
                                }
                                Toast.makeText(EditStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(EditStudentActivity.this);
                            }
                            Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(EditStudentActivity.this);
                        }
                        Toast.makeText(EditStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(EditStudentActivity.this);
                    }
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches errors while building the payload, such as a non-numeric alternate school id
            // or an empty class spinner, so the loader does not stay up.
            if (progressDialog != null) {
                progressDialog.dismissDialog(EditStudentActivity.this);
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            //The array list has the image paths of the selected images
            ArrayList<Image> images = new ArrayList<>();

            if (data != null)
                images = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).path;
                imageFile = new File(images.get(i).path);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
