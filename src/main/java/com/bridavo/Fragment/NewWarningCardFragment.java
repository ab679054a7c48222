/*
 * Lets a user pick a card color from a four-column grid, choose or type a reason, and issue the
 * card through the server. Fragment arguments are read before the first request and set the card
 * type, the caller and the ids. callFrom picks, for every request, either the teacher endpoint and
 * fields or the student ones. selectedColorId is shared state: a grid click sets it and loads that
 * color's reasons, the submit check refuses the "0" default, and a successful submit puts it back
 * to "0". All three requests share one progress dialog, and their callbacks return early once
 * onDetach clears context.
 */
package com.bridavo.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.WarningColorsAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ColorItem;
import app.school.model.StudentProfile3;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NewWarningCardFragment extends BaseFragment {

    public static String fragmentTag = "NewWarningCard";
    private Context context;
    /**
     * Shown by each of the three requests and dismissed by their callbacks and by onDestroyView,
     * so it must exist before loadCardColors runs.
     */
    private LoaderDialog progressDialog;
    /**
     * Supplies studentId when passed in the arguments; a STUDENT_ID argument, read afterwards,
     * overrides it.
     */
    private StudentProfile3 diaryItem;

    private WarningColorsAdapter colorsAdapter;

    /**
     * "0" means no color chosen, and onClick blocks submitting while it holds that value. On the
     * teacher path it holds the teacher-specific color id that loadCardColors puts into each
     * ColorItem.
     */
    private String selectedColorId = "0";
    /**
     * Compared case-insensitively. "A" hides the reason spinner and skips reason loading. In
     * submitCard, any value other than "W" takes the reason from the typed text alone.
     */
    private String cardType = "W";

    @BindView(R.id.recyclerCard)
    RecyclerView mRecyclerCards;

    @BindView(R.id.edtReason)
    EditText mEdtReason;

    @BindView(R.id.layoutSpinner)
    LinearLayout layoutSpinner;
    @BindView(R.id.spnReasons)
    Spinner mSpnReasons;
    private String teacherId = "";
    /**
     * "Teacher", in any case, selects the teacher endpoints and payload fields in all three
     * requests; an empty or any other value selects the student ones.
     */
    private String callFrom = "";
    /**
     * When true, a successful submit hands RESULT_OK to the host activity and finishes it.
     */
    private boolean finishOnSuccess = false;
    private String studentId = "";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * inputs come from the arguments instead.
     */
    public NewWarningCardFragment() {
    }


    /**
     * Replaces the spinner's adapter with a new one over the given list. Passing an empty list
     * clears the reasons of a previously chosen color while the new ones load. With an empty list,
     * getSelectedItem returns null, which submitCard and onClick treat as "no reason chosen".
     */
    private void setReasonSpinner(ArrayList<String> listSubjects) {

        ArrayAdapter<String> subjectAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listSubjects);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReasons.setAdapter(subjectAdapter);

        // Selection changes need no handling: submitCard and onClick read the spinner's selected
        // item directly at submit time.
        mSpnReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Keeps the context for toasts, preferences and API calls. Each callback tests it for null
     * before acting.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The order of steps matters. Views are bound before use, and the dialog is created before
     * loadCardColors shows it. The adapter is attached before colors arrive. The arguments are
     * read before loadCardColors, because cardType is sent in that request and callFrom picks its
     * endpoint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_warning_card, container, false);
        bindViews(view);
        progressDialog = new LoaderDialog(context, "Please wait...");

        mRecyclerCards.setHasFixedSize(true);
        // Four color tiles per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        mRecyclerCards.setLayoutManager(layoutManager);
        // A tap marks the color in the grid and stores its id for submit. For every card type
        // except "A", it also empties the spinner and fetches that color's reasons, so reasons
        // from the previous color never stay selectable.
        colorsAdapter = new WarningColorsAdapter(new WarningColorsAdapter.OnWarningColorClickListener() {
            @Override
            public void onItemClick(View view, ColorItem colorItem) {
                colorsAdapter.setSelectedColor(colorItem.getCardColorId());
                colorsAdapter.notifyDataSetChanged();
                selectedColorId = colorItem.getCardColorId();
                if (!cardType.equalsIgnoreCase("A")) {
                    setReasonSpinner(new ArrayList<String>());
                    loadReasons(selectedColorId);
                }
            }
        });


        // Starts with an empty spinner, so getSelectedItem stays null until reasons load.
        setReasonSpinner(new ArrayList<String>());

        mRecyclerCards.setAdapter(colorsAdapter);


        // STUDENT_ID is read after the diary item, so an explicit id wins. For example, a diary
        // item with student id 12 plus STUDENT_ID "15" leaves studentId as "15".
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("bridavo.intent.extra.diary_item")) {
                diaryItem = bundle.getParcelable("bridavo.intent.extra.diary_item");
                studentId = String.valueOf(diaryItem.getStudentId());
            }
            if (bundle.containsKey("bridavo.intent.extra.TEACHER_ID")) {
                teacherId = bundle.getString("bridavo.intent.extra.TEACHER_ID");
            }
            if (bundle.containsKey("bridavo.intent.extra.STUDENT_ID")) {
                studentId = bundle.getString("bridavo.intent.extra.STUDENT_ID");
            }
            if (bundle.containsKey("bridavo.intent.extra.card_type")) {
                cardType = bundle.getString("bridavo.intent.extra.card_type");
            }
            if (bundle.containsKey("bridavo.intent.extra.CALL_FROM")) {
                callFrom = bundle.getString("bridavo.intent.extra.CALL_FROM");
            }
            if (bundle.containsKey("bridavo.intent.extra.IS_FINISH")) {
                finishOnSuccess = bundle.getBoolean("bridavo.intent.extra.IS_FINISH");
            }
        }
        // Appreciation-style cards ("A") hide the spinner row, so the typed text is the only
        // source of a reason.
        if (cardType.equalsIgnoreCase("A")) {
            mEdtReason.setVisibility(View.VISIBLE);
            layoutSpinner.setVisibility(View.GONE);
        }
        mEdtReason.setVisibility(View.VISIBLE);

        // Runs last, so the request carries the cardType and callFrom values taken from the
        // arguments.
        loadCardColors();
        return view;
    }

    /**
     * Called only from onClick after its checks pass. Builds one JSON body whose fields depend on
     * callFrom, posts it to the matching endpoint, and on success resets the selection so the next
     * card starts from scratch.
     */
    public void submitCard() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject object = new JsonObject();
        // Every request in this class carries the DbCon value stored in preferences.
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        String reason = "";
        // A warning reason joins the spinner item and the typed text with " - ". For example,
        // "Other" and "left early" give "Other - left early". With no typed text, only the spinner
        // item is sent; with no spinner item (the color has no reasons), only the typed text.
        if (cardType.equalsIgnoreCase("W") && mSpnReasons.getSelectedItem() != null) {
            if (!TextUtils.isEmpty(mEdtReason.getText().toString())) {
                reason = mSpnReasons.getSelectedItem().toString() + " - " + mEdtReason.getText().toString();
            } else {
                reason = mSpnReasons.getSelectedItem().toString();
            }
            if (callFrom.equalsIgnoreCase("Teacher")) {
            }
        } else {
            // Card types other than "W" send only the typed text, even if the spinner still holds
            // an item.
            reason = mEdtReason.getText().toString();
        }

        object.addProperty("Reason", reason);
        // The teacher payload carries TeacherId and WCardColorTeacherId but no StudentId. The
        // other payload carries WCardColorId, StudentId and TeacherId.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            object.addProperty("TeacherId", teacherId);
            object.addProperty("WCardColorTeacherId", selectedColorId);
        } else {
            object.addProperty("WCardColorId", selectedColorId);
            object.addProperty("StudentId", studentId);
            // When the stored user type id is 1, TeacherId is sent as "-1" instead of the
            // teacherId argument.
            object.addProperty("TeacherId", AppPreferences.getUserTypeId(getActivity()) == 1 ? "-1" : teacherId);
        }

        object.addProperty("SchoolId", AppPreferences.getSchoolId(context));
        object.addProperty("SchoolCode", AppPreferences.getSchoolId(context));


        Call<JsonObject> call;
        // Tests the same condition as the payload choice above, so the endpoint always matches the
        // fields that were set.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClientManager.getInstance(context).getMainClient().issueWarningCardTeacher(
                    SchoolAppHelper.getApiHeaders(getActivity()), object);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().issueWarningCard(
                    SchoolAppHelper.getApiHeaders(getActivity()), object);
        }


        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views and show toasts directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null context means the fragment has been detached. Returning here avoids
                // showing toasts without a context; onDestroyView has already dismissed the dialog
                // by then.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Resetting to "0" and clearing the grid highlight forces the user to pick
                        // a color again before the next submit. The spinner keeps its loaded
                        // reasons.
                        selectedColorId = "0";
                        mEdtReason.setText("");
                        // The message depends only on whether the card type is "W".
                        Toast.makeText(context, cardType.equalsIgnoreCase("W") ? "Warning card issued." : "Appreciation card issued.", Toast.LENGTH_SHORT).show();
                        colorsAdapter.setSelectedColor("");
                        colorsAdapter.notifyDataSetChanged();
                        // When the host activity was opened to issue a single card, it reports
                        // success and closes.
                        if (finishOnSuccess) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached for a non-2xx status or an empty body; shows the HTTP status message
                    // instead of a server Message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every response path reaches this dismissal while the screen is attached, whether
                // the server reported success or not.
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers transport errors such as timeouts and unreachable hosts.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }

    /**
     * Asks the server for the reasons attached to one color id. The spinner is refilled only when
     * Reasons is present and non-empty. Otherwise it stays as emptied by the grid click, so a
     * warning card then needs typed text to pass onClick.
     */
    public void loadReasons(String colorId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // On the teacher path this is the teacher-specific color id substituted in loadCardColors.
        object.addProperty("Id", colorId);

        Call<JsonObject> call;
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClientManager.getInstance(context).getMainClient().listWCardTeacherReasons1(
                    SchoolAppHelper.getApiHeaders(getActivity()), object);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().listWCardReasons(
                    SchoolAppHelper.getApiHeaders(getActivity()), object);
        }


        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Reasons").isJsonNull()) {
                            // Each element's Reason string is added in server order; any other
                            // fields of the element are ignored.
                            JsonArray reasonsArray = response.body().getAsJsonArray("Reasons");

                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<String> listReasons = new ArrayList<>();

                            if (reasonsArray.size() > 0) {
                                for (int i = 0; i < reasonsArray.size(); i++) {
                                    listReasons.add(reasonsArray.get(i).getAsJsonObject().get("Reason").getAsString());
                                }
                                // A new adapter with items makes the Spinner select the first
                                // reason by default.
                                setReasonSpinner(listReasons);
                            }

                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }

    /**
     * Fetches the colors for the current cardType and appends them to the grid adapter. An empty
     * or null list leaves the grid empty, so the user cannot get past the "Please select card
     * type." check.
     */
    public void loadCardColors() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        object.addProperty("CardType", cardType);

        Call<JsonObject> call;
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClientManager.getInstance(context).getMainClient().listWCardColorTeacher(
                    SchoolAppHelper.getApiHeaders(getActivity()), object);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().listWCardColor(
                    SchoolAppHelper.getApiHeaders(getActivity()), object);
        }


        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ListWCardColors").isJsonNull()) {
                            JsonArray colorsArray = response.body().getAsJsonArray("ListWCardColors");

                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<ColorItem> listColors = new ArrayList<>();

                            if (colorsArray.size() > 0) {
                                for (int i = 0; i < colorsArray.size(); i++) {
                                    JsonObject jsonObject = colorsArray.get(i).getAsJsonObject();
                                    // BooleanTypeAdapter is registered for boolean fields of
                                    // ColorItem.
                                    ColorItem item = gson.fromJson(colorsArray.get(i).getAsJsonObject(), ColorItem.class);
                                    // Teacher cards are identified by their teacher-specific color id
                                    if (callFrom.equalsIgnoreCase("Teacher")) {
                                        // The grid click stores this replaced id, so teacher
                                        // submissions send it as WCardColorTeacherId and teacher
                                        // reason lookups send it as Id.
                                        item.setCardColorId(jsonObject.get("WCardColorTeacherId").getAsString());
                                    }
                                    listColors.add(item);
                                }
                                // Redraws the grid once, after the whole batch has been added.
                                colorsAdapter.addItems(listColors);
                                colorsAdapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }

    /**
     * A warning card needs typed text only when the spinner shows "Other", matched in any case,
     * or shows no reason. Every other card always needs typed text.
     */
    @OnClick({R.id.btnSubmit})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSubmit) {
            // Checked first: without a color there is nothing to submit, whatever the reason
            // fields hold.
            if (selectedColorId.equalsIgnoreCase("0")) {
                Toast.makeText(context, "Please select card type.", Toast.LENGTH_SHORT).show();
            } else if (cardType.equalsIgnoreCase("W") ? ((mSpnReasons.getSelectedItem() == null || mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("Other")) && TextUtils.isEmpty(mEdtReason.getText().toString()))
                    : (TextUtils.isEmpty(mEdtReason.getText().toString()))) {
                Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
            } else {
                submitCard();
            }
        }
    }

    /**
     * Dismisses the shared dialog as the view goes away. Callbacks still arriving after this are
     * gated on context, which stays set until onDetach.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null)
            progressDialog.dismissIfShowing(context);
    }

    /**
     * Clearing context is the signal every request callback checks before acting.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
