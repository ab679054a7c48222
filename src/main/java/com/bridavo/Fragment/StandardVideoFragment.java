/*
 * Lists the video lessons of one class and subject, fetched from a remote API, in a vertical
 * RecyclerView with a title search box. onCreateView reads the subject id, class id and
 * school-video flag from the fragment arguments, wires the adapter's click callbacks and both
 * search handlers, then calls loadVideos. loadVideos posts a JSON request to either the school or
 * the standard video endpoint and fills both the shared videos list and the adapter. The search
 * handlers filter that videos list by title and replace the adapter rows with the matches. A
 * successful delete, or a RESULT_OK return from the add screen, ends in another loadVideos call,
 * so the rows are fetched again from the server.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.YouTubeThumbnailAdapter;
import com.bridavo.ui.AddVideoActivity;
import com.bridavo.ui.NoticeSeenActivity;
import com.bridavo.ui.VideoActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.VideoLesson;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Shows the videos of a subject with a search box.
 * Videos can be opened, deleted, and their viewers listed;
 * some user roles may also add school videos.
 */

public class StandardVideoFragment extends BaseFragment {

    /**
     * These view fields are assigned by StandardVideoFragment_ViewBinding from the inflated
     * layout, so they are null before binding and after unbind.
     */
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private LoaderDialog progressDialog;
    private RelativeLayout noRecordLayout;
    private YouTubeThumbnailAdapter videoAdapter;
    private String subjectId,classId;
    /**
     * Read from the arguments in onCreateView. It picks the endpoint in loadVideos, gates the add
     * menu item, is passed to VideoActivity and is copied into each loaded lesson.
     */
    private boolean isSchoolVideo;
    private Context context;

    /**
     * Full result of the last load. The search handlers only read it to build filtered copies;
     * loadVideos replaces it with a new list.
     */
    ArrayList<VideoLesson> videos=new ArrayList<>();

    public StandardVideoFragment() {}

    /**
     * Keeps the context so onDestroyView can dismiss the loader with it. onDetach sets it back to null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Runs only after setHasOptionsMenu(true) in onActivityCreated, by which time onCreateView has
     * already read isSchoolVideo from the arguments.
     */
    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Only school videos can be added, and only by these user roles
        if(isSchoolVideo && (AppPreferences.getUserTypeId(getActivity())==1 || AppPreferences.getUserTypeId(getActivity())==9|| AppPreferences.getUserTypeId(getActivity())==9|| AppPreferences.getUserTypeId(getActivity())==3)) {
            // Item id 1 is the id onOptionsItemSelected handles. The title is empty, so only the icon shows.
            menu.add(0, 1, 1, "").setIcon(R.drawable.ic_add_circle_outline_white).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the shared fragment_list layout; attachToRoot is false because the fragment manager
        // adds the returned view to the container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_list, container, false);
        bindViews(rootView);

        noRecordLayout = rootView
                .findViewById(R.id.relative_no_record);

        // The drawable is copied through its constant state and then mutated, so the green
        // MULTIPLY tint stays on this copy and does not spread to other users of the same video
        // resource.
        Drawable unwrappedDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.video);
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable();
        wrappedDrawable = wrappedDrawable.mutate();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.MULTIPLY);
        wrappedDrawable.setColorFilter(colorFilter);
        mImgHW.setBackground(wrappedDrawable);
        mTxtEmpty.setText("Video not found.");

        // The shared layout's header bar is not used by this screen.
        layoutHeader.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        // One listener serves every clickable view in a row; the switch on the clicked view's id
        // picks the action.
        videoAdapter=new YouTubeThumbnailAdapter(getActivity(), new YouTubeThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onItemClick(View v, VideoLesson lesson, int position) {
                switch (v.getId()) {

                    // The thumbnail and the play icon both open the player with the lesson link,
                    // its id and the school-video flag.
                    case R.id.youtube_thumbnail_image:
                    case R.id.image_play: {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("con_is_video_id", lesson.getLink());
                        intent.putExtra("bridavo.intent.extra.ID",lesson.getVideoId());
                        intent.putExtra("bridavo.intent.extra.IS_SCHOOL_VIDEO",isSchoolVideo);
                        startActivity(intent);
                        break;
                    }

                    case R.id.imgEye: {
                        Intent intent = new Intent(getActivity(), NoticeSeenActivity.class);
                        intent.putExtra("bridavo.intent.extra.ID",lesson.getVideoId());
                        // classId is kept as the String from the arguments, but NoticeSeenActivity
                        // receives it as an int.
                        intent.putExtra("bridavo.intent.extra.CLASS_ID",Integer.parseInt(classId));
                        intent.putExtra("bridavo.intent.extra.CALL_FROM","Video");
                        startActivity(intent);
                        break;
                    }

                    // Nothing is sent until the user confirms; only Yes calls deleteVideo, with
                    // the lesson id and the row's adapter position.
                    case R.id.imgDelete: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteVideo(lesson.getVideoId(),position);
                            }
                        })

                                .setMessage("Are you sure you want to delete this video ?")
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                    }



                }
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(videoAdapter);

        // The loader must exist before loadVideos runs at the end of this method, because both
        // loadVideos and deleteVideo call show() on it.
        progressDialog = new LoaderDialog(getActivity(), "Please wait...");


        // The ids are read before loadVideos is called, since it sends them. With no arguments
        // they stay null and the flag stays false.
        Bundle arg=getArguments();
        if(arg!=null)
        {
            subjectId=arg.getString("bridavo.intent.extra.SUBID");
            classId=arg.getString("bridavo.intent.extra.CLASS_ID");
            isSchoolVideo=arg.getBoolean("bridavo.intent.extra.IS_SCHOOL_VIDEO");
        }

        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search video");
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, getActivity());

        // Filtering happens when the keyboard's search key is pressed. Titles and query are both
        // lower-cased and matched as substrings: for the title "Algebra Basics" and the query
        // "BASIC", "algebra basics" contains "basic", so the lesson is kept. Returning true
        // consumes the search action; other actions return false and are left to the default
        // handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<VideoLesson> filterList=new ArrayList<>();


                    // When nothing has loaded yet, the adapter is left as it is.
                    if(videos!=null && videos.size()>0)
                    {
                        for (int i=0;i<videos.size();i++)
                        {
                            if(videos.get(i).getTitle().toLowerCase().contains(edtSearch.getText().toString().toLowerCase()))
                            {
                                filterList.add(videos.get(i));
                            }
                        }
                        // The adapter is cleared and refilled with the matches only. With no
                        // match, the empty text is shown, while the RecyclerView keeps its
                        // visibility.
                        videoAdapter.clearItems();
                        if(filterList.size()>0)
                        {
                            videoAdapter.addItems(filterList);
                            mTxtEmpty.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }

                    }


                    return true;
                }
                return false;
            }
        });
        // Filters on every text change with the same title match as the search key. Clearing the
        // box restores the full list.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0)
                {
                    ArrayList<VideoLesson> filterList=new ArrayList<>();


                    if(videos!=null && videos.size()>0)
                    {
                        for (int i=0;i<videos.size();i++)
                        {
                            if(videos.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase()))
                            {
                                filterList.add(videos.get(i));
                            }
                        }
                        videoAdapter.clearItems();
                        if(filterList.size()>0)
                        {
                            videoAdapter.addItems(filterList);
                            mTxtEmpty.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                }
                else
                {
                    // An empty query puts back every loaded lesson by passing the shared videos
                    // list itself to the adapter.
                    videoAdapter.clearItems();
                    videoAdapter.addItems(videos);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called last so that the views, adapter, loader and ids it uses are all set.
        loadVideos();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The loader is created in onCreateView, so the null check covers calls that come before it exists.
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(context);
        }
    }

    /**
     * onDestroyView runs before onDetach, so the loader dismissal there still has the context this
     * line clears.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu for this
     * fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Item 1 is handled here, yet the superclass result is still returned rather than true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                Intent mIntent = new Intent(getActivity(), AddVideoActivity.class);
                mIntent.putExtra("bridavo.intent.extra.SUBID",subjectId);
                mIntent.putExtra("bridavo.intent.extra.CLASS_ID",classId);
                // Request code 202 is matched in onActivityResult, which reloads the list when a video has been
                // added.
                startActivityForResult(mIntent,202);
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Any other request code, or a cancelled result, leaves the current list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 202
                && resultCode == Activity.RESULT_OK) {

            loadVideos();
        }
    }


    /**
     * Checks the network first and returns without showing the loader when it is down. Otherwise
     * it posts DbCon and VideoID. A Success status removes the row at the clicked position and
     * then reloads everything, another status shows the server's Message, and an HTTP error shows
     * the response message. Every path that passes the isAdded check dismisses the loader.
     */
    private void deleteVideo(final int videoId, final int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        progressDialog.show();

        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        mJsonObject.addProperty("VideoID", videoId);

        Call<JsonObject> mLogin = ApiClientManager.getInstance(getActivity()).getMainClient()
                .deleteVideos(SchoolAppHelper.getApiHeaders(getActivity()), mJsonObject);
        mLogin.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Same guard as in loadVideos; when it returns early, the loader is left for
                // onDestroyView to dismiss.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {

                        Toast.makeText(getActivity(), "Video deleted successfully.", Toast.LENGTH_SHORT).show();
                        // The row is removed at the position captured when it was clicked, for
                        // immediate feedback; loadVideos then clears the adapter and fetches the
                        // list again.
                        videoAdapter.removeItem(position);
                        videoAdapter.notifyDataSetChanged();
                        loadVideos();
                    } else {
                        Toast.makeText(getActivity(),
                                response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });

    }


    /**
     * Without a network it returns before the loader is shown or the adapter cleared, so the old
     * rows stay. Otherwise the rows are cleared before the request is sent, so the stale list is
     * not shown while loading.
     */
    private void loadVideos() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        progressDialog.show();
        videoAdapter.clearItems();


        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        mJsonObject.addProperty("ClassId", classId);
        mJsonObject.addProperty("SubjectId", subjectId);
        Call<JsonObject> call=null;
        // The same body goes to one of two endpoints, chosen by the flag from the arguments.
        if(isSchoolVideo)
        {
            call = ApiClientManager
                    .getInstance(getActivity()).getMainClient()
                    .getSchoolVideos(SchoolAppHelper.getApiHeaders(getActivity()), mJsonObject);
        }
        else
        {
            call = ApiClientManager
                    .getInstance(getActivity()).getMainClient()
                    .getStandardVideos(SchoolAppHelper.getApiHeaders(getActivity()), mJsonObject);
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A tab switch or a closed screen has removed this list: its toasts would crash.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The expected body has a Status string, a SubjectsVideos array and, in its
                    // first element only, a Videos array. Later elements of SubjectsVideos are not
                    // read.
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        // A null SubjectsVideos leaves both the no-record layout and the
                        // RecyclerView with their current visibility.
                        if (!response.body().get("SubjectsVideos").isJsonNull()) {
                            JsonArray videosJsonArray = response.body().getAsJsonArray("SubjectsVideos");
                            // BooleanTypeAdapter is registered for primitive boolean fields, so
                            // VideoLesson's boolean fields are parsed through it.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            if (videosJsonArray.size() > 0 && !videosJsonArray.get(0).getAsJsonObject().get("Videos").isJsonNull()) {
                                JsonArray jsonArray = videosJsonArray.get(0).getAsJsonObject().get("Videos").getAsJsonArray();
                                // A new list replaces videos, so the search handlers then filter
                                // the fresh data. An empty Videos array still replaces it with an
                                // empty list, while a null Videos keeps the previous list.
                                videos = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        VideoLesson mChapter = gson.fromJson(jsonArray
                                                .get(i).getAsJsonObject(), VideoLesson.class);
                                        // Each lesson records which endpoint it came from.
                                        mChapter.setSchoolVideo(isSchoolVideo);
                                        videos.add(mChapter);
                                    }
                                    // The adapter was cleared at the start of loadVideos, so these
                                    // rows replace the old ones instead of adding to them.
                                    videoAdapter.addItems(videos);
                                    videoAdapter.notifyDataSetChanged();
                                    noRecordLayout.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    // An empty Videos array shows the no-record layout in place of
                                    // the list.
                                    noRecordLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                // Reached when SubjectsVideos is empty or its first entry has a
                                // null Videos.
                                noRecordLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A non-success status shows the server's Message text.
                        Toast.makeText(getActivity(),
                                response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every branch of a response that passes the isAdded check ends here, so the
                // loader is dismissed after success, server error and HTTP error alike.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures such as timeouts arrive here and get the generic
                // not-responding message.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });

    }

}
