/*
 * A full-screen dialog that lets the user pick one of four leave statuses and reports the choice
 * as an index to a listener. The caller passes the current index, the user type and the listener;
 * onCreateView binds the radio buttons, shows the hold option only for the "Student" user type (in
 * any letter case), and checks the button for the current index. The title, user type and index
 * are written to the saved-state bundle and read back in onCreate, so they survive recreation by
 * the system. The listener and context are not saved.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

public class LeavesFilterDialog extends DialogFragment {

    /**
     * The title is optional and stays null in the constructor that omits it. userType must be
     * non-null by the time onCreateView runs, because it is compared there with equalsIgnoreCase.
     */
    private String title, userType;
    private Context mContext;
    /**
     * Set only by the constructors and never saved to the bundle, so an instance the system
     * rebuilds through the empty constructor has a null listener.
     */
    private LeavesFilterListener listener;
    /**
     * Holds an index from 0 to 3, using the same mapping in updateSelection and onClick; any other
     * value checks no button.
     */
    private int selectedFilter;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_pending)
    RadioButton txtPending;
    @BindView(R.id.txt_approved)
    RadioButton txtApproved;
    @BindView(R.id.txt_rejected)
    RadioButton txtRejected;
    @BindView(R.id.txt_hold)
    RadioButton txtHold;

    public LeavesFilterDialog() {
    }

    /**
     * Without a title, txtTitle keeps whatever text the layout gives it, because onCreateView only
     * sets non-empty titles.
     */
    @SuppressLint("ValidFragment")
    public LeavesFilterDialog(Context mContext, int selectedFilter, String userType, LeavesFilterListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
        this.userType = userType;
    }

    @SuppressLint("ValidFragment")
    public LeavesFilterDialog(Context mContext, String title, int selectedFilter, String userType, LeavesFilterListener listener) {
        this.mContext = mContext;
        this.title = title;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
        this.userType = userType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle only exists when the fragment is being restored. The keys must match the ones
        // written in onSaveInstanceState, otherwise the restored fields come back as null or 0.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            userType = savedInstanceState.getString("userType");
            selectedFilter = savedInstanceState.getInt("selectedFilter");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("userType", userType);
        outState.putInt("selectedFilter", selectedFilter);
    }

    // 0 = pending, 1 = approved, 2 = rejected, 3 = on hold
    private void updateSelection() {
        CompoundButton selectedRb;
        // A value outside 0 to 3 returns before setChecked, so with, for example, -1 every button
        // stays unchecked.
        switch (selectedFilter) {
            case 0:
                selectedRb = txtPending;
                break;
            case 1:
                selectedRb = txtApproved;
                break;
            case 2:
                selectedRb = txtRejected;
                break;
            case 3:
                selectedRb = txtHold;
                break;
            default:
                return;
        }
        selectedRb.setChecked(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_leave_filter, container, false);
        ButterKnife.bind(this, view);
        // Stretches the dialog window to fill the screen in both directions instead of wrapping
        // its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // userType must be non-null here. Hiding txtHold for other user types means only a Student
        // can produce index 3.
        if (userType.equalsIgnoreCase("Student")) {
            txtHold.setVisibility(View.VISIBLE);
        } else {
            txtHold.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        // This has to run after ButterKnife.bind, because the radio button fields are null until
        // the binding assigns them.
        updateSelection();
        return view;
    }


    @OnClick({R.id.txt_pending,
            R.id.txt_approved,
            R.id.txt_hold,
            R.id.txt_rejected})
    public void onClick(View view) {
        // A copy rebuilt through the empty constructor has no listener to report to, so it just closes.
        if (listener == null) {
            dismiss();
            return;
        }
        // Converts the clicked button's id into the index that updateSelection uses, for example
        // txt_approved gives 1.
        switch (view.getId()) {
            case R.id.txt_pending:
                listener.onFilterSelected(0);
                break;
            case R.id.txt_approved:
                listener.onFilterSelected(1);
                break;
            case R.id.txt_rejected:
                listener.onFilterSelected(2);
                break;
            case R.id.txt_hold:
                listener.onFilterSelected(3);
                break;
            default:
                return;
        }
        // The dialog closes only after the listener has been told the choice; an unrecognised id
        // has already returned and leaves the dialog open.
        getDialog().dismiss();
    }

    public interface LeavesFilterListener {
        void onFilterSelected(int filterType);
    }
}
