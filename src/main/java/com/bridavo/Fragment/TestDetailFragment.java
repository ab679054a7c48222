/*
 * Fetches one test's student results from the server and lays them out as rows of a TableLayout,
 * and lets users of type 1 or 3 ask the server to unfinalize that test. onCreateView reads the
 * test id, date and average from the arguments, creates the shared loader and, when a network is
 * available, starts loadTestDetails. That method's callback builds a bold header row and then one
 * row per student. The options menu item leads through a confirm dialog to unfinalizeTest, whose
 * success path finishes the host activity with RESULT_OK once its Snackbar closes. Every request
 * callback returns early once the fragment is no longer added.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * This fragment show test details
 */

public class TestDetailFragment extends BaseFragment {

    /**
     * Receives a header row and then one row per student in loadTestDetails; rows are only ever
     * added in this class.
     */
    @BindView(R.id.tableLayout1)
    TableLayout table;

    /**
     * Held from onAttach until onDetach sets it back to null; the loader, the toasts and both request
     * callbacks read it from this field.
     */
    private Context context;
    /**
     * Filled from getArguments() in onCreateView; if getArguments() is null they stay null, and testId is then sent as
     * null in both requests.
     */
    private String testId, testDate;
    /**
     * Bundle.getDouble yields 0.0 when the AvgMarks key is absent, which matches this initial
     * value.
     */
    private double avgMarks = 0.0;
    /**
     * One loader instance shared by both requests and onDestroyView; it is created in
     * onCreateView, so unfinalizeTest, reached from the options menu, expects it to be set
     * already.
     */
    private LoaderDialog progressDialog;

    /**
     * Hidden in onCreateView and not shown again anywhere in this class.
     */
    @BindView(R.id.layoutButtons)
    RelativeLayout layoutButtons;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The user type is read from preferences each time the menu is built, so a changed type
        // takes effect the next time the menu is created.
        super.onCreateOptionsMenu(menu, inflater);

        // only user types 1 and 3 get the unfinalize action
        if (AppPreferences.getUserTypeId(getActivity()) == 1 || AppPreferences.getUserTypeId(getActivity()) == 3) {
            // The item id Menu.FIRST + 3 must match the case in onOptionsItemSelected that asks to unfinalize; change
            // both together.
            menu.add(Menu.NONE, Menu.FIRST + 3, Menu.FIRST + 3, R.string.app_name)
                    .setIcon(R.drawable.ic_delete_button)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        // Binding must happen before table or layoutButtons are touched; layoutButtons is used a
        // few lines below.
        ButterKnife.bind(this, view);

        // Created before the load starts because loadTestDetails' callbacks and onDestroyView dismiss this
        // same instance.
        progressDialog = new LoaderDialog(context, "please wait...");

        layoutButtons.setVisibility(View.GONE);

        // The keys are the namespaced test-id extra, TestDate and AvgMarks.
        if (getArguments() != null) {
            testId = getArguments().getString("bridavo.intent.extra.TEST_ID");
            testDate = getArguments().getString("TestDate");
            avgMarks = getArguments().getDouble("AvgMarks");
        }

        // Without a network no request is sent, the loader is never shown and the table stays
        // empty apart from the toast.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            loadTestDetails();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Dismisses a loader that is still showing when the view goes away; the callbacks return early
     * via isAdded once the fragment is removed, so they would not dismiss it themselves.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach; code reading context from here on gets null.
        context = null;
    }

    /**
     * This method make request to the server to get test details of particular test
     */
    private void loadTestDetails() {
        // The request body carries the stored database connection value and the test id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        jsonObject.addProperty("TestId", testId);

        ApiClientManager.getInstance(context).getMainClient().getResultsForTestNew(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Once the fragment is removed, the callback does nothing: context may already be
                // null and table belongs to a destroyed view, and onDestroyView has already
                // dismissed the loader.
                if (!isAdded()) return;
                // Only an isSuccessful() response with a non-null body() is parsed; any other response toasts
                // message().
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case, so "SUCCESS" also passes; any other status
                    // toasts the body's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Results must be an object that holds the StudentsTestResults array.
                        JsonArray jsonArray = response.body().get("Results").getAsJsonObject().getAsJsonArray("StudentsTestResults");
                        // An empty array adds neither a header nor any rows and shows no message;
                        // only the loader is dismissed.
                        if (jsonArray.size() > 0) {

                            // The header uses the same row layout as the data rows, with fixed
                            // bold captions: text1 is the date, text2 the name, text5 the rank and
                            // text4 the marks.
                            View rowLayout = View.inflate(context, R.layout.table_row_admin, null);

                            TableRow tableRow = rowLayout.findViewById(R.id.row);
                            tableRow.setWeightSum(4f);
                            TextView textDate = rowLayout.findViewById(R.id.text1);
                            TextView textName = rowLayout.findViewById(R.id.text2);
                            TextView textRank = rowLayout.findViewById(R.id.text5);
                            TextView textMarks = rowLayout.findViewById(R.id.text4);

                            textDate.setText("Test Date");
                            textDate.setTypeface(null, Typeface.BOLD);

                            textName.setText("Student Name");
                            textName.setTypeface(null, Typeface.BOLD);

                            textRank.setText("Student Rank");
                            textRank.setTypeface(null, Typeface.BOLD);

                            textMarks.setText("Obt. Marks");
                            textMarks.setTypeface(null, Typeface.BOLD);

                            // Only the TableRow found inside the inflated layout is added to the
                            // table, not the layout itself.
                            table.addView(tableRow);

                            // A fresh layout is inflated for each student, so an array of 3
                            // students yields 4 table rows once the header is counted.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                rowLayout = View.inflate(context, R.layout.table_row_admin, null);
                                JsonObject student = jsonArray.get(i).getAsJsonObject();

                                tableRow = rowLayout.findViewById(R.id.row);
                                tableRow.setWeightSum(4f);
                                textDate = rowLayout.findViewById(R.id.text1);
                                textName = rowLayout.findViewById(R.id.text2);
                                textRank = rowLayout.findViewById(R.id.text5);
                                textMarks = rowLayout.findViewById(R.id.text4);

                                // Every row shows the same testDate from the arguments, not a
                                // value taken from the student entry.
                                textDate.setText(testDate);
                                textDate.setTypeface(Typeface.DEFAULT_BOLD);

                                // Name and StudentRank are read with getAsString, so each entry is
                                // expected to carry both fields.
                                textName.setText(student.get("Name").getAsString());
                                textName.setGravity(Gravity.CENTER_HORIZONTAL);

                                textRank.setText(student.get("StudentRank").getAsString());
                                textRank.setGravity(Gravity.CENTER_HORIZONTAL);

                                // When isJsonNull() is true for MarksObtained, "-" is shown instead of a
                                // value.
                                textMarks.setText(!student.get("MarksObtained").isJsonNull() ? student.get("MarksObtained").getAsString() : "-");
                                textMarks.setTextColor(Color.BLACK);
                                textMarks.setGravity(Gravity.CENTER_HORIZONTAL);

                                table.addView(tableRow);
                            }
                        }
                    } else
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                // Reached after every branch above, including the empty-array case and both toast
                // cases.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            // Retrofit calls this for network errors and for bodies it could not convert; the
            // loader is dismissed after the not-responding toast.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Returns true for the items it handles so they are not processed again; any other id goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST + 3:
                // The dialog only asks for confirmation: the Yes button runs unfinalizeTest and No
                // just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("Confirm")
                        .setMessage("Are you sure you want to unfinalize this test ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unfinalizeTest();
                    }
                }).create().show();
                return true;

            case android.R.id.home:
                navigateBack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This method make request to the server to unfinalize the test
     */
    private void unfinalizeTest() {
        // This method uses getActivity() instead of the context field for the network check, the
        // toasts and the request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Every path through both callbacks below, while the fragment is attached, dismisses this
        // loader before or right after showing its message.
        progressDialog.show();

        // The try block covers building the body and enqueuing the call; any exception thrown
        // there is only printed.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            jsonObject.addProperty("TestId", testId);

            // The request body uses the same DbCon and TestId keys as loadTestDetails.
            ApiClientManager.getInstance(getActivity()).getMainClient().unfinalizeTest(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                // The Snackbar is anchored to table, and its onDismissed runs for
                                // any dismiss event, whether a timeout or a swipe; it then sets
                                // RESULT_OK on the host activity and finishes it.
                                Snackbar.make(table, "Test Unfinalized successfully.", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        super.onDismissed(transientBottomBar, event);
                                        // The fragment may be gone by the time the Snackbar
                                        // closes, so this check guards the getActivity() calls
                                        // below.
                                        if (!isAdded()) return;
                                        TestDetailFragment.this.getActivity().setResult(Activity.RESULT_OK);
                                        TestDetailFragment.this.getActivity().finish();
                                    }
                                }).show();

                                // The loader is dismissed right after the Snackbar starts, not
                                // when the Snackbar closes.
                                if (progressDialog != null) progressDialog.dismiss(getActivity());

                            } else {
                                // A non-success Status dismisses the loader and toasts the
                                // server's Message.
                                if (progressDialog != null) progressDialog.dismiss(getActivity());
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A successful HTTP response without a body toasts the HTTP status
                            // message, the same as the non-2xx branch below.
                            if (progressDialog != null) progressDialog.dismiss(getActivity());
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(getActivity());
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    if (progressDialog != null) progressDialog.dismiss(getActivity());
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
