/*
 * Full-screen dialog fragment that cannot be cancelled; it builds one tappable text row per
 * LeaveType and reports the tapped row's text to a LeaveTypeListener. The cancel button reports an
 * empty string instead, so callers tell "no choice" apart from a real type by its emptiness. Both
 * paths call the listener and then dismiss the dialog.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

import java.util.ArrayList;

import app.school.model.LeaveType;

public class LeaveTypeDialog extends DialogFragment {
    private LeaveTypeListener listener;
    private ArrayList<LeaveType> leaveTypes;
    /**
     * Rows are added to this LinearLayout. The onCreateView parameter is called container1, so the
     * name here always means this layout.
     */
    LinearLayout container;
    Button cancelButton;

    public LeaveTypeDialog() {
    }

    @SuppressLint("ValidFragment")
    public LeaveTypeDialog(ArrayList<LeaveType> leaveTypes, LeaveTypeListener listener) {
        this.listener = listener;
        this.leaveTypes = leaveTypes;

    }


    private void addLeaveTypeViews(ArrayList<LeaveType> types) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // types must not be null. An empty list adds no rows and leaves only the cancel button.
        for (int i = 0; i < types.size(); i++) {
            // The row is inflated without being attached, so the addView call below adds it
            // exactly once. The platform layout supplies the text1 view.
            View view = inflater.inflate(android.R.layout.test_list_item, container, false);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setText(types.get(i).getType());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's shown text, which is that entry's getType().
                    listener.onLeaveTypeSelected(textView.getText().toString());
                    getDialog().dismiss();
                }
            });
            container.addView(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container1, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_leaves_types, container1, false);
        container = view.findViewById(R.id.layout_main);
        cancelButton = view.findViewById(R.id.btn_cancel);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside are off, so the listener hears either from a row or from
        // cancel.
        setCancelable(false);
        // Must follow the container lookup above, because the rows are added to that field.
        addLeaveTypeViews(leaveTypes);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeaveTypeSelected("");
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface LeaveTypeListener {
        void onLeaveTypeSelected(String selectedType);
    }
}
