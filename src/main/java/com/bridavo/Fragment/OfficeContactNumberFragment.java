/*
 * Shows a list of contacts fetched from the server and lets the user phone one of them.
 * onCreateView binds the views and builds the adapter, whose phone-icon click checks the call
 * permission. It then starts a single contacts request, and the reply is parsed into Contact
 * objects for the adapter. The clicked contact is kept in selectedContact so a granted permission
 * result can still dial it. Destroying the view cancels the pending request and dismisses the
 * loader, and detaching drops the context.
 */
package com.bridavo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.OfficeContactAdapter;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Contact;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

public class OfficeContactNumberFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    private Context context;
    private LoaderDialog progressDialog;
    private OfficeContactAdapter adapter;
    /**
     * Kept so onDestroyView can cancel the request if it is still pending.
     */
    private Call<JsonObject> contactsCall;

    /**
     * Set on every adapter click, before any permission request, and read by
     * onRequestPermissionsResult to dial the contact that was tapped before the permission dialog
     * appeared.
     */
    Contact selectedContact ;

    public OfficeContactNumberFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cleared in onDetach; the contacts request is cancelled with the view before that.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);
        adapter = new OfficeContactAdapter(new OfficeContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View view, Contact contact) {
                selectedContact = contact;
                // Only a click on the phone icon leads to a call; other clicks just record the
                // contact.
                if (view.getId() == R.id.imgPhone) {
                    if (PermissionUtils.hasPermissions(context, PermissionUtils.CALL_PERMISSIONS)) {
                        placeCall(contact);
                    } else {
                        // When a rationale is due, the permission request waits until the user
                        // taps OK on an indefinite snackbar; otherwise the system dialog is
                        // requested at once.
                        if (PermissionUtils.shouldShowRationale(OfficeContactNumberFragment.this.getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    requestCallPermission();
                                                }
                                            }).show();
                        } else {
                            requestCallPermission();
                        }
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Created before loadContacts, which shows it; both callbacks and onDestroyView dismiss
        // it.
        progressDialog = new LoaderDialog(context, "Please wait...");
        loadContacts();
        return rootView;
    }

    private void loadContacts() {
        // Without a network the method returns before the loader is shown or a call is made, so
        // the list and empty text stay as they are.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        final JsonObject joRequest = new JsonObject();
        // The body carries only the stored database connection value; the headers come from
        // SchoolAppHelper.
        joRequest.addProperty("DbCon", AppPreferences.getDbConnection(context));
        Call<JsonObject> call = ApiClientManager.getInstance(context).getMainClient().getAllGenericContacts(SchoolAppHelper.getApiHeaders(getActivity()), joRequest);
        contactsCall = call;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A JSON null GenericContacts leaves the list and empty text unchanged, an empty
                // array shows the empty text, and otherwise each element is parsed and appended.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("GenericContacts").isJsonNull()) {
                            JsonArray joContact = response.body().getAsJsonArray("GenericContacts");
                            // BooleanTypeAdapter is registered for primitive boolean fields, so
                            // those values are read through it instead of Gson's default handling.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Contact> contacts = new ArrayList<>();
                            if (joContact.size() > 0) {
                                for (int i = 0; i < joContact.size(); i++) {
                                    Contact contact = gson.fromJson(joContact.get(i).getAsJsonObject(),
                                            Contact.class);
                                    contacts.add(contact);
                                }
                                // The adapter is told of the change once, after every row has been
                                // parsed.
                                adapter.addItems(contacts);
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
                // Every response path, successful or not, ends here so the loader is dismissed.
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A request cancelled in onDestroyView also arrives here; returning early avoids a
                // timeout toast for a call the fragment stopped itself.
                if (call.isCanceled())
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes Retrofit deliver onFailure for a call still in flight, where the
        // isCanceled check skips the toast.
        if (contactsCall != null)
            contactsCall.cancel();
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * ACTION_CALL dials without further confirmation, which is why the click handler checks the
     * call permission before reaching here.
     */
    public void placeCall(Contact contact) {
        Intent dialIntent = new Intent(Intent.ACTION_CALL);
        // Colons are removed, the text is trimmed, and only the part before the first comma is
        // kept: " 0123:456, 0789" becomes "0123456, 0789" and then "0123456".
        String text = contact.getContactNo().replace(":", "").trim();
        if(text.contains(",")) {
            text = text.split(",")[0];
        }
        dialIntent.setData(Uri.parse("tel:" + text));
        startActivity(dialIntent);
    }

    /**
     * required to grant CALL permissions.
     */
    private void requestCallPermission() {
        // Request code 4 is the value onRequestPermissionsResult matches to recognise this
        // request.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS,
                4);
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // The call is placed only once the granted snackbar is on screen, using the
                // contact saved at click time.
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                placeCall(selectedContact);
                            }
                        }).show();
            } else {
                // On denial only the snackbar is shown; its dismiss callback does nothing beyond
                // the default.
                Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        }).show();
            }
        } else {
            // Results for any other request code go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
