/*
 * Records one student's health-check findings and posts them to the server. On creation the screen
 * binds its form views and fetches the class list into the class spinner. Picking a class fetches
 * that class's students into the student spinner, and the two spinner listeners keep
 * selectedClassId and selectedStudentId current. Save runs validateForm, then validateSelection,
 * then submitHealthCard, which packs checkbox states and field text into one JSON object. Each of
 * the three requests checks connectivity, shows the shared progressDialog and dismisses it in its
 * Retrofit callbacks.
 */
package com.bridavo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.StudentDetail;
import app.school.model.ClassInfo;

import app.gson.BooleanTypeAdapter;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class IssueHealthCardActivity extends BaseActivity {

    /**
     * One dialog is shared by all three requests. It is created in onCreate before loadClasses,
     * which calls show() on it at once when online, so its creation must stay ahead of that call.
     */
    private LoaderDialog progressDialog;

    @BindView(R.id.edtLeftEye)
    EditText mEdtLeftEye;

    @BindView(R.id.mChkMalocclusion)
    CheckBox mChkMalocclusion;
    @BindView(R.id.mChkMissingTeeth)
    CheckBox mChkMissingTeeth;
    @BindView(R.id.mChkGingivities)
    CheckBox mChkGingivities;
    @BindView(R.id.mChkCavity)
    CheckBox mChkCavity;
    @BindView(R.id.mChkRootStump)
    CheckBox mChkRootStump;
    @BindView(R.id.mChkPlaque)
    CheckBox mChkPlaque;
    @BindView(R.id.mChkBrokenTeeth)
    CheckBox mChkBrokenTeeth;
    @BindView(R.id.edtDentalOtherFindings)
    EditText mEdtDentalOtherFindings;
    @BindView(R.id.chkBlockages)
    CheckBox chkBlockages;
    @BindView(R.id.chkWheezing)
    CheckBox chkWheezing;
    @BindView(R.id.chkAnenoids)
    CheckBox chkAnenoids;
    @BindView(R.id.chkTonsils)
    CheckBox chkTonsils;
    @BindView(R.id.chkLymphNodes)
    CheckBox chkLymphNodes;
    @BindView(R.id.edtRespiratoryOther)
    EditText edtRespiratoryOther;
    @BindView(R.id.edtEpidermis)
    EditText edtEpidermis;
    @BindView(R.id.edtSkinOtherFinding)
    EditText edtSkinOtherFinding;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.edtExternalEar)
    EditText edtExternalEar;
    @BindView(R.id.edtInternalEar)
    EditText edtInternalEar;
    @BindView(R.id.mSpnClassName)
    Spinner mSpnClassName;
    @BindView(R.id.mSpnStudentName)
    Spinner mSpnStudentName;
    @BindView(R.id.mEdtHeight)
    EditText mEdtHeight;
    @BindView(R.id.mEdtWeight)
    EditText mEdtWeight;
    @BindView(R.id.mChkNail)
    CheckBox mChkNail;
    @BindView(R.id.mChkAnemia)
    CheckBox mChkAnemia;
    @BindView(R.id.mEdtHair)
    EditText mEdtHair;
    @BindView(R.id.mEdtVision)
    EditText mEdtVision;
    @BindView(R.id.edtRightEye)
    EditText mEdtRightEye;
    @BindView(R.id.edtSquint)
    EditText mEdtSquint;
    @BindView(R.id.chkCornea)
    CheckBox chkCornea;
    @BindView(R.id.edtGeneralOtherFinding)
    EditText mEdtGeneralOtherFinding;

    @BindView(R.id.chkConjunctiva)
    CheckBox chkConjunctiva;

    /**
     * A value of -1 means nothing is chosen, which matches the id of each spinner's placeholder
     * row. The class listener sets the class id and resets the student id, and the student
     * listener sets the student id. loadStudents sends the class id as ClassId, and
     * submitHealthCard sends the student id as StudentId.
     */
    private int selectedClassId = -1, selectedStudentId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_health_card;
    }

    /**
     * In this class it is reached only from the Save branch of OnClik, after both validations
     * pass. When offline it shows a toast and returns without showing the dialog or sending
     * anything.
     */
    protected void submitHealthCard() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            try {
                // Checkbox states go in as JSON booleans and text fields as their raw strings,
                // neither trimmed nor parsed. A height typed as "120 " is therefore sent as the
                // string "120 ", not the number 120.
                JsonObject jsonObject = new JsonObject();

                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("Dental_BrokenTeeth", mChkBrokenTeeth.isChecked());
                jsonObject.addProperty("Dental_Cavity", mChkCavity.isChecked());
                jsonObject.addProperty("Dental_Gingivities", mChkGingivities.isChecked());
                jsonObject.addProperty("Dental_Malocclusion", mChkMalocclusion.isChecked());
                jsonObject.addProperty("Dental_MissingTeeth", mChkMissingTeeth.isChecked());
                jsonObject.addProperty("Dental_OtherFindings", mEdtDentalOtherFindings.getText().toString());
                jsonObject.addProperty("Dental_Plaque", mChkPlaque.isChecked());
                jsonObject.addProperty("Dental_RootStumps", mChkRootStump.isChecked());

                jsonObject.addProperty("Ent_ExternalEar", edtExternalEar.getText().toString());
                jsonObject.addProperty("Ent_InternalEar", edtInternalEar.getText().toString());

                jsonObject.addProperty("Eye_Conjuctiva", chkConjunctiva.isChecked());
                jsonObject.addProperty("Eye_Cornea", chkCornea.isChecked());
                jsonObject.addProperty("Eye_LeftEyeVision", mEdtLeftEye.getText().toString());
                jsonObject.addProperty("Eye_RightEyeVision", mEdtRightEye.getText().toString());
                jsonObject.addProperty("Eye_Squint", mEdtSquint.getText().toString());

                jsonObject.addProperty("Gen_Anemia", mChkAnemia.isChecked());
                jsonObject.addProperty("Gen_Hair", mEdtHair.getText().toString());
                jsonObject.addProperty("Gen_Height", mEdtHeight.getText().toString());
                jsonObject.addProperty("Gen_Nails", mChkNail.isChecked());
                jsonObject.addProperty("Gen_OtherFindings", mEdtGeneralOtherFinding.getText().toString());
                jsonObject.addProperty("Gen_Weight", mEdtWeight.getText().toString());
                // Every submission from this screen carries a HealthCardId of -1.
                jsonObject.addProperty("HealthCardId", -1);

                jsonObject.addProperty("Respi_Adenoids", chkAnenoids.isChecked());
                jsonObject.addProperty("Respi_Blockages", chkBlockages.isChecked());
                jsonObject.addProperty("Respi_LymphNodes", chkLymphNodes.isChecked());
                jsonObject.addProperty("Respi_Other", edtRespiratoryOther.getText().toString());
                jsonObject.addProperty("Respi_Tonsils", chkTonsils.isChecked());
                jsonObject.addProperty("Respi_Wheezing", chkWheezing.isChecked());

                jsonObject.addProperty("Skin_Epidermis", edtEpidermis.getText().toString());
                jsonObject.addProperty("Skin_OtherSkin", edtSkinOtherFinding.getText().toString());
                // validateSelection has already rejected -1, so this is the id of a student picked
                // from the loaded list.
                jsonObject.addProperty("StudentId", selectedStudentId);

                // enqueue is asynchronous, so this method returns before any reply arrives.
                // Retrofit on Android delivers the callbacks on the main thread, which lets them
                // show toasts and snackbars directly.
                ApiClientManager.getInstance(this).getMainClient().addHealthCardDetails(SchoolAppHelper.getApiHeaders(this), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // There are three outcomes. A 2xx reply with a body whose Status
                                // equals "Success" in any letter case, such as "SUCCESS", shows
                                // the server's Message in a snackbar. A 2xx reply with any other
                                // Status shows Message in a toast. A non-2xx reply or an empty
                                // body shows the HTTP reason phrase from response.message().
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        Snackbar.make(mEdtDentalOtherFindings, response.body().get("Message").getAsString(),
                                                Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(IssueHealthCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(IssueHealthCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }

                                // The dismiss runs after every onResponse branch and again in
                                // onFailure, so every completed call clears the dialog.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueHealthCardActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // Retrofit calls onFailure for network errors and for exceptions
                                // while building the request or converting the reply. This path
                                // shows only the generic not_responding text.
                                Toast.makeText(IssueHealthCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueHealthCardActivity.this);
                                }
                            }
                        });
            } catch (Exception e) {
                // An exception while building the body or enqueuing is only printed, and the user
                // sees no message.
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true at the first ticked box and false when none is ticked or no boxes are passed.
     * validateForm uses it so that a single ticked box can satisfy a whole section.
     */
    private boolean anyChecked(CheckBox... views) {
        for (CheckBox checkBox : views) {
            if (checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text is trimmed before the test, so a field holding only spaces counts as blank: "  "
     * becomes "" and yields true.
     */
    private boolean isBlank(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * The class is checked before the student, and a snackbar names the first missing choice. For
     * example, with class 4 chosen and the student spinner still on its placeholder (-1), it shows
     * "Please select student." and returns false.
     */
    private boolean validateSelection() {
        if (selectedClassId != -1) {
            if (selectedStudentId != -1)
                return true;
            else
                Snackbar.make(mSpnClassName, "Please select student.", Snackbar.LENGTH_SHORT)
                        .show();
        } else {
            Snackbar.make(mSpnClassName, "Please select class.", Snackbar.LENGTH_SHORT).show();
        }
        return false;
    }

    // Text fields of a section count only when all of them are filled
    private boolean validateForm() {
        // General findings
        if ((!isBlank(mEdtHeight) && !isBlank(mEdtWeight) && !isBlank(mEdtHair)) ||
                anyChecked(mChkNail, mChkAnemia, mChkBrokenTeeth)) {
            // This branch is reached when height, weight and hair are all non-blank, or when the
            // nail, anemia or broken-teeth box is ticked. Height "120" and weight "25" with hair
            // blank and no box ticked does not pass here. The general other-findings text never
            // counts toward any section.
            return true;
        }
        // Dental
        if (anyChecked(mChkCavity, mChkRootStump, mChkPlaque, mChkMissingTeeth, mChkGingivities, mChkMalocclusion)) {
            // The dental section passes only on a ticked box. Text in the dental other-findings
            // field is not considered.
            return true;
        }
        // Eye
        if ((!isBlank(mEdtVision) && !isBlank(mEdtRightEye) && !isBlank(mEdtLeftEye) && !isBlank(mEdtSquint)) ||
                anyChecked(chkCornea, chkConjunctiva)) {
            // The eye section needs all four of vision, right eye, left eye and squint filled, or
            // either the cornea or the conjunctiva box ticked.
            return true;
        }
        // ENT and skin
        if (!isBlank(edtExternalEar) && !isBlank(edtInternalEar) &&
                !isBlank(edtEpidermis) && !isBlank(edtSkinOtherFinding)) {
            // All four ear and skin fields must be filled together; both ear fields filled but
            // epidermis blank falls through. If no earlier section passed, the result rests on the
            // respiratory section, where one ticked box or any non-blank other text is enough.
            return true;
        }

        // Respiratory system
        return anyChecked(chkBlockages, chkWheezing, chkAnenoids, chkLymphNodes, chkTonsils) ||
                !isBlank(edtRespiratoryOther);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound field is touched. That includes the listeners
        // below and the callbacks started by loadClasses.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The action bar is configured only when BaseActivity reports a toolbar, and
        // getSupportActionBar is called only inside this guard.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Health Card");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");
        loadClasses();

        // The class list arrives later in a callback, so this listener is attached before the
        // adapter is set. The spinner then reports its initial placeholder selection to this
        // listener.
        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the spinner's adapter is a ClassAdapter of ClassInfo
                // items. The placeholder row yields a class id of -1.
                ClassInfo classInfo = (ClassInfo) parent.getSelectedItem();
                selectedClassId = classInfo.getClassId();
                // This also runs when the "Select Class" row is picked, so loadStudents is then
                // called with a ClassId of -1. selectedStudentId is reset here and stays -1 until
                // the student spinner reports a new selection.
                selectedStudentId = -1;
                loadStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty student list starts on its placeholder row with id -1, so a real
                // student must be picked before validateSelection passes. With an empty list no
                // item is selected, and the -1 set by the class listener remains.
                StudentDetail studentDetail = (StudentDetail) parent.getSelectedItem();
                selectedStudentId = studentDetail.getStudentId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the students of selectedClassId and rebuilds the student spinner. The class listener
     * calls it on every class selection.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                // The class id is read when the request is built, so it reflects the latest
                // spinner pick, or -1 for the placeholder.
                jsonObject.addProperty("ClassId", selectedClassId);

                ApiClientManager.getInstance(this).getMainClient().studentsOfClass1(SchoolAppHelper.getApiHeaders(this), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // When Students is JSON null, the student spinner keeps
                                        // whatever adapter it already had.
                                        if (!response.body().get("Students").isJsonNull()) {
                                            JsonArray jsonArray = response.body().getAsJsonArray("Students");
                                            // Each array element is mapped to a StudentDetail by a
                                            // Gson instance that uses BooleanTypeAdapter for
                                            // primitive boolean fields.
                                            final Gson gson = new GsonBuilder().serializeNulls()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();
                                            ArrayList<StudentDetail> studentList = new ArrayList<>();
                                            // An empty Students array leaves the student spinner
                                            // with an empty list. The
                                            // placeholder row is only added when at least one
                                            // student came back.
                                            if (jsonArray.size() > 0) {
                                                // The placeholder's id of -1 keeps validateSelection
                                                // failing while it is selected. Its AdmNo text is
                                                // never displayed, because StudentAdapter2 shows
                                                // only getName.
                                                StudentDetail studentDetail0 = new StudentDetail();
                                                studentDetail0.setAdmNo("Select All");
                                                studentDetail0.setName("Select Student");
                                                studentDetail0.setStudentId(-1);
                                                studentDetail0.setChecked(false);
                                                studentList.add(studentDetail0);
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    StudentDetail studentDetail = gson.fromJson(jsonArray.get(i).getAsJsonObject(), StudentDetail.class);
                                                    // The checked flag is cleared on every parsed
                                                    // student, whatever the server sent for it.
                                                    studentDetail.setChecked(false);
                                                    studentList.add(studentDetail);
                                                }

                                            }
                                            // The adapter is replaced on every successful load,
                                            // which moves the selection back to the first row.
                                            mSpnStudentName.setAdapter(new StudentAdapter2(IssueHealthCardActivity.this,
                                                    android.R.layout.simple_spinner_dropdown_item, studentList));
                                        }
                                    } else {
                                        Toast.makeText(IssueHealthCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(IssueHealthCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueHealthCardActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(IssueHealthCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueHealthCardActivity.this);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Cancel closes the screen without sending anything.
                finish();
                break;
            case R.id.btnSave:
                if (validateForm()) {
                    if (validateSelection()) {
                        submitHealthCard();
                    }
                } else {
                    Snackbar.make(mChkBrokenTeeth, "Please fill/select atleast one value.", Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * Called once from onCreate to fill the class spinner. The body sends -1 for both Id and
     * CategoryId.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("Id", -1);
                jsonObject.addProperty("CategoryId", -1);
                // Unlike the other two requests, the dialog is shown here after the body is built,
                // inside the try block.
                progressDialog.show();
                ApiClientManager.getInstance(this).getMainClient().getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("Classes");

                                        ArrayList<ClassInfo> classList = new ArrayList<>();
                                        // The placeholder at index 0 has id -1. ClassAdapter
                                        // renders index 0 through getClassName and every other row
                                        // as name-section.
                                        classList.add(new ClassInfo("Select Class", -1));

                                        // The adapter is set only when at least one class arrived.
                                        // With an empty Classes array the spinner gets no adapter,
                                        // so the class listener never fires and no student load
                                        // starts.
                                        if (jsonArray.size() > 0) {
                                            final Gson gson = new GsonBuilder().serializeNulls()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                ClassInfo classInfo = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class);
                                                classList.add(classInfo);
                                            }

                                            mSpnClassName.setAdapter(new ClassAdapter(IssueHealthCardActivity.this,
                                                    android.R.layout.simple_spinner_dropdown_item, classList));
                                        }
                                        // In every branch here the dialog is dismissed before any
                                        // message is shown, which is the reverse of the order in
                                        // the other two requests.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(IssueHealthCardActivity.this);
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(IssueHealthCardActivity.this);
                                        }
                                        Toast.makeText(IssueHealthCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(IssueHealthCardActivity.this);
                                    }
                                    Toast.makeText(IssueHealthCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueHealthCardActivity.this);
                                }
                                Toast.makeText(IssueHealthCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass. Nothing in this class starts an activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders students by name alone, in both the closed spinner and its dropdown. items is the
     * same list handed to super, so positions match getItem.
     */
    public class StudentAdapter2 extends ArrayAdapter<StudentDetail> {

        ArrayList<StudentDetail> items;

        public StudentAdapter2(Context context, int resourceId, ArrayList<StudentDetail> items) {
            super(context, resourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        /**
         * A new row is inflated on every call without using convertView, and text1 receives the
         * student's name. The placeholder row therefore reads "Select Student".
         */
        public View getItemView(int position, View convertView, ViewGroup parent) {
            View mView = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = mView.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getName());
            return mView;
        }
    }

    /**
     * Renders classes, and both getView and getDropDownView go through getItemView. items is the
     * same list handed to super, so positions line up.
     */
    public class ClassAdapter extends ArrayAdapter<ClassInfo> {

        ArrayList<ClassInfo> items;

        public ClassAdapter(Context context, int resourceId, ArrayList<ClassInfo> items) {
            super(context, resourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        public View getItemView(int position, View convertView, ViewGroup parent) {
            View mView = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = mView.findViewById(android.R.id.text1);
            // Position 0 is the placeholder built in loadClasses, so it uses getClassName. Other
            // rows join name and section with a hyphen: name "5" and section "B" give "5-B".
            if (position == 0) {
                textView.setText(items.get(position).getClassName());
            } else {
                textView.setText(items.get(position).getName() + "-" + items.get(position).getSection());
            }
            return mView;
        }
    }

}
