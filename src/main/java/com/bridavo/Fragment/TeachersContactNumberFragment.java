/*
 * Fetches a list of contacts from the school API, shows it in a RecyclerView, and lets the user
 * search it or act on an entry. onCreateView picks one of three requests from the call-from
 * argument and the stored user type. Each response callback parses a JSON array into ClassSubject2
 * objects, keeps them in teachers and hands them to contactAdapter. The search box filters
 * teachers by name into the adapter. Tapping an entry either opens StudentContactNumberActivity
 * or, for user type 1 tapping the phone icon, places a call, asking for permission first if needed
 * and keeping the tapped entry in selectedTeacher until the result arrives.
 */
package com.bridavo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.ParentContactAdapter;
import com.bridavo.ui.StudentContactNumberActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassSubject2;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The three bound views must exist in R.layout.fragment_list, because the generated binding looks
 * each one up as a required view.
 */
public class TeachersContactNumberFragment extends BaseFragment {

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Null between onDetach and the next onAttach, so every network callback checks isAdded before
     * it uses this field.
     */
    private Context context;
    private LoaderDialog loadingDialog;
    /**
     * Stays empty unless the arguments carry the call-from extra, and only a non-empty value
     * selects the admin class-contact request.
     */
    private String callFrom = "";
    private ParentContactAdapter contactAdapter;
    /**
     * Tapped entry kept across an asynchronous permission request, so the call can still be placed
     * once permission is granted.
     */
    private ClassSubject2 selectedTeacher;
    /**
     * The full list from the last completed load; search filters a copy of it and never changes
     * it, so clearing the search can restore every entry.
     */
    ArrayList<ClassSubject2> teachers;

    @Override
    public void onAttach(Context context) {
        // Keeps the context for dialogs, toasts and preference reads. onDetach clears it again.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog still showing when the view goes away before a response arrives;
        // context is still set here because onDetach comes later.
        if (loadingDialog != null)
            loadingDialog.dismissDialog(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached activity from being held by this fragment.
        context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding has to come first, since setupRecyclerView and the search listeners below use
        // the bound fields.
        bindViews(view);
        setupRecyclerView();
        // Created before any branch so that each load can show it, and each load's callbacks
        // dismiss it.
        loadingDialog = new LoaderDialog(context, "Please wait...");
        Bundle bundle = getArguments();
        // A missing key leaves callFrom empty; a key with a null value would also count as empty
        // to TextUtils.isEmpty.
        if (bundle != null && bundle.containsKey("bridavo.intent.extra.CALL_FROM")) {
            callFrom = bundle.getString("bridavo.intent.extra.CALL_FROM");
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(callFrom)) {
                // user types 1 and 10 get the searchable list of all teachers
                if (AppPreferences.getUserTypeId(context) == 1 || AppPreferences.getUserTypeId(context) == 10) {
                    loadingDialog.show();
                    edtSearch.setHint("Search teacher by name");
                    SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                } else {
                    // Every other user type gets the class contacts for its own id, sent as
                    // TeacherId, with the search box left as the layout defines it.
                    loadingDialog.show();
                    loadTeacherClassContacts();
                }
            } else {
                // Any non-empty call-from value loads all class contacts through the admin
                // request, whatever the user type.
                loadingDialog.show();
                loadClassContacts();
            }
        } else {
            // Offline, no request is sent, no dialog is shown and the list stays empty until the
            // fragment is created again.
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // The keyboard search action runs the same name filter as the text watcher, using the
        // current box text.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<ClassSubject2> classSubjects = new ArrayList<>();
                    // With no loaded list, the action is still consumed (returns true) but the
                    // adapter is left as it is.
                    if (teachers!=null && teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            // Case-insensitive substring match: typing "ann" keeps "Joanna" and
                            // "ANNE" but not "Anita".
                            if (teachers.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                classSubjects.add(teachers.get(i));
                            }
                        }
                        contactAdapter.clearItems();
                        if (classSubjects.size() > 0) {
                            contactAdapter.addItems(classSubjects);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each edit refilters from the full list, so deleting characters widens the
                // results again.
                if (s.length() > 0) {
                    ArrayList<ClassSubject2> classSubjects = new ArrayList<>();
                    if (teachers!=null &&teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            if (teachers.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                classSubjects.add(teachers.get(i));
                            }
                        }
                        contactAdapter.clearItems();
                        if (classSubjects.size() > 0) {
                            contactAdapter.addItems(classSubjects);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty box puts the whole loaded list back into the adapter.
                    contactAdapter.clearItems();
                    contactAdapter.addItems(teachers);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Requests every class contact, sending only the stored DbCon value, and fills teachers from
     * the "ClassContacts" array.
     */
    private void loadClassContacts() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        ApiClientManager.getInstance(context).getMainClient().getAllClassContactsForAdmin(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A response arriving after the fragment left its activity is ignored;
                        // context would be null and getString would fail.
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared case-insensitively, so "success" and "SUCCESS"
                            // both count as success.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null array leaves the list and teachers untouched, but
                                // the dialog is still dismissed below.
                                if (!response.body().get("ClassContacts").isJsonNull()) {
                                    /*got response*/

                                    JsonArray jsonArray = response.body().getAsJsonArray("ClassContacts");
                                    // The registered adapter handles primitive boolean fields
                                    // while ClassSubject2 is parsed; serializeNulls only matters
                                    // when writing JSON.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    // Replaced on every successful load, so search always works on
                                    // the latest response.
                                    teachers = new ArrayList<>();
                                    if (jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            ClassSubject2 responseData = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassSubject2.class);
                                            teachers.add(responseData);
                                        }
                                    } else {
                                        // An empty array still reaches addItems below, with an
                                        // empty list, and only the empty-state text shows.
                                        mTxtEmpty.setVisibility(View.VISIBLE);
                                    }
                                    contactAdapter.addItems(teachers);
                                    contactAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // When Status is not success, the server's Message text is shown.
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // HTTP-level failures show the response's status message instead.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Every path of an added fragment, including onFailure, ends by dismissing the dialog shown
                        // before the request was sent.
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(context);
                    }
                });
    }

    /**
     * Same flow as loadClassContacts, but through the per-teacher request, which also sends the
     * stored id as TeacherId.
     */
    private void loadTeacherClassContacts() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        jsonObject.addProperty("TeacherId", AppPreferences.getId(context));
        ApiClientManager.getInstance(context).getMainClient().getAllClassContacts(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("ClassContacts").isJsonNull()) {
                                    /*got response*/

                                    JsonArray jsonArray = response.body().getAsJsonArray("ClassContacts");
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    teachers = new ArrayList<>();
                                    if (jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            ClassSubject2 responseData = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassSubject2.class);
                                            teachers.add(responseData);
                                        }
                                    } else {
                                        mTxtEmpty.setVisibility(View.VISIBLE);
                                    }
                                    contactAdapter.addItems(teachers);
                                    contactAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(context);
                    }
                });
    }

    /**
     * Loads all teachers from the "Teachers" array, marks each entry and sorts the list before
     * showing it.
     */
    private void loadTeachers() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));

        ApiClientManager.getInstance(context).getMainClient().getAllTeachers(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("Teachers").isJsonNull()) {
                                    /*got response*/

                                    JsonArray jsonArray = response.body().getAsJsonArray("Teachers");
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    teachers = new ArrayList<>();
                                    if (jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            ClassSubject2 responseData = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassSubject2.class);
                                            // The mark makes makeCall dial getContactNo for these
                                            // entries; entries not marked use getSubjectName
                                            // instead.
                                            responseData.setSelected(true);
                                            teachers.add(responseData);
                                        }

                                        // Sorting by lower-cased name puts "alice" before "Bob",
                                        // where a case-sensitive sort would put "Bob" first
                                        // because capitals order before lowercase letters.
                                        Collections.sort(teachers, new Comparator<ClassSubject2>() {
                                            @Override
                                            public int compare(ClassSubject2 lhs, ClassSubject2 rhs) {
                                                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                                            }
                                        });
                                    } else {
                                        mTxtEmpty.setVisibility(View.VISIBLE);
                                    }
                                    contactAdapter.addItems(teachers);
                                    contactAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(context);
                    }
                });
    }

    private void requestCallPermission() {
        // Request code 4 is the value onRequestPermissionsResult checks for to resume the pending
        // call.
        requestPermissions(PermissionUtils.PERMISSIONS, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code go to the superclass.
        if (requestCode == 4) {

            Snackbar snackbar;
            Snackbar.Callback callback;
            // PermissionUtils.verifyPermissions decides from grantResults alone whether the call
            // may go ahead.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // permission granted: place the pending call once the snackbar is shown
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        // The call waits until the snackbar is shown and uses selectedTeacher, set
                        // by the click that started the request.
                        makeCall(selectedTeacher);
                    }
                };
            } else {
                // When permission is refused, the callback does nothing beyond the default, so no
                // call is made.
                snackbar = Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                };
            }
            snackbar.addCallback(callback).show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the adapter with the click handler that sends each tap to navigation or to calling.
     */
    private void setupRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        contactAdapter = new ParentContactAdapter(new ParentContactAdapter.OnContactClickListener() {
            @Override
            public void onItemClick(View view, ClassSubject2 responseData) {
                // Stored before branching so a call resumed after the permission prompt can find
                // the entry.
                selectedTeacher = responseData;

                // Every user type other than 1, including type 10, opens the student contact
                // screen with the entry's class name and student contacts.
                if (AppPreferences.getUserTypeId(context) != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bridavo.intent.extra.name", responseData.getClassName());
                    bundle.putParcelableArrayList("bridavo.intent.extra.STUDENT_CONTACT_LIST", responseData.getStudentContacts());
                    startActivity(new Intent(context, StudentContactNumberActivity.class).putExtras(bundle));
                } else {
                    // For user type 1, taps on anything but the phone icon do nothing.
                    if (view.getId() == R.id.imgPhone) {
                        // With permission held, the call starts at once; otherwise permission is
                        // requested and the call is resumed from onRequestPermissionsResult.
                        if (PermissionUtils.hasPermissions(context, PermissionUtils.PERMISSIONS)) {
                            makeCall(responseData);
                        } else {
                            // An indefinite snackbar explains first, and the request only runs
                            // when the user presses OK.
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS)) {
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestCallPermission();
                                            }
                                        })
                                        .show();
                            } else {
                                requestCallPermission();
                            }
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(contactAdapter);
    }

    /**
     * Builds an ACTION_CALL intent, which starts dialling directly, so callers must hold the
     * permissions from PermissionUtils.PERMISSIONS first.
     */
    public void makeCall(ClassSubject2 responseData) {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String number = "";
        // The dialled field depends on the entry's selected flag, which loadTeachers sets to true.
        if (!responseData.isSelected())
            number = responseData.getSubjectName();
        else
            number = responseData.getContactNo();

        // Example: "98:76, 5432" loses its colon to give "9876, 5432", is trimmed, then split at
        // the comma, and "tel:9876" is dialled.
        number = number.replace(":", "").trim();
        // only the first of several comma-separated numbers is dialled
        if (number.contains(","))
            number = number.split(",")[0];
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }
}
