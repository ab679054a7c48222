/*
 * Lists three fee reports; tapping one opens a report-picking dialog and then shows the chosen
 * PDF. onCreate binds the three labels, sets up the toolbar if there is one, and attaches a click
 * listener to each label. Each listener opens GetReportsDialog with its own report key; the
 * class-wise fee status entry uses an empty key. When a non-empty report name comes back, the
 * listener builds a URL from the portal address, a ReportPDF segment, the school id and the name,
 * and passes it to SchoolAppHelper.openDocument. Nothing is kept between clicks.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.dialog.GetReportsDialog;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

public class ReportsListingActivity extends BaseActivity {


    @BindView(R.id.txtClassWiseFeeStatus)
    TextView txtClassWiseFeeStatus;
    @BindView(R.id.txtDefaulterListClassWise)
    TextView txtDefaulterListClassWise;
    @BindView(R.id.txtScheduleWiseFeePaymentDate)
    TextView txtScheduleWiseFeePaymentDate;
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reports_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(ReportsListingActivity.this);
        // When the base layout has no toolbar, the title, up arrow and up indicator are all
        // skipped.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Reports");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        txtClassWiseFeeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // This entry passes an empty key, while the other two pass named report keys.
                new GetReportsDialog(ReportsListingActivity.this, "", new GetReportsDialog.OnReportSelectedListener() {
                    @Override
                    public void onReportSelected(String reportName) {
                        // TextUtils.isEmpty treats null as empty too, so a dismissed or empty
                        // selection opens nothing.
                        if (!TextUtils.isEmpty(reportName)) {
                            // No separator is added before ReplPDF's segment: a portal "P/",
                            // school "S1" and name "r.pdf" give "P/ReportPDF/S1/r.pdf", so the
                            // stored portal URL supplies its own trailing slash.
                            String documentUrl = AppPreferences.getPortalUrl(ReportsListingActivity.this) + "ReportPDF/" + AppPreferences.getSchoolId(ReportsListingActivity.this) + "/" + reportName;
                            SchoolAppHelper.openDocument(documentUrl, ReportsListingActivity.this);

                        }
                    }
                }).show(fragmentManager, "");
            }
        });
        txtScheduleWiseFeePaymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The key selects which report list the dialog offers; the URL building afterwards
                // is the same for every entry.
                new GetReportsDialog(ReportsListingActivity.this, "GetClassFeePaymentRpt", new GetReportsDialog.OnReportSelectedListener() {
                    @Override
                    public void onReportSelected(String reportName) {
                        if (!TextUtils.isEmpty(reportName)) {
                            String documentUrl = AppPreferences.getPortalUrl(ReportsListingActivity.this) + "ReportPDF/" + AppPreferences.getSchoolId(ReportsListingActivity.this) + "/" + reportName;
                            SchoolAppHelper.openDocument(documentUrl, ReportsListingActivity.this);

                        }
                    }
                }).show(fragmentManager, "");
            }
        });
        txtDefaulterListClassWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Same flow as the two listeners above, with the fee defaulters key.
                new GetReportsDialog(ReportsListingActivity.this, "GetFeeDefaultersRptForClass", new GetReportsDialog.OnReportSelectedListener() {
                    @Override
                    public void onReportSelected(String reportName) {

                        // A null or empty report name is ignored here as well.
                        if (!TextUtils.isEmpty(reportName)) {
                            String documentUrl = AppPreferences.getPortalUrl(ReportsListingActivity.this) + "ReportPDF/" + AppPreferences.getSchoolId(ReportsListingActivity.this) + "/" + reportName;
                            SchoolAppHelper.openDocument(documentUrl, ReportsListingActivity.this);

                        }
                    }
                }).show(fragmentManager, "");
            }
        });
    }
}
