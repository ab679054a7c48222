package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.R;
import com.bridavo.ui.SearchStudentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the search conditions as a checklist. The result either goes to a listener or starts
 * SearchStudentActivity.
 */
public class SearchConditionDialog {


    /**
     * Receives the dialog's own selectedConditions list, not a copy. Its order follows
     * allConditions on open, then the order of later clicks.
     */
    public interface ConditionsListener {
        void onConditionsSelected(List<String> selectedConditions);
    }

    // This static method is the entry point to show the dialog.
    public static void showSearchConditions(Context context, List<String> searchConditions, EditText nameEditText, List<String> initialSelectedConditions, ConditionsListener listener) {
        // With nothing to choose from, the search starts right away with only the name extra and
        // no DESCRIPTION extra. nameEditText is read here too, so it must not be null.
        if (searchConditions == null || searchConditions.isEmpty()) {
            // Handle the case where there are no conditions to display:
            // launch the search directly.
            Intent searchIntent = new Intent(context, SearchStudentActivity.class);
            searchIntent.putExtra("bridavo.intent.extra.name", nameEditText.getText().toString());
            context.startActivity(searchIntent);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Search Conditions");

        // Inflate a custom layout for the dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_search_conditions, null);
        builder.setView(dialogView);

        ListView listView = dialogView.findViewById(R.id.listConditions);
        Button btnUncheckAll = dialogView.findViewById(R.id.btnUncheckAll);

        // Keep track of the currently selected conditions
        final String[] allConditions = searchConditions.toArray(new String[0]);
        // checkedItems is indexed in step with allConditions. The adapter, the checkbox listener
        // and the toggle button all depend on that alignment.
        final boolean[] checkedItems = new boolean[allConditions.length];
        final List<String> selectedConditions = new ArrayList<>();

        // --- Handle initial selection state ---
        if (initialSelectedConditions != null && !initialSelectedConditions.isEmpty()) {
            // Restore previous selections
            for (int i = 0; i < allConditions.length; i++) {
                // Initial entries that are not in searchConditions are ignored. If none of them
                // match, the dialog opens with nothing checked. A null or empty initial list means
                // everything is checked.
                if (initialSelectedConditions.contains(allConditions[i])) {
                    checkedItems[i] = true;
                    selectedConditions.add(allConditions[i]);
                } else {
                    checkedItems[i] = false;
                }
            }
        } else {
            // Default: all are checked
            for (int i = 0; i < allConditions.length; i++) {
                checkedItems[i] = true;
                selectedConditions.add(allConditions[i]);
            }
        }

        // Use a custom adapter to display the list items with checkboxes.
        final ArrayAdapter<String> adapter = new ConditionAdapter(context, R.layout.list_item_condition, R.id.textView, allConditions, checkedItems, allConditions, selectedConditions);
        listView.setAdapter(adapter);

        // --- Setup the Uncheck All button and its listener ---
        btnUncheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag to track if the operation is to check or uncheck
                boolean isUncheckingAll = btnUncheckAll.getText().equals("Uncheck All");

                if (isUncheckingAll) {
                    // Uncheck all items
                    for (int i = 0; i < checkedItems.length; i++) {
                        checkedItems[i] = false;
                    }
                    selectedConditions.clear();
                    btnUncheckAll.setText("Check All");
                } else {
                    // Check all items
                    for (int i = 0; i < checkedItems.length; i++) {
                        checkedItems[i] = true;
                    }
                    selectedConditions.clear();
                    selectedConditions.addAll(Arrays.asList(allConditions));
                    btnUncheckAll.setText("Uncheck All");
                }
                // Rebinds every row so each checkbox is reset from checkedItems.
                adapter.notifyDataSetChanged(); // Refresh the ListView
            }
        });

        // Create the dialog and wire up its action buttons
        final AlertDialog dialog = builder.create();

        // The OK button is a plain view, not an AlertDialog button, so it does not auto-dismiss.
        // That lets the dialog stay open when the selection is empty.
        dialogView.findViewById(R.id.btn_ok). setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one condition has to be selected.
                if (selectedConditions.isEmpty()) {
                    Toast.makeText(context, "Please select at least one search condition.", Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        listener.onConditionsSelected(selectedConditions);
                    } else {
                        // Proceed with the search logic
                        String conditionsStr = String.join(",", selectedConditions);
                        Intent searchIntent = new Intent(context, SearchStudentActivity.class);
                        searchIntent.putExtra("bridavo.intent.extra.name", nameEditText.getText().toString());
                        searchIntent.putExtra("bridavo.intent.extra.DESCRIPTION", conditionsStr);
                        context.startActivity(searchIntent);

                    }
                    dialog.dismiss(); // Always dismiss the dialog if a selection is made
                }
            }
        });
        dialogView.findViewById(R.id.btn_cancel). setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
