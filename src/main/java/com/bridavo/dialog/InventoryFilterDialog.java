/*
 * Full-screen dialog for choosing an inventory filter: all (-1), issuable (1) or consumable (2).
 * The filter code passed in is marked by giving its option a light gray background. Tapping an
 * option reports its code to the listener and dismisses the dialog. highlightSelected and onClick
 * use the same code for each option.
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

public class InventoryFilterDialog extends DialogFragment {

    private FilterListener listener;
    /**
     * Expected to be -1, 1 or 2; any other value highlights nothing.
     */
    private int filterType;
    private Context context;

    @BindView(R.id.txtAll) TextView txtAll;
    @BindView(R.id.txtConsumable) TextView txtConsumable;
    @BindView(R.id.txtIssuable) TextView txtIssuable;

    public InventoryFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public InventoryFilterDialog(Context context, int filterType, FilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.filterType = filterType;
    }

    /**
     * A color resource is applied as a drawable background. This must run after ButterKnife.bind,
     * because the text views are null before then.
     */
    private void highlightSelected(){
        switch (this.filterType) {
            case -1:
                this.txtAll.setBackground(SchoolAppHelper.getCompatDrawable(this.context, R.color.light_gray));
                break;
            case 1:
                this.txtIssuable.setBackground(SchoolAppHelper.getCompatDrawable(this.context, R.color.light_gray));
                break;
            case 2:
                this.txtConsumable.setBackground(SchoolAppHelper.getCompatDrawable(this.context, R.color.light_gray));
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_inventory_filter, container, false);
        ButterKnife.bind(this, v);
        // Remove default title
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty title and the no-title window feature together hide the default dialog header.
        this.getDialog().setTitle("");
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        highlightSelected();
        return v;
    }

    @OnClick({R.id.txtAll,R.id.txtConsumable,R.id.txtIssuable})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtIssuable:
                this.listener.onFilterSelected(1);
                this.getDialog().dismiss();
                break;
            case R.id.txtConsumable:
                this.listener.onFilterSelected(2);
                this.getDialog().dismiss();
                break;
            case R.id.txtAll:
                this.listener.onFilterSelected(-1);
                this.getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Filter selection listener interface
     */
    public interface FilterListener {
        /**
         * Receives -1 for all, 1 for issuable or 2 for consumable.
         */
        void onFilterSelected(int type);
    }
}
