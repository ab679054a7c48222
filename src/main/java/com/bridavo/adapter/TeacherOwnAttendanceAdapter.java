/*
 * Lists staff attendance records in a RecyclerView. Each row shows a person's name, contact
 * details, check-in and check-out switches with times, a leave marker and a photo. Items arrive
 * through addAttendances and are dropped through clearAttendances, and each call redraws the whole
 * list. Binding tags every clickable view with the row position, and the holder's onClick turns
 * that tag back into the StaffAttendance passed to the listener. Tapping the photo opens a
 * full-screen image activity directly, without going through the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StaffAttendance;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class TeacherOwnAttendanceAdapter extends RecyclerView.Adapter<TeacherOwnAttendanceAdapter.ViewHolder> {

    private final OnAttendanceItemClickListener listener;
    /**
     * Owned by the adapter and changed only by the add and clear methods, which notify the
     * RecyclerView.
     */
    private final List<StaffAttendance> attendances = new ArrayList<>();

    public TeacherOwnAttendanceAdapter(OnAttendanceItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the existing items; call clearAttendances first to replace them.
     */
    public void addAttendances(ArrayList<StaffAttendance> l) {
        attendances.addAll(l);
        notifyDataSetChanged();
    }

    public void clearAttendances() {
        attendances.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Holders are recycled, so these tags are rewritten on every bind. onClick needs them to
        // find the record.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatIn.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatOut.setTag(R.id.tag_view_position, position);
        holder.layoutIn.setTag(R.id.tag_view_position, position);
        holder.layoutOut.setTag(R.id.tag_view_position, position);
        holder.txtViewLeave.setTag(R.id.tag_view_position, position);
        StaffAttendance ta = attendances.get(position);
        holder.mTxtTeacherName.setText(ta.getName());
        // The email line collapses when the email is missing, so rows without one take less
        // height.
        if (!TextUtils.isEmpty(ta.getEmail())) {
            holder.mTxtTeacherEmail.setText(ta.getEmail());
            holder.mTxtTeacherEmail.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherEmail.setVisibility(View.GONE);
        }
        holder.mTxtTeacherPhone.setText(ta.getContactNo());
        // A record flagged present shows both switches on with no times. Otherwise each switch
        // reflects whether its own timestamp is non-empty.
        if (ta.isPresent()) {
            holder.mSwitchCompatIn.setChecked(true);
            holder.mSwitchCompatOut.setChecked(true);
            holder.mTxtInTime.setText("");
            holder.mTxtOutTime.setText("");
        } else {
            if (ta.getInDateTime() != null && !TextUtils.isEmpty(ta.getInDateTime())) {
                holder.mSwitchCompatIn.setChecked(true);
                // Runs of spaces are collapsed to one so the text matches the single-spaced MMM dd
                // yyyy h:mma pattern; for example, two spaces before a one-digit day become one.
                // The result keeps only the time, as hh:mm a.
                String time = ta.getInDateTime().replaceAll(" +", " ");
                holder.mTxtInTime.setText(DateUtils.formatDate("MMM dd yyyy h:mma", time, "hh:mm a"));
            } else {
                holder.mSwitchCompatIn.setChecked(false);
                holder.mSwitchCompatIn.setClickable(true);
                holder.mTxtInTime.setText("");
            }
            if (ta.getOutDateTime() != null && !TextUtils.isEmpty(ta.getOutDateTime())) {
                holder.mSwitchCompatOut.setChecked(true);
                String time = ta.getOutDateTime().replaceAll(" +", " ");
                holder.mTxtOutTime.setText(DateUtils.formatDate("MMM dd yyyy h:mma", time, "hh:mm a"));
            } else {
                holder.mSwitchCompatOut.setChecked(false);
                holder.mSwitchCompatOut.setClickable(true);
                holder.mTxtOutTime.setText("");
            }
        }

        // Once a substitution exists, both switches stop accepting taps. This runs after the
        // branches above, so it decides clickability in every case.
        if (ta.isSubstitutionAdded()) {
            holder.mSwitchCompatIn.setClickable(false);
            holder.mSwitchCompatOut.setClickable(false);
        } else {
            holder.mSwitchCompatIn.setClickable(true);
            holder.mSwitchCompatOut.setClickable(true);
        }

        // A leave id of -1 means no leave is attached, and the leave marker is hidden.
        if (ta.getLeaveApplyTeacherId() == -1) {
            holder.txtViewLeave.setVisibility(View.GONE);
        } else {
            holder.txtViewLeave.setVisibility(View.VISIBLE);
            holder.txtViewLeave.setText("");
            // A new, mutated copy of the icon is used so that changing it for this row does not
            // alter the shared drawable used elsewhere.
            Drawable myIcon = ContextCompat.getDrawable(holder.txtViewLeave.getContext(), R.drawable.ic_leave_yellow)
                    .getConstantState().newDrawable().mutate();
            holder.txtViewLeave.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
        }
        if (ta.getPic() != null && !TextUtils.isEmpty(ta.getPic())) {
            // The photo URL is the stored host URL, then Pics/, the school id, a slash and the
            // file name. For example, a picture named a.jpg becomes host + Pics/ + school id +
            // /a.jpg.
            String url = AppPreferences.getHostUrl(holder.mImgTeacher.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.mImgTeacher.getContext()) + "/" + ta.getPic();
            Glide.with(holder.mImgTeacher.getContext()).load(url)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.mImgTeacher);
            // The click rebuilds the URL from the record at the captured position and opens the
            // slide activity on that single image, starting at index 0.
            holder.mImgTeacher.setOnClickListener(view -> {
                ArrayList<String> imagesArray = new ArrayList<>();
                imagesArray.add(AppPreferences.getHostUrl(holder.mImgTeacher.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.mImgTeacher.getContext()) + "/" + attendances.get(position).getPic());
                holder.mImgTeacher.getContext().startActivity(new Intent(holder.mImgTeacher.getContext(), ImageSlideActivtiy.class)
                        .putStringArrayListExtra("bridavo.intent.extra.IMAGES", imagesArray)
                        .putExtra("bridavo.intent.extra.is_event", true)
                        .putExtra(SchoolAppHelper.extraPosition, 0));
            });
        } else {
            // Without a picture, the placeholder is set and the click handler is removed, so a
            // recycled row does not keep opening an earlier person's photo.
            holder.mImgTeacher.setImageResource(R.drawable.person_image_empty);
            holder.mImgTeacher.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_attendance, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    /**
     * Receives the tapped view and the record of its row. Callers tell switch, layout, leave
     * marker and whole-row taps apart by the view's id.
     */
    public interface OnAttendanceItemClickListener {
        void onAttendanceItemClick(View view, StaffAttendance attendance);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_leave)
        LinearLayout layoutLeave;
        @BindView(R.id.layoutLateEarlyHalf)
        LinearLayout layoutLateEarlyHalf;
        @BindView(R.id.layoutIn)
        LinearLayout layoutIn;
        @BindView(R.id.layoutOut)
        LinearLayout layoutOut;
        @BindView(R.id.txtViewLeave)
        TextView txtViewLeave;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtInTime)
        TextView mTxtInTime;
        @BindView(R.id.txtOutTime)
        TextView mTxtOutTime;
        @BindView(R.id.txt_teacher_phone)
        TextView mTxtTeacherPhone;
        @BindView(R.id.txt_teacher_email)
        TextView mTxtTeacherEmail;
        @BindView(R.id.imgTeacher)
        ImageView mImgTeacher;
        @BindView(R.id.switch_compat_in)
        SwitchCompat mSwitchCompatIn;
        @BindView(R.id.switch_compat_out)
        SwitchCompat mSwitchCompatOut;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // These two sections are hidden once per holder, and this adapter never shows them
            // again.
            layoutLeave.setVisibility(View.GONE);
            layoutLateEarlyHalf.setVisibility(View.GONE);
            txtViewLeave.setOnClickListener(this);
            mSwitchCompatIn.setOnClickListener(this);
            mSwitchCompatOut.setOnClickListener(this);
            layoutOut.setOnClickListener(this);
            layoutIn.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // Reads the position tag set at bind time.
            listener.onAttendanceItemClick(view, attendances.get((int) view.getTag(R.id.tag_view_position)));
        }
    }
}
