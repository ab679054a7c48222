/*
 * Shows one student's health checkup as check boxes and text fields for dental, eye, ear, skin and
 * respiratory findings. onCreate binds the views, reads the health card id from the launching
 * intent, builds the progress dialog and then calls fetchCheckupDetail. That method posts the id,
 * together with the stored database connection value, to the health card details endpoint. The
 * asynchronous callback parses the returned HealthCard object into a HealthCheckup and passes it
 * to bindCheckupDetail, which copies each value into its view. The loader dialog is dismissed at
 * the end of both callbacks.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.HealthCheckup;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.bridavo.R;

public class HealthCheckupDetailActivity extends BaseActivity {
    /**
     * Each dental box mirrors one boolean of the parsed HealthCheckup, set in bindCheckupDetail.
     */
    @BindView(R.id.chkCavity)
    CheckBox chkCavity;
    @BindView(R.id.chkRootStumps)
    CheckBox chkRootStumps;
    @BindView(R.id.chkBrokenTeeth)
    CheckBox chkBrokenTeeth;
    @BindView(R.id.chkPlaque)
    CheckBox chkPlaque;
    @BindView(R.id.chkMissingTeeth)
    CheckBox chkMissingTeeth;
    @BindView(R.id.chkGingivities)
    CheckBox chkGingivities;
    @BindView(R.id.chkMalocclusion)
    CheckBox chkMalocclusion;
    @BindView(R.id.txtOtherFindings)
    TextView txtOtherFindings;
    @BindView(R.id.txtRightEyeVision)
    TextView txtRightEyeVision;
    @BindView(R.id.txtLeftEyeVision)
    TextView txtLeftEyeVision;
    @BindView(R.id.chkSquint)
    CheckBox chkSquint;
    @BindView(R.id.chkCornea)
    CheckBox chkCornea;
    @BindView(R.id.chkConjunctiva)
    CheckBox chkConjunctiva;
    @BindView(R.id.txtExternalEar)
    TextView txtExternalEar;
    @BindView(R.id.txtInternalEar)
    TextView txtInternalEar;
    @BindView(R.id.txtEpiDermis)
    TextView txtEpiDermis;
    @BindView(R.id.txtAnyOtherFindings)
    TextView txtAnyOtherFindings;
    @BindView(R.id.chkBlockages)
    CheckBox chkBlockages;
    @BindView(R.id.chkWheezing)
    CheckBox chkWheezing;
    @BindView(R.id.chkAdenoids)
    CheckBox chkAdenoids;
    @BindView(R.id.chkOther)
    CheckBox chkOther;
    @BindView(R.id.chkLymphNodes)
    CheckBox chkLymphNodes;
    @BindView(R.id.chkTonsils)
    CheckBox chkTonsils;

    /**
     * The health card to load. It stays -1 only when the intent has no extras, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private int healthCardId = -1;
    /**
     * Created in onCreate before the first fetch; both callbacks null-check it before dismissing.
     */
    private LoaderDialog progressDialog;

    /**
     * When offline, this shows a toast and returns at once, so no dialog is shown and nothing is
     * requested. Otherwise the request body carries two properties, DbCon from AppPreferences and
     * HealthCardId, and the result arrives later on a Retrofit callback.
     */
    private void fetchCheckupDetail() {
        try {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown before enqueueing; each callback closes it again.
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("HealthCardId", healthCardId);
            ApiClientManager.getInstance(this)
                    .getMainClient()
                    .getStudentHealthCardDetails(
                            SchoolAppHelper.getApiHeaders(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A non-2xx status or an empty body falls to the outer else, which
                            // shows the HTTP reason phrase from response.message().
                            if (response.isSuccessful() && response.body() != null) {
                                // Success is decided by the server's own Status field, compared
                                // without case. An HTTP 200 reply can therefore still carry an
                                // error, whose Message is shown as a toast.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null HealthCard leaves every view at its layout
                                    // default and shows no message.
                                    if (!response.body().get("HealthCard").isJsonNull()) {
                                        JsonObject object = response.body().getAsJsonObject("HealthCard");
                                        // Parses leniently, with BooleanTypeAdapter registered for
                                        // primitive boolean, so the boolean fields of
                                        // HealthCheckup are read through that adapter instead of
                                        // Gson's built-in one.
                                        HealthCheckup healthCheckup = new GsonBuilder()
                                                .setLenient()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create()
                                                .fromJson(object, HealthCheckup.class);
                                        bindCheckupDetail(healthCheckup);
                                    }
                                } else {
                                    Toast.makeText(HealthCheckupDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HealthCheckupDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed after the toast or the binding, so the dialog stays up for
                            // the whole handling of the reply.
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(HealthCheckupDetailActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Handles transport-level failures. The user sees the fixed
                            // not_responding text rather than anything taken from the Throwable.
                            Toast.makeText(HealthCheckupDetailActivity.this, HealthCheckupDetailActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(HealthCheckupDetailActivity.this);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions raised while building and enqueueing the request land here; the
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Copies the parsed checkup into the views in layout order. Boolean findings set their check
     * boxes directly. Free-text findings are underlined across their full length and written only
     * when non-empty, so a null or empty value leaves the view's existing text in place.
     */
    private void bindCheckupDetail(HealthCheckup checkup) {
        chkCavity.setChecked(checkup.hasCavity());
        chkRootStumps.setChecked(checkup.hasRootStumps());
        chkBrokenTeeth.setChecked(checkup.hasBrokenTeeth());
        chkPlaque.setChecked(checkup.hasPlaque());
        chkMissingTeeth.setChecked(checkup.hasMissingTeeth());
        chkGingivities.setChecked(checkup.hasGingivitis());
        chkMalocclusion.setChecked(checkup.hasMalocclusion());


        if (!TextUtils.isEmpty(checkup.getDentalOtherFindings())) {
            SpannableString content = new SpannableString(checkup.getDentalOtherFindings());
            // The span runs from 0 to the string's length (for example 0 to 12 for a 12-character
            // note), so the whole text is underlined.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtOtherFindings.setText(content);
        }
        // Unlike the other text findings, the vision values have no empty check and no underline,
        // so they always overwrite the view.
        txtRightEyeVision.setText(checkup.getRightEyeVision());
        txtLeftEyeVision.setText(checkup.getLeftEyeVision());
        chkSquint.setChecked(checkup.hasSquint());
        chkCornea.setChecked(checkup.hasCorneaIssue());
        chkConjunctiva.setChecked(checkup.hasConjunctiva());


        if (!TextUtils.isEmpty(checkup.getEntExternalEar())) {
            SpannableString content = new SpannableString(checkup.getEntExternalEar());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtExternalEar.setText(content);
        }
        if (!TextUtils.isEmpty(checkup.getEntInternalEar())) {
            SpannableString content = new SpannableString(checkup.getEntInternalEar());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtInternalEar.setText(content);
        }

        if (!TextUtils.isEmpty(checkup.getSkinEpidermis())) {
            SpannableString content = new SpannableString(checkup.getSkinEpidermis());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtEpiDermis.setText(content);
        }

        if (!TextUtils.isEmpty(checkup.getSkinOtherFindings())) {
            SpannableString content = new SpannableString(checkup.getSkinOtherFindings());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtAnyOtherFindings.setText(content);
        }

        chkBlockages.setChecked(checkup.hasBlockages());
        chkWheezing.setChecked(checkup.hasWheezing());
        chkAdenoids.setChecked(checkup.hasAdenoids());
        // Other is ticked when the checkup has other respiratory findings written.
        chkOther.setChecked(!TextUtils.isEmpty(checkup.getRespiratoryOther()));
        chkLymphNodes.setChecked(checkup.hasEnlargedLymphNodes());
        chkTonsils.setChecked(checkup.hasEnlargedTonsils());
    }

    @Override
    protected int getLayoutResId() {
        // The layout resource this activity reports through BaseActivity's getLayoutResId hook.
        return R.layout.activity_health_checkup_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields. It runs before fetchCheckupDetail so that bindCheckupDetail
        // finds its views set.
        ButterKnife.bind(this);
        // Toolbar setup is skipped when hasToolbar reports false.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Checkup Detail");
        }
        if (getIntent().getExtras() != null) {
            // Read once here; fetchCheckupDetail sends whatever value is stored at the time of the
            // call.
            healthCardId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
        }
        // Must exist before fetchCheckupDetail, which calls show() on it. Tapping outside the
        // dialog does not dismiss it.
        progressDialog = new LoaderDialog(this, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Called once per onCreate, so a recreated activity requests the card again.
        fetchCheckupDetail();
    }
}
