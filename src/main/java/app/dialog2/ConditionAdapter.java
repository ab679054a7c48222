/*
 * Binds each search condition to a row with a CheckBox and a label, taking the checked state from
 * an array it shares with the dialog that built it. The arrays and the list are held by reference,
 * so ConditionCheckListener, which writes into them on each tick, and the dialog's own check-all
 * button both work on the same state.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavo.R;

import java.util.List;

class ConditionAdapter extends ArrayAdapter<String> {
       final boolean[] checkedItems;
        final String[] allConditions;
        final List<String> selectedConditions;


        ConditionAdapter(Context context, int resource, int textViewResourceId, String[] objects, boolean[] checkedItems, String[] allConditions, List<String> selectedConditions) {
            super(context, resource, textViewResourceId, objects);
            this.checkedItems = checkedItems;
            this.allConditions = allConditions;
            this.selectedConditions = selectedConditions;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            LinearLayout layout = view.findViewById(R.id.list_item_layout);
            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            TextView textView = view.findViewById(R.id.textView);

            // Rows are recycled, so the state is set again from checkedItems on every bind rather
            // than kept in the view.
            checkBox.setChecked(checkedItems[position]);
            textView.setText(allConditions[position]);

            // Make the entire row clickable by forwarding row clicks to the CheckBox.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkBox.performClick(); // Programmatically click the CheckBox
                }
            });

            // Keep the checked state and the selected conditions in sync with the CheckBox.
            checkBox.setOnClickListener(new ConditionCheckListener(this, checkBox, position));
            return view;
        }
    }
