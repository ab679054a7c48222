/*
 * Shows the details of one student card and lets the user approve, reject or delete it, depending
 * on which screen opened it and on the stored user type. onCreate reads the card, the caller tag
 * and the card type from the intent extras, binds the card when one was passed, and then sets
 * which action views are visible for that caller. For the notification-list caller it fetches the
 * card by id through loadCardDetails instead. Clicks routed to onClick open a remark dialog or a
 * delete confirmation, which lead to reviewCard or deleteCard. Each request posts a JSON body
 * holding the stored DB connection and the card id, shows the shared LoaderDialog, and on a
 * "Success" status sets RESULT_OK and finishes; warningCard, cardType and callFrom are state that
 * all of these steps read.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.dialog2.ApproveRejectDialog;
import app.gson.BooleanTypeAdapter;
import app.school.model.StudentWCard;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * The bound view fields stay null until ButterKnife.bind runs in onCreate, so no method that
 * touches them may run before that call.
 */
public class WarningCardDetailActivity extends BaseActivity {
    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txtIssueDate)
    TextView mTxtIssuedDate;
    @BindView(R.id.txtStatus)
    TextView mTxtStatus;
    @BindView(R.id.txtCardColor)
    TextView mTxtCardColor;
    @BindView(R.id.txtReason)
    TextView mTxtReason;
    @BindView(R.id.txtDeleteCard)
    TextView mTxtDeleteCard;
    @BindView(R.id.txtCardType)
    TextView mTxtCardType;
    @BindView(R.id.layoutAcceptReject)
    RelativeLayout mLayoutAcceptReject;
    @BindView(R.id.layoutStudentInfo)
    LinearLayout layoutStudentInfo;
    @BindView(R.id.layoutStatus)
    LinearLayout mLayoutStatus;
    @BindView(R.id.layoutIssuedBy)
    LinearLayout mLayoutIssuedBy;
    @BindView(R.id.txtIssuedBy)
    TextView mTxtIssuedBy;
    /**
     * Set either from the parcel in the intent extras or by loadCardDetails; reviewCard and
     * deleteCard read its id, so one of those must have filled it first.
     */
    private StudentWCard warningCard;
    /**
     * Created once in onCreate, shown before each request, and dismissed from every callback path
     * and from onDestroy.
     */
    private LoaderDialog progressDialog;
    /**
     * callFrom starts as "" so the equalsIgnoreCase checks in onCreate still work when no caller
     * extra is given. cardType "W" selects the "Warning Card" wording and any other value selects
     * "Appreciation Card". issuedByName stays empty unless bindCardInfo finds both an issuer and a
     * contact, and in that case tapping the issuer does nothing.
     */
    private String callFrom = "", cardType = "W", issuedByName = "";
    /**
     * Stays -1 unless the caller is the notification list; loadCardDetails sends it as "Id".
     */
    private int cardId = -1;
    @BindView(R.id.layoutRemarks)
    LinearLayout layoutRemarks;
    @BindView(R.id.txtRemarks)
    TextView txtRemarks;

    /**
     * Copies the card fields into the views. getColor() must return a string that Color.parseColor
     * accepts, such as "#RRGGBB", because parseColor throws IllegalArgumentException on anything
     * else.
     */
    private void bindCardInfo(StudentWCard warningCard) {
        mTxtAdmissionNo.setText(warningCard.getAdmissionNo());
        mTxtName.setText(warningCard.getStudentName());
        mTxtClass.setText(warningCard.getClassName());
        // Runs of spaces in the issued date are collapsed to one before parsing, so the single
        // separators in the "MMM dd yyyy hh:mma" pattern still match. getIssuedOn() must not be
        // null.
        mTxtIssuedDate.setText(DateUtils.convertDateFormat("MMM dd yyyy hh:mma", warningCard.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        mTxtStatus.setText(warningCard.getStatus());
        mTxtCardColor.setBackgroundColor(Color.parseColor(warningCard.getColor()));
        mTxtReason.setText(warningCard.getReason());

        mTxtCardType.setText(warningCard.getColorName());
        // Every user type except 2 sees the issuer row, and type 2 has it hidden. With issuer
        // "Head" and contact "100" the row reads "Head(100)", and "100" is kept for the call
        // confirmation.
        if (AppPreferences.getUserTypeId(this) != 2) {
            if (!TextUtils.isEmpty(warningCard.getIssuedBy())) {
                if (!TextUtils.isEmpty(warningCard.getIssuedByContact())) {
                    mTxtIssuedBy.setText(warningCard.getIssuedBy() + "(" + warningCard.getIssuedByContact() + ")");
                    issuedByName = warningCard.getIssuedByContact();
                } else {
                    mTxtIssuedBy.setText(warningCard.getIssuedBy());
                }
            }
        } else {
            mLayoutIssuedBy.setVisibility(View.GONE);
        }

        // This line only ever shows the remarks row and never hides it, so when remarks are empty
        // the row keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(warningCard.getRemarks())) {
            txtRemarks.setText(warningCard.getRemarks());
            layoutRemarks.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One handler serves four views. Accept and reject open a remark dialog, delete asks for
     * confirmation, and tapping the issuer offers to call the stored contact.
     */
    @OnClick({R.id.txtAccept, R.id.txtReject, R.id.txtDeleteCard, R.id.txtIssuedBy})
    void onClick(View view) {
        FragmentManager ft = getSupportFragmentManager();
        DialogFragment frag = null;
        switch (view.getId()) {
            case R.id.txtAccept:
                // Accept passes false to reviewCard, which is the approve path. The request is
                // sent only when the dialog reports button 1, and any other button closes it
                // without a request.
                frag = new ApproveRejectDialog(new ApproveRejectDialog.RemarkListener() {
                    @Override
                    public void onResult(String remark, int button) {
                        if (button == 1) {
                            reviewCard(false, remark);
                        }
                    }
                });
                break;
            case R.id.txtReject:
                // Reject passes true, which selects the reject endpoint in reviewCard.
                frag = new ApproveRejectDialog(new ApproveRejectDialog.RemarkListener() {
                    @Override
                    public void onResult(String remark, int button) {
                        if (button == 1) {
                            reviewCard(true, remark);
                        }
                    }
                });
                break;
            case R.id.txtDeleteCard:
                // The confirmation is shown here directly rather than through frag. Only "Yes"
                // starts deleteCard, and the message names the card kind from cardType.
                new AlertDialog.Builder(this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure, you want to delete " + (cardType.equalsIgnoreCase("W") ? "Warning Card" : "Appreciation Card") + " for student ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteCard();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.txtIssuedBy:
                // issuedByName is filled only when bindCardInfo saw a non-empty contact, so an
                // issuer without a contact cannot be called.
                if (!TextUtils.isEmpty(issuedByName)) {
                    SchoolAppHelper.showCallConfirmation(this, issuedByName);
                }
                break;
        }
        // Only the accept and reject branches set frag, so the delete and issuer branches show
        // nothing at this point.
        if (frag != null) {
            frag.show(ft, "");
        }


    }

    /**
     * action true rejects and false approves; only the approve body also carries SchoolId and
     * SchoolCode, both taken from the stored school id. With no network it only shows a toast, and
     * no loader appears.
     */
    public void reviewCard(boolean action, String remark) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", warningCard.getWCardId());
            jsonObject.addProperty("Remarks", remark);

            Call<JsonObject> call;
            if (action) {
                call = ApiClientManager.getInstance(this).getMainClient().rejectWarningCard(SchoolAppHelper.getApiHeaders(this), jsonObject);
            } else {
                jsonObject.addProperty("SchoolId", AppPreferences.getSchoolId(this));
                jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
                call = ApiClientManager.getInstance(this).getMainClient().approveWarningCard(SchoolAppHelper.getApiHeaders(this), jsonObject);
            }

            call.enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The body must carry a "Status" member. On "Success" the accept and reject
                    // buttons are hidden and a toast is shown: with cardType "W" and action false
                    // it reads "Warning Card approved.". The screen then returns RESULT_OK and
                    // closes. Any other status shows the server's "Message".
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            mLayoutAcceptReject.setVisibility(View.GONE);
                            Toast.makeText(WarningCardDetailActivity.this, (!action ? (!cardType.equalsIgnoreCase("W") ? "Appreciation Card" : "Warning Card") : (!cardType.equalsIgnoreCase("W") ? "Appreciation Card" : "Warning Card")) + (!action ? " approved." : " rejected."), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(WarningCardDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WarningCardDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // The loader is dismissed after every response, whether it succeeded, carried
                    // an error status or came back unsuccessful.
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(WarningCardDetailActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(WarningCardDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(WarningCardDetailActivity.this);
                    }
                }
            });
        }
    }

    /**
     * The endpoint and the id key depend on the user. User type 1 sends "WCardID": the "Teacher"
     * and "Admin Teacher" callers go to deleteTeacherWCard and all other callers go to
     * deleteWCard. Every other user type sends "Id" to deleteWCardByTeacher.
     */
    public void deleteCard() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();

            Call<JsonObject> call;
            JsonObject jsonObject = new JsonObject();
            if (AppPreferences.getUserTypeId(this) == 1) {
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("WCardID", warningCard.getWCardId());
                if (callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("Admin Teacher")) {
                    call = ApiClientManager.getInstance(this).getMainClient().deleteTeacherWCard(SchoolAppHelper.getApiHeaders(this), jsonObject);
                } else {
                    call = ApiClientManager.getInstance(this).getMainClient().deleteWCard(SchoolAppHelper.getApiHeaders(this), jsonObject);
                }
            } else {
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("Id", warningCard.getWCardId());
                call = ApiClientManager.getInstance(this).getMainClient().deleteWCardByTeacher(SchoolAppHelper.getApiHeaders(this), jsonObject);
            }

            call.enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Unlike reviewCard, this dismisses the loader before reading the body, in
                    // both the successful and the unsuccessful branch.
                    if (response.isSuccessful()) {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(WarningCardDetailActivity.this);
                        }
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Success closes the screen with RESULT_OK so that the opener can
                                // react to the deletion.
                                Toast.makeText(WarningCardDetailActivity.this, (!cardType.equalsIgnoreCase("W") ? "Appreciation Card" : "Warning Card") + " deleted successfully.", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(WarningCardDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WarningCardDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(WarningCardDetailActivity.this);
                        }
                        Toast.makeText(WarningCardDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(WarningCardDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(WarningCardDetailActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Fetches the card by cardId; onCreate calls it only for the notification-list caller, because
     * that path passes no card parcel.
     */
    public void loadCardDetails() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", cardId);
            ApiClientManager.getInstance(this).getMainClient().getStudentWCardDetail(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(WarningCardDetailActivity.this);
                        }
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // When "WarningCardInfo" is JSON null, warningCard is left
                                // unchanged and nothing is bound, although the loader has already
                                // been dismissed.
                                if (!response.body().get("WarningCardInfo").isJsonNull()) {
                                    // The BooleanTypeAdapter is registered for primitive boolean
                                    // fields, so Gson parses those fields of StudentWCard through
                                    // it. serializeNulls only changes how Gson writes JSON, not
                                    // how it reads it here.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    warningCard = gson.fromJson(response.body().get("WarningCardInfo").getAsJsonObject(), StudentWCard.class);
                                    // "Issued" and "Rejected" hide the accept and reject buttons,
                                    // and "Pending for approval" shows them. An empty or other
                                    // status leaves them as the layout set them.
                                    if (!TextUtils.isEmpty(warningCard.getStatus())) {
                                        if (warningCard.getStatus().equalsIgnoreCase("Issued") || warningCard.getStatus().equalsIgnoreCase("Rejected")) {
                                            mLayoutAcceptReject.setVisibility(View.GONE);
                                        } else if (warningCard.getStatus().equalsIgnoreCase("Pending for approval")) {
                                            mLayoutAcceptReject.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    bindCardInfo(warningCard);

                                }
                            } else {
                                Toast.makeText(WarningCardDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WarningCardDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(WarningCardDetailActivity.this);
                        }
                        Toast.makeText(WarningCardDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(WarningCardDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(WarningCardDetailActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every annotated field and wires the click handler. All the code below
        // depends on it.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Card Details");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");

        // The card is bound before the caller tag is read, so the status checks further down can
        // use warningCard.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bridavo.intent.extra.diary_item")) {
                warningCard = bundle.getParcelable("bridavo.intent.extra.diary_item");
            }
            if (warningCard != null) {
                bindCardInfo(warningCard);
            }
            if (bundle.containsKey("bridavo.intent.extra.CALL_FROM")) {
                callFrom = bundle.getString("bridavo.intent.extra.CALL_FROM");
            }

            // The id is read only for the notification-list caller. Bundle.getInt returns 0 when
            // the key is missing.
            if (callFrom.equalsIgnoreCase(SchoolAppHelper.callNotificationListKey)) {
                cardId = bundle.getInt("bridavo.intent.extra.ID");
            }

            if (bundle.containsKey("bridavo.intent.extra.card_type")) {
                cardType = bundle.getString("bridavo.intent.extra.card_type");
            }
        }
        // Each caller tag sets its own visibility for the student info, status, accept/reject and
        // delete views; an unknown tag changes none of them here.
        if (callFrom.equalsIgnoreCase("Teacher")) {
            mLayoutAcceptReject.setVisibility(View.GONE);
            layoutStudentInfo.setVisibility(View.GONE);
            // User type 3 never gets the delete button on the teacher view.
            if (AppPreferences.getUserTypeId(this) == 3) {
                mTxtDeleteCard.setVisibility(View.GONE);
            } else {
                mTxtDeleteCard.setVisibility(View.VISIBLE);
            }
            mLayoutStatus.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            layoutStudentInfo.setVisibility(View.VISIBLE);
            mLayoutAcceptReject.setVisibility(View.GONE);
            mTxtDeleteCard.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            layoutStudentInfo.setVisibility(View.VISIBLE);
            mLayoutAcceptReject.setVisibility(View.GONE);
            mTxtDeleteCard.setVisibility(View.GONE);
            if (warningCard != null) {
                if (!TextUtils.isEmpty(warningCard.getStatus())) {
                    if (warningCard.getStatus().equalsIgnoreCase("Issued") || warningCard.getStatus().equalsIgnoreCase("Rejected")) {
                        mLayoutAcceptReject.setVisibility(View.GONE);
                    } else if (warningCard.getStatus().equalsIgnoreCase("Pending for approval")) {
                        mTxtDeleteCard.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutAcceptReject.setVisibility(View.VISIBLE);
                        mTxtDeleteCard.setVisibility(View.GONE);
                    }
                }
            }
        } else if (callFrom.equalsIgnoreCase("Admin Student")) {
            mTxtDeleteCard.setVisibility(View.GONE);
            if (warningCard != null) {
                if (!TextUtils.isEmpty(warningCard.getStatus())) {
                    if (warningCard.getStatus().equalsIgnoreCase("Issued") || warningCard.getStatus().equalsIgnoreCase("Rejected")) {
                        mLayoutAcceptReject.setVisibility(View.GONE);
                        mTxtDeleteCard.setVisibility(View.VISIBLE);
                    } else if (warningCard.getStatus().equalsIgnoreCase("Pending for approval")) {
                        mLayoutAcceptReject.setVisibility(View.VISIBLE);
                        mTxtDeleteCard.setVisibility(View.GONE);
                    }
                }
            }
        } else if (callFrom.equalsIgnoreCase("Admin Teacher")) {
            layoutStudentInfo.setVisibility(View.GONE);
            mLayoutAcceptReject.setVisibility(View.GONE);
            mTxtDeleteCard.setVisibility(View.VISIBLE);
            mLayoutStatus.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase(SchoolAppHelper.callNotificationListKey)) {
            mTxtDeleteCard.setVisibility(View.GONE);
            loadCardDetails();
        }

        // Applied last, so it overrides the branches above: user type 1 sees delete for every
        // caller except the two admin ones, including the "Student" and notification-list callers,
        // which hid it.
        if ((AppPreferences.getUserTypeId(this) == 1) && (!callFrom.equalsIgnoreCase("Admin Teacher") && !callFrom.equalsIgnoreCase("Admin Student"))) {
            mTxtDeleteCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses the loader so it does not outlive the activity window if a request is still in
     * flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow closes the screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_card_detail;
    }
}
