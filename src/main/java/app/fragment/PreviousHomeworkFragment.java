/*
 * Shows a paged list of homework items for one teacher class, fetched from a remote API in chunks
 * of 20 and rendered through PreviousWorkAdapterNew. onCreateView wires the views, adapter and
 * scroll listener, then chooses a data source from the arguments: a student's day report, a JSON
 * array passed in directly, or the paged list. lastWorkId is the shared paging cursor: -1 means
 * start over, and showWorks moves it to the id of the last parsed item, which loadPreviousWorks
 * sends as ChunkStart. hasMorePages gates the endless scroll; it is cleared before each
 * scroll-triggered request and set again by showWorks or by a failed request. Changing the filter,
 * restoring an item, or a successful return from a launched screen resets the cursor and reloads.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.Fragment.NewHomeworkFragment;
import com.bridavo.adapter.PreviousWorkAdapterNew;
import com.bridavo.dialog.HomeworkFilterDialog;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.bridavo.ui.widget.OptionsDialog;

import java.util.ArrayList;
import java.util.Calendar;

import app.gson.BooleanTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.school.model.MenuEntry;
import app.school.model.Homework2;

import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

import app.api.ApiClientManager;
import app.network.NetworkUtils;

public class PreviousHomeworkFragment extends Fragment {
    public static String TAG = "PreviousHomeworkFragment";
    RecyclerView recyclerView;
   TextView emptyText;
    RelativeLayout noRecordLayout;
    ImageView noRecordImage;
    FloatingActionButton addFab;
    private PreviousWorkAdapterNew adapter;
    /**
     * True only while another chunk may exist; the scroll listener fires a request only when this
     * is set.
     */
    private boolean hasMorePages;
    private LoaderDialog loadingDialog;
    private Context context;
    /**
     * Cleared when the arguments carry a ready JSON array, so onCreateView skips the network
     * fetch.
     */
    private boolean shouldLoadOnCreate = true;
    /**
     * Holds the Works array from the last successful day report.
     */
    private JsonArray works;
    /**
     * lastWorkId is the paging cursor described above. subjectId keeps -1 when the SUBID argument
     * is absent; classId keeps -1 only when there are no arguments at all, because Bundle.getInt
     * returns 0 for a missing key.
     */
    private int lastWorkId = -1, subjectId = -1, studentId, classId = -1, teacherClassId;
    private String teacherId, className;
    private boolean isAdmin;
    /**
     * Filter choice, sent as ShowInactive and copied onto each item's marked flag; marked items do
     * not open the details screen.
     */
    private boolean showInactive = false;

    /**
     * Parses each array element into Homework2 with a Gson that keeps nulls and reads boolean
     * fields through BooleanTypeAdapter. The adapter is cleared only when a non-empty first chunk
     * (cursor -1) arrives, so later chunks append.
     */
    private void showWorks(JsonArray jObject) {
        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        Homework2 work;
        ArrayList<Homework2> worksArray = new ArrayList<>();
        if (jObject.size() > 0) {
            // -1 marks a fresh load from the first chunk
            if (lastWorkId == -1) {
                adapter.clearWorks();
            }
            for (int i = 0; i < jObject.size(); i++) {
                work = gson.fromJson(jObject.get(i).getAsJsonObject(), Homework2.class);
                work.setPendingSync(true);
                // Marked mirrors the filter, so every item loaded while inactive works are shown
                // is treated as restorable rather than openable in onItemClick.
                work.setMarked(showInactive);
                worksArray.add(work);
                // After the loop the cursor holds the id of the last element in response order,
                // which becomes the next ChunkStart.
                lastWorkId = work.getWorkId();
            }

            adapter.addWorks(worksArray);

            // A full refresh is used because the adapter may have been cleared and refilled in the
            // same pass.
            adapter.notifyDataSetChanged();

            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // 20 matches the ChunkSize sent by loadPreviousWorks. A 20-item chunk sets the flag so
            // scrolling asks for more; a 13-item chunk clears it. With exactly 20 items in total,
            // the next request returns an empty array, which leaves the list shown and the flag
            // false.
            if (jObject.size() >= 20) {
                hasMorePages = true;
            } else {
                hasMorePages = false;
            }
        } else if (lastWorkId == -1) {
            // An empty first chunk changes only visibility; an empty further chunk leaves the
            // loaded list in view. Adapter items, lastWorkId and hasMorePages stay as they were.
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to revive one work by id. Without a connection it only shows a toast;
     * otherwise the loader is shown and every response branch dismisses it.
     */
    private void restoreWork(int workId) {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        } else {
            loadingDialog.show();
        }

        try {
            JsonObject envelope = new JsonObject();

            envelope.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            envelope.addProperty("Id", workId);

            ApiClientManager.getInstance(getActivity()).getMainClient().reviveHomework(SchoolAppHelper.getApiHeaders(getActivity()), envelope).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Callbacks can arrive after the fragment is removed, when getString and the
                    // views would need an attached fragment, so they stop early.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The reload runs only when the snackbar is dismissed; onDismissed
                                // repeats the isAdded check because dismissal can come later than
                                // the response.
                                Snackbar.make(recyclerView, "Homework restore successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        if (!isAdded()) return;
                                        // Resetting the cursor and clearing the adapter makes the
                                        // reload fetch from the first chunk instead of appending.
                                        lastWorkId = -1;
                                        adapter.clearWorks();
                                        loadPreviousWorks();
                                    }
                                }).show();

                                if (loadingDialog != null) {
                                    loadingDialog.dismissIfShowing(getActivity());
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissIfShowing(getActivity());
                                }
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismissIfShowing(getActivity());
                            }
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(getActivity());
                        }
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a student's day report for the day after the current one, formatted as "MMM dd,
     * yyyy", with the text PENDING. The caller shows the loader first. Status OK only dismisses
     * the loader, Success passes DayReport.Works to showWorks, and any other status shows the
     * server's Message.
     */
    private void loadDayReport() {
        JsonObject envelope = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        // Moving the calendar one day ahead makes the effective date tomorrow rather than today.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String effectiveDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

        envelope.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        envelope.addProperty("EffectiveDate", effectiveDate);
        envelope.addProperty("EffectiveText", "PENDING");
        envelope.addProperty("StudentId", studentId);

        ApiClientManager.getInstance(getActivity()).getMainClient().dayReport2(SchoolAppHelper.getApiHeaders(getActivity()), envelope).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(getActivity());
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject report = response.body().getAsJsonObject("DayReport");
                        works = report.getAsJsonArray("Works");
                        // Called from onCreateView while the cursor is still -1, so this replaces
                        // the list and sets the cursor from the report's works.
                        showWorks(works);
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(getActivity());
                }
            }
        });
    }

    /**
     * Fetches the next chunk of up to 20 works after lastWorkId for the current teacher class and
     * filter; a cursor of -1 asks for the first chunk. The loader is shown here and dismissed in
     * every callback branch.
     */
    private void loadPreviousWorks() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        loadingDialog.show();

        JsonObject envelope = new JsonObject();
        envelope.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        envelope.addProperty("TeacherClassId", teacherClassId);
        envelope.addProperty("ChunkSize", 20);
        envelope.addProperty("ChunkStart", lastWorkId);
        envelope.addProperty("ShowInactive", showInactive);

        // Uses the context stored in onAttach for the client, toasts and loader; onDetach clears
        // it, and the callbacks return early once the fragment is no longer added.
        ApiClientManager.getInstance(context).getMainClient().getPreviousWorksV2(SchoolAppHelper.getApiHeaders(getActivity()), envelope).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null PrevWorks leaves the list, the cursor and
                                // hasMorePages unchanged.
                                if (!response.body().get("PrevWorks").isJsonNull()) {
                                    JsonArray prevWorks = response.body().getAsJsonArray("PrevWorks");
                                    showWorks(prevWorks);
                                }
                            } else {
                                // Setting the flag on an error lets the next scroll retry, and
                                // because the cursor did not move, the same chunk is requested
                                // again.
                                hasMorePages = true;
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hasMorePages = true;
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        // Same retry rule as above for a transport failure.
                        hasMorePages = true;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (AppPreferences.getUserTypeId(getActivity()) == 1) {
            menu.add(0, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.ic_action_add))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        menu.add(0, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        addFab = rootView.findViewById(R.id.fab);
        addFab.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(R.id.recyclerPreviousWork);
        emptyText = rootView.findViewById(R.id.empty_text);
        noRecordLayout = rootView.findViewById(R.id.relative_no_record);
        noRecordImage = rootView.findViewById(R.id.image_no_record);

        Drawable unwrappedDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.homework);
        // Copying the constant state and mutating it means the color filter tints only this copy,
        // not other users of the same drawable resource.
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(wrappedDrawable);
        emptyText.setText("Work not found.");

        addFab.setOnClickListener(view -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The dialog starts on the current filter (1 for inactive, 0 for active); picking 1
            // shows inactive works, and any pick resets the cursor, clears the list and reloads
            // from the first chunk.
            HomeworkFilterDialog dialog = new HomeworkFilterDialog(getActivity(), showInactive ? 1 : 0, "Homework", new HomeworkFilterDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(int value) {
                    showInactive = value == 1;
                    lastWorkId = -1;
                    adapter.clearWorks();
                    loadPreviousWorks();
                }
            });

            dialog.show(fragmentManager, "");
        });

        // A tap on the approval status icon restores that work. Any other tap on an unmarked item
        // opens its details; taps on marked items do nothing.
        adapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onItemClick(View view, Homework2 obj, int position) {
                if (view.getId() == R.id.img_approved_status) {
                    restoreWork(obj.getWorkId());
                } else if (!obj.isMarked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bridavo.intent.extra.TYPE", obj.getWorkType());
                    try {
                        // Test and Assignment dates keep the time ("MMM dd yyyy hh:mma"), while
                        // other types show the date only. If conversion throws, the DATE key is
                        // simply left out.
                        String date = obj.getWorkType().equalsIgnoreCase("Test") || obj.getWorkType().equalsIgnoreCase("Assignment") ? DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", obj.getWorkDate(), "MMM dd yyyy hh:mma") : DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", obj.getWorkDate(), "MMM dd, yyyy");
                        bundle.putString("bridavo.intent.extra.DATE", date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Same conversion for the creation date, stored as SELECTED_DATE.
                        String date = obj.getWorkType().equalsIgnoreCase("Test") || obj.getWorkType().equalsIgnoreCase("Assignment") ? DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", obj.getWorkCreationDate(), "MMM dd yyyy hh:mma") : DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", obj.getWorkCreationDate(), "MMM dd, yyyy");
                        bundle.putString("bridavo.intent.extra.SELECTED_DATE", date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bundle.putString(SchoolAppHelper.extraTitle, obj.getTitle());
                    bundle.putString("bridavo.intent.extra.DESCRIPTION", obj.getDesc());
                    bundle.putString("bridavo.intent.extra.SUBJECT", obj.getSubject());
                    bundle.putString("bridavo.intent.extra.TEACHER", obj.getTeacherName());
                    bundle.putString("bridavo.intent.extra.CLASS_NAME", obj.getClassName());
                    bundle.putInt("bridavo.intent.extra.WORK_ID", obj.getWorkId());
                    bundle.putInt("bridavo.intent.extra.APPROVAL_STATUS", obj.getApprovalStatus());
                    bundle.putString("bridavo.intent.extra.CALL_FROM", PreviousHomeworkFragment.class.getSimpleName());
                    bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", obj.getWorkImages());
                    bundle.putBoolean("bridavo.intent.extra.enable_comment", obj.isComment());
                    bundle.putBoolean("bridavo.intent.extra.is_solution", obj.isSolution());
                    bundle.putString(SchoolAppHelper.extraFilePath, obj.getFilePath());
                    bundle.putString(SchoolAppHelper.extraTitle, obj.getTitle());
                    bundle.putString("bridavo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                    bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                    bundle.putInt("bridavo.intent.extra.CLASS_ID", classId);
                    bundle.putInt("bridavo.intent.extra.SUBID", subjectId);
                    bundle.putBoolean("bridavo.intent.extra.is_admin", isAdmin);
                    bundle.putBoolean("bridavo.intent.extra.is_delete", true);
                    if (!TextUtils.isEmpty(obj.getVideoLink()))
                        bundle.putString(SchoolAppHelper.extraVideoLink, obj.getVideoLink());
                    if (!TextUtils.isEmpty(obj.getStudyLink()))
                        bundle.putString(SchoolAppHelper.extraStudyLink, obj.getStudyLink());

                    // Request code 101 is the one onActivityResult checks to reload the list.
                    startActivityForResult(new Intent(getActivity(), ViewDetailsActivity.class).putExtras(bundle), 101);
                }
            }


        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The flag is cleared before the request so repeated scroll events cannot start a second
        // load; the response or failure decides whether it is set again.
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int lastCompletelyVisibleItem) {
                if (hasMorePages) {
                    hasMorePages = false;
                    loadPreviousWorks();
                }
            }
        });

        // Created before the argument handling because loadDayReport and loadPreviousWorks both
        // use it.
        loadingDialog = new LoaderDialog(getActivity(), "Please wait...");

        Bundle args = getArguments();
        if (args != null) {
            // With the Admin Student List source the day report is loaded, but shouldLoadOnCreate
            // stays true, so the paged request below is also sent.
            if (args.containsKey("extra_activity_from")) {
                if (args.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    studentId = args.getInt("bridavo.intent.extra.STUDENT_ID");
                    if (NetworkUtils.isConnected(getActivity())) {
                        loadingDialog.show();
                        loadDayReport();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (args.containsKey("bridavo.intent.extra.JSON")) {
                JsonParser parser = new JsonParser();
                // A directly passed array is shown without any request; since the cursor is still
                // -1, showWorks also sets the cursor from it.
                JsonArray jArray = parser.parse(args.getString("bridavo.intent.extra.JSON")).getAsJsonArray();
                shouldLoadOnCreate = false;
                showWorks(jArray);
            }

            // These values are read after the source branches but before the paged load below, so
            // that request already carries the TeacherClassId argument.
            teacherClassId = args.getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            classId = args.getInt("bridavo.intent.extra.CLASS_ID");
            teacherId = args.getString("bridavo.intent.extra.TEACHER_ID");
            className = args.getString("bridavo.intent.extra.CLASS_NAME");
            if (args.containsKey("bridavo.intent.extra.SUBID"))
                subjectId = args.getInt("bridavo.intent.extra.SUBID");
            if (args.containsKey("bridavo.intent.extra.is_admin"))
                isAdmin = args.getBoolean("bridavo.intent.extra.is_admin");
        }

        if (shouldLoadOnCreate)
            loadPreviousWorks();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing(context);
        }
    }

    @Override
    public void onDetach() {
        // Clears the stored context so it is not held once the fragment is detached.
        super.onDetach();
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Bundle bundle = new Bundle();

        switch (item.getItemId()) {
            case 1:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                ArrayList<MenuEntry> menuEntries = new ArrayList<>();
                menuEntries.add(new MenuEntry(R.drawable.ic_homework, "Homework", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_test_color, "Test", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_assignment, "Assignment", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_calendar_save, "Save to Calender", ""));
                // The three approval entries are added for every user type except 2.
                if (AppPreferences.getUserTypeId(getActivity()) != 2) {
                    menuEntries.add(new MenuEntry(R.drawable.ic_waiting, "Pending for approval", ""));
                    menuEntries.add(new MenuEntry(R.drawable.ic_approved, "Approved", ""));
                    menuEntries.add(new MenuEntry(R.drawable.ic_not_approved, "Not Approved", ""));
                }
                OptionsDialog optionsDialog = new OptionsDialog(getActivity(), menuEntries);
                optionsDialog.show(fragmentManager, "");
                break;
            case 2:
                // Opens FragmentHolderActivity with the new-homework fragment tag and the class
                // details, using request code 101 so a successful save reloads the list.
                bundle.putBoolean("bridavo.intent.extra.DATE", true);
                bundle.putString("bridavo.intent.extra.frag_tag", NewHomeworkFragment.FRAGMENT_TAG);
                bundle.putString("bridavo.intent.extra.CLASS_NAME", className);
                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                startActivityForResult(new Intent(getActivity(), FragmentHolderActivity.class).putExtras(bundle), 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            lastWorkId = -1;
            loadPreviousWorks();
        }
    }
}
