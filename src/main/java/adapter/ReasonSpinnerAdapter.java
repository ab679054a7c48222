/*
 * Lists Reason objects in a spinner using the platform's simple dropdown row. It overrides both
 * the closed view and the dropdown rows, so each shows the item's getReason text in place of the
 * toString text ArrayAdapter puts there by default.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.school.model.Reason;

import java.util.ArrayList;

/**
 * The alarm reasons of RaiseAlarmActivity's spinner, each row showing its reason text.
 */
public class ReasonSpinnerAdapter extends ArrayAdapter<Reason> {

    public ReasonSpinnerAdapter(Context context, ArrayList<Reason> reasons) {
        super(context, android.R.layout.simple_spinner_dropdown_item, reasons);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return setText(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return setText(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Assumes the row view is itself a TextView, as the simple_spinner_dropdown_item layout is.
     * Position must index the list given to the constructor.
     */
    private View setText(View view, int position) {
        ((TextView) view).setText(getItem(position).getReason());
        return view;
    }
}
