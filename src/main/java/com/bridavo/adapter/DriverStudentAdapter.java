/*
 * Lists students with their out-pass data, one OutPass per row. Two actions go to a
 * StudentActionListener: toggling a student's status switch, and tapping the row, its out-pass
 * area or the switch. Binding stores the row position as a tag on each of those three views, and
 * the holder's click handler reads it back to find the student. Switch changes are also written
 * into the OutPass, so a rebound row shows the latest state.
 */
package com.bridavo.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.OutPass;

import app.util.AppPreferences;

public class DriverStudentAdapter extends RecyclerView.Adapter<DriverStudentAdapter.ViewHolder> {
    private final List<OutPass> students = new ArrayList<>();
    private final StudentActionListener listener;

    public DriverStudentAdapter(StudentActionListener postItemListener) {
        this.listener = postItemListener;
    }

    /**
     * Appends to the current list and redraws every row; nothing here removes students.
     */
    public void addStudents(List<OutPass> extendedStudentList) {
        students.addAll(extendedStudentList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // All three clickable views are tagged because onClick gets whichever one was tapped and
        // reads the position from that view. The tags keep the position from bind time.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitch.setTag(R.id.tag_view_position, position);
        holder.layoutOutPass.setTag(R.id.tag_view_position, position);
        final OutPass student = students.get(position);
        holder.txtAdmissionCode.setText(student.getAdmissionNo());
        holder.txtStudentName.setText(student.getName());
        holder.txtMobile.setText(student.getContactNo());
        holder.txtGender.setText(student.getGender());
        holder.txtStationName.setText(Html.fromHtml("<b>Station Name: </b>" + student.getStationName()));

        // A null or empty pic shows the default drawable. Otherwise the URL is host URL + "Pics/"
        // + school id + "/" + file name.
        if (!TextUtils.isEmpty(student.getPic())) {
            String url = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" +
                    AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + student.getPic();
            Glide.with(holder.imgKid.getContext()).load(url)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
        } else {
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

        // a recycled holder still carries the previous student's listener
        holder.mSwitch.setOnCheckedChangeListener(null);

        // A statusId of 1 means checked; any other value means unchecked.
        if (student.getStatusId() == 1)
            holder.mSwitch.setChecked(true);
        else
            holder.mSwitch.setChecked(false);

        // An outPassId of -1 means there is no out-pass. Otherwise the switch is forced off
        // whatever the status, and the out-pass area is shown.
        if (student.getOutPassId() == -1) {
            holder.layoutOutPass.setVisibility(View.GONE);
        } else {
            holder.mSwitch.setChecked(false);
            holder.layoutOutPass.setVisibility(View.VISIBLE);
        }

        // Attached after the setChecked calls, so those calls fire no callback. The listener runs
        // before the model changes, so the OutPass it receives still holds the old statusId, which
        // then becomes 1 or 0.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitchChanged(buttonView, student, holder.mSwitch.isChecked());
                student.setStatusId(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_driver_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_admission_code)
        TextView txtAdmissionCode;
        @BindView(R.id.txt_student_name)
        TextView txtStudentName;
        @BindView(R.id.txt_mobile)
        TextView txtMobile;
        @BindView(R.id.txt_gender)
        TextView txtGender;
        @BindView(R.id.txt_station_name)
        TextView txtStationName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.layoutOutPass)
        RelativeLayout layoutOutPass;
        @BindView(R.id.switch_compat)
        SwitchCompat mSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            layoutOutPass.setOnClickListener(this);
            // A tap on the switch therefore reaches onPassClick as well as the checked-change
            // callback.
            mSwitch.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            view.getId();
            listener.onPassClick(view, students.get((int) view.getTag(R.id.tag_view_position)));
        }
    }

    public interface StudentActionListener {
        void onSwitchChanged(View view, OutPass student, boolean isSwitch);

        void onPassClick(View view, OutPass student);
    }
}
