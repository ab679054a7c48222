/*
 * Full-screen dialog fragment that lets the user switch fee schedules on and off and returns the
 * chosen ones through FeeSelectionListener when the proceed button is tapped. Each tap flips the
 * schedule's enabled flag and adds it to, or removes it from, selectedItems, so the list and the
 * flags change together. Confirming passes selectedItems on and dismisses the dialog.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.databinding.FeeScheduleDialogBinding;
import app.gson.FeeScheduleAdapter;
import app.school.model.FeeSchedule;

public class FeeScheduleDialog extends DialogFragment {
    private ArrayList<FeeSchedule> feeItems;
    private FeeSelectionListener listener;

    /**
     * Holds schedules in the order they were switched on in this dialog. A schedule that arrived
     * already enabled is not in it until it is switched off and then on again.
     */
    private ArrayList<FeeSchedule> selectedItems = new ArrayList<>();

    private Context context;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private FeeScheduleAdapter adapter;
    private FeeScheduleDialogBinding binding;


    public FeeScheduleDialog() {
        // Starts with an empty list, so a copy made without arguments shows no rows.
        feeItems = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public FeeScheduleDialog(Context context, ArrayList<FeeSchedule> list, int viewType, FeeSelectionListener
            listener) {
        this.context = context;
        this.listener = listener;
        this.feeItems = list;
    }

    private void onConfirm(View view) {
        /**
         * return selected fee list back;
         */
        listener.onFeesSelected(selectedItems);
        getDialog().dismiss();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FeeScheduleDialogBinding.inflate(inflater, container, false);
        FrameLayout view = binding.getRoot();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        TextView title = binding.txtTitle;
        View actionButton = binding.btnProceed;
        recyclerView = binding.recyclerView;
        title.setText("Select fee schedule");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new FeeScheduleAdapter(new FeeScheduleAdapter.OnScheduleClickListener() {
            @Override
            public void onScheduleClicked(View v, FeeSchedule schedule, int position) {
                // The enabled flag doubles as the selection mark, with true meaning chosen. remove
                // relies on FeeSchedule equality and does nothing if the schedule was never added.
                if (schedule.isEnabled()) {
                    schedule.setEnabled(false);
                    selectedItems.remove(schedule);
                } else {
                    schedule.setEnabled(true);
                    selectedItems.add(schedule);
                }
            }
        });
        if (feeItems == null)
            feeItems = new ArrayList<>();
        recyclerView.removeAllViews();
        // The schedules are loaded into the adapter before it is set on the view, and the toggle
        // handler above changes these same objects.
        adapter.addSchedules(feeItems);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        actionButton.setOnClickListener(btnView -> {
            onConfirm(btnView);
        });
        return view;
    }

    public interface FeeSelectionListener {
        void onFeesSelected(ArrayList<FeeSchedule> selectedList);
    }
}
