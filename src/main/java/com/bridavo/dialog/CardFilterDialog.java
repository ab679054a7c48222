/*
 * Offers three full-screen filter rows, All, Pending and Processed, and shades the row matching
 * the filter the caller passes in. A tap on a row hands one SchoolAppHelper constant to the
 * caller's listener and closes the dialog. The caller passes its current filter in the
 * constructor, and highlightSelectedFilter applies it after the views are bound.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import app.util.SchoolAppHelper;

public class CardFilterDialog extends DialogFragment {

    @BindView(R.id.txt_pending)
    TextView txtPending;
    @BindView(R.id.txt_processed)
    TextView txtProcessed;
    @BindView(R.id.txt_all)
    TextView txtAll;

    private OnFilterSelectedListener listener;
    private Context context;
    /**
     * Compared with literal -1, 0 and 1 when highlighting; any other value leaves every row
     * unshaded.
     */
    private int selectedFilter;

    /**
     * Used when the platform recreates the fragment; listener and context then stay null.
     */
    public CardFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public CardFilterDialog(Context context, int selectedFilter, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
    }

    /**
     * Shades only one row, e.g. selectedFilter 0 shades Pending; the other rows keep their layout
     * backgrounds.
     */
    private void highlightSelectedFilter() {
        switch (selectedFilter) {
            case -1:
                txtAll.setBackground(SchoolAppHelper.getCompatDrawable(context, R.color.light_gray));
                break;
            case 0:
                txtPending.setBackground(SchoolAppHelper.getCompatDrawable(context, R.color.light_gray));
                break;
            case 1:
                txtProcessed.setBackground(SchoolAppHelper.getCompatDrawable(context, R.color.light_gray));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_filter, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must follow ButterKnife.bind, since it writes to the bound text views.
        highlightSelectedFilter();

        return view;
    }

    /**
     * The value reported is the SchoolAppHelper constant for the tapped row, not the literal used
     * for highlighting.
     */
    @OnClick(value = {R.id.txt_all, R.id.txt_pending, R.id.txt_processed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(SchoolAppHelper.invalidId);
                break;

            case R.id.txt_pending:
                listener.onFilterSelected(SchoolAppHelper.defaultValue);
                break;

            case R.id.txt_processed:
                listener.onFilterSelected(SchoolAppHelper.codeOne);
                break;

            default:
                // An id not in the list returns without dismissing, so only the three rows close
                // the dialog.
                return;
        }
        getDialog().dismiss();
    }


    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterType);
    }
}
