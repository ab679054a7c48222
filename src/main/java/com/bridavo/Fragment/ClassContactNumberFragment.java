/*
 * Shows a three-column grid of contacts loaded from one of three server calls, lets the user
 * filter it by name, and either dials a contact or opens a student contact screen. onCreateView
 * picks the call. With a CALL_FROM argument it loads class contacts through the admin endpoint.
 * Otherwise user type 1 or 10 loads teachers and shows the search box, and any other user loads
 * class contacts for its own TeacherId. Each callback fills contacts, the full list that both
 * search listeners filter without changing it. Phone taps go through the call permission check,
 * and selectedContact is stored so that the permission result can dial it.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.ClassContactAdapter;
import com.bridavo.ui.StudentContactNumberActivity;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.gson.BooleanTypeAdapter;

import app.school.model.ClassSubject2;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

public class ClassContactNumberFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    private ClassContactAdapter adapter;
    private LoaderDialog progressDialog;
    /**
     * Starts empty rather than null, so a missing CALL_FROM argument leaves TextUtils.isEmpty
     * true; a non-empty value selects loadClassContacts.
     */
    private String callFrom = "";
    /**
     * Holds the full list from the last successful load and is null until one arrives. Search
     * results are built from it and never written back, so clearing the query can restore the
     * whole list.
     */
    private ArrayList<ClassSubject2> contacts;
    /**
     * Set on every tap before the permission check, because when a permission request is needed
     * the dial happens later in onRequestPermissionsResult.
     */
    private ClassSubject2 selectedContact;
    /**
     * Set in onAttach and set to null in onDetach. The loaders, toasts and permission checks below all
     * read it.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        setupRecyclerView();
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        this.progressDialog = new LoaderDialog(context, "Please wait...");
        // containsKey alone does not rule out a null value, but TextUtils.isEmpty below treats
        // null the same as empty.
        if (getArguments() != null && getArguments().containsKey("bridavo.intent.extra.CALL_FROM")) {
            callFrom = getArguments().getString("bridavo.intent.extra.CALL_FROM");
        }

        // When offline only a toast appears: no loader is shown and nothing is loaded, so the grid
        // stays empty.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(callFrom)) {
                // User type ids 1 and 10 get the teacher list and the visible search box; any
                // other type loads the contacts tied to its own stored id.
                if (AppPreferences.getUserTypeId(context) == 1 || AppPreferences.getUserTypeId(context) == 10) {
                    // The loader is shown before each request and is dismissed by that request's
                    // callbacks.
                    progressDialog.show();
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                } else {
                    progressDialog.show();
                    loadTeacherClassContacts();
                }
            } else {
                progressDialog.show();
                loadClassContacts();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // Pressing the keyboard's search action filters contacts by a case-insensitive substring
        // match on the name, so the query "AN" keeps every name containing "an" in any case. The
        // action is consumed even when contacts is null or empty, and in that case the grid is
        // left unchanged. Other editor actions return false so their default handling runs.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<ClassSubject2> searchedContacts = new ArrayList<>();
                    if (contacts != null && contacts.size() > 0) {
                        for (int a = 0; a < contacts.size(); a++) {
                            if (contacts.get(a).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                searchedContacts.add(contacts.get(a));
                            }
                        }
                        adapter.clearContacts();
                        if (searchedContacts.size() > 0) {
                            adapter.addContacts(searchedContacts);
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
                // Filtering runs on every edit; a cleared box puts the whole contacts list back
                // instead of filtering.
                if (s.length() > 0) {
                    ArrayList<ClassSubject2> searchedContacts = new ArrayList<>();
                    if (contacts != null && contacts.size() > 0) {
                        for (int a = 0; a < contacts.size(); a++) {
                            if (contacts.get(a).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchedContacts.add(contacts.get(a));
                            }
                        }
                        // The adapter is cleared first, so when nothing matches only the empty
                        // text is left visible.
                        adapter.clearContacts();
                        if (searchedContacts.size() > 0) {
                            adapter.addContacts(searchedContacts);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    adapter.clearContacts();
                    adapter.addContacts(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super.onDestroyView, while context still holds the value set in
        // onAttach.
        if (progressDialog != null)
            progressDialog.dismissIfShowing(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The network callbacks check isAdded before using context, so a response that arrives
        // after detach returns before it can read this null.
        context = null;
    }

    /**
     * Sends DbCon and expects Status "Success", compared case-insensitively. Any other status
     * shows the body's Message. HTTP errors and empty bodies show the response message, and the
     * dialog is dismissed on every path while the fragment is added.
     */
    private void loadClassContacts() {
        JsonObject jsonObject = new JsonObject();
        // The request body carries only the stored DbCon value; loadTeacherClassContacts sends the
        // same shape plus TeacherId.
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));

        ApiClientManager.getInstance(context).getMainClient().getAllClassContactsForAdmin(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response that arrives after the fragment is removed is dropped entirely,
                // including the loader dismissal, which onDestroyView has already handled.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ClassContacts leaves the list unchanged and shows no
                        // message, but the loader is still dismissed below.
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray contactsArray = response.body().getAsJsonArray("ClassContacts");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ClassSubject2 model;
                            contacts = new ArrayList<>();

                            // An empty array shows the empty text, yet an empty contacts list is
                            // still handed to the adapter, so a later search finds size zero and
                            // changes nothing.
                            if (contactsArray.size() > 0) {
                                for (int a = 0; a < contactsArray.size(); a++) {
                                    model = gson.fromJson(contactsArray.get(a).getAsJsonObject(), ClassSubject2.class);
                                    contacts.add(model);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addContacts(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }

    /**
     * Follows the same flow and status handling as loadClassContacts, but calls
     * getAllClassContacts and sends the stored user id as TeacherId; it is reached from
     * onCreateView only for user types other than 1 and 10.
     */
    private void loadTeacherClassContacts() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        jsonObject.addProperty("TeacherId", AppPreferences.getId(context));

        ApiClientManager.getInstance(context).getMainClient().getAllClassContacts(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray contactsArray = response.body().getAsJsonArray("ClassContacts");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ClassSubject2 model;
                            contacts = new ArrayList<>();

                            if (contactsArray.size() > 0) {
                                for (int a = 0; a < contactsArray.size(); a++) {
                                    model = gson.fromJson(contactsArray.get(a).getAsJsonObject(), ClassSubject2.class);
                                    contacts.add(model);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            adapter.addContacts(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }

    /**
     * Applies the same status checks as the class-contact loads, but sends only DbCon, reads the
     * Teachers array, and sorts it before display.
     */
    private void loadTeachers() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));

        ApiClientManager.getInstance(context).getMainClient().getAllTeachers(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Teachers").isJsonNull()) {
                            JsonArray contactsArray = response.body().getAsJsonArray("Teachers");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ClassSubject2 model;
                            contacts = new ArrayList<>();

                            if (contactsArray.size() > 0) {
                                for (int a = 0; a < contactsArray.size(); a++) {
                                    model = gson.fromJson(contactsArray.get(a).getAsJsonObject(), ClassSubject2.class);
                                    contacts.add(model);
                                }
                                // Sort teachers by name, ignoring case
                                Collections.sort(contacts, new Comparator<ClassSubject2>() {
                                    @Override
                                    public int compare(ClassSubject2 o1, ClassSubject2 o2) {
                                        // Both names are lower-cased before comparing, so "beta"
                                        // and "Alpha" compare as "beta" against "alpha" and Alpha
                                        // comes first.
                                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                                    }
                                });
                                // Unlike the class-contact loads, the adapter is filled here only
                                // when at least one teacher came back.
                                adapter.addContacts(contacts);
                                adapter.notifyDataSetChanged();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }

    private void requestCallPermission() {
        // Request code 4 is the code that onRequestPermissionsResult matches; the set requested is
        // PermissionUtils.PERMISSIONS.
        requestPermissions(PermissionUtils.PERMISSIONS, 4);
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Clicks are routed by the id of the tapped view: the phone icon leads to dialing, and any
        // other view opens the student list for that class.
        adapter = new ClassContactAdapter(new ClassContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View view, ClassSubject2 model) {
                selectedContact = model;
                if (view.getId() == R.id.imgPhone) {
                    // There are three cases. If the permissions are already granted, the contact
                    // is dialled at once. If the platform advises a rationale, an indefinite
                    // snackbar waits for OK before requesting. Otherwise the request goes out
                    // directly.
                    if (PermissionUtils.hasPermissions(context, PermissionUtils.PERMISSIONS)) {
                        callContact(model);
                    } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS)) {
                        Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestCallPermission();
                                    }
                                })
                                .show();
                    } else {
                        requestCallPermission();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bridavo.intent.extra.name", model.getClassName());
                    // The class name and its student contacts travel as extras to
                    // StudentContactNumberActivity.
                    bundle.putParcelableArrayList("bridavo.intent.extra.STUDENT_CONTACT_LIST", model.getStudentContacts());
                    startActivity(new Intent(context, StudentContactNumberActivity.class).putExtras(bundle));
                }
            }
        });
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public void callContact(ClassSubject2 model) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String phone = "";
        // The isSelected flag picks the source field: unselected models dial the value from
        // getSubjectName, and selected ones dial getContactNo.
        if (!model.isSelected()) {
            phone = model.getSubjectName().replace(":", "").trim();
        } else {
            phone = model.getContactNo().replace(":", "").trim();
        }
        // Only the first of several comma-separated numbers is dialled
        if (phone.contains(",")) {
            // For example, a stored "12:34, 56" becomes "1234, 56" after the colon removal and
            // trim, and the split keeps "1234".
            phone = phone.split(",")[0];
        }
        // ACTION_CALL places the call directly and needs the call permission at runtime; within
        // this class it is reached only after the permission check in setupRecyclerView or after
        // its result.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 4 is handled here; other codes go to the base class.
        if (requestCode == 4) {
            // On a full grant the dial waits until the confirmation snackbar is on screen, then
            // uses the selectedContact stored at tap time.
            if (PermissionUtils.isAllGranted(grantResults)) {
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                    }

                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        callContact(selectedContact);
                    }
                }).show();

            } else {
                // On any denial only a message is shown; the user must tap again to be asked
                // again.
                Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG).setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                    }

                    @Override
                    public void onShown(Snackbar transientBottomBar) {

                    }
                }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
