/*
 * A full-screen dialog offers four status filters, highlights the one passed in, and reports the
 * tapped filter to a listener before closing. Filter codes go both ways: -1 means all, 0 pending,
 * 1 approved and 2 rejected. highlightSelectedFilter reads the stored code, and onClick sends the
 * same codes out. The views are bound in onCreateView, so the highlight has to run after binding.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.util.SchoolAppHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

public class DirectTransferFilterDialog extends DialogFragment {

    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_pending)
    TextView txtPending;
    @BindView(R.id.txt_approved)
    TextView txtApproved;
    @BindView(R.id.txt_rejected)
    TextView txtRejecetd;
    /**
     * Used only to load the highlight drawable.
     */
    private Context mContext;
    private FilterSelectionListener mListener;
    /**
     * The filter currently in force, given as one of the codes -1 to 2 that onClick also sends.
     */
    private int mFilter;

    public DirectTransferFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public DirectTransferFilterDialog(Context mContext, int mFilter, FilterSelectionListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mFilter = mFilter;
    }

    /**
     * Maps mFilter to its row and gives that row a light gray background; for example, mFilter 2
     * shades the rejected row. Any value outside -1 to 2 returns early, which leaves every row
     * unshaded and avoids calling setBackground on a null temp.
     */
    private void highlightSelectedFilter() {
        TextView temp = null;

        switch (mFilter) {

            case -1:
                temp = txtAll;
                break;
            case 0:
                temp = txtPending;
                break;
            case 1:
                temp = txtApproved;
                break;
            case 2:
                temp = txtRejecetd;
                break;
            default:
                return;
        }
        temp.setBackground(SchoolAppHelper.getCompatDrawable(mContext, R.color.light_gray));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_direct_transfer_filter, container, false);
        ButterKnife.bind(this, view);
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A copy rebuilt through the empty constructor takes its context from the activity.
        if (mContext == null) {
            mContext = getActivity();
        }
        // The highlight is applied after bind and after the context fallback, because it needs
        // both the bound rows and mContext.
        highlightSelectedFilter();

        return view;
    }

    @OnClick({R.id.txt_approved, R.id.txt_all, R.id.txt_pending, R.id.txt_rejected})
    public void onClick(View view) {

        // Without a listener there is no one to report to, so the dialog closes and the tap is
        // ignored.
        if (mListener == null) {
            dismiss();
            return;
        }

        // The case order here differs from the code order: approved sends 1 and pending sends 0,
        // which match the values that highlightSelectedFilter reads.
        switch (view.getId()) {
            case R.id.txt_all:
                mListener.onFilterSelected(-1);
                getDialog().dismiss();
                break;

            case R.id.txt_approved:
                mListener.onFilterSelected(1);
                getDialog().dismiss();
                break;

            case R.id.txt_pending:
                mListener.onFilterSelected(0);
                getDialog().dismiss();
                break;

            case R.id.txt_rejected:
                mListener.onFilterSelected(2);
                getDialog().dismiss();
                break;
        }
    }

    public interface FilterSelectionListener {
        void onFilterSelected(int filter);
    }
}
