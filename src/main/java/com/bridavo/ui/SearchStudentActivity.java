/*
 * Screen that lets a user type a student name, choose search conditions in a dialog, and post both
 * to the student-search API, listing the matches in a RecyclerView. onCreate binds the views, sets
 * up the toolbar and adapter, and, when the screen is launched with extras, prefills the query and
 * conditions and searches at once. Each search builds a JSON body from stored preferences, the
 * query text and searchParams, then fills the adapter from the reply's "Students" array. Taps on a
 * row go by view id, and for the overflow button by a menu index, to other screens or to a phone
 * call. The call path is gated on a runtime permission whose result returns under request code 4,
 * with selectedStudent carrying the tapped student across that round trip.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.R;
import com.bridavo.adapter.SearchStudentAdapter;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.data.SchoolDataStore;
import app.dialog2.SearchConditionDialog;
import app.fragment.PreviousHomeworkFragment;
import app.gson.BooleanTypeAdapter;
import app.school.model.StudentDetail;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchStudentActivity extends BaseActivity {

    /**
     * Student from the latest row tap; onRequestPermissionsResult reads it later because the
     * permission callback carries no student of its own.
     */
    private StudentDetail selectedStudent;
    /**
     * Created in onCreate before any search can run, since searchStudents shows it
     * unconditionally.
     */
    private LoaderDialog progressDialog;
    /**
     * Built in setupRecyclerView; searchStudents empties it before each request and refills it
     * from the reply.
     */
    private SearchStudentAdapter adapter;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.imageView)
    ImageView imgCross;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    /**
     * Condition strings sent as the SearchParams array. They are replaced by the dialog's
     * selection or by the comma-split DESCRIPTION extra, in which case this becomes a fixed-size
     * Arrays.asList view.
     */
    List<String> searchParams = new ArrayList<>();
    private List<String> suggestions;


    /**
     * Asks for PermissionUtils.callPermissions under request code 4, which
     * onRequestPermissionsResult matches to resume the call flow. NewApi is suppressed because
     * Activity.requestPermissions exists only from API 23.
     */
    @SuppressLint("NewApi")
    private void requestCallPermission() {
        requestPermissions(PermissionUtils.callPermissions, 4);
    }

    /**
     * Checks the input, then posts the search and fills the list asynchronously. With an empty
     * query or no network it only toasts and returns, leaving the current list and loader
     * untouched.
     */
    private void searchStudents() {
        hideKeyboard();
        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog.show();
        // Old results are cleared before the request, so a failed or empty reply leaves an empty
        // list rather than stale rows.
        this.adapter.clearStudents();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(this));
        object.addProperty("IsCord", AppPreferences.getIsCod(this));
        object.addProperty("Searchstring", edtSearch.getText().toString());
        // Teachers (user type 3) send their own stored id so the results can be scoped to them;
        // every other user type sends -1. For example, a teacher whose stored id is "42" sends
        // TeacherId 42. Integer.parseInt throws if that stored id is not numeric.
        object.addProperty("TeacherId", AppPreferences.getUserTypeId(this) == 3 ? Integer.parseInt(AppPreferences.getId(this)) : -1);
        JsonArray array = new JsonArray();
        // When searchParams is empty the loop adds nothing, but SearchParams is still sent as an
        // empty array, so the key is always present.
        if (searchParams.size() > 0) {
            for (int i = 0; i < searchParams.size(); i++) {
                array.add(searchParams.get(i));
            }
        }
        object.add("SearchParams", array);
        // On Android, Retrofit delivers enqueue callbacks on the main thread, which is why the
        // callbacks below touch views and toasts directly.
        ApiClientManager.getInstance(this)
                .getMainClient()
                .searchStudentsV2(SchoolAppHelper.getApiHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Toast toast;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Status is compared case-insensitively. "OK" only dismisses the
                                // loader and returns, with no toast and no change to the list.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null Students field toasts "No record found." but,
                                    // unlike the empty-array case below, leaves the no-record
                                    // layout as it was.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        JsonArray asJsonArray = response.body().getAsJsonArray("Students");
                                        ArrayList<StudentDetail> arrayList = new ArrayList<>();
                                        if (asJsonArray.size() > 0) {
                                            // Primitive boolean fields of StudentDetail are
                                            // decoded through BooleanTypeAdapter, registered on
                                            // Boolean.TYPE; serializeNulls affects only writing
                                            // JSON, not this parsing.
                                            Gson create = new GsonBuilder().serializeNulls().
                                                    registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).
                                                    create();
                                            for (int i = 0; i < asJsonArray.size(); i++) {
                                                arrayList.add(create.fromJson(asJsonArray.get(i).getAsJsonObject(), StudentDetail.class));
                                            }
                                            // Rows are appended to the adapter, which was cleared
                                            // before the call, and then the whole list is redrawn.
                                            SearchStudentActivity.this.adapter.addStudents(arrayList);
                                            SearchStudentActivity.this.adapter.notifyDataSetChanged();
                                            // Hides the no-record layout in case an earlier empty
                                            // result left it visible.
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            toast = Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    } else {
                                        toast = Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                } else {
                                    toast = Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                toast = Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            // Reached after every successful HTTP reply except the "OK" status,
                            // which has already returned.
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(SearchStudentActivity.this);
                        } else {
                            // Non-2xx replies skip body parsing entirely and show only the HTTP
                            // status message.
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(SearchStudentActivity.this);
                            Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable th) {
                        // Transport errors, and bodies that cannot be converted to a JsonObject,
                        // end here with a generic not-responding toast.
                        if (progressDialog != null) progressDialog.dismissIfShowing(SearchStudentActivity.this);
                        Toast.makeText(SearchStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Builds the adapter with a listener that turns row taps into navigation. It must run before
     * searchStudents, which uses the adapter.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchStudentAdapter(new SearchStudentAdapter.OnStudentActionListener() {
            @Override
            public void onStudentAction(View view, StudentDetail student, int i) {
                Intent intent;
                Bundle bundle;
                selectedStudent = student;
                // Both start as null, so branches that launch nothing here (the call paths and the
                // profile, which starts itself) skip the final startActivity.
                intent = null;
                bundle = null;
                switch (view.getId()) {
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        // FragmentHolderActivity picks which screen to show from the frag_tag
                        // extra.
                        bundle.putString("bridavo.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("bridavo.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("bridavo.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_dot:
                        // An index outside 1 to 6 matches no case, so no intent is set and nothing
                        // opens.
                        switch (i) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                                bundle.putInt("bridavo.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putInt("bridavo.intent.extra.CLASS_ID", student.getClassId());
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("bridavo.intent.extra.CLASS_NAME", student.getName());
                                break;
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("bridavo.intent.extra.ID", student.getStudentId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("bridavo.intent.extra.name", student.getName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                                bundle.putString("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                // Unlike the other screens, the warning-card screen receives the
                                // student id as a String.
                                bundle.putString("bridavo.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                                bundle.putString("bridavo.intent.extra.CALL_FROM", "Dashboard");
                                break;
                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                                bundle.putInt("bridavo.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putString("bridavo.intent.extra.CALL_FROM", "StudentLeaves");
                                break;
                            case 5:
                                bundle = new Bundle();
                                // The IsEasyFee flag chooses between two fee screens; both receive
                                // the admission number rather than the student id.
                                if (new SchoolDataStore().isEasyFeeEnabled(SearchStudentActivity.this, "IsEasyFee")) {
                                    intent = new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);
                                }
                                bundle.putString("bridavo.intent.extra.Student Admission Code", student.getAdmNo());
                                break;
                            case 6:
                                // If permission is already granted the call starts at once.
                                // Otherwise a rationale snackbar whose OK button requests it is
                                // shown, or the permission is requested directly. Either way
                                // selectedStudent is kept for the result callback.
                                if (!PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.callPermissions)) {
                                    if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.callPermissions)) {
                                        Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                SearchStudentActivity.this.requestCallPermission();
                                            }
                                        }).show();
                                        break;
                                    } else {
                                        SearchStudentActivity.this.requestCallPermission();
                                        break;
                                    }
                                } else
                                    callStudent(selectedStudent);
                                break;
                        }
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("bridavo.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("bridavo.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("bridavo.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("bridavo.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("bridavo.intent.extra.PARENT_ID", String.valueOf(student.getParentId()));
                        bundle.putString("bridavo.intent.extra.name", student.getName());
                        break;
                    case R.id.txt_contactNumber:
                        // Same permission gate as overflow entry 6, but with permission already
                        // held this path opens a call confirmation instead of dialling.
                        if (!PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.callPermissions)) {
                            if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.callPermissions)) {
                                Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SearchStudentActivity.this.requestCallPermission();
                                    }
                                }).show();
                                break;
                            } else {
                                SearchStudentActivity.this.requestCallPermission();
                                break;
                            }
                        } else
                            SchoolAppHelper.showCallConfirmation(SearchStudentActivity.this, selectedStudent.getContactNo());
                        break;
                    default:
                        // Any other view, such as the row itself, opens the profile for a result
                        // under code 200. The whole StudentDetail is passed as an extra, so it
                        // must be Serializable or Parcelable.
                        startActivityForResult(new Intent(SearchStudentActivity.this, ProfileActivityNew.class)
                                .putExtra("bridavo.intent.extra.STUDENT_ID", student.getStudentId())
                                .putExtra("bridavo.intent.extra.diary_item", student), 200);
                        break;
                }
                if (intent != null) {
                    // The bundle is merged into the intent only when a branch built one.
                    startActivity(bundle != null ? intent.putExtras(bundle) : intent);
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_student;
    }


    /**
     * Fires ACTION_CALL directly, which requires CALL_PHONE to be granted; its caller checks
     * callPermissions first, so the lint warning is suppressed. Colons are removed and the value
     * trimmed, and of several comma-separated numbers only the first is dialled: " :98765,12345 "
     * becomes "98765".
     */
    @SuppressLint({"MissingPermission"})
    public void callStudent(StudentDetail studentDetail) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String contactNo = studentDetail.getContactNo().replace(":", "").trim();
        if (contactNo.contains(",")) {
            contactNo = contactNo.split(",")[0];
        }
        intent.setData(Uri.parse("tel:" + contactNo));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the profile launch; when that screen returns RESULT_OK the last query is
        // rerun so edits show up in the list.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            searchStudents();
        }
    }


    /**
     * Bound to both the search field and the clear icon, but only the icon acts. Emptying the
     * field then hides the icon through the TextWatcher.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        if (view.getId() == R.id.imageView) {
            edtSearch.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding must come first because every later step reads the bound views; the loader and
        // adapter are both created before the extras-driven search.
        ButterKnife.bind(this);
        this.progressDialog = new LoaderDialog(this, "Please wait...");
        // hasToolbar and getToolbar come from BaseActivity; without a toolbar the screen has no
        // title or up button.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action code 2 is EditorInfo.IME_ACTION_GO.
                if (i == 2) {
                    List<String> conditions = searchParams;
                    if (!TextUtils.isEmpty(edtSearch.getText().toString())) {


                        SearchConditionDialog.showSearchConditions(SearchStudentActivity.this, suggestions, edtSearch, conditions, new SearchConditionDialog.ConditionsListener() {
                            @Override
                            public void onConditionsSelected(List<String> searchConditions) {
                                searchParams = searchConditions;
                                searchStudents();
                            }
                        });
                    } else {
                        Toast.makeText(SearchStudentActivity.this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text.
                imgCross.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        setupRecyclerView();
        // Any extras trigger a search, even without a name extra; with an empty field
        // searchStudents then only shows the empty-name toast.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.name")) {
                edtSearch.setText(getIntent().getExtras().getString("bridavo.intent.extra.name"));
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.DESCRIPTION")) {
                String string = getIntent().getExtras().getString("bridavo.intent.extra.DESCRIPTION");
                if (!TextUtils.isEmpty(string)) {
                    // DESCRIPTION holds comma-separated conditions, so "a,b" becomes ["a","b"]; an
                    // empty string keeps the existing empty list.
                    searchParams = Arrays.asList(string.split(","));
                }
            }
            searchStudents();
        }
        // Replaces the editor action listener set above.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action code 3 is EditorInfo.IME_ACTION_SEARCH. The conditions offered here come
                // from AppPreferences, and the dialog's current selection starts from
                // searchParams.
                if (i == 3) {
                    if (!TextUtils.isEmpty(SearchStudentActivity.this.edtSearch.getText().toString())) {
                        List<String> conditions = searchParams;

                        SearchConditionDialog.showSearchConditions(SearchStudentActivity.this, AppPreferences.getSearchConditions(SearchStudentActivity.this), edtSearch, conditions, new SearchConditionDialog.ConditionsListener() {
                            @Override
                            public void onConditionsSelected(List<String> searchConditions) {
                                // The chosen conditions replace searchParams and are sent with
                                // this search and any later one.
                                searchParams = searchConditions;
                                searchStudents();
                            }
                        });
                        // Consumes the action once the dialog is shown; the empty-field path falls
                        // through to false after its toast.
                        return true;
                    } else {
                        Toast.makeText(SearchStudentActivity.this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        // Keeps the soft keyboard from appearing automatically when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Handles only code 4 from requestCallPermission; other codes go to the superclass.
        if (i == 4) {
            // When every permission is granted, a short snackbar appears and, once it is on
            // screen, the call confirmation for selectedStudent opens.
            if (PermissionUtils.isAllGranted(iArr)) {
                Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        SchoolAppHelper.showCallConfirmation(SearchStudentActivity.this, selectedStudent.getContactNo());
                    }
                }).show();
                return;
            }
            // On denial only a long snackbar is shown; no call is made and the user must tap again
            // to retry.
            Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int i) {
                    super.onDismissed(snackbar, i);
                }
            }).show();
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }
}
