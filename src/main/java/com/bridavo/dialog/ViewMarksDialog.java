/*
 * Lets the user pick a report layout and whether to include personality traits, then requests a
 * term marks report for one class and term and opens the file it returns. The two spinners write
 * their choices into reportType, isPdf and includePersonality, and a save click picks one of two
 * endpoints by reportType and sends both the same JSON body. Each request checks the network,
 * shows a loader, and on a "Success" status builds a URL from the portal URL, the school id and
 * the returned Message and opens it. classId and termId come from the constructor and survive
 * recreation through saved state. The listener is told 0, and only on cancel.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class ViewMarksDialog extends DialogFragment {
    private Context context;
    @BindView(R.id.spnReportType)
    Spinner mSpnReportType;
    @BindView(R.id.spnPersonalityTrait)
    Spinner mSpnPersonalityTrait;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    /**
     * Null-checked before its only use, which is the cancel path.
     */
    private ViewMarksResultListener resultListener;
    private int classId, termId;
    /**
     * Defaults match what spinner position 0 of each spinner selects, so they hold until a
     * selection callback overwrites them.
     */
    private boolean includePersonality = true, isPdf = true;
    /**
     * Stays empty until the report spinner reports a selection; an empty value falls through to
     * requestClassMarksReport in onClick.
     */
    private String reportType = "";
    /**
     * Created in onCreateView; each request shows it before enqueueing, and every callback path
     * dismisses it.
     */
    private LoaderDialog progressDialog;
    public interface ViewMarksResultListener
    {
        void onResult(int id);
    }

    public ViewMarksDialog()
    {
    }

    @SuppressLint("ValidFragment")
    public ViewMarksDialog(Context context, int classId, int termId, ViewMarksResultListener listener)
    {
        this.context = context;
        this.resultListener = listener;
        this.classId = classId;
        this.termId = termId;
    }
    private void setupReportTypeSpinner()
    {
        List<String> listArray = new ArrayList<>();
        listArray.add("Consolidate View (In Pdf Format)");
        listArray.add("Detailed View (In Pdf Format)");
        ArrayAdapter<String> aadp = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listArray);
        aadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReportType.setAdapter(aadp);
        // Android reports the spinner's initial position after layout, so reportType gets a value
        // without any user action.
        mSpnReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position decides the endpoint: 0 gives the consolidated TermMarksOfClassReport
                // and 1 the detailed TermMarksOfClassDetailReport, both with isPdf true.
                switch (position)
                {
                    case 0:
                        reportType = "TermMarksOfClassReport";
                        isPdf = true;
                        break;
                    case 1:
                        reportType = "TermMarksOfClassDetailReport";
                        isPdf = true;
                        break;
                    case 2:
                        reportType = "TermMarksOfClassReport";
                        isPdf = false;
                        break;
                    case 3:
                        reportType = "TermMarksOfClassDetailReport";
                        isPdf = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupPersonalityTraitSpinner() {
        List<String> listArray = new ArrayList<>();
        listArray.add("Yes");
        listArray.add("No");
        ArrayAdapter<String> aadp = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listArray);
        aadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnPersonalityTrait.setAdapter(aadp);
        mSpnPersonalityTrait.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "Yes" in the list above, so any other position turns personality
                // traits off.
                if (position == 0)
                    includePersonality = true;
                else
                    includePersonality = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends the report request to termMarksOfClassDetailReport; onClick chooses it whenever
     * reportType is not the consolidated type, including while reportType is still empty.
     */
    private void requestClassMarksReport() {
        // The network check comes before the loader is shown, so going offline never leaves a
        // loader on screen.
        if (!NetworkUtils.isNetworkAvailable(getActivity()))
        {
            Toast.makeText(getActivity(),
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        progressDialog.show();
        // The body carries DbCon and SchoolCode from preferences plus the class, the term and the
        // two spinner choices.
        JsonObject classFeesData = new JsonObject();
        classFeesData.addProperty("DbCon", AppPreferences.getDbConnection(context));
        classFeesData.addProperty("SchoolCode",AppPreferences.getSchoolId(context));
        classFeesData.addProperty("ClassId", classId);
        classFeesData.addProperty("IsPdf", isPdf);
        classFeesData.addProperty("TermId", termId);
        classFeesData.addProperty("IncludePersonality", includePersonality);

        ApiClientManager.getInstance(context).getMainClient().termMarksOfClassDetailReport
                (SchoolAppHelper.getApiHeaders(context),
                        classFeesData)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                    {
                       // A non-2xx response only shows the HTTP message; the loader is closed by
                       // the dismissal after this block.
                       if(response.isSuccessful())
                        {
                            if(response.body() == null )
                            {
                                Toast.makeText(getActivity(),
                                        response.message(),
                                        Toast.LENGTH_SHORT)
                                        .show();

                                if(progressDialog != null)
                                    progressDialog.dismissIfShowing(getActivity());
                            }
                            else
                            {
                                // An "OK" status closes the loader and returns without opening
                                // anything or telling the user.
                                if(response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismissIfShowing(getActivity());
                                    return;
                                }
                                else if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // No slash is added after the portal URL, so it must end with
                                    // one. For example, portal URL P, school id 12 and Message
                                    // "r.pdf" give P + "ReportPDF/12/r.pdf".
                                    String fileFullPath = AppPreferences.getPortalUrl(context) + "ReportPDF/" + AppPreferences.getSchoolId(context)+"/" + response.body().get("Message").getAsString();
                                    SchoolAppHelper.openUrl(context, fileFullPath);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Any other status shows the server's Message as the error
                                    // text.
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            Toast.makeText(getActivity(),
                                    response.message(),
                                    Toast.LENGTH_SHORT)
                                    .show();

                        }
                        // Runs on every path except the "OK" return; for a non-2xx response it is
                        // the only dismissal.
                        if(progressDialog != null)
                            progressDialog.dismissIfShowing(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Retrofit calls this when the request cannot complete or the response
                        // cannot be processed, so only a generic message is shown.
                        Toast.makeText(getActivity(),
                                getString(R.string.not_responding),
                                Toast.LENGTH_SHORT)
                                .show();

                        if(progressDialog != null)
                            progressDialog.dismissIfShowing(getActivity());
                    }
                });


    }

    /**
     * Same body and response handling as requestClassMarksReport, but sent to
     * termMarksOfClassReport; onClick chooses it only when reportType equals
     * "TermMarksOfClassReport", ignoring case.
     */
    private void requestTermMarksReport() {
        if (!NetworkUtils.isNetworkAvailable(getActivity()))
        {
            Toast.makeText(getActivity(),
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        progressDialog.show();
        JsonObject classFeesData = new JsonObject();
        classFeesData.addProperty("DbCon", AppPreferences.getDbConnection(context));
        classFeesData.addProperty("SchoolCode",AppPreferences.getSchoolId(context));
        classFeesData.addProperty("ClassId", classId);
        classFeesData.addProperty("IsPdf", isPdf);
        classFeesData.addProperty("TermId", termId);
        classFeesData.addProperty("IncludePersonality", includePersonality);
        ApiClientManager.getInstance(context).getMainClient().termMarksOfClassReport
                (SchoolAppHelper.getApiHeaders(context),
                        classFeesData)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                    {
                        if(response.isSuccessful())
                        {
                            if(response.body() == null )
                            {
                                Toast.makeText(getActivity(),
                                        response.message(),
                                        Toast.LENGTH_SHORT)
                                        .show();

                                if(progressDialog != null)
                                    progressDialog.dismissIfShowing(getActivity());
                            }
                            else {
                                // As in the other request, "OK" ends silently after closing the
                                // loader.
                                if(response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismissIfShowing(getActivity());
                                    return;
                                }
                                else if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // Builds the file URL the same way as the other request:
                                    // portal URL, "ReportPDF/", the school id, "/", then the
                                    // returned Message.
                                    String fileFullPath = AppPreferences.getPortalUrl(context) + "ReportPDF/" + AppPreferences.getSchoolId(context)+"/" + response.body().get("Message").getAsString();
                                    SchoolAppHelper.openUrl(context, fileFullPath);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            Toast.makeText(getActivity(),
                                    response.message(),
                                    Toast.LENGTH_SHORT)
                                    .show();

                        }
                        if(progressDialog != null)
                            progressDialog.dismissIfShowing(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        Toast.makeText(getActivity(),
                                getString(R.string.not_responding),
                                Toast.LENGTH_SHORT)
                                .show();

                        if(progressDialog != null)
                            progressDialog.dismissIfShowing(getActivity());
                    }
                });


    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_view_marks, container, false);

        // Binding must come before the spinner setup below, which uses the bound fields.
        ButterKnife.bind(this, contentView);



        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A copy rebuilt by the system takes its activity as context and the ids back from its
        // saved state, but has no listener.
        if (context == null) {
            context = getActivity();
        }
        if (savedInstanceState != null) {
            classId = savedInstanceState.getInt("classId");
            termId = savedInstanceState.getInt("termId");
        }
        // Built after the context check above, since a rebuilt copy has no context until then.
        progressDialog = new LoaderDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both setups need the bound spinners and a non-null context, so they run last.
        setupReportTypeSpinner();
        setupPersonalityTraitSpinner();

        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the two ids are saved; in a rebuilt copy reportType, isPdf and includePersonality
        // start again from their field defaults.
        outState.putInt("classId", classId);
        outState.putInt("termId", termId);
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                if (resultListener != null)
                    resultListener.onResult(0);
                // Cancel reports 0 before dismissing.
                getDialog().dismiss();
                break;
            case R.id.btnSave:
                // Save does not dismiss the dialog, so it stays open while the report loads and
                // after it opens.
                if(reportType.equalsIgnoreCase("TermMarksOfClassReport"))
                {
                    requestTermMarksReport();
                }
                else
                {
                    requestClassMarksReport();
                }

                break;

        }
    }
}
