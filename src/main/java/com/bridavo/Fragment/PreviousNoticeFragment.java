/*
 * Shows a paged list of notices in a RecyclerView, fetched from one of three server endpoints
 * chosen by the fragment arguments and the logged-in user type. onCreateView binds the views,
 * builds the adapter and scroll listener, reads the arguments and starts the first load. The
 * scroll listener repeats the same loader choice for later chunks, and onActivityResult repeats it
 * to reload from the start. The loaders share lastWorkId as a cursor and hasMorePages as a gate,
 * and each response callback rebuilds Notice objects with Gson, appends them to the adapter,
 * advances the cursor and toggles the list and empty views. Tapping a notice opens a detail screen
 * and the admin add action opens a creation screen, and both come back through onActivityResult.
 */
package com.bridavo.Fragment;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.PreviousNoticeAdapter;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.bridavo.ui.widget.OptionsDialog;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.school.model.MenuEntry;
import app.school.model.Notice;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Callback;

/**
 * A simple {@link Fragment} subclass.
 */
public class PreviousNoticeFragment extends BaseFragment {

    /**
     * The views bound here are only filled by bindViews in onCreateView, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.imgEmpty)
    ImageView mImgHW;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    /**
     * Created once in setupRecyclerView. Every loader appends to it, and each reload clears it
     * before fetching from the first chunk.
     */
    private PreviousNoticeAdapter adapter;
    /**
     * Built in onCreateView with the attached context. For the user and teacher loaders the caller
     * shows it before the request, while loadParentNotices shows it itself. Each callback
     * dismisses it while the fragment is added.
     */
    private LoaderDialog progressDialog;
    /**
     * Gates the non-parent loaders in onCreateView, onLoadMore and the 101 result. The parent path
     * does not read it.
     */
    private boolean canLoadMore = true;
    /**
     * Read from the arguments with Bundle.getInt, so each is 0 when its key is absent.
     * teacherClassId goes into the teacher request as TeacherClassId, and both are forwarded to
     * the new-notice screen.
     */
    private int classId, teacherClassId;
    /**
     * A non-empty parentId selects the parent loader everywhere. date and selectedDate are scratch
     * values filled on each tap in the item click handler.
     */
    private String date, className, parentId, teacherId, selectedDate;
    /**
     * Both must be true for the add action to appear in the options menu. isAdmin is also
     * forwarded to the detail screen.
     */
    private boolean isAdmin, fromActivity = false;
    /**
     * Set in onAttach and cleared in onDetach. Every toast, preference read, dialog and request in this class
     * goes through it.
     */
    private Context context;

    /*---PAGINATION---*/
    private int lastWorkId = -1;
    /**
     * Cleared in onLoadMore before a request so that repeated scroll events don't start a second
     * one. Callbacks set it true on errors so scrolling can retry, and false once a chunk shows
     * the list has ended.
     */
    private boolean hasMorePages = true;
    /**
     * When present and the user type is 1, its numeric value becomes the UserId for the teacher
     * loader. When it is absent for that user type, loadNoticesByUser runs instead.
     */
    private String userTeacherId;

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        this.context = context1;
    }

    /**
     * Opts this fragment into the options menu, whose items are added in onCreateOptionsMenu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The order matters: views are bound before setupRecyclerView uses them, and the dialog is
     * built after onAttach has set context. Arguments are read after the adapter exists, which
     * works because the click handler reads the fields only when an item is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        setupRecyclerView();
        progressDialog = new LoaderDialog(context, "Please wait...");
        if (getArguments() != null) {
            classId = getArguments().getInt("bridavo.intent.extra.CLASS_ID");
            className = getArguments().getString("bridavo.intent.extra.CLASS_NAME");
            // Optional keys are read only when present, so an absent key leaves the field at null
            // or false.
            if (getArguments().containsKey("bridavo.intent.extra.PARENT_ID"))
                parentId = getArguments().getString("bridavo.intent.extra.PARENT_ID");
            if (getArguments().containsKey("bridavo.intent.extra.TEACHER_ID"))
                teacherId = getArguments().getString("bridavo.intent.extra.TEACHER_ID");
            if (getArguments().containsKey("bridavo.intent.extra.USer_TEACHER_ID"))
                userTeacherId = getArguments().getString("bridavo.intent.extra.USer_TEACHER_ID");
            if (getArguments().containsKey("bridavo.intent.extra.is_admin"))
                isAdmin = getArguments().getBoolean("bridavo.intent.extra.is_admin");
            if (getArguments().containsKey("extra_activity_from"))
                fromActivity = getArguments().getBoolean("extra_activity_from");
            teacherClassId = getArguments().getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
        }
        // Loader choice: a non-empty parentId uses the parent endpoint. Otherwise, user type 1
        // without userTeacherId uses loadNoticesByUser, user type 1 with it uses the teacher
        // endpoint for that id, and every other user type uses the teacher endpoint with the
        // logged-in user's id. onLoadMore and onActivityResult repeat this choice.
        if (!TextUtils.isEmpty(parentId)) {
            loadParentNotices(parentId);
        } else if (canLoadMore) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The user and teacher loaders neither check the network nor show the dialog, so
                // both happen here before the call.
                progressDialog.show();
                if (AppPreferences.getUserTypeId(context) == 1) {
                    if (userTeacherId == null) {
                        loadNoticesByUser();
                        return view;
                    } else {
                        // parseInt throws NumberFormatException unless userTeacherId is a decimal
                        // integer string.
                        loadTeacherNotices(Integer.parseInt(userTeacherId));
                    }
                } else {
                    // The stored user id must likewise be numeric for parseInt.
                    loadTeacherNotices(Integer.parseInt(AppPreferences.getUserId(context)));
                }
            } else Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
        }
        return view;
    }

    /**
     * Callers collapse runs of spaces and check for emptiness first, since a null argument would
     * throw here. With the limit of 18, a ten-character MM/dd/yyyy value passes, while one with a
     * time part appended that reaches 19 or more characters is rejected and its date extra is
     * skipped.
     */
    private boolean isShortText(String shortText) {
        return shortText.length() <= 18;
    }

    /*---Load Notice By User*/
    private void loadNoticesByUser() {
        // Requests up to 20 notices starting after the cursor. ChunkSize is fixed, and ChunkStart
        // is -1 for the first chunk.
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        object.addProperty("UserId", AppPreferences.getUserId(context));
        object.addProperty("ChunkSize", 20);
        object.addProperty("ChunkStart", lastWorkId);
        // The request runs asynchronously, and its callback may arrive after the fragment has been
        // detached.
        ApiClientManager.getInstance(context).getMainClient().showMyCreatedNotices(SchoolAppHelper.getApiHeaders(getActivity()), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Once the fragment is detached, context is null and the views may be
                        // gone, so the response is dropped and any showing dialog is left to
                        // onDestroyView.
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() !=null) {
                            // Status is compared case-insensitively. Any other value shows the
                            // server's Message and reopens paging so that scrolling can retry.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null ShowNotices leaves both the list and hasMorePages
                                // unchanged, so after a scroll-triggered call that had cleared the
                                // flag, loading stops.
                                if (!response.body().get("ShowNotices").isJsonNull()) {
                                    // Parsing errors here are printed and swallowed, and control
                                    // still reaches the dialog dismissal below.
                                    try {
                                        JsonArray subJAry = response.body().getAsJsonArray("ShowNotices");
                                        // The adapter registered for primitive boolean reads
                                        // Notice's boolean fields through BooleanTypeAdapter. This
                                        // Gson is rebuilt on every response.
                                        final Gson gson = new GsonBuilder().serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        ArrayList<Notice> noticeArray = new ArrayList<>();
                                        if (subJAry.size() > 0) {
                                            for (int j = 0; j < subJAry.size(); j++) {
                                                Notice notices = gson.fromJson(subJAry.get(j).getAsJsonObject(), Notice.class);
                                                noticeArray.add(notices);
                                                // lastWorkId changes only on the last iteration,
                                                // after this check, so the test sees the cursor the
                                                // request was sent with. Only a first chunk under 10
                                                // items ends paging here. For example, a first chunk
                                                // of 7 sets the flag false and one of 15 sets it
                                                // true. Any later chunk sets it true, so the end is
                                                // found by an empty response.
                                                if (lastWorkId == -1 && subJAry.size() < 10) {
                                                    hasMorePages = false;
                                                } else {
                                                    hasMorePages = true;
                                                }
                                                // The cursor moves to the id of the last notice in
                                                // this chunk. For example, ids 41, 40 and 38 leave
                                                // lastWorkId at 38 for the next ChunkStart.
                                                if (j == subJAry.size() - 1) {
                                                    lastWorkId = notices.getNoticeId();
                                                }
                                            }
                                            // Items are appended, so a fresh load relies on the
                                            // caller having cleared the adapter and reset the
                                            // cursor.
                                            adapter.addItems(noticeArray);
                                            adapter.notifyDataSetChanged();
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else {
                                            // An empty chunk ends paging. On the first chunk it
                                            // swaps in the empty layout, while on later chunks the
                                            // loaded list stays visible.
                                            hasMorePages = false;
                                            if (lastWorkId == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Both error branches reopen paging so the next scroll retries the
                                // same cursor, which was not advanced.
                                hasMorePages = true;
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On an HTTP error or an empty body, the toast shows Retrofit's status
                            // message.
                            hasMorePages = true;
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // While the screen is attached, the dialog is dismissed on every outcome of
                        // this callback, as well as in the failure callback.
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or conversion failure leaves the cursor unchanged and reopens
                        // paging.
                        if (!isAdded()) return;
                        hasMorePages = true;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(context);
                        }
                    }
                });
    }
    /*-----/
     * TEACHER CALL
     * PARENT CALL
     *------*/

    /*---TEACHER CALL---*/
    private void loadTeacherNotices(int teacherId) {
        // Sends the same chunked request as loadNoticesByUser, plus TeacherClassId. The parameter
        // shadows the teacherId field, so UserId carries the argument, not the field.
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        object.addProperty("TeacherClassId", teacherClassId);
        object.addProperty("UserId", teacherId);
        object.addProperty("ChunkSize", 20);
        object.addProperty("ChunkStart", lastWorkId);
        // Posts to the per-class endpoint. The callback follows the same status, paging and view
        // rules as loadNoticesByUser.
        ApiClientManager.getInstance(context).getMainClient().showMyCreatedNoticesForClass(SchoolAppHelper.getApiHeaders(getActivity()),
                object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null list changes nothing and leaves hasMorePages as the caller
                        // left it.
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            JsonArray subJAry = response.body().getAsJsonArray("ShowNotices");
                            final Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<Notice> noticeArray = new ArrayList<>();
                            if (subJAry.size() > 0) {
                                for (int j = 0; j < subJAry.size(); j++) {
                                    Notice notices = gson.fromJson(subJAry.get(j).getAsJsonObject(), Notice.class);
                                    noticeArray.add(notices);
                                    // The same first-chunk rule applies: fewer than 10 items on
                                    // the opening request ends paging.
                                    if (lastWorkId == -1 && subJAry.size() < 10) {
                                        hasMorePages = false;
                                    } else {
                                        hasMorePages = true;
                                    }
                                    if (j == subJAry.size() - 1) {
                                        lastWorkId = notices.getNoticeId();
                                    }
                                }
                                if (lastWorkId == -1) {
                                    adapter.clearItems();
                                }
                                // New items are appended and both views are toggled so that the
                                // list shows in place of the empty layout.
                                adapter.addItems(noticeArray);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty chunk stops paging. The empty layout replaces the list
                                // only on the first chunk.
                                hasMorePages = false;
                                if (lastWorkId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // On a non-success status, the server's Message is shown and paging is
                        // reopened for a retry.
                        hasMorePages = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMorePages = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // A failure keeps the cursor, so a later scroll requests the same chunk again.
                hasMorePages = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(context);
                }
            }
        });
    }

    /*---PARENT CALL----*/
    private void loadParentNotices(String Id) {
        // Unlike the other two loaders, this one checks the network and shows the dialog itself,
        // so callers invoke it directly.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", AppPreferences.getDbConnection(context));
            // The parent id is sent as Id with UserTypeId fixed at 2, and the logged-in entity and
            // its id come from preferences.
            object.addProperty("Id", Id);
            object.addProperty("UserTypeId", 2);
            object.addProperty("ChunkSize", 20);
            object.addProperty("ChunkStart", lastWorkId);
            object.addProperty("Entity", AppPreferences.getLoggedEntity(context));
            object.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));
            // Posts to the relevant-notices endpoint. The response follows the same status, cursor
            // and view rules as the other loaders.
            ApiClientManager.getInstance(context).getMainClient().getRelevantNotices(SchoolAppHelper.getApiHeaders(getActivity()), object).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ShowNotices").isJsonNull()) {
                                JsonArray subJAry = response.body().getAsJsonArray("ShowNotices");
                                final Gson gson = new GsonBuilder().serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                ArrayList<Notice> noticeArray = new ArrayList<>();
                                if (subJAry.size() > 0) {
                                    for (int j = 0; j < subJAry.size(); j++) {
                                        Notice notices = gson.fromJson(subJAry.get(j).getAsJsonObject(), Notice.class);
                                        noticeArray.add(notices);
                                        // As in the other loaders, only a first chunk under 10
                                        // items closes paging before an empty chunk does.
                                        if (lastWorkId == -1 && subJAry.size() < 10) {
                                            hasMorePages = false;
                                        } else {
                                            hasMorePages = true;
                                        }
                                        if (j == subJAry.size() - 1) {
                                            lastWorkId = notices.getNoticeId();
                                        }
                                    }
                                    // New notices are appended after those already shown.
                                    adapter.addItems(noticeArray);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty chunk ends paging and shows the empty layout only
                                    // when nothing was loaded before.
                                    hasMorePages = false;
                                    if (lastWorkId == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            hasMorePages = true;
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hasMorePages = true;
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    hasMorePages = true;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(context);
                    }
                }
            });
        } else {
            // With no network the flag is restored so a later scroll can retry. No request was
            // sent, so the dialog was never shown.
            hasMorePages = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }
    /*-----/
     * SETUP RECYCLER VIEW
     *------*/
    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        // A tap opens ViewDetailsActivity with request code 102, and onActivityResult reloads the list when that
        // screen returns RESULT_OK.
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onItemClick(View v, Notice data, int pos) {
                // The extras are built from the tapped Notice. TYPE marks it as a notice, and
                // CALL_FROM names this fragment to the detail screen.
                Bundle bundle = new Bundle();
                bundle.putString("bridavo.intent.extra.TYPE", "NOTICE");
                bundle.putString(SchoolAppHelper.extraTitle, data.getTitle());
                // DATE is added only for a non-empty, short notice date. Double quotes are
                // stripped and the MM/dd/yyyy value is reformatted as MMM dd, yyyy.
                if (!TextUtils.isEmpty(data.getNoticeDateTime()) && isShortText(data.getNoticeDateTime().replaceAll(" +", " "))) {
                    date = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy",
                            data.getNoticeDateTime()
                                    .replace("\"", ""))
                            .getTime());
                    bundle.putString("bridavo.intent.extra.DATE", date);
                }
                selectedDate = null; // a long creation date leaves SELECTED_DATE out, not the earlier notice's
                // SELECTED_DATE comes from the creation date by the same rule, and it is put even
                // when null.
                if (!TextUtils.isEmpty(data.getNoticeCreationDate()) && isShortText(data.getNoticeCreationDate().replaceAll(" +", " "))) {
                    selectedDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy",
                            data.getNoticeCreationDate()
                                    .replace("\"", ""))
                            .getTime());
                }
                bundle.putString("bridavo.intent.extra.SELECTED_DATE", selectedDate);
                bundle.putString("bridavo.intent.extra.DESCRIPTION", data.getDescription());
                bundle.putString("bridavo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", data.getNoticeImages());
                bundle.putString("extra_entity_for", data.getEntityFor());
                bundle.putBoolean("bridavo.intent.extra.enable_comment", data.isComment());
                bundle.putBoolean("bridavo.intent.extra.is_solution", false);
                bundle.putBoolean("bridavo.intent.extra.is_admin", isAdmin);
                bundle.putParcelableArrayList(SchoolAppHelper.extraArray, data.getEntities());
                bundle.putString("extra_entity_for", data.getEntityFor());
                // TEACHER_ID forwards the field read from the arguments, which is null when that
                // key was absent.
                bundle.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
                bundle.putBoolean("bridavo.intent.extra.is_delete", true);
                bundle.putInt("bridavo.intent.extra.WORK_ID", data.getNoticeId());
                // User type 1 gets APPROVAL_STATUS true, and every other type gets false.
                if (AppPreferences.getUserTypeId(context) == 1) {
                    bundle.putBoolean("bridavo.intent.extra.APPROVAL_STATUS", true);
                } else {
                    bundle.putBoolean("bridavo.intent.extra.APPROVAL_STATUS", false);
                }
                startActivityForResult(new Intent(context, ViewDetailsActivity.class)
                        .putExtras(bundle), 102);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // A new, mutated copy of the drawable is tinted, so the color filter applies to this copy
        // rather than to the shared drawable state.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        // MULTIPLY blends the icon's pixels with the fixed color for the empty-state image.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Notice not found.");
        // Repeats onCreateView's loader selection for the next chunk, continuing from the current cursor.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The flag is cleared before any request, so later scroll events are ignored until
                // a callback reopens paging.
                if (hasMorePages) {
                    hasMorePages = false;
                    // For parents, loadParentNotices handles a missing network itself and restores
                    // the flag there.
                    if (!TextUtils.isEmpty(parentId)) {
                        loadParentNotices(parentId);
                    } else if (canLoadMore) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            progressDialog.show();
                            if (AppPreferences.getUserTypeId(context) == 1) {
                                if (userTeacherId == null) {
                                    loadNoticesByUser();
                                    return;
                                }
                                loadTeacherNotices(Integer.parseInt(userTeacherId));
                            } else {
                                loadTeacherNotices(Integer.parseInt(AppPreferences.getUserId(context)));
                            }
                        } else {
                            // Without a network the flag is restored so that the next scroll tries
                            // again.
                            hasMorePages = true;
                            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Item id 2 is added only when both isAdmin and fromActivity are true. Item id 1 is always
     * added. These ids must match the cases in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isAdmin && fromActivity)
            menu.add(0, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.ic_action_add)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 1, 1, "").setIcon(R.drawable.info).
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 2 opens the notice creation screen with request code 101, which onActivityResult
        // handles. Item 1 shows an options dialog with a single calendar entry.
        switch (item.getItemId()) {
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putInt("bridavo.intent.extra.CLASS_ID", classId);
                bundle.putBoolean("bridavo.intent.extra.DATE", true);
                // is_admin is filled from fromActivity, which is always true when item 2 was
                // added.
                bundle.putBoolean("bridavo.intent.extra.is_admin", fromActivity);
                bundle.putString("bridavo.intent.extra.frag_tag", NewNoticeFragment.noticeTag);
                bundle.putString("bridavo.intent.extra.CLASS_NAME", className);
                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
                startActivityForResult(new Intent(context, FragmentHolderActivity.class).putExtras(bundle), 101);
                return true;
            }
            case 1: {
                // The cast holds only when the attached context is an AppCompatActivity.
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                ArrayList<MenuEntry> menuEntries = new ArrayList<>();
                menuEntries.add(new MenuEntry(R.drawable.ic_calendar_save, "Save to Calender", ""));
                OptionsDialog optionsDialog = new OptionsDialog(context, menuEntries);
                optionsDialog.show(fragmentManager, "");
            }
            // Item 1 breaks instead of returning true, so its result comes from the superclass, as
            // it does for any other id.
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here, including one from calling getExtras on a null result intent, is
        // printed and swallowed.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 101 follows the add action. The list reloads only when the result extras
            // contain the extraIsOk key, whatever the resultCode.
            if (requestCode == 101) {
                if (!data.getExtras().containsKey(SchoolAppHelper.extraIsOk)) {
                    return;
                }
                // Each branch resets the cursor and clears the adapter before loading, since the
                // loaders append items and would otherwise send the old cursor.
                if (!TextUtils.isEmpty(parentId)) {
                    lastWorkId = -1;
                    adapter.clearItems();
                    loadParentNotices(parentId);
                } else if (canLoadMore) {
                    // In this branch the network check comes before the reset, so without a
                    // connection the current list stays on screen.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        progressDialog.show();
                        if (AppPreferences.getUserTypeId(context) == 1) {
                            if (userTeacherId == null) {
                                lastWorkId = -1;
                                adapter.clearItems();
                                loadNoticesByUser();
                            } else {
                                lastWorkId = -1;
                                adapter.clearItems();
                                loadTeacherNotices(Integer.parseInt(userTeacherId));
                            }
                        } else {
                            lastWorkId = -1;
                            adapter.clearItems();
                            loadTeacherNotices(Integer.parseInt(AppPreferences.getUserId(context)));
                        }
                    } else
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 102) {
                // Request 102 follows the detail screen and reloads only on RESULT_OK.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Here the reset happens before the network check, so with no connection the list
                // is left empty until another reload.
                lastWorkId = -1;
                adapter.clearItems();
                if (!TextUtils.isEmpty(parentId)) {
                    loadParentNotices(parentId);
                } else if (NetworkUtils.isNetworkAvailable(context)) {
                    progressDialog.show();
                    if (AppPreferences.getUserTypeId(context) == 1) {
                        if (userTeacherId == null) {
                            loadNoticesByUser();
                            return;
                        }
                        loadTeacherNotices(Integer.parseInt(userTeacherId));
                    } else {
                        loadTeacherNotices(Integer.parseInt(AppPreferences.getUserId(context)));
                    }
                } else
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog still showing when the view is torn down, since a callback that
        // arrives after detach returns before reaching its own dismissal.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Drops the context reference kept in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }
}
