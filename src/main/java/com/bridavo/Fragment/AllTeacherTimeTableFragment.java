/*
 * Shows one class's timetable across all teachers as a strip of seven days above a list of the
 * periods for the chosen day, and opens other screens from each period. On creation it reads the
 * class id and the kind of viewer from the arguments, then starts two requests at once: the whole
 * week's timetable and the list of classes. A timetable response fills timeTableList, and
 * showWeekDays builds the strip around currentDate and calls filterTimeTableByDay to fill the
 * list. The date picker, a tap on a strip day and a class chosen from the floating button's dialog
 * each change currentDate or classId and rebuild from that shared state. Network callbacks return
 * early once the fragment is no longer added, since onDetach clears context.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.AdminTecherTimeTableAdapter;
import com.bridavo.dialog.ClassTimetableDialog;
import com.bridavo.ui.AddOnlineScheduleActivity;
import com.bridavo.ui.AllTeacherTimeTableActivity;
import com.bridavo.ui.AttendanceActivity;
import com.bridavo.ui.DiaryActivity;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.GalleryActivity;
import com.bridavo.ui.HomeworkTabActivity;
import com.bridavo.ui.LeaveApplicationsActivity;
import com.bridavo.ui.NoticeTabActivity;
import com.bridavo.ui.PerformanceTabActivityNew;
import com.bridavo.ui.StudentWarningCardListActivity;
import com.bridavo.ui.SyllabusCoveredNextScreen;
import com.bridavo.ui.TeacherProfileActivity;
import com.bridavo.ui.widget.OptionsDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.api.ApiClientManager;
import app.dialog2.ClassListDialog;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.MenuEntry;
import app.school.model.TimetableEntry;
import app.school.model.ClassInfo;
import app.school.model.TimestampedRecord;

/**
 * Receives the date picker's result through onDateSet and the class dialog's choice through
 * onNamedItemSelected; both end by rebuilding the strip and the list from fields this class holds.
 */
public class AllTeacherTimeTableFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, ClassListDialog.ClassFilterListener {
    TextView dateText;
    RecyclerView timeRecycler;
    FloatingActionButton fab;
    TextView emptyView;
    RecyclerView previousWorkRecycler;
    /**
     * Holds the date last chosen in the date picker, starting at the moment the fragment is
     * created. Taps on the strip do not move it, so the attendance extra compares it with the
     * shown date rather than with today.
     */
    private final Calendar calendar = Calendar.getInstance();

    private Context context;
    private LoaderDialog loadingDialog;
    private AdminTecherTimeTableAdapter timeTableAdapter;
    /**
     * The whole week's entries for the class as returned by the server; filterTimeTableByDay only
     * reads it, and each successful load replaces it with a new list.
     */
    private ArrayList<TimetableEntry> timeTableList;
    /**
     * Today in the same MMM dd, yyyy form as dateText, so isToday is a plain case-insensitive
     * string comparison against the shown date.
     */
    String todayLabel;
    /**
     * Base date for the week strip. Every rebuild, whether after a load, a picked date or a tapped
     * day, starts from this value.
     */
    private Date currentDate;
    public static String TAG = "AllTeacherTimeTableFragment";
    /**
     * Stays null until loadClasses succeeds; the floating button does nothing while it is null or
     * empty.
     */
    private ArrayList<ClassInfo> classList;
    /**
     * Sent as ClassId in every timetable request. It is 0 when the arguments carry no class id,
     * because Bundle.getInt returns 0 for a missing key.
     */
    private int classId;
    boolean isToday = false;
    /**
     * Chooses between the teacher and student timetable endpoints. It is turned off by the mere
     * presence of the USER_TYPE argument, whatever value that key holds.
     */
    private boolean isTeacher=true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts, dialogs and intents below, and set back to null in onDetach.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the framework never calls this fragment's onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only user type 1 gets the info item; for everyone else the menu is left as the host
        // built it.
        if (AppPreferences.getUserTypeId(context) == 1)
            menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Item 1 is the one added in onCreateOptionsMenu. Every item, including this one, is still
        // passed on to super.onOptionsItemSelected afterwards.
        if (item.getItemId() == 1) {
            // The host activity is cast to AppCompatActivity to reach its support fragment
            // manager, which shows the options dialog.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<MenuEntry> customMenuItems = new ArrayList<>();
            customMenuItems.add(new MenuEntry(R.drawable.syllabus, "Syllbus", "#bcbc51"));
            customMenuItems.add(new MenuEntry(R.drawable.homework, "Work", "#aa6eab"));
            // The dialog gets only these two entries; nothing in this fragment reacts to a choice
            // made in it.
            OptionsDialog dialog = new OptionsDialog(context, customMenuItems);
            dialog.show(fm, "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(view);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        dateText = (TextView) view.findViewById(R.id.date);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        timeRecycler = (RecyclerView) view.findViewById(R.id.recyclerTime);
        previousWorkRecycler = (RecyclerView) view.findViewById(R.id.recyclerPreviousWork);
        // Created before any request starts, because setupRecyclerViews below fires both requests
        // and each shows this loader.
        loadingDialog = new LoaderDialog(context, "Please wait...");
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.classId = bundle.getInt("bridavo.intent.extra.CLASS_ID");
            // Only the presence of the key is checked, so a caller that passes it with any value
            // switches to the student endpoint.
            if (bundle.containsKey("bridavo.intent.extra.USER_TYPE"))
                isTeacher = false;
        }

        // User type 2 never sees the floating button, so that user cannot open the class picker.
        if (AppPreferences.getUserTypeId(getActivity()) == 2)
            fab.setVisibility(View.GONE);
        else
            fab.setVisibility(View.VISIBLE);

        // The date text starts on today. Its listener opens the same picker as the annotated
        // onClick method further down.
        dateText.setText(DateUtils.formatToday("MMM dd, yyyy"));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        todayLabel = DateUtils.formatToday("MMM dd, yyyy");
        // Starts true because the label and the date text come from the same format of today; it
        // would be false only if the day changed between the two calls.
        isToday = todayLabel.equalsIgnoreCase(dateText.getText().toString());

        // currentDate is first set here; every loadTimeTable builds the strip from this date,
        // including reloads after a class change.
        currentDate = new Date();
        // Needs every view field assigned first, since it sets up both lists and starts the
        // timetable and class requests.
        setupRecyclerViews();
        return view;
    }

    @OnClick(R.id.date)
    void onClick() {
        showDatePicker();
    }

    /**
     * Opens the class picker only after loadClasses has filled classList. The dialog gets the
     * current classId, and the user's choice comes back through onNamedItemSelected on this
     * fragment.
     */
    @OnClick(R.id.fab)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                if (classList != null && classList.size() > 0) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    ClassListDialog dialog = new ClassListDialog(getActivity(), classList, classId, "TimeTable", this);

                    dialog.show(fm, "");
                }
                break;
        }
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onNamedItemSelected(int classId, String className) {
        ((AllTeacherTimeTableActivity) getActivity()).getSupportActionBar().setTitle(className);
        // The chosen id is stored here, in the activity's static field and in
        // its currentClassId (which onResume puts back into the static field)
        // before reloading, so the request below uses it.
        AllTeacherTimeTableFragment.this.classId = classId;
        AllTeacherTimeTableActivity.classId = classId;
        ((AllTeacherTimeTableActivity) getActivity()).currentClassId = classId;
        // With no network, the title and the stored ids already name the new class while the list
        // keeps the previous class's data until a later reload.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            loadTimeTable();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Closes the loader if a request is still running when the view goes away; callbacks that
        // arrive later stop at their isAdded check.
        if (loadingDialog != null)
            loadingDialog.dismissIfShowing(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks arriving after this point return at isAdded before they touch context.
        context = null;
    }

    private void showDatePicker() {
        // The picker always opens on today, not on the date currently shown in dateText.
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = null;

        datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
        // The picker's allowed range is set by the helper after show has been called, using values
        // it reads through context.
        SchoolAppHelper.setDatePickerLimits(context, datePickerDialog);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, monthOfYear);
        now.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The field calendar moves to the picked day even when the session check below rejects it,
        // so the attendance extra can then compare against a day that was never shown.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String displayDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        // Formatting and parsing back through "MMM dd, yyyy" drops the time of day, so the session
        // check sees midnight of the picked day. This local shadows the field currentDate, which
        // takes it below when it is in the session; loadTimeTable always builds the strip from that
        // field.
        Date currentDate = DateUtils.parseDate("MMM dd, yyyy", displayDate);
        // A date outside the current session leaves the date text, currentDate and isToday as they
        // were and only shows a toast.
        if (SchoolAppHelper.isDateInCurrentSession(currentDate, context)) {
            isToday = todayLabel.equalsIgnoreCase(displayDate);
            this.currentDate = currentDate;
            // Rebuilds the strip around the picked day and refilters the timetable already held;
            // no new request is made for a new date.
            showWeekDays(context, currentDate);
            dateText.setText(displayDate);
        } else {
            Toast.makeText(context, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupRecyclerViews() {
        // Horizontal strip of days; its adapter is created again on every call to showWeekDays
        // rather than set here.
        timeRecycler.setHasFixedSize(true);
        timeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        previousWorkRecycler.setHasFixedSize(true);
        // One listener serves every clickable part of a period row. Each branch either sets intent
        // and bundle for the shared startActivity at the end, starts an activity itself, or
        // returns early.
        timeTableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.TeacherTimeTableClickListener() {
            @Override
            public void onTimeTableClick(View view, TimetableEntry timetableEntry, int clickType) {
                Intent intent = null;
                Bundle bundle = null;
                switch (view.getId()) {
                    // The overflow button of a row. A clickType value outside 1 to 8 leaves intent
                    // null, so nothing opens.
                    case R.id.btn_dot:
                        // clickType is the option chosen from the row's overflow menu
                        switch (clickType) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, NoticeTabActivity.class);
                                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                                bundle.putString("bridavo.intent.extra.TEACHER_ID", String.valueOf(timetableEntry.getTeacherId()));
                                bundle.putString("bridavo.intent.extra.USer_TEACHER_ID", String.valueOf(timetableEntry.getUserId()));
                                bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                                // SELECTED_DATE is the shown date text, so the notice screen gets
                                // the day chosen in the strip or the picker, not necessarily
                                // today.
                                bundle.putString("bridavo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                // DATE here is isToday, which the strip taps and the picker keep
                                // in step with the shown date.
                                bundle.putBoolean("bridavo.intent.extra.DATE", isToday);
                                break;
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryCordinator");
                                bundle.putInt("bridavo.intent.extra.ID", timetableEntry.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");
                                bundle.putString("bridavo.intent.extra.name", timetableEntry.getTeacherName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                                bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                                bundle.putInt("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectId());
                                break;
                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(context, AttendanceActivity.class);
                                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                                bundle.putString("bridavo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                                bundle.putString("bridavo.intent.extra.SUBID", String.valueOf(timetableEntry.getSubjectId()));
                                // True only when the shown date equals the last date set in the
                                // picker, or today if none was picked. For example, after picking
                                // the 5th and then tapping the 7th in the strip, calendar still
                                // holds the 5th, so DATE is false.
                                bundle.putBoolean("bridavo.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis())
                                        .equalsIgnoreCase(dateText.getText().toString()));
                                // extra_activity_from is a boolean in this case while other cases
                                // put a String under the same key.
                                if (timetableEntry.isClassIncharge())
                                    bundle.putBoolean("extra_activity_from", true);
                                else
                                    bundle.putBoolean("extra_activity_from", false);

                                // The CALL_FROM extra is added only when the stored coordinator
                                // flag is set; otherwise the attendance screen gets no CALL_FROM
                                // at all.
                                if (AppPreferences.getIsCod(context))
                                    bundle.putString("bridavo.intent.extra.CALL_FROM", "coordinateClass");
                                break;
                            case 5:
                                // Starts the warning-card list directly with an int TEACHER_ID and
                                // card type W; intent stays null, so the shared startActivity
                                // below is skipped.
                                startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                        .putExtra("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId())
                                        .putExtra("bridavo.intent.extra.card_type", "W"));
                                break;
                            case 6:
                                // When the leave preference is off the method returns after the
                                // toast, so no screen opens.
                                if (AppPreferences.getIsLeave(getActivity())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 7:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceTabActivityNew.class);
                                bundle.putString("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectName());
                                bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                                bundle.putString("bridavo.intent.extra.CLASS_ID", String.valueOf(timetableEntry.getClassId()));
                                bundle.putString("bridavo.intent.extra.SUBID", String.valueOf(timetableEntry.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;
                            case 8:
                                // Same screen as case 5, with card type A instead of W.
                                startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                        .putExtra("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId())
                                        .putExtra("bridavo.intent.extra.card_type", "A"));
                                break;
                        }
                        break;

                    // Homework gets TEACHER_ID as a String and DATE from isToday, unlike the
                    // warning-card screens, which get an int TEACHER_ID.
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                        bundle.putString("bridavo.intent.extra.TEACHER_ID", String.valueOf(timetableEntry.getTeacherId()));
                        bundle.putBoolean("bridavo.intent.extra.DATE", isToday);
                        break;

                    case R.id.btn_syllabus:
                        bundle = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                        bundle.putInt("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectId());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName() + "-" + timetableEntry.getSubjectName());
                        // DATE is always false for the syllabus screen, whatever day is shown.
                        bundle.putBoolean("bridavo.intent.extra.DATE", false);
                        break;

                    case R.id.img_category:
                        // The category icon opens the per-period options dialog instead of
                        // launching a screen directly.
                        showClassOptions(timetableEntry);
                        break;

                    default:
                        // Any view id not listed above opens the teacher profile, and only for
                        // user type 1; for other users the click does nothing.
                        if (AppPreferences.getUserTypeId(getActivity()) == 1)
                            startActivity(new Intent(getActivity(), TeacherProfileActivity.class).putExtra("bridavo.intent.extra.TEACHER_ID", String.valueOf(timetableEntry.getTeacherId())));
                        break;
                }

                // bundle is never null here when intent is set, because every branch that creates
                // an intent also creates its bundle.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));

            }
        });

        // The vertical list holds timeTableAdapter, the one adapter that is kept and refilled for
        // every day, unlike the strip's adapter.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        previousWorkRecycler.setLayoutManager(mLayoutManager);
        previousWorkRecycler.setAdapter(timeTableAdapter);
        // The two requests run at the same time and may finish in either order; they share the
        // single loadingDialog and each of their paths dismisses it.
        loadTimeTable();
        loadClasses();
    }

    /**
     * Loads the classes shown by the floating button's picker. On success it replaces classList;
     * otherwise it shows the server's Message, the HTTP message, or a not-responding toast.
     */
    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown here and again in loadTimeTable; both calls use the same dialog instance.
        loadingDialog.show();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));

            // A user of type 3 who has the coordinator flag sends their own id; everyone else
            // sends -1.
            if (AppPreferences.getUserTypeId(getActivity()) == 3 && AppPreferences.getIsCod(getActivity()))
                object.addProperty("Id", AppPreferences.getId(getActivity()));
            else
                object.addProperty("Id", -1);

            ApiClientManager.getInstance(getActivity()).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(getActivity()), object)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Stops once the fragment is detached, before getActivity or the
                            // loader are used.
                            if (!isAdded()) return;
                            // The body is checked before isSuccessful. Retrofit gives a null body
                            // for a non-2xx response, so such errors reach the outer else and show
                            // response.message().
                            if (response.body() != null) {
                                if (response.isSuccessful()) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray array = response.body().getAsJsonArray("Classes");
                                        ClassInfo classInfo;
                                        classList = new ArrayList<>();
                                        // Primitive boolean fields of ClassInfo are read through
                                        // BooleanTypeAdapter instead of Gson's default boolean
                                        // handling.
                                        Gson gson = new GsonBuilder().serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        // An empty Classes array leaves classList empty but not
                                        // null, which still keeps the floating button inert.
                                        if (array.size() > 0) {
                                            classInfo = new ClassInfo();
                                            for (int i = 0; i < array.size(); i++) {
                                                classInfo = gson.fromJson(array.get(i).getAsJsonObject(), ClassInfo.class);
                                                classList.add(classInfo);
                                            }
                                        }

                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(getActivity());
                                    } else {
                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(getActivity());
                                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(getActivity());
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(getActivity());
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable throwable) {
                            if (!isAdded()) return;
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(getActivity());
                            // Network failures and unreadable responses end here; the loader is
                            // closed before the toast.
                            Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the whole week's timetable for classId. Changing the day never calls this again:
     * only a class change or the first setup does, and each day is then filtered locally.
     */
    private void loadTimeTable() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", AppPreferences.getDbConnection(context));
            // classId is read when the request is built, so onNamedItemSelected must store the new
            // id before calling this.
            object.addProperty("ClassId", classId);

            // Student viewers also send the stored student id, alongside the same DbCon and
            // ClassId.
            if (!isTeacher)
                object.addProperty("StudentId", AppPreferences.getStudentId(context));

            (isTeacher ? ApiClientManager.getInstance(context).getMainClient().getAllTeacherTimeTableForClass(SchoolAppHelper.getApiHeaders(getActivity()), object) :
                    ApiClientManager.getInstance(context).getMainClient().getAllTeacherTimeTableForClassStudent(SchoolAppHelper.getApiHeaders(getActivity()), object))
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Stops once the fragment is detached, since context has been cleared
                            // by then.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // A JSON null TimeTableData skips both branches below and
                                        // falls through to the dismissal at the end, leaving
                                        // timeTableList and the list as they were.
                                        if (!response.body().get("TimeTableData").isJsonNull()) {
                                            JsonArray array = response.body().getAsJsonArray("TimeTableData");
                                            Gson gson = new GsonBuilder().serializeNulls()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();
                                            // Replaced, not cleared, so the lists built earlier by
                                            // filterTimeTableByDay are not touched while it is
                                            // refilled.
                                            timeTableList = new ArrayList<>();
                                            if (array.size() > 0) {
                                                for (int i = 0; i < array.size(); i++) {
                                                    TimetableEntry timetableEntry = gson.fromJson(array.get(i).getAsJsonObject(), TimetableEntry.class);
                                                    timeTableList.add(timetableEntry);
                                                }

                                                // The loader is closed at the end of showWeekDays,
                                                // which is why this branch returns before the
                                                // dismissal at the bottom.
                                                showWeekDays(context, currentDate);
                                                previousWorkRecycler.setVisibility(View.VISIBLE);
                                                emptyView.setVisibility(View.GONE);
                                                return;
                                            } else {
                                                if (loadingDialog != null)
                                                    loadingDialog.dismissIfShowing(context);
                                                previousWorkRecycler.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                        }

                                    } else {
                                        // The server answered but not with Success; its Message is
                                        // shown and the loader is closed below.
                                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }

                            // Reached by the null TimeTableData case and every error branch above,
                            // but not by the two returns.
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable throwable) {
                            if (!isAdded()) return;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the period list for one weekday. day is a short label compared, ignoring case, with
     * the first three characters of each entry's DayOfWeek.
     */
    private void filterTimeTableByDay(String day) {
        try {
            ArrayList<TimetableEntry> filterList = new ArrayList<>();
            if (timeTableAdapter != null) {
                // Clears first, so the list empties even when no timetable has been loaded yet.
                timeTableAdapter.clearTimeTables();
                timeTableAdapter.notifyDataSetChanged();
            }
            if (timeTableList != null && timeTableList.size() > 0) {
                timeTableAdapter.clearTimeTables();
                for (int i = 0; i < timeTableList.size(); i++) {
                    int maxLogSize = 3;
                    String dow = timeTableList.get(i).getDayOfWeek();
                    // For example, Wednesday becomes Wed and matches a label Wed or wed; a value
                    // shorter than three characters is kept whole and matches only an equal label.
                    dow = dow.substring(0, Math.min(dow.length(), maxLogSize));
                    if (dow.equalsIgnoreCase(day))
                        filterList.add(timeTableList.get(i));
                }

                // Orders the day's periods by start time, taken as the text before the first
                // hyphen of timings. For 09:30 AM-10:15 AM that is 09:30 AM; parsed with AM and
                // PM, 01:00 PM sorts after 11:00 AM even though it is smaller as text.
                Collections.sort(filterList, new Comparator<TimetableEntry>() {
                    public int compare(TimetableEntry lhs, TimetableEntry rhs) {
                        try {

                            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                                    .parse(lhs.getTimings().split("-")[0]).compareTo(new SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                                            .parse(rhs.getTimings().split("-")[0]));
                        } catch (final ParseException e) {
                            // A start time that does not parse counts as equal to the other entry
                            // instead of failing the whole sort.
                            return 0;
                        }
                    }
                });

                emptyView.setVisibility(View.GONE);
                // The filtered list is handed to the adapter after sorting, so the adapter always
                // receives the day's periods in start-time order.
                timeTableAdapter.addTimeTables(filterList);
                timeTableAdapter.notifyDataSetChanged();
            }
            // Shows the empty view whenever no entry matched the day, which also covers a
            // timetable that is still null or empty.
            if (filterList.size() == 0)
                emptyView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the seven-day strip for the week holding baseDate, then fills the period list for
     * baseDate's weekday. Also closes the loader, so the timetable load relies on it to do so.
     */
    private void showWeekDays(Context context, Date baseDate) {
        try {
            List<TimestampedRecord> list = new ArrayList<>();
            for (int i = 0; i <= 6; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(baseDate);
                // Moves to the calendar's first day of the same week, which depends on the locale.
                // For a Wednesday base date with Sunday as the first day, i from 0 to 6 gives the
                // Sunday before it through the Saturday after it.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.add(Calendar.DAY_OF_YEAR, i);
                Date date = calendar.getTime();
                String day = (String) android.text.format.DateFormat.format("EEE", date);
                String dayDate = (String) android.text.format.DateFormat.format("dd", date);
                // The base date's day of month, the same value in all seven records.
                String selectedDate = (String) android.text.format.DateFormat.format("dd", baseDate);
                list.add(new TimestampedRecord(day, dayDate, selectedDate, calendar.getTimeInMillis()));
            }
            // Formatted with the same EEE pattern as the strip's day labels, so the list opens on
            // baseDate's weekday.
            String dayDesc = (String) android.text.format.DateFormat.format("EEE", baseDate);
            filterTimeTableByDay(dayDesc);

            // A new adapter each call; the previous one, with its tap highlighting, is dropped
            // when setAdapter runs below.
            AdapterHorizontalList adapter = new AdapterHorizontalList(context, timeRecycler, new AdapterHorizontalList.OnDayClickListener() {
                @Override
                public void onItemClick(View v, TimestampedRecord day, int pos) {
                    String formatedDate = DateUtils.formatDate("MMM dd, yyyy", day.timestamp);
                    dateText.setText(formatedDate);
                    // isToday tracks the tapped day, so screens opened afterwards receive whether
                    // the shown date is today.
                    isToday = todayLabel.equalsIgnoreCase(dateText.getText().toString());
                    final TextView txtDate = (TextView) v.findViewById(R.id.txtDate);
                    txtDate.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
                    txtDate.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));
                    // Fills the list for the tapped day; the rebuild below filters again for the
                    // same weekday, so the list is built twice per tap.
                    filterTimeTableByDay(day.label);
                    // Rebuilding for the tapped day replaces this adapter with a new one for that
                    // day's week, and currentDate follows it. The calendar field is left unchanged.
                    currentDate = new Date(day.timestamp);
                    showWeekDays(context, new Date(day.timestamp));
                }
            });
            adapter.addDays(list);

            timeRecycler.setAdapter(adapter);
            // This is where a successful timetable load closes the loader.
            if (loadingDialog != null)
                loadingDialog.dismissIfShowing(context);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the per-period options dialog and maps the chosen optionId to a screen. The ids differ
     * from the overflow menu's clickType values for the same screens, such as attendance being 6
     * here and 4 there; ids with no case, such as 11, open nothing.
     */
    private void showClassOptions(TimetableEntry timetableEntry) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The dialog is told whether the period's teacher is class in-charge and may offer
        // different options from that.
        ClassTimetableDialog dialog = new ClassTimetableDialog(getActivity(), timetableEntry.isClassIncharge(), new ClassTimetableDialog.TimetableOptionListener() {
            @Override
            public void onOptionSelected(int optionId) {
                Intent intent = null;
                Bundle bundle = null;

                switch (optionId) {
                    case 1:
                        bundle = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                        bundle.putInt("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectId());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName() + "-" + timetableEntry.getSubjectName());
                        bundle.putBoolean("bridavo.intent.extra.DATE", false);
                        break;
                    case 2:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                        // Unlike the overflow menu's homework case, this one also passes CLASS_ID
                        // and an int SUBID.
                        bundle.putInt("bridavo.intent.extra.SUBID", timetableEntry.getSubjectId());
                        bundle.putString("bridavo.intent.extra.TEACHER_ID", String.valueOf(timetableEntry.getTeacherId()));
                        bundle.putBoolean("bridavo.intent.extra.DATE", isToday);
                        break;
                    case 3:
                        bundle = new Bundle();
                        intent = new Intent(context, NoticeTabActivity.class);
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putString("bridavo.intent.extra.TEACHER_ID", String.valueOf(timetableEntry.getTeacherId()));
                        bundle.putString("bridavo.intent.extra.USer_TEACHER_ID", String.valueOf(timetableEntry.getUserId()));
                        bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                        bundle.putString("bridavo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("bridavo.intent.extra.DATE", isToday);
                        break;
                    case 6:
                        bundle = new Bundle();
                        intent = new Intent(context, AttendanceActivity.class);
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putString("bridavo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                        bundle.putString("bridavo.intent.extra.SUBID", String.valueOf(timetableEntry.getSubjectId()));
                        // Same rule as the overflow menu's attendance case: true only when the
                        // shown date equals the last date set in the picker, or today if none was
                        // picked.
                        boolean isTodate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis())
                                .equalsIgnoreCase(dateText.getText().toString());
                        bundle.putBoolean("bridavo.intent.extra.DATE", isTodate);
                        if (timetableEntry.isClassIncharge())
                            bundle.putBoolean("extra_activity_from", true);
                        else
                            bundle.putBoolean("extra_activity_from", false);

                        if (AppPreferences.getIsCod(context))
                            bundle.putString("bridavo.intent.extra.CALL_FROM", "coordinateClass");
                        break;
                    case 5:
                        bundle = new Bundle();
                        intent = new Intent(context, DiaryActivity.class);
                        bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                        bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", timetableEntry.getTeacherClassId());
                        bundle.putInt("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectId());
                        break;
                    case 4:
                        bundle = new Bundle();
                        intent = new Intent(context, GalleryActivity.class);
                        bundle.putString("extra_activity_from", "GalleryCordinator");
                        bundle.putInt("bridavo.intent.extra.ID", timetableEntry.getTeacherId());
                        bundle.putString("extra_entity_for", "Teacher");
                        bundle.putString("bridavo.intent.extra.name", timetableEntry.getTeacherName());
                        break;
                    case 10:
                        bundle = new Bundle();
                        intent = new Intent(context, PerformanceTabActivityNew.class);
                        bundle.putString("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectName());
                        bundle.putString("bridavo.intent.extra.CLASS_NAME", timetableEntry.getClassName());
                        bundle.putString("bridavo.intent.extra.CLASS_ID", String.valueOf(timetableEntry.getClassId()));
                        bundle.putString("bridavo.intent.extra.SUBID", String.valueOf(timetableEntry.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;
                    case 7:
                        // The warning-card list opened from here also gets subject and class ids,
                        // and is_admin is true only for user type 1.
                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId()).putExtra("bridavo.intent.extra.SUBID", timetableEntry.getSubjectId()).putExtra("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId())
                                .putExtra("bridavo.intent.extra.card_type", "W")
                                .putExtra("bridavo.intent.extra.is_admin", AppPreferences.getUserTypeId(getActivity()) == 1));
                        break;

                    case 8:
                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId()).putExtra("bridavo.intent.extra.SUBID", timetableEntry.getSubjectId()).putExtra("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId())
                                .putExtra("bridavo.intent.extra.card_type", "A")
                                .putExtra("bridavo.intent.extra.is_admin", AppPreferences.getUserTypeId(getActivity()) == 1));
                        break;
                    case 9:
                        // When the leave preference is off the method returns after the toast, so
                        // no screen opens.
                        if (AppPreferences.getIsLeave(getActivity())) {
                            bundle = new Bundle();
                            intent = new Intent(context, LeaveApplicationsActivity.class);
                            bundle.putInt("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case 12:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("bridavo.intent.extra.frag_tag", StudentListFragment.TAG);
                        bundle.putInt("bridavo.intent.extra.CLASS_ID", timetableEntry.getClassId());
                        bundle.putInt("bridavo.intent.extra.SUBID", timetableEntry.getSubjectId());
                        // SUBJECT goes straight onto the intent while the rest goes in the bundle;
                        // putExtras at the end merges them, so the holder activity gets both.
                        intent.putExtra("bridavo.intent.extra.SUBJECT", timetableEntry.getSubjectName());
                        bundle.putString("bridavo.intent.extra.CALL_FROM", "Report");
                        break;
                    case 13:
                        bundle = new Bundle();
                        intent = new Intent(context, AddOnlineScheduleActivity.class);
                        // CLASS_ID and SUBID are passed as Strings while TEACHER_ID stays an int.
                        bundle.putString("bridavo.intent.extra.CLASS_ID", String.valueOf(timetableEntry.getClassId()));
                        bundle.putString("bridavo.intent.extra.SUBID", String.valueOf(timetableEntry.getSubjectId()));
                        bundle.putInt("bridavo.intent.extra.TEACHER_ID", timetableEntry.getTeacherId());
                        break;
                }

                // As in the row listener, every case that sets intent also sets bundle, so
                // putExtras never receives null here.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });
        dialog.show(fm, "");
    }
}
