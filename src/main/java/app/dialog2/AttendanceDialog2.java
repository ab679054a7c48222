/*
 * Shows a full-screen, non-cancelable choice of three attendance actions and reports which one was
 * picked. onCreateView inflates the layout and routes the clicks of all three views to onClick,
 * which maps the tapped view to a code, passes it through report to the listener given at
 * construction, and then dismisses the dialog.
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

public class AttendanceDialog2 extends DialogFragment implements View.OnClickListener {
    private TextView markText;
    private Button cancelButton;
    private AttendanceListener listener;
    private TextView editMarkText;

    public AttendanceDialog2() {
    }

    @SuppressLint("ValidFragment")
    public AttendanceDialog2(AttendanceListener attendanceListener) {
        listener = attendanceListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teacher_attendance, container, false);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        markText = view.findViewById(R.id.txt_mark_attendance);
        editMarkText = view.findViewById(R.id.txt_edit_mark_attendance);
        cancelButton = view.findViewById(R.id.btn_cancel);

        markText.setOnClickListener(this);
        editMarkText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Back presses and touches outside no longer close the dialog, so tapping one of the three
        // views is the only way out.
        setCancelable(false);

        return view;
    }

    @Override
    public void onClick(View v) {
       // Codes: mark gives 1, edit gives 2, cancel gives 3. Cancel is reported too, so the
       // listener has to tell it apart from a real choice.
       switch (v.getId()) {
           case R.id.txt_mark_attendance:
               report(1);
               break;
           case R.id.txt_edit_mark_attendance:
               report(2);
               break;
           case R.id.btn_cancel:
               report(3);
               break;
           // An unknown view id returns before the dismiss below, which leaves the dialog open.
           default:
               return;
       }
       getDialog().dismiss();
    }

    // A dialog rebuilt by the system has no listener; the choice then only closes it.
    private void report(int type) {
        if (listener != null) {
            listener.onAttendanceChosen(type);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface AttendanceListener {
         void onAttendanceChosen(int type);
    }
}
