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

public class NotificationFilterDialog extends DialogFragment {

    private Context mContext;
    private NotificationFilterListener listener;
    private int selectedFilter;
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_read)
    TextView txtRead;
    @BindView(R.id.txt_unread)
    TextView txtUnread;

    public NotificationFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public NotificationFilterDialog(Context mContext, int selectedFilter, NotificationFilterListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
    }

    // -1 = all, 0 = unread, 1 = read
    private void updateSelection() {
        // Highlighting uses the background, not a checked state; unselected options keep the
        // layout's background.
        View selectedRb;
        // Any value other than -1, 0 or 1 highlights nothing.
        switch (selectedFilter) {
            case -1:
                selectedRb = txtAll;
                break;
            case 1:
                selectedRb = txtRead;
                break;
            case 0:
                selectedRb = txtUnread;
                break;
            default:
                return;
        }
        selectedRb.setBackground(SchoolAppHelper.getCompatDrawable(mContext, R.color.light_gray));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_notification_filter, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateSelection();
        return view;
    }


    @OnClick({R.id.txt_all,
            R.id.txt_read,
            R.id.txt_unread})
    public void onClick(View view) {
        // Codes sent here must match updateSelection: -1 all, 1 read, 0 unread.
        switch (view.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(-1);
                break;
            case R.id.txt_read:
                listener.onFilterSelected(1);
                break;
            case R.id.txt_unread:
                listener.onFilterSelected(0);
                break;
            default:
                return;
        }
        // Only a known id closes the dialog.
        getDialog().dismiss();
    }

    public interface NotificationFilterListener {
        void onFilterSelected(int filterType);
    }
}
