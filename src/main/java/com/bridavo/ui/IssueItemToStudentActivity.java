/*
 * Lets a teacher issue one of their inventory items to a student, with a quantity, a purpose, a
 * remark and an attached image. onCreate starts loading classes and items from the server and
 * fills a fixed purpose list. Picking a class then loads that class's students. Each spinner
 * listener copies the chosen row's id into itemId, purposeType, classId or studentId, which stay
 * -1 while a placeholder row is chosen. Save runs validateForm, then uploadImage, and only an
 * upload reply containing "Success." leads to submitIssue, which posts the issue with the stored
 * file name and finishes the screen with RESULT_OK. The image comes from the system photo picker
 * on Android 13 and later, or from an album picker activity on older versions; both paths set
 * filePath.
 */
package com.bridavo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.bridavo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.school.model.IssuedItem;
import app.school.model.StudentDetail;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The four spinners and the form fields are bound by ButterKnife, and the inner adapters below
 * build each spinner row's text.
 */
public class IssueItemToStudentActivity extends BaseActivity {

    @BindView(R.id.spnItems)
    Spinner mSpnItems;
    @BindView(R.id.spnPurpose)
    Spinner mSpnPurpose;
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.spnStudent)
    Spinner mSpnStudentName;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.edtQuantity)
    EditText edtQuantity;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    @BindView(R.id.imgAttachment)
    ImageView imgAttachment;
    @BindView(R.id.txtChooseFile)
    TextView txtChooseFile;
    /**
     * -1 is the "nothing chosen" value for these four ids. Every placeholder row carries -1, so
     * choosing a placeholder again puts the field back to -1, and validateForm rejects the form
     * while any of them is -1.
     */
    private int itemId = -1;
    private int classId = -1;
    private int studentId = -1;
    private int purposeType = -1;
    /**
     * Holds the stored name the upload reply returns, with "Success." taken out. submitIssue sends
     * it as FileName, so the upload must finish before the issue is posted.
     */
    private String uploadedFileName = "";
    /**
     * Local path of the chosen image. It stays empty until a picker returns a usable file.
     * validateForm requires it to be non-empty, and Save wraps it in a File for the upload.
     */
    private String filePath = "";

    /**
     * Registered only on API 33 and later. onPermissionResult launches it only when the requested
     * permission was READ_MEDIA_IMAGES, and requestStoragePermission picks that permission under
     * the same version check, so the two checks must stay in step or launch would hit a null
     * launcher.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    /**
     * One loader dialog is shared by every request on this screen. Each callback dismisses it on
     * every exit path.
     */
    private LoaderDialog progressDialog;
    /**
     * Stock of the selected item, read from its spinner row. The quantity watcher uses it as the
     * upper bound, and it is 0 until an item is chosen.
     */
    private int maxQuantity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_item_to_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to happen before any of the bound views below is touched.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle( "Issue item");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");

        // All three calls only start work: the two loads are asynchronous and fill their spinners
        // when replies arrive. Setting the class adapter makes the spinner report row 0 as
        // selected, and that runs loadStudents for the placeholder class id -1.
        loadClasses();
        loadItems();
        setupPurposeSpinner();

        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps typed quantities at the item's stock. For example, with maxQuantity 5,
                // typing "12" becomes "5" and the cursor moves to the end. The setText call fires
                // this watcher again, but 5 is not above 5, so it stops there. With no item
                // chosen, maxQuantity is 0, and any positive entry is cut to "0".
                if(!s.toString().isEmpty()){
                    if(Integer.parseInt(s.toString())>maxQuantity){
                        edtQuantity.setText(String.valueOf(maxQuantity));
                        edtQuantity.setSelection(edtQuantity.getText().length());
                    }
                }
            }
        });

        mSpnItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A new item brings a new stock limit, so the typed quantity is cleared rather
                // than left above the new bound.
                IssuedItem item = (IssuedItem) adapterView.getSelectedItem();
                itemId = item.getItemId();
                maxQuantity = item.getQuantity();
                // Clearing the text triggers afterTextChanged with an empty string, which the
                // watcher skips, so no parse happens here.
                edtQuantity.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Each class selection refetches students, including the placeholder row, which
                // sends ClassId -1.
                ClassInfo item = (ClassInfo) adapterView.getSelectedItem();
                // Only classId changes here. studentId is reset inside loadStudents' success path,
                // not at this point.
                classId = item.getClassId();
                loadStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                StudentDetail item = (StudentDetail) adapterView.getSelectedItem();
                // The "Select Student" row carries id -1, so choosing it clears the selected
                // student.
                studentId = item.getStudentId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The photo picker launcher is needed only when READ_MEDIA_IMAGES is the permission
        // requested. Older versions use the album picker activity and its result callback instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerImagePicker();
        }

    }


    @OnClick({R.id.txtChooseFile, R.id.btnSave, R.id.btnCancel})
    public void OnClik(View view) {
        switch (view.getId()) {
           case R.id.btnCancel:
               finish();
               break;
           case R.id.btnSave:
               if(validateForm()) {
                   // filePath is known to be non-empty here because validateForm checks it last
                   // before returning true.
                   uploadImage(new File(filePath));

               }
               break;
           case R.id.txtChooseFile:
               // The picker opens only after PermissionX reports the permission as granted, in
               // onPermissionResult.
               requestStoragePermission();
               break;
        }
    }

    /**
     * Fetches the students of classId and rebuilds the student spinner with a "Select Student" row
     * first. If "Students" is JSON null, the old adapter and studentId are left untouched.
     */
    protected void loadStudents() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown only after the network check, so the early return above never leaves
        // it open.
        progressDialog.show();

        try {
            JsonObject jParam = new JsonObject();
            jParam.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jParam.addProperty("ClassId", classId);

            Call<JsonObject> connection = ApiClientManager.getInstance(this).getMainClient().studentsOfClass1(SchoolAppHelper.getApiHeaders(this), jParam);
            connection.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        // Status is compared case-insensitively. Any other status shows the
                        // server's Message as a toast, and the student list is left unchanged.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("Students").isJsonNull()) {

                                JsonArray array = response.body().getAsJsonArray("Students");


                                // Each callback builds its own Gson with BooleanTypeAdapter
                                // registered for primitive boolean fields of the model.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                ArrayList<StudentDetail> list = new ArrayList<>();
                                // The student adapter is replaced, and studentId reset, even when
                                // the class has no students. The placeholder row is only added
                                // when it has some.
                                studentId = -1;
                                if (array.size() > 0) {
                                    StudentDetail select = new StudentDetail();
                                    select.setSelectAllText("Select All");
                                    select.setName("Select Student");
                                    select.setStudentId(-1);
                                    select.setChecked(false);
                                    list.add(select);
                                    for (int i = 0; i < array.size(); i++) {
                                        StudentDetail detail = gson.fromJson(array.get(i).getAsJsonObject(), StudentDetail.class);
                                        detail.setChecked(false);
                                        list.add(detail);
                                    }
                                }
                                // Replacing the adapter selects row 0 when there is one, so studentId
                                // stays -1 until a real student is chosen.
                                mSpnStudentName.setAdapter(new StudentAdapter2(IssueItemToStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, list));

                            }
                        } else {
                            Toast.makeText(IssueItemToStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // This dismiss runs after every branch of a received response, whether it
                    // succeeded or not.
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the items listed for the teacher id stored in preferences. It fills the item spinner
     * with a "Select Item" row first, and each row carries the item's id and available quantity.
     */
    protected void loadItems(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject jParam = new JsonObject();
            jParam.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // The id is sent as whatever AppPreferences.getId returns. submitIssue parses the same
            // value as an int for TeacherId.
            jParam.addProperty("Id", AppPreferences.getId(this));

            progressDialog.show();

            Call<JsonObject> connection = ApiClientManager.getInstance(this).getMainClient().listItemOfTeacher(SchoolAppHelper.getApiHeaders(this), jParam);
            connection.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray array = response.body().getAsJsonArray("Itemlist");
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                ArrayList<IssuedItem> list = new ArrayList<>();
                                // Row 0 is the placeholder with id -1, which the item listener
                                // turns into itemId -1.
                                list.add(new IssuedItem(-1, "Select Item"));

                                // The adapter is set only when the server returned at least one
                                // item. With an empty list, the spinner keeps no adapter, itemId
                                // stays -1, and validateForm blocks Save.
                                if(array.size()>0){
                                    for (int i = 0; i <array.size() ; i++) {
                                        IssuedItem issuedItem = gson.fromJson(array.get(i).getAsJsonObject(), IssuedItem.class);
                                        list.add(issuedItem);
                                    }

                                    mSpnItems.setAdapter(new ItemAdapter(IssueItemToStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, list));
                                }

                            } else {
                                Toast.makeText(IssueItemToStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // A successful HTTP reply always reaches this dismiss, even when the body
                        // is missing or the status is not Success.
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueItemToStudentActivity.this);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueItemToStudentActivity.this);
                        }
                        Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches the classes with Id and CategoryId both sent as -1, and fills the class spinner with
     * a "Select Class" row first. As with items, the adapter is set only when the list is
     * non-empty, so with no classes loadStudents is never triggered by a selection.
     */
    protected void loadClasses(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject jParam = new JsonObject();
            jParam.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jParam.addProperty("Id", -1);
            jParam.addProperty("CategoryId", -1);

            progressDialog.show();

            Call<JsonObject> connection = ApiClientManager.getInstance(this).getMainClient().getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), jParam);
            connection.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray array = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassInfo> list = new ArrayList<>();
                                // The placeholder has class id -1, which the class listener copies
                                // into classId.
                                list.add(new ClassInfo("Select Class",-1));
                                if(array.size()>0){
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    for (int i = 0; i <array.size() ; i++) {
                                        list.add(gson.fromJson(array.get(i).getAsJsonObject(),ClassInfo.class));
                                    }
                                    mSpnClassName.setAdapter(new ClassAdapter(IssueItemToStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, list));
                                }
                            } else {
                                Toast.makeText(IssueItemToStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueItemToStudentActivity.this);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueItemToStudentActivity.this);
                        }
                        Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the issue using the selected ids, the quantity, purpose, remark and the uploaded file
     * name. It is reached only from uploadImage's success branch, after validateForm has passed,
     * so the quantity text is non-empty here.
     */
    protected void submitIssue() {

        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject jParam = new JsonObject();
            jParam.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jParam.addProperty("ItemId", itemId);
            jParam.addProperty("Quantity", Integer.parseInt(edtQuantity.getText().toString()));
            // The purpose id goes out as text. For example, choosing "For Consume" gives
            // purposeType 2 and sends "2".
            jParam.addProperty("Consumable", purposeType + "");
            jParam.addProperty("StudentId", studentId);
            // Parsing the stored id throws NumberFormatException if it is not numeric. The
            // surrounding catch then only prints the stack trace, and no request is sent.
            jParam.addProperty("TeacherId", Integer.parseInt(AppPreferences.getId(this)));
            jParam.addProperty("Remarks", edtRemark.getText().toString());
            // Amount is always sent as 0 from this screen.
            jParam.addProperty("Amount", 0);
            jParam.addProperty("FileName", uploadedFileName);

            // The dialog is shown after the parameters are built, so a parse failure above ends in
            // the catch without opening it.
            progressDialog.show();

            Call<JsonObject> connection = ApiClientManager.getInstance(this).getMainClient().issueItemToStudent(SchoolAppHelper.getApiHeaders(this), jParam);
            connection.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // On success, the dialog is dismissed and the method returns early,
                            // skipping the shared dismiss below. The screen closes only when the
                            // snackbar goes away, and RESULT_OK is set just before finish.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // go back

                                Snackbar.make(txtChooseFile, "Item issue to student successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);

                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();


                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                                }
                                return;
                            } else {
                                Toast.makeText(IssueItemToStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueItemToStudentActivity.this);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueItemToStudentActivity.this);
                        }
                        Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its message in a
     * snackbar anchored to the quantity field: item, purpose, class, student, quantity, remark,
     * then image.
     */
    private boolean validateForm() {
        String msg = "";
        if (itemId == -1) {
            msg = "Please select an item.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (purposeType == -1) {
            msg = "Please select purpose.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (classId == -1) {
            msg = "Please select class.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (studentId == -1) {
            msg = "Please select student.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(edtQuantity.getText().toString())) {
            msg = "Please enter quantity.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(edtRemark.getText().toString())) {
            msg = "Please enter remarks.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(filePath)) {
            msg = "Please select an image.";
            Snackbar.make(edtQuantity, msg, Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
    /**
     * Android 13 and later use READ_MEDIA_IMAGES. Older versions use READ_EXTERNAL_STORAGE, and
     * onPermissionResult branches on which one was chosen.
     */
    private void requestStoragePermission() {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // PermissionX shows the explain dialog when a reason is needed, the settings dialog for
        // permissions that can only be granted from settings, and then calls onPermissionResult.
        // The lambda passes the chosen permission so the result handler knows which picker to
        // open.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason( (rationale, permissions, allAccepted) -> showPermissionRationale(rationale, permissions, allAccepted))
                .onForwardToSettings((rationale, permissions) -> showSettingsRationale(rationale, permissions))
                .request((isAccepted, permissions, deniedForeverPermissions) -> onPermissionResult(permission, isAccepted, permissions, deniedForeverPermissions));
    }

    private void registerImagePicker() {
        // registerForActivityResult must be called while the activity is being created, which is
        // why onCreate calls this method rather than onPermissionResult.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onImagePicked);
    }

    private void showPermissionRationale(ExplainScope rationale, List<String> permissions, boolean allAccepted) {
        rationale.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    private static void showSettingsRationale(ForwardScope rationale, List<String> permissions) {
        rationale.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    /**
     * When granted, this opens the photo picker for READ_MEDIA_IMAGES and the album picker
     * otherwise. When refused, it shows a toast naming deniedForeverPermissions.
     */
    private void onPermissionResult(String permission, boolean isAccepted, List<String> permissions, List<String> deniedForeverPermissions) {

        if (isAccepted) {
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                // The request is limited to images, so the picker returns at most one image Uri to
                // onImagePicked.
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                openAlbumPicker();
            }
        } else {
            String msg = "The following permissions are denied：" + deniedForeverPermissions;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the chosen image as a preview, then turns the content Uri into a file path through the
     * MediaStore DATA column. filePath changes only when that column yields a path to an existing
     * file, so the preview can change while filePath keeps its old value.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            try {
                // Any exception here or in the query below skips the rest and only prints the
                // stack trace, which leaves filePath as it was.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imgAttachment.setImageBitmap(null);
                imgAttachment.setImageBitmap(bitmap);

                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(uri,
                        filePathColumn, null, null, null);
                // Move to first row
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    // The path from DATA is checked on disk because the upload reads the file
                    // directly by path.
                    File chkFile = new File(imgDecodableString);
                    if (chkFile.exists()) {
                        filePath = imgDecodableString;
                    }else {
                        Toast.makeText(this, "File does not exits.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null Uri means the picker was closed without a choice, and the form is left as it
            // was.
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * The album picker is capped at one image, and request code 222 is what onActivityResult
     * matches.
     */
    private void openAlbumPicker() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Any other result leaves filePath and the preview untouched.
        if (resultCode == RESULT_OK) {
            ArrayList<Image> images = new ArrayList<>();
            if (data != null) {
                images = data.getParcelableArrayListExtra("images");
            }

            if (requestCode == 222) {
                // Each returned image overwrites filePath, so the last one wins, although the
                // limit of 1 makes that a single pass. filePath is set even if decoding fails, and
                // in that case only the preview stays unchanged.
                for (int i = 0, l = images.size(); i < l; i++) {
                    String path = images.get(i).path;
                    filePath = images.get(i).path;
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        imgAttachment.setImageBitmap(null);
                        imgAttachment.setImageBitmap(bitmap);
                        imgAttachment.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Reuses ClassInfo as a label and id pair, and getClassId becomes purposeType: "For Issue" is
     * 1, "For Consume" is 2, "Asset" is 3. The placeholder is -1. This list is local, so the
     * choices need no server call.
     */
    private void setupPurposeSpinner(){
        ArrayList<ClassInfo> list = new ArrayList<>();
        list.add(new ClassInfo("Select Item Type",-1));
        list.add(new ClassInfo("For Issue",1));
        list.add(new ClassInfo("For Consume",2));
        list.add(new ClassInfo("Asset",3));

        mSpnPurpose.setAdapter(new ItemTypeAdapter(this, android.R.layout.simple_spinner_dropdown_item, list));

        mSpnPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                ClassInfo item = (ClassInfo) adapterView.getSelectedItem();
                purposeType = item.getClassId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Sends a multipart request with the school id as one part and the image as a form part named
     * "file". The reply is a plain string. A reply containing "Success." is stripped of that text
     * to give the stored name, and then submitIssue runs.
     */
    private void uploadImage(File file){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up for the whole upload. On success it is dismissed before submitIssue
        // shows it again.
        progressDialog.show();

        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody requestImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestImage);

        Call<String> connection = ApiClientManager.getInstance(this).getSchoolClient().uploadImageFile(requestBody, fileBody);
        connection.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response != null && response.isSuccessful()){
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }

                    if(!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")){
                        // replace removes every "Success." in the body. For example, the reply
                        // "Success.photo.jpg" gives uploadedFileName "photo.jpg".
                        uploadedFileName = response.body().replace("Success.","");
                        submitIssue();
                    }else {
                        // An upload reply without "Success." stops the flow here, so no issue is
                        // posted.
                        Toast.makeText(IssueItemToStudentActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                }
            }
        });

    }

    /**
     * Each row shows the item name and its quantity joined by a dash, for example "Pen-10". Row 0,
     * the placeholder, shows only its name.
     */
    public class ItemAdapter extends ArrayAdapter<IssuedItem> {

        ArrayList<IssuedItem> items;


        public ItemAdapter(Context context, int textViewResourceId,
                                        ArrayList<IssuedItem> items) {
            super(context, textViewResourceId,  items);
            this.items = items;
        }

        public View createView(int position, View convertView, ViewGroup parent){
            // A new row is inflated on every call, and convertView is not reused.
            View row = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView tv = row.findViewById(android.R.id.text1);
            if(position==0)
                tv.setText(items.get(position).getItemName());
            else
                tv.setText(items.get(position).getItemName()+"-"+items.get(position).getQuantity());

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }
    }

    /**
     * Row 0 shows getClassName, which is the placeholder's label. Every other row shows name and
     * section joined by a dash, for example "Ten-A".
     */
    public class ClassAdapter extends ArrayAdapter<ClassInfo> {

        ArrayList<ClassInfo> items;


        public ClassAdapter(Context context, int textViewResourceId,
                                        ArrayList<ClassInfo> items) {
            super(context, textViewResourceId,  items);
            this.items = items;
        }
        public View createView(int position, View convertView, ViewGroup parent){
            View row = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView tv = row.findViewById(android.R.id.text1);
            if(position==0)
                tv.setText(items.get(position).getClassName());
            else
                tv.setText(items.get(position).getName()+"-"+items.get(position).getSection());

            return row;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }
    }

    /**
     * Every row, placeholder included, shows getClassName, the label given when
     * setupPurposeSpinner builds the list.
     */
    public class ItemTypeAdapter extends ArrayAdapter<ClassInfo> {

        ArrayList<ClassInfo> items;


        public ItemTypeAdapter(Context context, int textViewResourceId,
                                        ArrayList<ClassInfo> items) {
            super(context, textViewResourceId,  items);
            this.items = items;
        }
        public View createView(int position, View convertView, ViewGroup parent){
            View row = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView tv = row.findViewById(android.R.id.text1);
            tv.setText(items.get(position).getClassName());

            return row;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }
    }

    /**
     * Each row shows getName. The placeholder built in loadStudents sets its name to "Select
     * Student", so it displays that text.
     */
    public class StudentAdapter2 extends ArrayAdapter<StudentDetail> {

        ArrayList<StudentDetail> items;


        public StudentAdapter2(Context context, int textViewResourceId,
                               ArrayList<StudentDetail> items) {
            super(context, textViewResourceId,  items);
            this.items = items;
        }
        public View createView(int position, View convertView, ViewGroup parent){
            View row = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView tv = row.findViewById(android.R.id.text1);
            tv.setText(items.get(position).getName());

            return row;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }
    }
}
