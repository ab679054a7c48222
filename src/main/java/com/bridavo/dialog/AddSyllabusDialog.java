/*
 * Shows a full-screen form for a syllabus topic and its chapter text, checks that both are filled,
 * and posts them with the class and subject ids to the server. Three modes set up the form: topic
 * edit with the topic locked, chapter edit with both fields prefilled and open, and add with an
 * optional locked preset topic. An argument constructor or a system rebuild through the empty one
 * creates it; a rebuild gets context and listener from onAttach and its other fields from the
 * bundle saved in onSaveInstanceState. Save validates and then calls saveSyllabus, whose async
 * reply reports RESULT_OK and closes the dialog on "Success".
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
import app.school.model.SyllabusTopic;

import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class AddSyllabusDialog extends DialogFragment {

    @BindView(R.id.edtTopicName)
    EditText mEdtTopicName;
    @BindView(R.id.edtChapterName)
    EditText mEdtChapterName;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    /**
     * Context for toasts, preferences and the loader; the constructor's value wins, otherwise
     * onAttach supplies the activity.
     */
    private Context context;
    /**
     * Must be non-null when a button is pressed or a reply succeeds: it comes from the constructor
     * or from an activity implementing the interface.
     */
    private SyllabusResultListener resultListener;
    private int classId, subjectId;
    /**
     * Topic edit mode: locks the topic and makes saveSyllabus send the stored syllabus id.
     */
    private boolean editMode;
    private SyllabusTopic syllabus;
    private LoaderDialog progressDialog;
    /**
     * Chapter edit mode prefills both fields like edit mode but leaves the topic open; it only
     * shapes the form, not the id sent.
     */
    private boolean chapterEditMode;

    /**
     * Used by the system to rebuild the fragment; fields stay unset until onAttach and
     * onCreateView restore them.
     */
    public AddSyllabusDialog() {

    }

    /** A copy rebuilt by the system takes its activity as context and listener. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) this.context = context;
        if (resultListener == null && context instanceof SyllabusResultListener) {
            resultListener = (SyllabusResultListener) context;
        }
    }

    /**
     * Covers topic edit or add, with chapterEditMode left false; when editMode is true, syllabus
     * must be non-null.
     */
    @SuppressLint("ValidFragment")
    public AddSyllabusDialog(Context context, boolean editMode,
                             int classId, int subjectId,
                             SyllabusTopic syllabus,
                             SyllabusResultListener listener) {
        this.context = context;
        this.resultListener = listener;
        this.classId = classId;
        this.subjectId = subjectId;
        this.syllabus = syllabus;
        this.editMode = editMode;
    }

    /**
     * Sets both modes; onCreateView checks topicEditMode first, so chapterEditMode only matters
     * when topicEditMode is false. syllabus must be non-null when either flag is true.
     */
    @SuppressLint("ValidFragment")
    public AddSyllabusDialog(Context context, boolean topicEditMode,
                             boolean chapterEditMode,
                             int classId, int subjectId,
                             SyllabusTopic syllabus,
                             SyllabusResultListener listener) {
        this.context = context;
        this.resultListener = listener;
        this.classId = classId;
        this.subjectId = subjectId;
        this.syllabus = syllabus;
        this.editMode = topicEditMode;
        this.chapterEditMode = chapterEditMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_syllabus, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only a rebuilt copy has syllabus unset, so only it reads the bundle; when add mode had
        // no preset syllabus, the same values are simply read back.
        if (savedInstanceState != null && syllabus == null) {
            syllabus = savedInstanceState.getParcelable("syllabus");
            editMode = savedInstanceState.getBoolean("editMode");
            chapterEditMode = savedInstanceState.getBoolean("chapterEditMode");
            classId = savedInstanceState.getInt("classId");
            subjectId = savedInstanceState.getInt("subjectId");
        }

        // With editMode true, chapterEditMode is ignored here; for example, the flags (true, true)
        // give the topic-edit form with a locked topic.
        if (editMode) {
            mTxtTitle.setText("Edit Syllabus");
            mEdtTopicName.setText(syllabus.getTopic());
            // Removing the key listener stops typing into the topic while the chapter stays
            // editable.
            mEdtTopicName.setKeyListener(null);
            mEdtChapterName.setText(syllabus.getSubTopics());
        } else {
            // Add mode: a preset non-empty topic is shown and locked, otherwise both fields start
            // empty.
            if (!chapterEditMode) {
                mTxtTitle.setText("Add Syllabus");
                if (syllabus != null && !TextUtils.isEmpty(syllabus.getTopic())) {
                    mEdtTopicName.setText(syllabus.getTopic());
                    mEdtTopicName.setKeyListener(null);
                }
                mEdtTopicName.setEnabled(true);
            } else {
                // Chapter edit mode needs a non-null syllabus; both fields are prefilled and the
                // topic stays editable.
                mTxtTitle.setText("Edit Syllabus");
                mEdtTopicName.setText(syllabus.getTopic());
                mEdtChapterName.setText(syllabus.getSubTopics());
            }
        }
        // By this point onAttach has set context, even for a rebuilt copy.
        progressDialog = new LoaderDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Context and listener are not saved; onAttach restores them.
        outState.putParcelable("syllabus", syllabus);
        outState.putBoolean("editMode", editMode);
        outState.putBoolean("chapterEditMode", chapterEditMode);
        outState.putInt("classId", classId);
        outState.putInt("subjectId", subjectId);
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Reports 0 to the listener before the dialog closes.
                resultListener.onResult(Activity.RESULT_CANCELED);
                getDialog().dismiss();
                break;
            case R.id.btnSave:
                if (validateInput()) {
                    saveSyllabus();
                }
                break;
        }
    }

    /**
     * Stops at the first empty field and shows one toast; an empty topic is reported even if the
     * chapter is empty too. Text is not trimmed, so a value made only of spaces passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEdtTopicName.getText().toString())) {
            Toast.makeText(context, "Please enter topic name.", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtChapterName.getText().toString())) {
            Toast.makeText(context, "Please enter chapter name.", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void saveSyllabus() {
        // When offline the method returns before the loader is shown, so nothing needs closing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        final JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // Edit mode sends the stored id as a string, or the string "-1" when that id is empty; any
        // other mode sends the number -1, chapter edit mode included.
        if (editMode) {
            params.addProperty("SyllabusId", !TextUtils.isEmpty(syllabus.getSyllabusId())
                    ? syllabus.getSyllabusId() : "-1");
        } else {
            params.addProperty("SyllabusId", -1);
        }
        params.addProperty("ClassId", classId);
        params.addProperty("SubjectId", subjectId);
        // The chapter field is sent as SubTopic, and DueDate is always sent empty.
        params.addProperty("Topic", mEdtTopicName.getText().toString());
        params.addProperty("SubTopic", mEdtChapterName.getText().toString());
        params.addProperty("DueDate", "");

        Call<JsonObject> call = ApiClientManager.getInstance(context)
                .getMainClient().addEditSyllabus(SchoolAppHelper.getApiHeaders(context), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply that arrives after the dialog was detached is dropped, since getActivity
                // then returns null.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // A 2xx reply with no body shows the HTTP reason text.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                    } else {
                        // Statuses are compared ignoring case.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            // Status "OK" only closes the loader; the dialog stays open
                            if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                            resultListener.onResult(Activity.RESULT_OK);
                            getDialog().dismiss();
                        } else {
                            // Other statuses show the server's Message and keep the form open for
                            // another try.
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    // A non-2xx code shows the HTTP reason phrase.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every path reaches this line except the two returns, so the loader closes after
                // any response to a dialog still shown.
                if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors show the not-responding text after the same
                // detached check.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
            }
        });
    }

    /** Receives -1 after a successful save and 0 on cancel. */
    public interface SyllabusResultListener {
        void onResult(int status);
    }
}
