/*
 * Shows the syllabus topics of one class and subject, and lets the user tick topics into a
 * selection list that is handed back to the caller. onCreate reads the class, subject, date flag
 * and any earlier selection from the intent extras. loadTopics then posts a request and fills the
 * adapter with the rows whose SubjectId matches, pre-marking those already in diaryItems. Taps
 * reach the adapter's click listener, which adds to or removes from diaryItems and redraws the
 * list. Back, the up button and the done action all return diaryItems as the RESULT_OK extra and
 * finish.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.SelectTopicAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.SyllabusTopic;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SelectTopicListActivity extends BaseActivity {

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTest)
    RecyclerView mRecyclerView;

    private SelectTopicAdapter adapter;
    private LoaderDialog progressDialog;
    /**
     * Copied onto every parsed topic through setTaught; it stays false when the DATE extra is
     * absent.
     */
    boolean showDate;
    /**
     * Rebuilt from scratch on each successful load, and holds only the rows of the chosen subject.
     */
    private ArrayList<SyllabusTopic> topics;
    /**
     * Selection shared by the click listener, loadTopics and the three exit paths. It becomes a
     * list only when the intent carries extras.
     */
    private ArrayList<SyllabusTopic> diaryItems;
    /**
     * subjectId stays 0 unless the SUBJECT extra is given. It is both sent to the server and used
     * to filter the returned rows.
     */
    int subjectId, classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_syllabus_covered_next_screen;
    }

    @Override
    public void onBackPressed() {
        // Back counts as confirming the selection: the current diaryItems go back with RESULT_OK
        // rather than a cancel.
        Intent intent = new Intent();
        intent.putExtra("bridavo.intent.extra.diary_item", diaryItems);
        // When this screen is hosted inside a parent activity, the result has to be set on the
        // parent for the caller to receive it.
        if(getParent()==null){
            setResult(RESULT_OK,intent);
        }
        else{
            getParent().setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Topics"));
        }

        progressDialog = new LoaderDialog(this, "Please wait...");


        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);


        adapter = new SelectTopicAdapter(new SelectTopicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, SyllabusTopic syllabusTopic, int position, boolean isSelected) {
                // isSelected is the new state the adapter reports. Deselecting removes only the
                // first entry whose syllabus id matches ignoring case; selecting appends this
                // topic object. setFinished then stores the state on the topic so the redrawn row
                // shows it.
                boolean selection = false;
                if (!isSelected) {
                    selection = false;
                    for (int i = 0; i < diaryItems.size(); i++) {
                        if (syllabusTopic.getSyllabusId().equalsIgnoreCase(diaryItems.get(i).getSyllabusId())) {
                            diaryItems.remove(i);
                            break;
                        }
                    }
                } else {
                    selection = true;
                    diaryItems.add(syllabusTopic);
                }
                syllabusTopic.setFinished(selection);
                adapter.notifyDataSetChanged();
            }
        });

        // Without extras nothing is loaded and diaryItems stays null, yet the adapter is still
        // attached below.
        if (getIntent().getExtras() != null) {
            classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            showDate = getIntent().getExtras().getBoolean("bridavo.intent.extra.DATE");
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBJECT")) {
                subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBJECT");
            }
            // A class name, when given, replaces the "Topics" title set above.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {
                String className = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME");
                if (hasToolbar())
                    getSupportActionBar().setTitle(className);
            }

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
                diaryItems = (ArrayList<SyllabusTopic>) getIntent().getSerializableExtra("bridavo.intent.extra.diary_item");
            }

            // Covers both a missing extra and one holding null, so later size() and add calls have
            // a list to work on.
            if(diaryItems == null) {
                diaryItems = new ArrayList<>();
            }

            // Offline, only a toast is shown and the list stays empty; the loader is shown only
            // when a request is actually sent.
            if (NetworkUtils.isOnline(this)) {
                progressDialog.show();
                loadTopics(classId);
            } else {
                Toast.makeText(this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        }
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_attendance, menu);
        // The second item of the inflated menu is hidden on this screen.
        menu.getItem(1).setVisible(false);
        return true;
    }

    /**
     * Sends DbCon, ClassId and SubjectId to the syllabus endpoint. On a Success status with a
     * non-empty ClassSyllabus array it rebuilds the adapter contents. ClassId comes from the
     * parameter, while SubjectId comes from the field.
     */
    private void loadTopics(int classId) {
        JsonObject jSonObject = new JsonObject();
        jSonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jSonObject.addProperty("ClassId", classId);
        jSonObject.addProperty("SubjectId", subjectId);
        ApiClientManager.getInstance(this).getMainClient().getClassSubjectSyllabusV2(SchoolAppHelper.getApiHeaders(this), jSonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ClassSyllabus");
                            if (jsonArray.size() > 0) {
                                // This Gson keeps nulls and parses boolean fields through
                                // BooleanTypeAdapter.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                topics = new ArrayList<>();

                                // lastKnonTopic holds the Topic of the previous kept row so
                                // repeated headings can be spotted; isSelected carries each row's
                                // match result into setFinished.
                                String lastKnonTopic = "";
                                boolean isSelected = false;
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jObj = jsonArray.get(i).getAsJsonObject();
                                    int subjectIdTemp = jObj.get("SubjectId").getAsInt();

                                    SyllabusTopic syllabusTopic = gson.fromJson(jObj, SyllabusTopic.class);
                                    // Mark topics that were already chosen before
                                    if (diaryItems.size() > 0) {
                                        // The scan stops at the first syllabus id that matches
                                        // ignoring case, and each mismatch resets the flag. So
                                        // after the loop it is true only if some entry matched;
                                        // with an empty selection it keeps its starting false.
                                        for (int m = 0; m < diaryItems.size(); m++) {
                                            if (diaryItems.get(m).getSyllabusId().equalsIgnoreCase(syllabusTopic.getSyllabusId())){
                                                isSelected = true;
                                                break;
                                            } else {
                                                isSelected = false;
                                            }
                                        }
                                    }

                                    // Every parsed row gets the date flag, including rows dropped
                                    // by the subject filter below.
                                    syllabusTopic.setTaught(showDate);
                                    // Rows of other subjects are skipped and do not update
                                    // lastKnonTopic.
                                    if (subjectIdTemp == subjectId) {
                                        // True only when this row's Topic differs, ignoring case,
                                        // from the previous kept row's. For kept topics A, A, B
                                        // the flags come out true, false, true.
                                        syllabusTopic.setTested(!lastKnonTopic.equalsIgnoreCase(jObj.get("Topic").getAsString()));
                                        syllabusTopic.setFinished(isSelected);
                                        topics.add(syllabusTopic);
                                        lastKnonTopic = jObj.get("Topic").getAsString();
                                    }
                                }
                                // An array that has rows but none for this subject shows the empty
                                // view instead.
                                if(topics.size() > 0) {
                                    // Clearing first keeps a repeated load from stacking rows on
                                    // top of the old ones.
                                    adapter.clearTopics();
                                    adapter.addTopics(topics);
                                    adapter.notifyDataSetChanged();
                                    mTxtEmpty.setVisibility(View.GONE);
                                }
                                else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(SelectTopicListActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(SelectTopicListActivity.this);
                                }
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(SelectTopicListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SelectTopicListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SelectTopicListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // This dismissal also closes the loader on the error branches above, which only
                // show a toast.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SelectTopicListActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or parsing failures leave the list as it was and only show the
                // not-responding message.
                Toast.makeText(SelectTopicListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SelectTopicListActivity.this);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Closes a loader that is still open if the activity goes away mid-request.
        if(progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button and the done action both return the selection exactly as onBackPressed
        // does; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("bridavo.intent.extra.diary_item", diaryItems);
                if(getParent()==null){
                    setResult(RESULT_OK,intent);
                }
                else{
                    getParent().setResult(RESULT_OK,intent);
                }
                finish();
                return true;
            case R.id.action_done:
                Intent mIntent = new Intent();
                mIntent.putExtra("bridavo.intent.extra.diary_item", diaryItems);
                if(getParent()==null){
                    setResult(RESULT_OK,mIntent);
                }
                else{
                    getParent().setResult(RESULT_OK,mIntent);
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
