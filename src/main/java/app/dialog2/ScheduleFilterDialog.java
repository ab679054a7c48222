/*
 * Lists fee schedules in a full-screen dialog and reports the one tapped. The constructor stores
 * the items, a starting value and the callback. onCreateView builds a vertical RecyclerView whose
 * ScheduleDialogAdapter receives that value, the click listener and the items. The click listener
 * passes the chosen schedule's parsed id and name to the callback and then dismisses the dialog.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.ScheduleDialogAdapter;

import app.base.ItemListAdapter;

import java.util.ArrayList;

import app.school.model.FeeSchedule;

public class ScheduleFilterDialog extends DialogFragment {

    private ScheduleSelectListener callback;
    /**
     * Handed unchanged to ScheduleDialogAdapter; this class does not read it anywhere else.
     */
    private int selectedValue;
    private ArrayList<FeeSchedule> scheduleItems;
    private ScheduleDialogAdapter scheduleAdapter;

    public ScheduleFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public ScheduleFilterDialog(Context context, ArrayList<FeeSchedule> items, int value, ScheduleSelectListener callback) {
        this.callback = callback;
        scheduleItems = items;
        selectedValue = value;
    }

    private ItemListAdapter.OnItemClickListener adapterListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            // Clicks on anything other than a FeeSchedule are ignored and leave the dialog open.
            // The id is a string parsed with parseInt, which throws for non-numeric text.
            if (item instanceof FeeSchedule) {
                callback.onScheduleSelected(Integer.parseInt(((FeeSchedule) item).getFeeScheduleId()), ((FeeSchedule) item).getScheduleName());
                getDialog().dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView txtTitle = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        txtTitle.setText("Schedule");

        // setHasFixedSize tells RecyclerView that changes to its items do not alter its own size,
        // so it can skip measuring itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        scheduleAdapter = new ScheduleDialogAdapter(getContext(), selectedValue);
        scheduleAdapter.setOnItemClickListener(adapterListener);
        scheduleAdapter.addItems(scheduleItems);
        recyclerView.setAdapter(scheduleAdapter);
        scheduleAdapter.notifyDataSetChanged();

        return view;
    }

    public interface ScheduleSelectListener {
        void onScheduleSelected(int feeScheduleId, String value);
    }

}
