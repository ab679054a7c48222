/*
 * Shows the students of one class picked from a spinner and lets staff search, tick, sort, block,
 * add and delete them. onCreate wires the views and calls loadClasses, whose response fills the
 * spinner; picking a real class sets classId and calls loadStudents, which rebuilds allStudents,
 * clears selectedStudents and refills the RecyclerView adapter. The search box filters allStudents
 * by name into the adapter without asking the server, while checkbox clicks collect items in
 * selectedStudents for the block and delete actions. Sorting, blocking, deleting and returning
 * from the add screen can each end in another loadStudents call, and sorting refuses to run while
 * classId is still -1.
 */
package com.bridavo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AllStudentAdapterNew;
import com.bridavo.dialog.BlockStudentsDialog;
import com.bridavo.dialog.StudentSortOrderDialog;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.school.model.StudentDetail;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

import app.base.BaseActivity;

/**
 * Screen activity built on BaseActivity, which supplies hasToolbar and getToolbar and is handed
 * the layout through getLayoutResId.
 */
public class ClassStudentListActivity extends BaseActivity
{
    @BindView(R.id.mSpnClassName)
    Spinner mSpnClassName;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mTxtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.fabMenu)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fabMenuSort)
    FloatingActionButton fabMenuSort;

    @BindView(R.id.fabMenuBlock)
    FloatingActionButton fabMenuBlock;

    @BindView(R.id.fabMenuDelete)
    FloatingActionButton fabMenuDelete;

    @BindView(R.id.fabMenuAdd)
    FloatingActionButton fabMenuAdd;

    /**
     * Id of the class chosen in the spinner; -1 stands for the placeholder entry or no choice yet.
     * It is sent as ClassId when loading students, as CategoryId when saving a sort order, and
     * passed as CLASS_ID to the add and profile screens.
     */
    int classId = -1;

    /**
     * Loader shown around each network call; every callback path of those calls dismisses it
     * again.
     */
    private LoaderDialog progressDialog;

    private AllStudentAdapterNew adapter;
    /**
     * Full student list from the latest successful loadStudents, null until then. The search
     * filters always read from this list, not from what the adapter shows, so both narrowing and
     * widening a query work.
     */
    private ArrayList<StudentDetail> allStudents;

    /**
     * Students currently ticked in the list. It is replaced by a new empty list on every
     * successful load, so ticks never carry over to another class or a reload; block and delete
     * act on exactly this list.
     */
    private ArrayList<StudentDetail> selectedStudents = new ArrayList<>();

    /**
     * Handed to the sort dialog as its starting choice; nothing in this class changes it after
     * start.
     */
    private int sortOrder = 1;

    @Override
    protected int getLayoutResId() { return R.layout.activity_class_student_list; }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields; any use of those views before this call would find them
        // null.
        ButterKnife.bind(this);

        if(hasToolbar())
        {
            setSupportActionBar(getToolbar());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

            getSupportActionBar().setTitle("Class Students");
        }

        // Created before loadClasses, because that call shows it.
        progressDialog = new LoaderDialog(this, "Please wait...");

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

        // Starts the class request before the spinner listener and the adapter below exist.
        // Retrofit delivers the callback later on the main thread, after onCreate has returned, so
        // both are in place by the time the spinner gets its items. Without network it only toasts
        // and the spinner stays empty.
        loadClasses();

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Setting the spinner's adapter selects position 0, the placeholder whose id is
                // -1, so this first runs with -1 and takes the clearing branch before the user
                // picks anything.
                ClassInfo classInfo = (ClassInfo) parent.getSelectedItem();

                classId = classInfo.getClassId();

                if(classId != -1)
                    loadStudents();
                else
                {
                    // The placeholder empties the adapter, hides the list and shows the empty
                    // message.
                    adapter.clearStudents();

                    mRecyclerView.removeAllViews();

                    mRecyclerView.setVisibility(View.GONE);

                    mTxtEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // One listener serves both the row checkbox and the rest of the row; they are told apart
        // by the id of the clicked view.
        adapter = new AllStudentAdapterNew(true, new AllStudentAdapterNew.StudentItemClickListener()
        {
            @Override
            public void onItemClick(View view, StudentDetail diaryItem, int position)
            {
                // A click on chkSelect toggles the selection. Any other view opens
                // ProfileActivityNew with the student id, the current classId and the item itself
                // under request code 200.
                if(view.getId() == R.id.chkSelect)
                {
                    CheckBox chkSelect = view.findViewById(R.id.chkSelect);

                    boolean isChecked = false;

                    // The direction comes from the item's own checked flag, kept in step with
                    // selectedStudents: a checked item is removed and unchecked, an unchecked one
                    // is added and checked. If flag and list disagree (checked but not listed, or
                    // unchecked but already listed), the click returns early and neither is
                    // changed.
                    if(diaryItem.isChecked())
                    {
                        if(!selectedStudents.contains(diaryItem))
                            return;

                        selectedStudents.remove(diaryItem);

                        isChecked = false;
                    }
                    else
                    {
                        if(selectedStudents.contains(diaryItem))
                            return;

                        selectedStudents.add(diaryItem);

                        isChecked = true;
                    }

                    // Stores the new state on the item, so the next click on it toggles the other
                    // way.
                    diaryItem.setChecked(isChecked);
                }
                else
                    startActivityForResult(new Intent(ClassStudentListActivity.this, ProfileActivityNew.class)
                                                   .putExtra("bridavo.intent.extra.STUDENT_ID", diaryItem.getStudentId())
                                                   .putExtra("bridavo.intent.extra.CLASS_ID", classId)
                                                   .putExtra("bridavo.intent.extra.diary_item", diaryItem),
                        200);
            }
        });

        // Attaches the adapter built just above to the list.
        mRecyclerView.setAdapter(adapter);

        edtSearch.setVisibility(View.VISIBLE);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so default handling goes on. The match is a
                // case-insensitive substring test on the name, e.g. the query "an" keeps "Anita"
                // and "Joan" and drops "Ravi".
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    ArrayList<StudentDetail> searchedStudents = new ArrayList<>();

                    // With nothing loaded yet the list is left alone, though the search action is
                    // still consumed.
                    if(allStudents != null && allStudents.size() > 0)
                    {
                        for(int i = 0; i < allStudents.size(); i++)
                            if(allStudents.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase()))
                                searchedStudents.add(allStudents.get(i));

                        // The adapter is emptied first and then given only the matches; with no
                        // match the empty message is shown over an empty list.
                        adapter.clearStudents();

                        if(searchedStudents.size() > 0)
                        {
                            adapter.addStudents(searchedStudents);

                            mTxtEmpty.setVisibility(View.GONE);
                        }
                        else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Filters on every edit, so the list follows typing without pressing search. A
                // non-empty query runs the same match as the search action against allStudents.
                if(s.length() > 0)
                {
                    ArrayList<StudentDetail> searchedStudents = new ArrayList<>();

                    if(allStudents != null && !allStudents.isEmpty())
                    {
                        for(int i = 0; i < allStudents.size(); i++)
                            if(allStudents.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()))
                                searchedStudents.add(allStudents.get(i));

                        adapter.clearStudents();

                        if(!searchedStudents.isEmpty())
                        {
                            adapter.addStudents(searchedStudents);

                            mTxtEmpty.setVisibility(View.GONE);
                        }
                        else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // An emptied box puts the whole loaded list back into the adapter.
                    adapter.clearStudents();

                    adapter.addStudents(allStudents);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Sets the add button's visibility by the stored user type: type 1 follows
        // getIsAdminAddStudent, and type 3 shows it only when both getIsCod and getIsCiAddStudent
        // are true. Any other type keeps the visibility the layout gives it.
        switch(AppPreferences.getUserTypeId(this))
        {
            case 1:
                if(!AppPreferences.getIsAdminAddStudent(this))
                    fabMenuAdd.setVisibility(View.GONE);
                else
                    fabMenuAdd.setVisibility(View.VISIBLE);
                break;

            case 3:
                if(AppPreferences.getIsCod(this) && AppPreferences.getIsCiAddStudent(this))
                    fabMenuAdd.setVisibility(View.VISIBLE);
                else
                    fabMenuAdd.setVisibility(View.GONE);
                break;
        }

        // The sort button appears only when the roll-number sorting preference is on.
        if(AppPreferences.getRollNoSorting(this))
            fabMenuSort.setVisibility(View.VISIBLE);
        else
            fabMenuSort.setVisibility(View.GONE);

        // Each menu button forwards to its handler below.
        fabMenuSort.setOnClickListener( v -> onSortClicked(v));

        fabMenuAdd.setOnClickListener( v -> onAddClicked(v));

        fabMenuBlock.setOnClickListener( v -> onBlockClicked(v));

        fabMenuDelete.setOnClickListener( v -> onDeleteClicked(v));
    }

    /**
     * Requests the list of classes and fills the spinner with a placeholder followed by the
     * returned classes.
     */
    protected void loadClasses()
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        try
        {
            JsonObject jData = new JsonObject();

            jData.addProperty("DbCon", AppPreferences.getDbConnection(this));

            // A type-3 user with the Cod flag sends their own user id as Id; every other user
            // sends -1. CategoryId is always sent as -1.
            if(AppPreferences.getUserTypeId(ClassStudentListActivity.this)==3 &&
                    AppPreferences.getIsCod(ClassStudentListActivity.this))
                jData.addProperty("Id", AppPreferences.getUserId(ClassStudentListActivity.this));
            else
                jData.addProperty("Id", -1);
            jData.addProperty("CategoryId", -1);
            // Shown only once the request body is built; each branch of onResponse and onFailure
            // dismisses it.
            progressDialog.show();

            ApiClientManager.getInstance(this).getMainClient().getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), jData)
                    .enqueue(new Callback<JsonObject>()
                    {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                        {
                            if(response.isSuccessful())
                            {
                                if(response.body() != null)
                                {
                                    // Status is compared case-insensitively with "Success"; any
                                    // other status shows the server's Message as a toast.
                                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                                    {
                                        JsonArray classes = response.body().getAsJsonArray("Classes");

                                        ArrayList<ClassInfo> classesList = new ArrayList<>();

                                        // Placeholder at position 0 with id -1. Choosing it clears
                                        // the list through the spinner listener, and the spinner
                                        // adapter draws it differently from the real classes.
                                        classesList.add(new ClassInfo("--Select Class--", -1));

                                        // The spinner adapter is set only when at least one class
                                        // came back; with an empty array the spinner keeps what it
                                        // had and this list is dropped.
                                        if(classes.size() > 0)
                                        {
                                            // Registers BooleanTypeAdapter for primitive boolean,
                                            // so ClassInfo's boolean fields are read through it;
                                            // serializeNulls affects only output, not this
                                            // parsing.
                                            Gson gson = new GsonBuilder().serializeNulls()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                            for(int i = 0; i < classes.size(); i++)
                                                classesList.add(gson.fromJson(classes.get(i).getAsJsonObject(), ClassInfo.class));

                                            mSpnClassName.setAdapter(new ClassSpinnerAdapter(ClassStudentListActivity.this, android.R.layout.simple_spinner_dropdown_item, classesList));
                                        }

                                        if(progressDialog != null)
                                            progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                                    }
                                    else
                                    {
                                        if(progressDialog != null)
                                            progressDialog.dismissIfShowing(ClassStudentListActivity.this);

                                        Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    if(progressDialog != null)
                                        progressDialog.dismissIfShowing(ClassStudentListActivity.this);

                                    Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                if(progressDialog != null)
                                    progressDialog.dismissIfShowing(ClassStudentListActivity.this);

                                Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Reached when the call could not complete, e.g. no connection or a
                        // response that could not be parsed.
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            if(progressDialog != null)
                                progressDialog.dismissIfShowing(ClassStudentListActivity.this);

                            Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        catch(Exception e)
        {
            // Catches only exceptions thrown while building or enqueuing the request; anything
            // thrown later inside the callbacks is not caught here.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the students of classId sorted by roll number, with SubjectId -1, and on success
     * replaces allStudents, the selection and the adapter contents.
     */
    protected void loadStudents()
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        // Shown before the try; the single dismissal at the end of onResponse covers every
        // response branch.
        progressDialog.show();

        try
        {
            JsonObject jData = new JsonObject();

            jData.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jData.addProperty("ClassId", classId);
            jData.addProperty("SortBy", "RollNo");
            jData.addProperty("SubjectId", -1);

            ApiClientManager.getInstance(this).getMainClient().getClassSubjectwiseStudents(SchoolAppHelper.getApiHeaders(this), jData)
                    .enqueue(new Callback<JsonObject>()
                    {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                        {
                            if(response.isSuccessful())
                            {
                                if(response.body() != null)
                                {
                                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                                    {
                                        // A JSON null for Students leaves the list and the
                                        // selection as they were; the loader is still dismissed
                                        // below.
                                        if(!response.body().get("Students").isJsonNull())
                                        {
                                            if(!response.body().get("Students").isJsonNull())
                                            {
                                                JsonArray stuInfo = response.body().getAsJsonArray("Students");

                                                Gson gson = new GsonBuilder().serializeNulls()
                                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                                // A fresh selection and a fresh full list for every
                                                // successful load, so earlier ticks and search
                                                // sources are dropped.
                                                selectedStudents = new ArrayList<>();

                                                allStudents = new ArrayList<>();

                                                if(stuInfo.size() > 0)
                                                {
                                                    for(int i = 0; i < stuInfo.size(); i++)
                                                    {
                                                        StudentDetail studentInfo = gson.fromJson(stuInfo.get(i).getAsJsonObject(), StudentDetail.class);
                                                        // Each student is marked enabled before going into
                                                        // the list.
                                                        studentInfo.setEnabled(true);
                                                        allStudents.add(studentInfo);
                                                    }

                                                    // Empties the adapter and the recycler's child
                                                    // views, loads the new list and refreshes, then
                                                    // shows the list in place of the empty message.
                                                    adapter.clearStudents();

                                                    mRecyclerView.removeAllViews();

                                                    adapter.addStudents(allStudents);

                                                    adapter.notifyDataSetChanged();

                                                    mTxtEmpty.setVisibility(View.GONE);

                                                    mRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                                else
                                                {
                                                    // An empty Students array shows the empty message
                                                    // and hides the list.
                                                    mTxtEmpty.setVisibility(View.VISIBLE);

                                                    mRecyclerView.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                    else
                                        Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                                else
                                    Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            else
                                Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                            // Runs after every onResponse branch, success or error toast alike.
                            if(progressDialog != null)
                                progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                            if(progressDialog != null)
                                progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                        }
                    });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sorting needs a chosen class; otherwise a snackbar anchored on the empty-message view asks
     * for one.
     */
    private void onSortClicked(View v)
    {
        if(classId != -1)
            showSortDialog();
        else
            Snackbar.make(mTxtEmpty, "Please select class first.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens the add screen with the current classId, which is -1 when no class is picked; request
     * code 100 makes a RESULT_OK return reload the list.
     */
    private void onAddClicked(View v)
    {
        fabMenu.close(true);

        startActivityForResult(new Intent(this, EditStudentActivity.class)
                                                .putExtra("bridavo.intent.extra.CLASS_ID", classId), 100);
    }

    /**
     * Closes the menu first, then needs at least one ticked student. The dialog gets
     * selectedStudents and the list reloads only when it reports BUTTON_POSITIVE.
     */
    private void onBlockClicked(View v)
    {
        fabMenu.close(true);

        if(!selectedStudents.isEmpty())
        {
            FragmentManager fm = getSupportFragmentManager();
            BlockStudentsDialog dialog = new BlockStudentsDialog(this, selectedStudents, new BlockStudentsDialog.OnBlockResultListener()
            {
                @Override
                public void onResult(int blockStatus)
                {
                    if(blockStatus==DialogInterface.BUTTON_POSITIVE)
                        loadStudents();
                }
            });

            dialog.show(fm, "");
        }
        else
            Snackbar.make(mTxtEmpty, "Please select at least one student from the student list.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation before deleting; only the yes button calls deleteSelectedStudents, and
     * no leaves everything as is. The menu is closed in either case.
     */
    private void onDeleteClicked(View v)
    {
        if(!selectedStudents.isEmpty())
        {
            new AlertDialog.Builder(this)
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to delete selected students ?")
                    .setNegativeButton(getString(R.string.no), null)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            deleteSelectedStudents();
                        }
                    })
                    .create().show();
        }
        else
            Snackbar.make(mTxtEmpty, "Please select at least one student from the student list.", Snackbar.LENGTH_SHORT).show();

        fabMenu.close(true);
    }

    /**
     * Opens the sort dialog with sortOrder preselected; a returned id of -1 means no choice, so
     * nothing is sent.
     */
    private void showSortDialog()
    {
        FragmentManager fm = getSupportFragmentManager();
        StudentSortOrderDialog dialog = new StudentSortOrderDialog(sortOrder,
                                                                            new StudentSortOrderDialog.SortOrderListener()
                                                                            {
                                            @Override
                                            public void onSortOrderSelected(int id)
                                            {
                                                if(id != -1)
                                                {
                                                    updateSortOrder(id);
                                                }
                                            }
                                        });

        dialog.show(fm, "");
    }

    /**
     * Saves the chosen sort id for classId through updateRollNo, sent as Id and CategoryId.
     */
    private void updateSortOrder(int sortId)
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        progressDialog.show();

        try
        {
            JsonObject jData = new JsonObject();

            jData.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jData.addProperty("Id", sortId);
            jData.addProperty("CategoryId", classId);

            ApiClientManager.getInstance(this).getMainClient().updateRollNo(SchoolAppHelper.getApiHeaders(this), jData)
                    .enqueue(new Callback<JsonObject>()
                    {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                        {
                            if(response.isSuccessful() && response.body() != null)
                            {
                                // onDismissed fires for any dismissal, whether timeout, swipe or
                                // being replaced by another snackbar, so the reload happens in
                                // each case.
                                if(response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                                {
                                    // Reload the list once the snackbar is dismissed
                                    Snackbar.make(mTxtEmpty, "Sort order updated.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback()
                                    {
                                        @Override
                                        public void onDismissed(Snackbar sb, int event)
                                        {
                                            super.onDismissed(sb, event);

                                            loadStudents();
                                        }
                                    }).show();
                                }
                                else
                                    Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                            else
                                Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                            // The loader closes right away, before the delayed reload shows it
                            // again.
                            if(progressDialog != null)
                                progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                            if(progressDialog != null)
                                progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                        }
                    });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends SchoolId and a StudentIds array built from selectedStudents in the order they were
     * ticked, e.g. ticking ids 12 then 7 sends [12, 7].
     */
    private void deleteSelectedStudents()
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        progressDialog.show();

        JsonObject jData = new JsonObject();

        jData.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jData.addProperty("SchoolId", AppPreferences.getSchoolId(this));

        JsonArray studentIds = new JsonArray();

        for(int i = 0; i < selectedStudents.size(); i++)
            studentIds.add(selectedStudents.get(i).getStudentId());

        jData.add("StudentIds", studentIds);

        ApiClientManager.getInstance(this).getMainClient().deleteStudent(SchoolAppHelper.getApiHeaders(this), jData)
                .enqueue(new Callback<JsonObject>()
                {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                    {
                        if(response.isSuccessful())
                        {
                            if(response.body() != null)
                            {
                                // Status "OK" dismisses the loader and returns without reloading;
                                // "Success" dismisses it and reloads the list; any other status
                                // toasts the server's Message. Both checks ignore case.
                                if(response.body().get("Status").getAsString().equalsIgnoreCase("OK"))
                                {
                                    if(progressDialog != null)
                                        progressDialog.dismissIfShowing(ClassStudentListActivity.this);

                                    return;
                                }
                                else
                                {
                                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                                    {
                                        if(progressDialog != null)
                                            progressDialog.dismissIfShowing(ClassStudentListActivity.this);

                                        loadStudents();
                                    }
                                    else
                                        Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                                if(progressDialog != null)
                                    progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                            }
                        }
                        else
                            Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                        // Closes the loader on the toast paths; the "OK" branch has already
                        // returned before reaching this.
                        if(progressDialog != null)
                            progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t)
                    {
                        Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if(progressDialog != null)
                            progressDialog.dismissIfShowing(ClassStudentListActivity.this);
                    }
                });
    }

    /**
     * Only request code 100 from the add screen with RESULT_OK reloads the list; other codes,
     * including 200 from the profile screen, reach only the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 100)
        {
            if(resultCode == RESULT_OK)
                loadStudents();
        }
    }

    /**
     * Inner class so it can use the activity's getLayoutInflater; it keeps the items list to read
     * entries by position.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassInfo>
    {
        ArrayList<ClassInfo> items;

        public ClassSpinnerAdapter(Context ctx, int txtViewResourceId, ArrayList<ClassInfo> items)
        {
            super(ctx, txtViewResourceId, items);
            this.items = items;
        }

        /**
         * The closed spinner and its dropdown both use buildView, so they show the same text.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return buildView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return buildView(pos, cnvtView, prnt);
        }

        public View buildView(int position, View cnvtView, ViewGroup prnt)
        {
            // Inflates a new simple_spinner_item on each call and fills its text1 view.
            View v = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, prnt, false);
            TextView tv = v.findViewById(android.R.id.text1);

            // Position 0 shows getClassName() parsed as HTML; every other position shows getName()
            // and getSection() joined by a hyphen, e.g. "Grade 5" and "A" give "Grade 5-A".
            tv.setText(position==0?Html.fromHtml(items.get(position).getClassName()):items.get(position).getName() + "-"+items.get(position).getSection());

            return v;
        }
    }
}
