/*
 * Shows the settings screen, choosing which admin options are visible from the stored user type
 * and routing each option's click to a handler. Most handlers just start another screen. The two
 * report handlers build a PDF URL from the host URL and school id, then open it in an external
 * viewer if one exists. The view binding is created in onCreate and dropped in onDestroy.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import com.bridavo.R;

import app.databinding.SettingsBinding;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class SettingsActivity extends AppCompatActivity {

    private SettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from view binding, so the nested toolbarLayout and settingsContent
        // fields stand in for view lookups.
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize(getString(R.string.title_activity_settings)));


        // User type 1 gets all three admin options shown. Type 7 has only dashboard images made
        // visible, with the other two left as the layout defines. Every other type has all three
        // hidden.
        if(AppPreferences.getUserTypeId(this) == 1) {
            binding.settingsContent.txtWarningCard.setVisibility(View.VISIBLE);
            binding.settingsContent.txtManageDashboardImages.setVisibility(View.VISIBLE);
            binding.settingsContent.txtTermsTest.setVisibility(View.VISIBLE);
        } else if(AppPreferences.getUserTypeId(this) == 7) {
            binding.settingsContent.txtManageDashboardImages.setVisibility(View.VISIBLE);
        }
        else {
            binding.settingsContent.txtWarningCard.setVisibility(View.GONE);
            binding.settingsContent.txtManageDashboardImages.setVisibility(View.GONE);
            binding.settingsContent.txtTermsTest.setVisibility(View.GONE);
        }


        //Open change password activity
        binding.settingsContent.txtChangePwd.setOnClickListener(this::openChangePassword);

        // Both report rows open a PDF from the server rather than a screen in the app.
        binding.settingsContent.txtReport.setOnClickListener(this::openInstalledParentsPdf);
        binding.settingsContent.txtReport1.setOnClickListener(this::openNotInstalledParentsPdf);

        //Open warning card color activity
        binding.settingsContent.txtWarningCard.setOnClickListener(this::openWarningCardColor);

        binding.settingsContent.txtTermsTest.setOnClickListener(this::openTermsTest);
        binding.settingsContent.txtManageDashboardImages.setOnClickListener(this::openManageDashboard);
    }

    private void openChangePassword(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    private void openInstalledParentsPdf(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // For school id 12 the path ends in OutPass/12/InstalledParents.pdf. It is appended
        // directly to the stored host URL, with no separator added here.
        intent.setDataAndType(Uri.parse(AppPreferences.getHostUrl(this) + "OutPass/" + AppPreferences.getSchoolId(this) + "/InstalledParents.pdf"), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // throws when nothing can view PDFs.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        // Replaces the process VM policy with one that has no detections enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as openInstalledParentsPdf; only the file name differs.
     */
    private void openNotInstalledParentsPdf(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(AppPreferences.getHostUrl(this) + "OutPass/" + AppPreferences.getSchoolId(this) + "/NotInstalledParents.pdf"), "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    private void openWarningCardColor(View view) {
        startActivity(new Intent(this, WarningCardColorActivity.class));
    }

    private void openTermsTest(View view) {
        startActivity(new Intent(this, TermsTestActivity.class));
    }

    private void openManageDashboard(View view) {
        startActivity(new Intent(this, ManageDashboardScrollerImagesActivity.class));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the binding lets the view hierarchy be collected once the activity is
        // destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
