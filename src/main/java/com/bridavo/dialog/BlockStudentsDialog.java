/*
 * Shows a full-screen confirmation for blocking the students passed in, with a spinner to choose
 * the block type and Save and Cancel buttons. A Save tap with a real spinner choice sends one
 * request to the main API client listing every student id, the spinner text and the stored
 * database and school values, while a loader covers the screen. A "Success" status shows a
 * snackbar, and once it goes away the caller's listener gets -1 and the dialog closes. Cancel
 * reports 0 and closes at once. onCreateView must run before any submit, since it creates the
 * loader that submitBlockStudents shows.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.school.model.StudentDetail;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class BlockStudentsDialog extends DialogFragment {

    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.spnBlockType)
    Spinner mSpnBlockType;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    /**
     * Told the outcome through onResult: -1 after a successful block, once the snackbar has gone,
     * and 0 on Cancel; never called on errors.
     */
    private OnBlockResultListener resultListener;
    /**
     * Created in onCreateView and null until then, which is why the response paths check it before
     * dismissing.
     */
    private LoaderDialog progressDialog;
    private Context context;
    /**
     * Size drives the title text and each element's id goes into the request; starts empty so the
     * no-argument path still has a list to count.
     */
    private ArrayList<StudentDetail> students = new ArrayList<>();

    /**
     * The platform calls this constructor when it recreates the fragment; context and
     * resultListener then stay null and students stays empty.
     */
    public BlockStudentsDialog() {
    }

    @SuppressLint("ValidFragment")
    public BlockStudentsDialog(Context context, ArrayList<StudentDetail> students, OnBlockResultListener resultListener) {
        new ArrayList<>();
        this.context = context;
        this.students = students;
        this.resultListener = resultListener;
    }

    /**
     * Builds the request body from preferences, the students' ids and the spinner choice, then
     * sends it asynchronously; all user feedback comes back through the callback below.
     */
    private void submitBlockStudents() {
        // Returns before the loader is shown, so no loader is left open when there is no network.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("DbCon", AppPreferences.getDbConnection(context));
        jsonParam.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(context));

        // Ids keep list order, e.g. students with ids 7 and 9 give StudentIds [7, 9]; an empty
        // list sends an empty array.
        JsonArray jArrayIds = new JsonArray();
        for (int i = 0; i < students.size(); i++) {
            jArrayIds.add(students.get(i).getStudentId());
        }

        jsonParam.add("StudentIds", jArrayIds);
        // The spinner's displayed text is sent as is; onClick has already made sure it is not the
        // placeholder entry.
        jsonParam.addProperty("BlockType", mSpnBlockType.getSelectedItem().toString());

        ApiClientManager.getInstance(context).getMainClient().blockStudentV2(SchoolAppHelper.getApiHeaders(context), jsonParam).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body shows the response message; otherwise the body's
                // Status field picks the branch, compared ignoring case.
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                    } else {
                        // An "OK" status only closes the loader and returns: no message, no
                        // listener call, and the dialog stays open.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                            // The snackbar is anchored to the title view, and its dismiss callback
                            // is what reports -1 and closes the dialog, so the caller hears
                            // nothing until the message has gone.
                            Snackbar.make(mTxtTitle, "Selected students blocked successfully.", Snackbar.LENGTH_SHORT)
                                    .setCallback(new Snackbar.Callback() {

                                        @Override
                                        public void onDismissed(Snackbar snackbar, int event) {
                                            super.onDismissed(snackbar, event);
                                            resultListener.onResult(-1);
                                            getDialog().dismiss();
                                        }
                                    })
                                    .show();

                        } else {
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached by every path except the "OK" return, so the loader also closes after an
                // HTTP error or a Message toast.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failure or a response that cannot be parsed lands here; only a generic
                // toast is shown and the dialog stays open for a retry.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_block_students, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // E.g. one student gives "Are you sure you want to block 1 student ?" and three give "...
        // 3 students ?".
        mTxtTitle.setText("Are you sure you want to block " + students.size() + (students.size() == 1 ? " student ?" : " students ?"));

        // The loader is built here with the context from the constructor, so a submit can only
        // follow view creation, which the Save button guarantees.
        progressDialog = new LoaderDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick(value = {R.id.btnCancel, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {

            // Cancel reports 0 to the caller before closing, with no request sent.
            case R.id.btnCancel:
                resultListener.onResult(0);
                getDialog().dismiss();

                break;

            case R.id.btnSave:
                // The placeholder entry is matched by its text ignoring case; choosing it shows a
                // prompt instead of sending.
                if (mSpnBlockType.getSelectedItem().toString().equalsIgnoreCase("--Please select--")) {
                    Snackbar.make(mTxtTitle, "Please select Block Type.", Snackbar.LENGTH_SHORT).show();
                } else {
                    submitBlockStudents();
                }

                break;
        }
    }

    public interface OnBlockResultListener {
        void onResult(int resultCode);
    }
}
