/*
 * Shows a full-screen form for adding or editing a study link, checks the title and URL, and posts
 * them with the class and subject ids to the server. An argument constructor or a system rebuild
 * through the empty constructor creates it. After a rebuild, onAttach supplies the context and
 * listener, and onCreateView reads the other values back from the bundle written by
 * onSaveInstanceState. Save runs validateInput and then saveLink, whose async callback reports
 * RESULT_OK to the listener and dismisses the dialog on a "Success" status; Cancel reports
 * RESULT_CANCELED at once.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import com.bridavo.R;

import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.school.model.StudyLink;

import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class AddStudyLinkDialog extends DialogFragment {

    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.edtStudyUrl)
    EditText mEdtStudyUrl;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    /**
     * Context for toasts, preferences and the loader; a value from the constructor wins, otherwise
     * onAttach supplies the activity.
     */
    private Context context;
    /**
     * onClick and the save callback call this without a null check, so it must come from the
     * constructor or from an attached activity that implements the interface.
     */
    private StudyLinkResultListener resultListener;
    private int classId, subjectId;
    /**
     * Chooses the form title and prefill, and whether saveLink sends the existing link id or -1.
     */
    private boolean editMode;
    private StudyLink studyLink;
    /**
     * Created in onCreateView, so saveLink relies on the view having been built first; it is shown
     * while the request runs.
     */
    private LoaderDialog progressDialog;

    /**
     * Used by the system to recreate the fragment; such a copy starts with every field unset until
     * onAttach and onCreateView fill them.
     */
    public AddStudyLinkDialog() {
    }

    /** A copy rebuilt by the system takes its activity as context and listener. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given to the constructor is kept in preference to the activity passed here.
        if (this.context == null) this.context = context;
        if (resultListener == null && context instanceof StudyLinkResultListener) {
            resultListener = (StudyLinkResultListener) context;
        }
    }

    /**
     * Arguments are kept in fields and the saved state. When editMode is true, studyLink must be
     * non-null because its title and link prefill the form.
     */
    @SuppressLint("ValidFragment")
    public AddStudyLinkDialog(Context context, boolean editMode,
                              int classId, int subjectId,
                              StudyLink studyLink,
                              StudyLinkResultListener listener) {
        this.context = context;
        this.resultListener = listener;
        this.classId = classId;
        this.subjectId = subjectId;
        this.studyLink = studyLink;
        this.editMode = editMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_study_links, container, false);
        ButterKnife.bind(this, view);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only a rebuilt copy has studyLink unset, so a live instance keeps its fields; in add
        // mode with no preset link the bundle also holds null, and the same values are simply read
        // back.
        if (savedInstanceState != null && studyLink == null) {
            studyLink = savedInstanceState.getParcelable("studyLink");
            editMode = savedInstanceState.getBoolean("editMode");
            classId = savedInstanceState.getInt("classId");
            subjectId = savedInstanceState.getInt("subjectId");
        }

        if (editMode) {
            mTxtTitle.setText("Edit Study Link");
            // Needs a non-null studyLink; its existing title and link fill both fields for
            // editing.
            mEdtTitle.setText(studyLink.getTitle());
            mEdtStudyUrl.setText(studyLink.getLink());
        } else {
            mTxtTitle.setText("Add Study Link");
            // A preset non-empty title in add mode is shown and locked: removing the key listener
            // stops typing into it while the view stays enabled.
            if (studyLink != null && !TextUtils.isEmpty(studyLink.getTitle())) {
                mEdtTitle.setText(studyLink.getTitle());
                mEdtTitle.setKeyListener(null);
            }
            mEdtTitle.setEnabled(true);
        }

        // By this point onAttach has set context, even for a rebuilt copy.
        progressDialog = new LoaderDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Context and listener are not saved; onAttach sets them again after a rebuild.
        outState.putParcelable("studyLink", studyLink);
        outState.putBoolean("editMode", editMode);
        outState.putInt("classId", classId);
        outState.putInt("subjectId", subjectId);
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // The listener hears 0 before the dialog closes.
                resultListener.onResult(Activity.RESULT_CANCELED);
                getDialog().dismiss();
                break;
            case R.id.btnSave:
                // Nothing is sent unless all three checks pass.
                if (validateInput()) {
                    saveLink();
                }
                break;
        }
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(mEdtTitle.getText().toString())) {
            Toast.makeText(context, "Please enter title.", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtStudyUrl.getText().toString())) {
            Toast.makeText(context, "Please enter study url.", Toast.LENGTH_SHORT).show();
        } else if (!URLUtil.isValidUrl(mEdtStudyUrl.getText().toString())) {
            Toast.makeText(context, "Please input valid url.", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void saveLink() {
        // When offline the method returns before the loader is shown, so nothing needs closing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        final JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // Add mode sends -1 in place of an id; edit mode sends the stored link's id.
        params.addProperty("StudyLinkID", editMode ? studyLink.getStudyLinkId() : -1);
        params.addProperty("ClassID", classId);
        params.addProperty("SubjectID", subjectId);
        // The form has no chapter field, so an empty string is sent.
        params.addProperty("Chapter", "");
        params.addProperty("Title", mEdtTitle.getText().toString());
        params.addProperty("Link", mEdtStudyUrl.getText().toString());

        Call<JsonObject> call = ApiClientManager.getInstance(context)
                .getMainClient().addStudyLinks(SchoolAppHelper.getApiHeaders(context), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the dialog is dismissed or its activity destroyed;
                // once detached, getActivity returns null, so the reply is dropped.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // A 2xx reply with no body shows the HTTP reason text.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                    } else {
                        // Status is compared ignoring case, so "ok" or "SUCCESS" match as well.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            // Status "OK" only closes the loader; the dialog stays open
                            if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                            resultListener.onResult(Activity.RESULT_OK);
                            getDialog().dismiss();
                        } else {
                            // Any other status shows the server's Message text and leaves the form
                            // open for another try.
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    // A non-2xx code shows its HTTP reason phrase.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every path reaches this line except the two returns, so the loader closes after
                // any response to a dialog still shown.
                if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors land here; the same detached check runs before the
                // toast.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
            }
        });
    }

    /** Receives -1 after a successful save and 0 on cancel. */
    public interface StudyLinkResultListener {
        void onResult(int status);
    }
}
