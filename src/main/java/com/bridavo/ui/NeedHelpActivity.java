/*
 * Collects a support request: the user picks an issue from a spinner, writes a description, and
 * submits both to the report-issue endpoint with the stored school and student ids. Choosing any
 * entry other than the placeholder reveals the description field, and some entries also show a
 * note. onClick validates before calling submitNeedHelpRequest. A success reply appears in a modal
 * dialog whose OK closes the activity, while other replies show a toast and leave the form open.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import com.bridavo.R;

import java.util.ArrayList;

import com.google.gson.JsonObject;

import app.api.ApiClientManager;

import app.network.NetworkUtils;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

public class NeedHelpActivity extends BaseActivity {

    @BindView(R.id.btnSubmit)
    Button mBtnSumbit;
    @BindView(R.id.edtDescription)
    EditText mEdtDescription;
    @BindView(R.id.spnReasons)
    Spinner mSpnReasons;
    @BindView(R.id.txtNote)
    TextView mTxtNote;

    /**
     * Shown before the request is sent and dismissed in both callbacks.
     */
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_help;
    }

    /**
     * Checks run in order: the placeholder is rejected first, then an empty description. Only when
     * both pass is the request sent, and that path returns without a toast.
     */
    @OnClick(R.id.btnSubmit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String message = "";
                // The placeholder is matched by its text, so it must stay identical to the first
                // entry added in onCreate.
                if (mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("--Please choose--")) {
                    message = "Please choose issue from dropdown";
                } else if (!TextUtils.isEmpty(mEdtDescription.getText().toString())) {
                    submitNeedHelpRequest();
                    return;
                }
                else  message = "Please enter description.";
                Toast.makeText(NeedHelpActivity.this, message, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Need Help");
        }

        progressDialog = new LoaderDialog(NeedHelpActivity.this, "Please wait...");

        // The first entry is the placeholder; it keeps the description hidden and blocks
        // submission.
        ArrayList<String> list = new ArrayList<>();
        list.add("--Please choose--");
        list.add("Children not showing");
        list.add("Bug found");
        setupReasonSpinner(list);
    }

    private void setupReasonSpinner(ArrayList<String> arrList) {

        ArrayAdapter categoryAdapter = new ArrayAdapter<>(this, android.R.layout.
                simple_spinner_item, arrList);

        categoryAdapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);

        mSpnReasons.setAdapter(categoryAdapter);

        mSpnReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Choosing the placeholder hides the description and clears its text, so switching
                // back to it does not keep old input.
                if (mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("--Please choose--")) {
                    mEdtDescription.setVisibility(View.GONE);
                    mEdtDescription.setText("");
                    mTxtNote.setVisibility(View.GONE);
                } else {
                    mEdtDescription.setVisibility(View.VISIBLE);
                    // The note is shown for "Children not showing" and "Phone number change" and
                    // hidden for every other entry.
                    if (mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("Phone number change") || mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("Children not showing")) {
                        mTxtNote.setVisibility(View.VISIBLE);
                    } else mTxtNote.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
    }

    /**
     * Builds the JSON body from the spinner's text and the description. The try block catches only
     * exceptions thrown while building or enqueuing; the callbacks run later, outside it.
     */
    protected void submitNeedHelpRequest() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {

            JsonObject postParameters = new JsonObject();
            // The school id comes from getSchoolIdAlt and the student id from stored preferences;
            // neither is entered on this form.
            postParameters.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(NeedHelpActivity.this));
            postParameters.addProperty("Title", mSpnReasons.getSelectedItem().toString());
            postParameters.addProperty("Description", mEdtDescription.getText().toString());
            postParameters.addProperty("StudentId", AppPreferences.getStudentId(NeedHelpActivity.this));

            ApiClientManager.getInstance(this).getMainClient().reportIssue(SchoolAppHelper.getApiHeaders(NeedHelpActivity.this), postParameters).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // setCancelable(false) leaves OK as the only way out of the dialog,
                            // and OK closes the screen.
                            AlertDialog dialog = new AlertDialog.Builder(NeedHelpActivity.this)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            NeedHelpActivity.this.finish();
                                        }
                                    })
                                    .setMessage(response.body().get("Message").getAsString())
                                    .setCancelable(false)
                                    .create();

                            dialog.show();
                        } else
                            Toast.makeText(NeedHelpActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    } else
                        Toast.makeText(NeedHelpActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    // Runs after every response branch, so the loader also closes behind the
                    // success dialog.
                    if (progressDialog != null)
                        progressDialog.dismissLoader(NeedHelpActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable e) {
                    Toast.makeText(NeedHelpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissLoader(NeedHelpActivity.this);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
