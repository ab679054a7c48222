/*
 * Lets a teacher write a planner entry for a class, attach syllabus topics to it and send it to
 * the server, either as a new entry or as an update to an existing one. onCreateView reads the
 * class and teacher-class ids from the arguments. When a diary item is passed, it also prefills
 * the text, the date and the topic list from that item. The date picker fills the diaryDate field
 * and the topic picker activity fills syllabusList, and refreshTopicViews redraws the topics and
 * rewrites the description from them. saveDiary posts these fields, and the diaryId value "-1"
 * selects add while any other value selects update, which hands the edited item back to the
 * calling activity.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClientManager;
import app.base.BaseFragment;
import app.gson.BooleanTypeAdapter;
import app.school.model.Diary;
import app.school.model.SyllabusTopic;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.ui.SelectTopicListActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles its own button, date label and topic-list clicks, and receives the picked date as the
 * date picker's listener.
 */
public class CreateDiaryFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Copied into each topic parsed from an edited item's category as that topic's covered flag.
     */
    boolean markCovered;
    @BindView(R.id.edtContent)
    EditText mEdtDescription;
    @BindView(R.id.txtDummyDate)
    TextView mTxtDummyDate;
    @BindView(R.id.btnAdd)
    Button mBtnAdd;
    @BindView(R.id.layoutTopic)
    LinearLayout mLayoutTopic;
    /**
     * classId and subjectId are only forwarded to the topic picker; teacherClassId is the id
     * saveDiary sends.
     */
    private int classId;
    private int teacherClassId;
    private int subjectId;
    private LoaderDialog loadingDialog;
    /**
     * Holds the date chosen for a new entry; it starts at the current time and onDateSet changes
     * only its year, month and day, so the time of day stays the one taken when the fragment was
     * created.
     */
    private final Calendar calendar = Calendar.getInstance();
    private Context context;
    private String className;
    /**
     * "-1" means a new entry; an argument replaces it with the id of the entry being edited, and
     * onCreateView, saveDiary and the save callback all branch on it.
     */
    private String diaryId = "-1";
    /**
     * Chosen date kept as text in the pattern with two spaces before the hour; saveDiary converts
     * it using that same pattern, so any code that sets it must use that pattern too.
     */
    private String diaryDate;
    /**
     * Entry being edited, present only in update mode; the update branch of the save callback
     * modifies it and returns it to the caller.
     */
    private Diary diaryItem;

    /**
     * Topics currently attached to the entry, in display order; onActivityResult replaces the
     * whole list and the row delete buttons remove from it.
     */
    ArrayList<SyllabusTopic> syllabusList = new ArrayList<>();
    /* To save diary content item*/
    private void saveDiary() {
        // Returns before the loader is shown, so there is nothing to dismiss when offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        // Converts the stored date-time to the day-only form the request sends; this local name
        // shadows the field.
        String diaryDate = DateUtils.convertDateFormat("MMM dd yyyy  h:mm a", this.diaryDate, "MMM dd, yyyy");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DairyDate", diaryDate);
        jsonObject.addProperty("DairyId", diaryId);
        jsonObject.addProperty("DairyText", mEdtDescription.getText().toString());
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        
        // Joins the selected topic ids with commas: ids 3 and 7 build "3,7," and the last
        // character is cut to give "3,7"; an empty list leaves SyllabusIds as the empty string.
        int len=syllabusList.size();
        String SyllabusIds="";
        if(len>0){

            StringBuilder stringBuilder=new StringBuilder();
            for(int position=0;position<syllabusList.size();position++){

                stringBuilder.append(syllabusList.get(position).getSyllabusId());
                stringBuilder.append(",");

            }

            if(!TextUtils.isEmpty(stringBuilder.toString())){

                SyllabusIds=stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
            }


        }

        jsonObject.addProperty("SyllabusIds", SyllabusIds);


        // Sends the request asynchronously with the app's API headers; both callbacks first check
        // isAdded, so a fragment that has left its activity neither toasts nor touches its views.
        Call<JsonObject> categoryCall = ApiClientManager.getInstance(context).getMainClient().createDairyEntry(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        categoryCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Any Status other than "Success" (case ignored) shows the server's Message
                    // instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // The hosting activity's own launch intent is reused as the result intent
                        // in the update branch.
                        Intent data = ((AppCompatActivity) context).getIntent();

                        //If diary id is -1 then consider to add a new diary item else update the diary item.
                        if (diaryId.equalsIgnoreCase("-1")) {
                            // Adding only closes the activity; no result is set.
                            Toast.makeText(context, "Planner content added successfully", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            // Mirrors the saved state into diaryItem locally: the text, a
                            // last-modified stamp taken from the device clock, and the topics.
                            diaryItem.setDiaryText(mEdtDescription.getText().toString());
                            String dateTime = DateUtils.formatMillis("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis());
                            diaryItem.setLastModifiedDate(dateTime);
                            // Builds the category JSON from the current topics, with SubjectId and
                            // Topic written as empty strings; this is the same category string
                            // onCreateView parses when the item is edited again.
                            JsonArray syllabusJsonArray1 = new JsonArray();
							if (syllabusList.size() > 0) {

								for (int syllabusIndex = 0; syllabusIndex < syllabusList.size(); syllabusIndex++) {

									JsonObject jsonObject1 = new JsonObject();
									jsonObject1.addProperty("CompletionDate", syllabusList.get(syllabusIndex).getCompletionDate());
									jsonObject1.addProperty("IsCovered", syllabusList.get(syllabusIndex).isCovered());
									jsonObject1.addProperty("SubTopics", syllabusList.get(syllabusIndex).getSubTopics());
									jsonObject1.addProperty("SubjectId", "");
									jsonObject1.addProperty("SubjectName", syllabusList.get(syllabusIndex).getSubjectName());
									jsonObject1.addProperty("SyllabusId", syllabusList.get(syllabusIndex).getSyllabusId());
									jsonObject1.addProperty("Topic", "");

									syllabusJsonArray1.add(jsonObject1);
								}
							}

                            diaryItem.setCategory(syllabusJsonArray1.toString());
                            // Returns the updated item under the same key this fragment reads it
                            // from in its arguments.
                            data.putExtra("bridavo.intent.extra.diary_item", diaryItem);
                            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, data);
                            Toast.makeText(context, "Planner content updated successfully", Toast.LENGTH_SHORT).show();
                            ((AppCompatActivity) context).finish();

                        }

                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply or an empty body shows the HTTP status message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every response to an attached fragment, whether or not the save succeeded.
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // Network or conversion errors show a generic message, and the loader is dismissed
                // as in onResponse.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(context);
                }
            }
        });
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Kept for toasts, dialogs, inflation and the casts to AppCompatActivity; onDetach clears
        // it.
        context = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_create_diary, container, false);
        // Binds the annotated view fields before any of them are used below.
        bindViews(rootView);

        // Without arguments the ids stay 0, diaryId stays "-1" and the screen opens as a new
        // entry.
        if (getArguments() != null) {

            className = getArguments().getString("bridavo.intent.extra.CLASS_NAME");
            teacherClassId = getArguments().getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            subjectId = getArguments().getInt("bridavo.intent.extra.SUBJECT");
            classId = getArguments().getInt("bridavo.intent.extra.CLASS_ID");
            //Diary id to use if page open to update selected diary item otherwise pass -1 for new diary item
            if (getArguments().containsKey("bridavo.intent.extra.diary_id")) {
                diaryId = getArguments().getString("bridavo.intent.extra.diary_id");
            }

            //If diary item object to set old description to edit
            if (getArguments().containsKey("bridavo.intent.extra.diary_item")) {
                diaryItem = getArguments().getParcelable("bridavo.intent.extra.diary_item");
            }

        }

        // An edited item prefills the description, topics and date, and relabels the button as
        // Update.
        if (diaryItem != null) {


            mEdtDescription.setText(diaryItem.getDiaryText());
            String categoryJson=diaryItem.getCategory();

            // The category is a JSON array; each element is read into a SyllabusTopic by a Gson
            // with the boolean adapter registered for boolean fields, and each topic is marked
            // checked and collapsed.
            if(!TextUtils.isEmpty(categoryJson)){
                JsonArray categoryArray= SchoolAppHelper.parseJsonArray(categoryJson);
                if(categoryArray.size()>0){
                    Gson gson = new GsonBuilder()
                            .serializeNulls()
                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                            .create();
                    SyllabusTopic syllabusTopic;

                    for(int position=0;position<categoryArray.size();position++){
                        syllabusTopic=gson.fromJson(categoryArray.get(position).getAsJsonObject(), SyllabusTopic.class);
                        syllabusTopic.setChecked(true);
                        syllabusTopic.setCovered(markCovered);
                        syllabusTopic.setExpanded(false);
                        syllabusList.add(syllabusTopic);
                    }
                }
            }

            // refreshTopicViews overwrites the description just set from the item with the topic
            // summary, so when topics are present the item's own text is replaced.
            if(syllabusList.size()>0){
                refreshTopicViews();
            }


            // Runs of spaces in the stored date are collapsed to one so the date fits "MMM dd yyyy
            // hh:mma". It is then reformatted into the two-space pattern saveDiary expects and,
            // below, into the day-only label.
            diaryDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", DateUtils.parseDate("MMM dd yyyy hh:mma", diaryItem.getDiaryDate().replaceAll(" +", " ")).getTime());

            mTxtDummyDate.setText(
                    DateUtils.formatMillis("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mma", diaryItem.getDiaryDate().replaceAll(" +", " ")).getTime())
            );

            mBtnAdd.setText("Update");

        } else {

            // A new entry starts at the current date and time.
            diaryDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
            mTxtDummyDate.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));

        }

        // Places the cursor after any prefilled text.
        mEdtDescription.setSelection(mEdtDescription.getText().length());
        mTxtDummyDate.setOnClickListener(this);

        //to hide date option if opening page to update diary item
        if (!diaryId.equalsIgnoreCase("-1")) {
            mTxtDummyDate.setVisibility(View.GONE);
            rootView.findViewById(R.id.txtDate).setVisibility(View.GONE);
        }

        // Created after the arguments are read. saveDiary and onDestroyView check it for null before
        // dismissing.
        loadingDialog = new LoaderDialog(context, "Please wait...");
        loadingDialog.setCanceledOnTouchOutside(false);
        mBtnAdd.setOnClickListener(this);

        // The topic list label opens the topic picker through onClick.
        rootView.findViewById(R.id.txtTopicList).setOnClickListener(this);
        

        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    // Dismisses the loader when the view is torn down
    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing(context);
        }
        super.onDestroyView();
    }


    // Releases the context kept since attach
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }



    /**
     * Rebuilds the topic rows from syllabusList and rewrites the description as " - " followed by
     * the subtopics joined with ", ": for subtopics A and B the text becomes " - A, B". With an
     * empty list it clears both the rows and the description.
     */
    public void refreshTopicViews(){
        mLayoutTopic.removeAllViews();
        String content="";
        for (int position=0;position<syllabusList.size();position++){

            SyllabusTopic syllabusTopic=syllabusList.get(position);
            if(position==0){
                // Clearing first makes the summary always start from an empty string, whatever
                // text was in the field.
                mEdtDescription.setText("");
                content=mEdtDescription.getText().toString() + " - "+syllabusTopic.getSubTopics();
            }else{
                content=content +", "+syllabusTopic.getSubTopics();
            }


           
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each row reuses the selectable-topic layout with its main label and checkbox hidden
            // and its delete button shown; the delete button carries the topic's syllabus id as
            // its tag.
            View convert = inflater.inflate(R.layout.adapter_select_topic, null);

            convert.findViewById(R.id.txt_main).setVisibility(View.GONE);

            TextView syllabusTextView=(TextView) convert.findViewById(R.id.txt_syllabus_details);

            convert.findViewById(R.id.checkBox).setVisibility(View.GONE);
            convert.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            convert.findViewById(R.id.delete).setTag(syllabusTopic.getSyllabusId());

            convert.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first topic whose id matches the tag, ignoring case, then
                    // rebuilds all rows; the break stops the loop because the list has just
                    // changed.
                    if(syllabusList.size()>0){

                        for(int syllabusIndex=0;syllabusIndex<syllabusList.size();syllabusIndex++){

                            String syllabusId=(String)v.getTag();
                            if(syllabusId.equalsIgnoreCase(syllabusList.get(syllabusIndex).getSyllabusId())){

                                syllabusList.remove(syllabusIndex);
                                refreshTopicViews();
                                break;
                            }
                        }

                    }
                }
            });
            syllabusTextView.setText(syllabusTopic.getSubTopics());

            mLayoutTopic.addView(convert);

        }

        mEdtDescription.setText(content);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnAdd:
                // Saving needs a description that is not blank after trimming.
                if (!TextUtils.isEmpty(mEdtDescription.getText().toString().trim())) {
                    saveDiary();

                } else {
                    Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txtDummyDate:

                // The picker opens on today, not on the date already chosen; this local shadows
                // the field.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                // The allowed date range is applied by the helper after the dialog is shown.
                SchoolAppHelper.setDatePickerLimits(context, dpd);

                break;

            case R.id.txtTopicList:

                Intent intent;
                intent=new Intent(context,SelectTopicListActivity.class);
                intent.putExtra("bridavo.intent.extra.CLASS_ID",classId);
                intent.putExtra("bridavo.intent.extra.SUBJECT",subjectId);
                intent.putExtra("bridavo.intent.extra.CLASS_NAME",className);
               // The current selection is passed only when non-empty, under the same key the
               // picker's result is read from.
               if(syllabusList.size()>0){
                   intent.putExtra("bridavo.intent.extra.diary_item",syllabusList);
               }
                // Request code 200 is the one onActivityResult checks.
                startActivityForResult(intent,200);

                break;
            default:
                break;

        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // Only year, month and day change on the field calendar; monthOfYear is zero-based,
        // matching Calendar.MONTH.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Updates both the request text and the visible label from the same calendar.
        diaryDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());

        mTxtDummyDate.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //if user select from topic list
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // Replaces the whole selection with the picker's list, so topics removed there are
            // gone here too.
            syllabusList= (ArrayList<SyllabusTopic>) data.getSerializableExtra("bridavo.intent.extra.diary_item");
            if(syllabusList.size()>0){
                refreshTopicViews();
            }else{
                // An empty result clears the rows but leaves the description as it was, since
                // refreshTopicViews is not called.
                mLayoutTopic.removeAllViews();
            }
        }
    }
}
