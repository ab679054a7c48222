/*
 * Shows fee schedules in a RecyclerView, where each row holds the schedule name, an optional
 * pending amount and a checkbox that mirrors the schedule's enabled flag. Binding tags both the
 * row and the checkbox with the adapter position. The view holder's click handler reads that tag
 * to pass the schedule and its index to the listener. addSchedules appends to the list and
 * refreshes every row.
 */
package app.gson;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.FeeSchedule;

public class FeeScheduleAdapter extends RecyclerView.Adapter<FeeScheduleAdapter.FeeScheduleViewHolder> {

    private final OnScheduleClickListener clickListener;
    /**
     * addSchedules only appends and nothing in this class clears the list, so repeated calls with
     * the same schedules show them twice.
     */
    private final List<FeeSchedule> items = new ArrayList<>();

    public FeeScheduleAdapter(OnScheduleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addSchedules(List<FeeSchedule> entries) {
        items.addAll(entries);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(FeeScheduleViewHolder holder, int position) {
        // The tags are rewritten on every bind so that a recycled row and its checkbox always
        // point at the schedule they currently show.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.checkBox.setTag(R.id.tag_view_position, position);

        final FeeSchedule fee = items.get(position);
        holder.scheduleText.setText(Html.fromHtml("<b>Schedule: </b>" + fee.getScheduleName()));
        // The pending amount is written only when non-empty. An empty value clears the view, so a
        // recycled row does not keep the previous row's amount.
        if (!TextUtils.isEmpty(fee.getPendingAmount()))
            holder.pendingText.setText(Html.fromHtml("<b>Pending Amount: </b>" + fee.getPendingAmount()));
        else
            holder.pendingText.setText("");

        boolean enabled = fee.isEnabled();
        // The checkbox only reflects the model here. A tap toggles the view, and any change to the
        // schedule is left to the listener.
        holder.checkBox.setChecked(enabled);

    }

    @Override
    public FeeScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.adapter_choose_fee_schedule, parent, false);
        return new FeeScheduleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FeeScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView scheduleText, pendingText;
        private CheckBox checkBox;

        public FeeScheduleViewHolder(View itemView) {
            super(itemView);

            scheduleText = itemView.findViewById(R.id.txt_fee_schedule);
            pendingText = itemView.findViewById(R.id.txt_pending_amount);

            checkBox = itemView.findViewById(R.id.chkBox);
            // The checkbox and the whole row both send clicks to one handler, and the caller view
            // lets the listener tell them apart.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) {
                return;
            }
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            clickListener.onScheduleClicked(v, items.get((int) v.getTag(R.id.tag_view_position)),
                    position);
        }
    }

    public interface OnScheduleClickListener {
        void onScheduleClicked(View caller, FeeSchedule child, int position);
    }
}
