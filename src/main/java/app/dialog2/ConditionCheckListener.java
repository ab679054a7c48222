/*
 * After each click, copies a CheckBox's state for one row position into the adapter's checked
 * array and selected list.
 */
package app.dialog2;

import android.view.View;
import android.widget.CheckBox;

class ConditionCheckListener implements View.OnClickListener {
    final ConditionAdapter adapter;
    final CheckBox checkBox;
    final int position;

    ConditionCheckListener(ConditionAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    public void onClick(View v) {
        boolean isChecked = checkBox.isChecked();
        adapter.checkedItems[position] = isChecked;

        if (isChecked) {
            // The contains check keeps a condition from being listed twice, and remove drops only
            // its first occurrence.
            if (!adapter.selectedConditions.contains(adapter.allConditions[position])) {
                adapter.selectedConditions.add(adapter.allConditions[position]);
            }
        } else {
            adapter.selectedConditions.remove(adapter.allConditions[position]);
        }
    }
}
