/*
 * Shows a list of previously issued cards of one type, fetched from the server, in a mode taken
 * from the CALL_FROM argument. onCreateView reads the arguments, picks the student or teacher
 * adapter and the header visibility for that mode, then calls loadWarningCards. loadWarningCards
 * picks one of four list requests by the same mode and fills the matching adapter from the
 * response. Tapping a card opens WarningCardDetailActivity with request code 101, and the add menu
 * item opens the new-card screen with request code 102; a RESULT_OK return from either reloads the
 * list. The pending call is kept so onDestroyView can cancel it.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.data.SchoolDataStore;
import app.school.model.StudentProfile3;
import app.school.model.StudentWCard;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.PreviousWarningCardStudentAdapter;
import com.bridavo.adapter.PreviousWarningCardTeacherListAdapter;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.WarningCardDetailActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Lists previous warning cards in one of three modes chosen by callFrom, compared
 * case-insensitively: "Student" (or "Dashboard", listed alike), "Teacher" or "IssueStudentCard".
 */
public class PreviousWarningCardFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "PreviousWarningCardFragment";

    private LoaderDialog progressDialog;
    /**
     * Set in onAttach and cleared in onDetach; onFailure checks it for null so nothing is shown
     * once the fragment is detached.
     */
    private Context context;

    private PreviousWarningCardStudentAdapter studentAdapter;
    private PreviousWarningCardTeacherListAdapter teacherAdapter;

    /**
     * Student shown in the header; IssueStudentCard mode also takes the request's StudentId from
     * it.
     */
    private StudentProfile3 studentItem;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Mode read from the arguments. When none is given it stays empty, so no adapter is set and
     * the load falls through to the all-student-cards request.
     */
    private String callFrom = "";
    /**
     * Sent as the request Id in every mode except Student, which replaces it with studentId. It is
     * also passed on to the detail and new-card screens.
     */
    private String teacherId = "";
    /**
     * Sent as CardType and passed on to the other screens; stays "W" unless the arguments carry
     * card_type.
     */
    private String cardType = "W";
    private String studentId = "";
    /**
     * School id. When present and not "-1", the request's DbCon comes from SchoolDataStore instead
     * of the saved preference.
     */
    private String dbName;
    /**
     * Last enqueued list request, held so onDestroyView can cancel it.
     */
    private Call<JsonObject> cardsCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The add button appears only for user type id 1 in Student or Teacher mode; Dashboard and
        // IssueStudentCard get no menu item.
        if ((callFrom.equalsIgnoreCase("Student") && AppPreferences.getUserTypeId(getActivity()) == 1)
                || (callFrom.equalsIgnoreCase("Teacher") && AppPreferences.getUserTypeId(getActivity()) == 1)) {
            // Item id 1 is the id onOptionsItemSelected checks for.
            menu.add(0, 1, 1, "")
                    .setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        // Views must be bound before the adapters and header fields below touch them.
        bindViews(view);
        // Created before the first load because loadWarningCards shows it without a null check.
        progressDialog = new LoaderDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);

        // Both adapters are built up front because loadWarningCards clears both, whatever the
        // mode.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.TeacherCardClickListener() {
            @Override
            public void onCardClick(View view, StudentWCard item) {
                // Request code 101 makes onActivityResult reload when the detail screen returns
                // RESULT_OK; unlike the student listener, no teacher id is passed.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("bridavo.intent.extra.diary_item", item)
                        .putExtra("bridavo.intent.extra.card_type", cardType)
                        .putExtra("bridavo.intent.extra.CALL_FROM", callFrom), 101);
            }

        });
        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.StudentCardClickListener() {

            @Override
            public void onCardClick(View view, StudentWCard item) {
                // The split key still joins to "bridavo.intent.extra.TEACHER_ID", the same key
                // read from the arguments.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("bridavo.intent.extra.diary_item", item)
                        .putExtra("bridavo.intent.extra.card_type", cardType)
                        .putExtra("bridavo.intent.extra" +
                                "" +
                                ".TEACHER_ID", teacherId)
                        .putExtra("bridavo.intent.extra.CALL_FROM", callFrom), 101);
            }
        });


        // Any missing key keeps the field's default set above, and a null bundle leaves every
        // default.
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("bridavo.intent.extra.diary_item")) {
                this.studentItem = bundle.getParcelable("bridavo.intent.extra.diary_item");
            }
            if (bundle.containsKey("bridavo.intent.extra.CALL_FROM")) {
                callFrom = bundle.getString("bridavo.intent.extra.CALL_FROM");
            }
            if (bundle.containsKey("bridavo.intent.extra.TEACHER_ID")) {
                teacherId = bundle.getString("bridavo.intent.extra.TEACHER_ID");

            }
            if (bundle.containsKey("bridavo.intent.extra.STUDENT_ID")) {
                studentId = bundle.getString("bridavo.intent.extra.STUDENT_ID");

            }
            if (bundle.containsKey(SchoolAppHelper.schoolIdKey)) {
                dbName = bundle.getString(SchoolAppHelper.schoolIdKey);
            }
            if (bundle.containsKey("bridavo.intent.extra.card_type")) {
                cardType = bundle.getString("bridavo.intent.extra.card_type");
            }
        }

        // Student mode fills the header text but keeps it hidden; only IssueStudentCard shows it.
        if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Dashboard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
            if (studentItem != null) {
                mTxtName.setText(studentItem.getName());
                mTxtClass.setText(studentItem.getClassName());
                mTxtAdmissionNo.setText(studentItem.getAdmNo());
            }

        } else if (callFrom.equalsIgnoreCase("Teacher")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            // IssueStudentCard shows the header for the chosen student. The same studentItem later
            // supplies the StudentId for the request.
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);
            if (studentItem != null) {
                mTxtName.setText(studentItem.getName());
                mTxtClass.setText(studentItem.getClassName());
                mTxtAdmissionNo.setText(studentItem.getAdmNo());
            }
        }
        loadWarningCards();
        // Called after the arguments are read, so onCreateOptionsMenu sees the final callFrom.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes onFailure return early, so no toast is raised for a view that is gone.
        if (cardsCall != null) {
            cardsCall.cancel();
        }
        if (progressDialog != null) {
            // Dismissed here because a cancelled call's onFailure returns before it dismisses the
            // dialog.
            progressDialog.dismissIfShowing(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulled so that a late onFailure can tell the fragment is detached.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Opens the new-card form hosted by FragmentHolderActivity with the mode, card type
            // and both ids. Request code 102 makes a RESULT_OK return reload the list.
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("bridavo.intent.extra.frag_tag", NewWarningCardFragment.fragmentTag);
            intent.putExtra("bridavo.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("bridavo.intent.extra.card_type", cardType);
            intent.putExtra("bridavo.intent.extra.STUDENT_ID", studentId);
            intent.putExtra("bridavo.intent.extra.TEACHER_ID", teacherId);
            intent.putExtra("bridavo.intent.extra.IS_FINISH", true);
            startActivityForResult(intent, 102);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public void loadWarningCards() {
        // With no network the current list stays as it is and no dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Both adapters are emptied before the request, so old cards do not stay on screen while
        // loading or after a failed call.
        teacherAdapter.clearCards();
        studentAdapter.clearCards();

        JsonObject object = new JsonObject();
        // DbCon defaults to the saved connection, e.g. with dbName "-1" or null the preference
        // value is sent.
        String dbCon = AppPreferences.getDbConnection(context);
        if (dbName != null && !dbName.equalsIgnoreCase("-1")) {
            SchoolDataStore dataStore = new SchoolDataStore();
            dbCon = dataStore.getDbConBySchoolId(context, dbName);
        }
        object.addProperty("DbCon", dbCon);
        // Id starts as the teacher id; only the Student branch overwrites it with studentId.
        object.addProperty("Id", teacherId);
        object.addProperty("CardType", cardType);
        Call<JsonObject> call = null;
        if (callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClientManager.getInstance(context).getMainClient().listWCardsForTeacher(SchoolAppHelper.getApiHeaders(getActivity()), object);
        } else {
            if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
                // IssueStudentCard sends both the teacher Id and the StudentId from studentItem,
                // so it relies on the diary_item argument.
                object.addProperty("StudentId", studentItem.getStudentId());
                call = ApiClientManager.getInstance(context).getMainClient().listAllWCardsOfStdByTeacher(SchoolAppHelper.getApiHeaders(getActivity()), object);
            } else if (callFrom.equalsIgnoreCase("Student")) {
                object.addProperty("Id", studentId);
                call = ApiClientManager.getInstance(context).getMainClient().listWCardsForStudent(SchoolAppHelper.getApiHeaders(getActivity()), object);
            } else {
                // Any other mode, Dashboard or an empty one included, asks for all of a student's
                // cards by StudentId and keeps Id as the teacher id.
                object.addProperty("StudentId", studentId);
                call = ApiClientManager.getInstance(context).getMainClient().listAllStudentWCards(SchoolAppHelper.getApiHeaders(getActivity()), object);
            }

        }

        cardsCall = call;
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared case-insensitively; any other value shows the server's
                    // Message text instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null WarningCards leaves the adapters empty from the earlier
                        // clear and the no-record layout unchanged.
                        if (!response.body().get("WarningCards").isJsonNull()) {
                            JsonArray cardArray = response.body().getAsJsonArray("WarningCards");
                            // Boolean fields of StudentWCard are read through BooleanTypeAdapter.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<StudentWCard> previousCards = new ArrayList<>();
                            if (cardArray != null && cardArray.size() > 0) {
                                for (int i = 0; i < cardArray.size(); i++) {
                                    previousCards.add(gson.fromJson(cardArray.get(i).getAsJsonObject(), StudentWCard.class));
                                }
                                // Cards go to the adapter matching the mode.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Dashboard") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    studentAdapter.clearCards();
                                    studentAdapter.addCards(previousCards);
                                } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                    teacherAdapter.clearCards();
                                    teacherAdapter.addCards(previousCards);
                                }
                                // At least one card arrived, so the no-record layout is hidden.
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                // Dashboard keeps the layout's own empty text; only the other
                                // three modes set "No card issued.".
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    mTxtEmpty.setText("No card issued.");
                                }
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                teacherAdapter.clearCards();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error or an empty body shows the response's status message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached on every onResponse path, so the dialog closes whether or not cards
                // arrived.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A cancelled call comes from onDestroyView, which has already dismissed the
                // dialog. A null context means the fragment is detached and cannot show a toast.
                if (call.isCanceled() || context == null) {
                    return;
                }
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(context);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the detail screen and 102 the new-card screen; any result other than RESULT_OK
        // leaves the list as it is.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            loadWarningCards();

        }
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            loadWarningCards();

        }
    }

}
