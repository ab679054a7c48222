/*
 * Shows a paged list of either works or notices, chosen by the "extra_activity_from" argument, and
 * opens ViewDetailsActivity for a tapped row. onCreateView reads the arguments, builds both
 * adapters in setupRecyclerView, then starts the first load. loadWorks and loadNotices post a JSON
 * request carrying the chunkStart cursor and append each returned batch, and an endless scroll
 * listener asks for the next batch while hasMore is true. The floating button opens a
 * subject-and-read filter for works or a read filter for notices; applying it clears the list,
 * sets the cursor back to -1 and reloads. One loader dialog is shown before requests and dismissed
 * by their callbacks.
 */
package app.fragment;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClientManager;
import app.api.MasterApiClient;
import app.databinding.PreviousWorkListBinding;
import app.dialog2.HomeworkFilterDialog2;
import app.dialog2.SubjectDialog;
import app.gson.BooleanTypeAdapter;
import app.school.model.Homework2;
import app.school.model.MenuEntry;
import app.school.model.Notice;
import app.school.model.Subject2;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.Fragment.PreviousNoticeFragment;
import com.bridavo.R;
import com.bridavo.adapter.PreviousNoticeAdapter;
import com.bridavo.adapter.PreviousWorkAdapterNew;
import com.bridavo.ui.ViewDetailsActivity;
import com.bridavo.ui.widget.OptionsDialog;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass that lists previous works or notices.
 */
public class PreviousWorkFragment extends Fragment implements View.OnClickListener {

    /**
     * View binding inflated in onCreateView; setupRecyclerView and the load callbacks reach the
     * list and the empty-state views through it.
     */
    private PreviousWorkListBinding binding;

    /**
     * Host context, set in onAttach and cleared in onDetach; the network callbacks return early
     * through isAdded() before they use it.
     */
    private Context context;
    /**
     * One dialog shared by every request; callers show it before a load and each response or
     * failure callback dismisses it.
     */
    private LoaderDialog loadingDialog;
    /**
     * Paging cursor sent as ChunkStart: -1 asks for the first chunk, otherwise it holds the id of
     * the last row received (NoticeId for notices, RowId for works). Filter changes and a rebuilt
     * view set it back to -1.
     */
    private int chunkStart = -1;

    private PreviousWorkAdapterNew workAdapter;

    /**
     * Chooses the mode: "Homework" in any case lists works through workAdapter, and any other
     * value lists notices. It is read in onCreateView and must be present there, since it is
     * dereferenced without a null check.
     */
    private String activityFrom;

    /**
     * Holds the fragment arguments after onCreateView, then is replaced by the extras bundle built
     * on each row click.
     */
    private Bundle arguments;
    /**
     * Sent as EffectiveText for notices, and any value other than "ALL" moves EffectiveDate one
     * day ahead in both loads. Like activityFrom, it must be supplied in the arguments.
     */
    private String callFrom;

    /**
     * Scratch values for the notice click handler, reset to null on each click.
     */
    private String selectedDate;
    private String noticeDate;

    private PreviousNoticeAdapter noticeAdapter;

    private String entityType = "Parent";
    /**
     * Taken from the arguments; Bundle.getInt gives 0 when the key is missing.
     */
    private int studentId;

    // pagination
    private boolean hasMore = true;

    // homework filter data

    ArrayList<Subject2> homeworkSubjects = new ArrayList<>();
    /**
     * -1 matches the id of the "All" entry that loadSubjects puts first, so the default asks for
     * works in every subject.
     */
    private int subjectId = -1;
    /**
     * Sent as IsRead by both loads; it stays -1 until a filter dialog stores the chosen position
     * in it.
     */
    private int readFilter = -1;

    /**
     * Fixed read-state choices for the notice filter dialog, rebuilt each time onCreateView runs.
     */
    ArrayList<Subject2> readFilters = new ArrayList<>();

    /**
     * Decides whether a notice date string is parsed as a bare date. Strings of 18 characters or
     * fewer pass, so a 10-character date is reformatted, while a longer string carrying a time is
     * not. It throws on null, so callers test for emptiness first.
     */
    private boolean isShortText(String s){
        return s.length() <= 18;
    }

    /**
     * The framework recreates fragments through this constructor, so all state comes from the
     * arguments bundle and the lifecycle methods.
     */
    public PreviousWorkFragment() {
        // Required empty public constructor
    }

    /**
     * Fetches the class subjects for the homework filter dialog and stores them in
     * homeworkSubjects. onClick shows no filter dialog until this list is non-empty.
     */
    private void loadSubjects() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        request.addProperty("ClassId", AppPreferences.getClassId(getActivity()));

        // The class-wide subjects call is built first and is replaced below for user type 2.
        Call<JsonObject> call = ApiClientManager.getInstance(getActivity())
                .getMainClient()
                .getClassSubjects(SchoolAppHelper.getApiHeaders(getActivity()), request);
        // For user type 2, StudentId is added to the request and the student-specific subjects
        // endpoint is used instead.
        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
            request.addProperty("StudentId", AppPreferences.getStudentId(getActivity()));
            call = ApiClientManager.getInstance(getActivity()).getMainClient()
                    .getClassStudentSubjects(SchoolAppHelper.getApiHeaders(getActivity()), request);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The fragment may have been detached while the request ran; getString throws when
                // the fragment is not attached, and getActivity() would be null.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A JSON null Subjects value leaves the previous homeworkSubjects
                        // unchanged.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray subjects = response.body().getAsJsonArray("Subjects");
                            // BooleanTypeAdapter is registered for primitive boolean, so boolean
                            // fields of Subject2 are read through it instead of Gson's default
                            // handling.
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // The list is replaced, not appended to, so a repeated load never
                            // duplicates subjects.
                            homeworkSubjects = new ArrayList<>();
                            if (subjects.size() > 0) {
                                // "All" with id "-1" is inserted only when at least one subject
                                // came back. With 3 subjects the list holds 4 entries, and an
                                // empty array leaves the list empty, so the filter button then
                                // does nothing.
                                homeworkSubjects.add(new Subject2("-1", "All"));
                                for (int i = 0; i < subjects.size(); i++) {
                                    Subject2 subject = gson.fromJson(subjects.get(i).getAsJsonObject(),
                                            Subject2.class);
                                    // Each parsed subject has its status reset to "0" before it is
                                    // offered in the dialog.
                                    subject.setStatus("0");
                                    homeworkSubjects.add(subject);
                                }
                            }
                        }
                    } else {
                        // On a non-success status the server's Message is shown, and the request
                        // and response are reported through sendErrorLog.
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
                                .show();
                        sendErrorLog(request.toString(), response.toString());
                    }
                } else {
                    // An HTTP error or empty body shows the HTTP reason phrase and logs the
                    // exchange in the same way.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    sendErrorLog(request.toString(), response.toString());
                }

                // Dismissed on every completed response while attached, whether or not the data was usable.
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(getActivity());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failures are only reported by toast; they are not sent to
                // sendErrorLog.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT)
                        .show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(getActivity());
                }
            }
        });
    }

    /**
     * Posts the failed request and response text to the master client's bad-request log, together
     * with school code, service, token and user id from preferences. It does nothing without a
     * network, and any exception while building or enqueueing is printed and swallowed, so
     * reporting never breaks the caller.
     */
    private void sendErrorLog(String inputRequest, String response) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        try {
            JsonObject request = new JsonObject();
            request.addProperty("InputRequest", inputRequest);
            request.addProperty("Response", response);
            request.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
            request.addProperty("ServiceUrl", AppPreferences.getService(getActivity()));
            request.addProperty("Token", String.valueOf(AppPreferences.getToken(getActivity())));
            request.addProperty("UserId", AppPreferences.getUserId(getActivity()));

            final Call<JsonObject> call = MasterApiClient.getInstance()
                    .getService()
                    .logBadRequests(request);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // Nothing to do once the log has been sent.
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // A failed log upload also dismisses the shared loader and shows the
                    // not-responding toast.
                    if (!isAdded()) return;
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds both adapters and their click handlers, attaches the one matching activityFrom and
     * installs the scroll listener that drives paging. onCreateView calls it after activityFrom
     * and loadingDialog are set, since both are used here.
     */
    private void setupRecyclerView() {
        // setHasFixedSize tells RecyclerView that adapter changes do not change the size of the
        // RecyclerView itself.
        binding.previousWorkRecycler.setHasFixedSize(true);

        workAdapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onItemClick(View v, Homework2 work, int position) {
                // Each click builds a fresh extras bundle for ViewDetailsActivity.
                arguments = new Bundle();
                arguments.putString("bridavo.intent.extra.TYPE", work.getWorkType());
                try {
                    // Tests and Assignments keep the time of day by using the date-time
                    // conversion, while other work types show only the date. A conversion failure
                    // is caught and leaves DATE out of the bundle, so the click still opens the
                    // detail screen.
                    if (work.getWorkType()
                            .equalsIgnoreCase(
                            "Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                        arguments.putString("bridavo.intent.extra.DATE",
                                DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getWorkDate(),
                                        "MMM dd yyyy hh:mma"));
                    } else {
                        arguments.putString("bridavo.intent.extra.DATE",
                                DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getWorkDate(),
                                        "MMM dd, yyyy"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The creation date follows the same rule and is sent as SELECTED_DATE.
                try {
                    if (work.getWorkType()
                            .equalsIgnoreCase(
                            "Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                        arguments.putString("bridavo.intent.extra.SELECTED_DATE",
                                DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getWorkCreationDate(),
                                        "MMM dd yyyy hh:mma"));
                    } else {
                        arguments.putString("bridavo.intent.extra.SELECTED_DATE",
                                DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getWorkCreationDate(),
                                        "MMM dd, yyyy"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                arguments.putString(SchoolAppHelper.extraTitle, work.getTitle());
                arguments.putString("bridavo.intent.extra.DESCRIPTION", work.getDesc());
                arguments.putString("bridavo.intent.extra.SUBJECT", work.getSubject());
                arguments.putString("bridavo.intent.extra.TEACHER", work.getTeacherName());
                arguments.putString("bridavo.intent.extra.CLASS_NAME", work.getClassName());
                arguments.putInt("bridavo.intent.extra.WORK_ID", work.getWorkId());
                arguments.putBoolean("bridavo.intent.extra.is_work_submitted", work.isWorkSubmitted());
                arguments.putInt("bridavo.intent.extra.APPROVAL_STATUS", work.getApprovalStatus());
                // CALL_FROM carries this fragment's mode string.
                arguments.putString("bridavo.intent.extra.CALL_FROM", activityFrom);
                arguments.putBoolean("bridavo.intent.extra.enable_comment",
                        work.isComment());
                arguments.putBoolean("bridavo.intent.extra.is_solution",
                        work.isSolution());
                arguments.putString(SchoolAppHelper.EXTRA_SECTION, work.getClassName());
                arguments.putString(SchoolAppHelper.extraTitle, work.getTitle());
                arguments.putParcelableArrayList("bridavo.intent.extra.IMAGES",
                        work.getWorkImages());
                // Fixed values for every work row: an empty teacher id and is_admin false.
                arguments.putString("bridavo.intent.extra.TEACHER_ID", "");
                arguments.putBoolean("bridavo.intent.extra.is_admin", false);

                // Link extras are added only when non-empty, so the detail screen finds the key
                // missing rather than empty.
                if (!TextUtils.isEmpty(work.getStudyLink())) {
                    arguments.putString(SchoolAppHelper.extraStudyLink, work.getStudyLink());
                }

                if (!TextUtils.isEmpty(work.getVideoLink())) {
                    arguments.putString(SchoolAppHelper.extraVideoLink, work.getVideoLink());
                }

                // The row is marked seen in the adapter before the detail screen opens.
                workAdapter.markSeen(position);
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(arguments));
            }
        });

        // Notice clicks open the same detail activity, with TYPE fixed to "NOTICE".
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onItemClick(View v, Notice notice, int position) {
                arguments = new Bundle();
                arguments.putString("bridavo.intent.extra.TYPE", "NOTICE");
                arguments.putString(SchoolAppHelper.extraTitle, notice.getTitle());
                // A date that is not reformatted leaves its extra empty, not the earlier notice's.
                noticeDate = null;
                selectedDate = null;

                if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                    // Runs of spaces are collapsed before the length test, and quotes are stripped
                    // before parsing with MM/dd/yyyy. The result is reformatted as "MMM dd, yyyy".
                    // A long value leaves noticeDate null, and that null is still put as DATE,
                    // while an empty value leaves DATE out.
                    if(isShortText(notice.getNoticeDateTime().replaceAll(" +", " ")))
                        noticeDate = DateUtils.formatDate("MMM dd, yyyy",
                                DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", ""))
                                        .getTime());
                    arguments.putString("bridavo.intent.extra.DATE", noticeDate);
                }
                // The creation date follows the same rule, but SELECTED_DATE is always put,
                // holding null when the value is not reformatted.
                if(!TextUtils.isEmpty(notice.getNoticeCreationDate()) && isShortText(notice.getNoticeCreationDate().replaceAll(" +", " ")))
                    selectedDate = DateUtils.formatDate("MMM dd, yyyy",
                        DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", ""))
                                .getTime());
                arguments.putString("bridavo.intent.extra.SELECTED_DATE", selectedDate);
                arguments.putString("bridavo.intent.extra.DESCRIPTION", notice.getDescription());
                // CALL_FROM names PreviousNoticeFragment, not this class.
                arguments.putString("bridavo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                arguments.putParcelableArrayList("bridavo.intent.extra.IMAGES", notice.getNoticeImages());
                arguments.putString("extra_entity_for", notice.getEntityFor());
                arguments.putBoolean("bridavo.intent.extra.enable_comment",
                        notice.isComment());
                arguments.putBoolean("bridavo.intent.extra.is_solution", false);
                arguments.putBoolean("bridavo.intent.extra.is_admin", false);
                arguments.putParcelableArrayList(SchoolAppHelper.extraArray, notice.getEntities());
                arguments.putString("extra_entity_for", notice.getEntityFor());
                arguments.putString("bridavo.intent.extra.TEACHER_ID", "");
                // The notice id travels under the WORK_ID key.
                arguments.putInt("bridavo.intent.extra.WORK_ID", notice.getNoticeId());
                noticeAdapter.markAsRead(position);
                // For user type 3, APPROVAL_STATUS is put as the boolean true, while work rows put
                // it as an int.
                if (AppPreferences.getUserTypeId(context) == 3) {
                    arguments.putBoolean("bridavo.intent.extra.APPROVAL_STATUS", true);
                }
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(arguments));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        binding.previousWorkRecycler.setLayoutManager(layoutManager);
        // The mode picks which of the two adapters feeds the list, and the load methods write into
        // the matching one.
        binding.previousWorkRecycler.setAdapter(activityFrom.equalsIgnoreCase("Homework") ? workAdapter : noticeAdapter);
        // EndlessScrollListener calls onLoadMore as the user nears the end. Its page and
        // totalItemsCount values are ignored, because paging follows chunkStart.
        binding.previousWorkRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMore) {
                    // Cleared before the request so repeated scroll events cannot start
                    // overlapping loads. A non-empty batch or a failed load sets it back to true.
                    hasMore = false;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadingDialog.show();
                        if(activityFrom.equalsIgnoreCase("Homework")){
                            loadWorks();
                        } else{
                            loadNotices();
                        }
                    } else {
                        // With no network the flag is restored, so a later scroll can try again.
                        hasMore = true;
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Keeps the context for the adapters, toasts and preference reads; it stays set until
     * onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Requests the next chunk of notices (ChunkSize 20) from chunkStart, appends the parsed batch
     * to noticeAdapter and moves chunkStart to the last notice's id. It runs on first show, on
     * scroll and after a filter change; the caller shows loadingDialog and these callbacks dismiss
     * it.
     */
    public void loadNotices() {
        JsonObject request = new JsonObject();

        // EffectiveDate is today formatted as "MMM dd, yyyy", or tomorrow when callFrom is
        // anything but "ALL"; adding one DAY_OF_YEAR rolls over month and year ends.
        Calendar calendar = Calendar.getInstance();
        if(!callFrom.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        String sendingDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        request.addProperty("ChunkSize", "20");
        request.addProperty("ChunkStart", chunkStart);
        request.addProperty("DbCon", AppPreferences.getDbConnection(context));
        request.addProperty("EffectiveDate", sendingDate);
        request.addProperty("EffectiveText", callFrom);
        request.addProperty("StudentId", studentId);
        String entity = "", entityId = "";

        // Alumni send Entity "Alumni" with the logged entity id, and everyone else sends the
        // logged entity with the user id.
        if (AppPreferences.getIsAlumni(getContext())) {
            entity = "Alumni";
            entityId = AppPreferences.getLoggedEntityId(context);
        } else {
            entity = AppPreferences.getLoggedEntity(context);
            entityId = AppPreferences.getUserId(context);
        }

        request.addProperty("Entity", entity);
        request.addProperty("EntityId", entityId);
        request.addProperty("IsRead", readFilter);

        final Call<JsonObject> call = ApiClientManager.getInstance(context)
                .getMainClient()
                .getNoticesV2(SchoolAppHelper.getApiHeaders(getActivity()), request);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        if (!response.body().get("Notices")
                                .isJsonNull()) {
                            JsonArray notices = response.body().getAsJsonArray("Notices");
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<Notice> list = new ArrayList<>();
                            if (notices.size() > 0) {
                                for (int i = 0; i < notices.size(); i++) {
                                    Notice notice = gson.fromJson(notices.get(i)
                                            .getAsJsonObject(), Notice.class);
                                    list.add(notice);

                                    // The flag is recomputed for each item, and chunkStart changes
                                    // only after the last item. On the first chunk it therefore
                                    // ends true only if at least 10 notices arrived: 6 notices
                                    // leave hasMore false, and 20 leave it true. On later chunks
                                    // chunkStart is no longer -1, so any non-empty batch keeps
                                    // paging on.
                                    hasMore = (chunkStart != -1) || (list.size() >= 10);
                                    if(i == notices.size() - 1)
                                        chunkStart = notice.getNoticeId();
                                }
                                // Batches are appended to what the adapter already holds, so
                                // earlier chunks stay in place.
                                noticeAdapter.addItems(list);

                                binding.previousWorkRecycler.setVisibility(View.VISIBLE);
                                binding.noRecordLayout.setVisibility(View.GONE);
                                noticeAdapter.notifyDataSetChanged();
                            } else{
                                // An empty batch stops paging. The empty-state view appears only
                                // when this was the first chunk, so an empty later chunk keeps the
                                // rows already shown.
                                hasMore = false;
                                if(chunkStart == -1){
                                    binding.noRecordLayout.setVisibility(View.VISIBLE);
                                    binding.previousWorkRecycler.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A server-side failure leaves paging enabled, so a later scroll retries
                        // with the same cursor.
                        hasMore = true;
                        Toast.makeText(context, response.body()
                                        .get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                hasMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }
        });
    }

    /**
     * Follows the same paging flow as loadNotices for works. It adds the SubjectId and IsRead
     * filters, sends ChunkSize as a number and moves chunkStart to the last work's RowId.
     */
    public void loadWorks() {
        JsonObject request = new JsonObject();

        Calendar calendar = Calendar.getInstance();
        if(!callFrom.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        String sendingDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        request.addProperty("ChunkSize", 20);
        request.addProperty("ChunkStart", chunkStart);
        request.addProperty("DbCon", AppPreferences.getDbConnection(context));
        request.addProperty("EffectiveDate", sendingDate);
        request.addProperty("StudentId", studentId);
        // Works always send the logged entity id; there is no alumni branch here.
        request.addProperty("Entity", AppPreferences.getLoggedEntity(context));
        request.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));
        request.addProperty("SubjectId", subjectId);
        request.addProperty("IsRead", readFilter);

        final Call<JsonObject> call = ApiClientManager.getInstance(context)
                .getMainClient()
                .getWorksNewWithSubFilterV3(SchoolAppHelper.getApiHeaders(getActivity()), request);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        if (!response.body().get("Works")
                                .isJsonNull()) {
                            JsonArray works = response.body()
                                    .getAsJsonArray("Works");
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<Homework2> list = new ArrayList<>();
                            if (works.size() > 0) {
                                for (int i = 0; i < works.size(); i++) {
                                    Homework2 work = gson.fromJson(works.get(i)
                                            .getAsJsonObject(), Homework2.class);
                                    list.add(work);

                                    // Works follow the same per-item rule as notices, so a first
                                    // chunk of fewer than 10 works ends paging.
                                    hasMore = (chunkStart != -1) || (list.size() >= 10);
                                    if(i == works.size() - 1)
                                        chunkStart = work.getRowId();
                                }
                                workAdapter.addWorks(list);
                                workAdapter.notifyDataSetChanged();
                                binding.noRecordLayout.setVisibility(View.GONE);
                                binding.previousWorkRecycler.setVisibility(View.VISIBLE);
                            } else{
                                // An empty batch stops paging; the empty state is shown only when
                                // nothing was loaded before.
                                hasMore = false;
                                if(chunkStart == -1){
                                    binding.noRecordLayout.setVisibility(View.VISIBLE);
                                    binding.previousWorkRecycler.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        hasMore = true;
                        Toast.makeText(context, response.body()
                                        .get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                hasMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(context);
                }
            }
        });
    }

    /**
     * Adds one always-visible info icon with id 1, which onOptionsItemSelected matches, and its
     * empty title leaves only the icon. This method is called only because onActivityCreated
     * enables the options menu.
     */
    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Reads the mode, callFrom, type and student id from the arguments, styles the empty state for
     * the mode, builds the read filters, the loader and the list, then starts the first load.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PreviousWorkListBinding.inflate(inflater, container, false);
        arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("extra_activity_from"))
                activityFrom = arguments.getString("extra_activity_from");
            if(arguments.containsKey("bridavo.intent.extra.CALL_FROM"))
                callFrom = arguments.getString("bridavo.intent.extra.CALL_FROM");
            if(arguments.containsKey("bridavo.intent.extra.TYPE"))
                entityType = arguments.getString("bridavo.intent.extra.TYPE");
            studentId = arguments.getInt("bridavo.intent.extra.STUDENT_ID");
        }

        if(activityFrom.equalsIgnoreCase("Homework")){
            // The drawable is copied through its constant state and mutated, so the colour filter
            // stays on this copy and does not tint other users of the same resource.
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.homework)
                    .getConstantState()
                    .newDrawable()
                    .mutate();

            int color = Color.parseColor("#aa6eab");
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            binding.noRecordImage.setBackground(drawable);
            binding.emptyText.setText("Work not found.");
        } else{
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice)
                    .getConstantState()
                    .newDrawable()
                    .mutate();

            int color = Color.parseColor("#aa6eab");
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            binding.noRecordImage.setBackground(drawable);
            binding.emptyText.setText("Notice not found.");
        }

        // The list is cleared first because onCreateView runs again when the view is recreated,
        // while this field keeps its earlier entries.
        readFilters.clear();
        readFilters.add(new Subject2("-1", "All"));
        readFilters.add(new Subject2("0", "Unread"));
        readFilters.add(new Subject2("1", "Read"));

        loadingDialog = new LoaderDialog(context, "Please wait...");
        setupRecyclerView();

        // Only user type 2 gets the filter button.
        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
            binding.fab.setVisibility(View.VISIBLE);
        } else {
            binding.fab.setVisibility(View.GONE);
        }

        binding.fab.setOnClickListener(this);

        // A view made again (back from the back stack) has new, empty adapters, so paging starts
        // again from the first chunk.
        chunkStart = -1;
        hasMore = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            if(activityFrom.equalsIgnoreCase("Homework")){
                // Homework mode starts the subjects request and the first works chunk together.
                // Both callbacks dismiss the same loader, so it hides when the first of the two
                // completes.
                loadSubjects();
                loadWorks();
            } else{
                loadNotices();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return binding.getRoot();
    }

    /**
     * The loader is tied to the view, so it is dismissed here rather than left showing after the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dropping the context stops the fragment from holding the activity once it is detached; the
     * callbacks check isAdded before they use it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Turns on the options menu so that onCreateOptionsMenu is called for this fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Only the info item (id 1) is handled. Casting context to AppCompatActivity requires the host
     * to be one.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == 1) {
            FragmentManager fragmentManager = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager();

            ArrayList<MenuEntry> menuEntries = new ArrayList<>();

            // Work types are listed only in homework mode, and "Save to Calender" appears in both
            // modes. The approval-state entries appear only for users other than type 2.
            if(activityFrom.equalsIgnoreCase("Homework")){
                menuEntries.add(new MenuEntry(R.drawable.ic_homework, "Homework", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_test, "Test", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_assignment, "Assignment", ""));
            }
            menuEntries.add(new MenuEntry(R.drawable.ic_calendar_save, "Save to Calender", ""));

            if (AppPreferences.getUserTypeId(context) != 2) {
                menuEntries.add(new MenuEntry(R.drawable.ic_waiting, "Pending for approval", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_approved, "Approved", ""));
                menuEntries.add(new MenuEntry(R.drawable.ic_not_approved, "Not Approved", ""));
            }

            new OptionsDialog(context, menuEntries).show(fragmentManager, "");
        }
        // Every item, including the handled one, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the filter dialog matching the mode. Each dialog's callback stores the new filter,
     * clears the adapter, sets chunkStart back to -1 and reloads from the first chunk.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fab){
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            DialogFragment filterDialog;
            if(activityFrom.equalsIgnoreCase("Homework")){
                // Homework mode needs loaded subjects, so before loadSubjects has filled the list
                // a tap shows nothing.
                if (homeworkSubjects != null && homeworkSubjects.size() > 0) {
                    filterDialog = new HomeworkFilterDialog2(getActivity(), homeworkSubjects, readFilter, subjectId, new HomeworkFilterDialog2.FilterListener() {
                        @Override
                        public void onFilterApplied(int position, int subjectId) {
                            // With no network the current filters and list are kept unchanged.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                loadingDialog.show();
                                PreviousWorkFragment.this.subjectId = subjectId;
                                readFilter = position;
                                workAdapter.clearWorks();
                                chunkStart = -1;
                                loadWorks();
                            } else {
                                Toast.makeText(context, getString(R.string.no_network),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else
                    filterDialog = null;
            } else{
                // Notice mode offers only the read filter from readFilters, and the current
                // readFilter is passed in as the dialog's starting choice.
                filterDialog = new SubjectDialog(getActivity(), readFilters, readFilter, new SubjectDialog.SubjectSelectionListener() {
                    @Override
                    public void onSubjectSelected(int position,
                                  String subject) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            loadingDialog.show();
                            // The selected index is stored as readFilter, and loadNotices sends it
                            // as IsRead.
                            readFilter = position;
                            noticeAdapter.clearItems();
                            chunkStart = -1;
                            loadNotices();
                        } else {
                            Toast.makeText(context, getString(R.string.no_network),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // filterDialog is null only in homework mode when no subjects have been loaded.
            if(filterDialog != null)
                filterDialog.show(fragmentManager, "");
        }
    }
}
