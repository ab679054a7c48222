/*
 * Shows staff attendance records in a RecyclerView and reports taps on a row's controls to one
 * listener. Callers fill or empty the list through addTeachers and clearTeachers, and both rebind
 * every visible row. onBindViewHolder copies one StaffAttendance into a row and stores the row's
 * adapter position as a tag on each clickable view. ViewHolder.onClick reads that tag back, finds
 * the record and passes the tapped view and the record to TeacherClickListener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;

import app.school.model.StaffAttendance;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter<TeacherAttendanceAdapter.ViewHolder> {

    /**
     * Owned by the adapter: it starts empty and changes only through addTeachers and
     * clearTeachers. Its indices are the positions stored in the view tags.
     */
    private final List<StaffAttendance> teachers;
    /**
     * May be null, in which case onClick ignores every tap.
     */
    private final TeacherClickListener clickListener;

    public TeacherAttendanceAdapter(TeacherClickListener clickListener) {
        this.teachers = new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * Appends to the current records rather than replacing them, so callers who want a fresh list
     * call clearTeachers first. notifyDataSetChanged then rebinds every visible row.
     */
    public void addTeachers(ArrayList<StaffAttendance> teachers) {
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    public void clearTeachers(){
        teachers.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_attendance, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every view that ViewHolder registers as a click target gets the current position under
        // tag_view_position. onClick casts that tag back to Integer, so a clickable view left
        // untagged would throw there. Rows are recycled, so the tag has to be rewritten on every
        // bind.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatIn.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatOut.setTag(R.id.tag_view_position, position);
        holder.chkAbsent.setTag(R.id.tag_view_position, position);
        holder.chkLeaveApplied.setTag(R.id.tag_view_position, position);
        holder.chkEarlyGoing.setTag(R.id.tag_view_position, position);
        holder.chkLateComing.setTag(R.id.tag_view_position, position);
        holder.chkHalfDayLeave.setTag(R.id.tag_view_position, position);
        holder.layoutIn.setTag(R.id.tag_view_position, position);
        holder.layoutOut.setTag(R.id.tag_view_position, position);
        holder.layoutLateEarlyHalf.setTag(R.id.tag_view_position, position);
        holder.layoutLeave.setTag(R.id.tag_view_position, position);
        holder.txtViewLeave.setTag(R.id.tag_view_position, position);

        // The position must be in range of teachers, which getItemCount guarantees for positions
        // RecyclerView binds.
        final StaffAttendance teacher = teachers.get(position);
        holder.mTxtTeacherName.setText(teacher.getName());
        // The email line is hidden when the email is null or empty. Name and phone are always set.
        if(!TextUtils.isEmpty(teacher.getEmail())){
            holder.mTxtTeacherEmail.setText(teacher.getEmail());
            holder.mTxtTeacherEmail.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherEmail.setVisibility(View.GONE);
        }
        holder.mTxtTeacherPhone.setText(teacher.getContactNo());

        // A present record turns both switches on and blanks both time labels, whatever times are
        // stored, and shows all three late, half-day and early checkboxes. Otherwise the in side
        // and the out side each follow their own timestamp.
        if (teacher.isPresent()) {
            holder.mSwitchCompatIn.setChecked(true);
            holder.mSwitchCompatOut.setChecked(true);
            holder.mTxtInTime.setText("");
            holder.mTxtOutTime.setText("");
            holder.chkLateComing.setVisibility(View.VISIBLE);
            holder.chkHalfDayLeave.setVisibility(View.VISIBLE);
            holder.chkEarlyGoing.setVisibility(View.VISIBLE);
        } else {
            // With no check-in time the In switch is off, and the late-coming and half-day
            // checkboxes are hidden. They only appear once a check-in time exists.
            if (teacher.getInDateTime() == null || TextUtils.isEmpty(teacher.getInDateTime())) {
                holder.mSwitchCompatIn.setChecked(false);
                holder.mSwitchCompatIn.setClickable(true);
                holder.mTxtInTime.setText("");
                holder.chkLateComing.setVisibility(View.GONE);
                holder.chkHalfDayLeave.setVisibility(View.GONE);
            } else {
                holder.mSwitchCompatIn.setChecked(true);
                // Runs of spaces are collapsed to one so the text fits the "MMM dd yyyy h:mma"
                // pattern, then it is shown as "hh:mm a". For example, a value ending in two
                // spaces and "9:05AM" is normalized and displays as "09:05 AM".
                holder.mTxtInTime.setText(DateUtils.convertDateFormat("MMM dd yyyy h:mma", teacher.getInDateTime().replaceAll(" +", " "), "hh:mm a"));
                holder.chkLateComing.setVisibility(View.VISIBLE);
                holder.chkHalfDayLeave.setVisibility(View.VISIBLE);
            }
            // The check-out side works the same way, but only the early-going checkbox depends on
            // it.
            if (teacher.getOutDateTime() == null || TextUtils.isEmpty(teacher.getOutDateTime())) {
                holder.mSwitchCompatOut.setChecked(false);
                holder.mSwitchCompatOut.setClickable(true);
                holder.mTxtOutTime.setText("");
                holder.chkEarlyGoing.setVisibility(View.GONE);
            } else {
                holder.mSwitchCompatOut.setChecked(true);
                holder.mTxtOutTime.setText(DateUtils.convertDateFormat("MMM dd yyyy h:mma", teacher.getOutDateTime()
                        .replaceAll(" +", " "), "hh:mm a"));
                holder.chkEarlyGoing.setVisibility(View.VISIBLE);
            }
        }

        if(teacher.isSubstitutionAdded()){
            holder.mSwitchCompatIn.setClickable(false);
            holder.mSwitchCompatOut.setClickable(false);
            holder.chkAbsent.setClickable(false);
            holder.chkLeaveApplied.setClickable(false);
        } else {
            holder.mSwitchCompatIn.setClickable(true);
            holder.mSwitchCompatOut.setClickable(true);
            holder.chkAbsent.setClickable(true);
            holder.chkLeaveApplied.setClickable(true);
        }

        // Both branches set the checkbox and the leave-type line, so a recycled row never keeps
        // the previous record's leave state.
        if(teacher.isLeave()){
            holder.chkLeaveApplied.setChecked(true);
            holder.txtLeaveType.setVisibility(View.VISIBLE);
            holder.txtLeaveType.setText(Html.fromHtml("<b> Leave Type: </b>"+teacher.getLeaveType()));
        } else {
            holder.chkLeaveApplied.setChecked(false);
            holder.txtLeaveType.setVisibility(View.GONE);
        }

        if(teacher.isAbsent()){
            holder.chkAbsent.setChecked(true);
        } else {
            holder.chkAbsent.setChecked(false);
        }


        // A leave-apply id of -1 hides the view-leave label. Any other value shows it as an icon
        // with its text cleared.
        if(teacher.getLeaveApplyTeacherId() == -1){
            holder.txtViewLeave.setVisibility(View.GONE);
        } else {
            holder.txtViewLeave.setVisibility(View.VISIBLE);
            holder.txtViewLeave.setText("");
            Drawable img;
            // newDrawable followed by mutate gives this row its own drawable instance, so changes
            // made to it do not reach other users of the same resource.
            img = androidx.core.content.ContextCompat.getDrawable(holder.txtViewLeave.getContext(), R.drawable.ic_leave_yellow)
                    .getConstantState().newDrawable();
            img = img.mutate();
            holder.txtViewLeave.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }

        // The late-by label is shown, as an icon only with no text, whenever getLateBy is
        // non-empty.
        if (!TextUtils.isEmpty(teacher.getLateBy())) {
            holder.txtLateBy.setVisibility(View.VISIBLE);
            holder.txtLateBy.setText("");
            Drawable img;
            img = androidx.core.content.ContextCompat.getDrawable(holder.txtLateBy.getContext(), R.drawable.ic_late)
                    .getConstantState().newDrawable();
            img = img.mutate();
            holder.txtLateBy.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } else {
            holder.txtLateBy.setVisibility(View.GONE);
        }

        if (teacher.getPic() != null && !TextUtils.isEmpty(teacher.getPic())) {
            // The URL is built as host URL + "Pics/" + school id + "/" + picture name, read from
            // preferences through the image view's context.
            final String imageUrl = AppPreferences.getHostUrl(holder.mImgTeacher.getContext()) +
                    "Pics/" + AppPreferences.getSchoolId(holder.mImgTeacher.getContext()) +
                    "/" + teacher.getPic();
            com.bumptech.glide.Glide.with(holder.mImgTeacher.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.mImgTeacher);
            // A new listener is set on each bind. At tap time it rebuilds the URL from the record
            // at the captured position and opens ImageSlideActivtiy with that one-item list,
            // starting at index 0.
            holder.mImgTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.add(AppPreferences.getHostUrl(holder.mImgTeacher.getContext()) +
                            "Pics/" + AppPreferences.getSchoolId(holder.mImgTeacher.getContext()) + "/" + teachers.get(position).getPic());
                    holder.mImgTeacher.getContext().startActivity(new Intent(holder.mImgTeacher.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", list)
                            .putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));
                }
            });
        } else {
            // A load still pending for this recycled row is cancelled first. On the picture path
            // into() already cancels it.
            com.bumptech.glide.Glide.with(holder.mImgTeacher.getContext()).clear(holder.mImgTeacher);
            // The placeholder is set directly, so a recycled row does not keep the previous
            // teacher's photo.
            holder.mImgTeacher.setImageResource(R.drawable.person_image_empty);
        }

        // These are set on every bind, even while a checkbox is hidden, so the recycled checkbox
        // always matches the record.
        holder.chkLateComing.setChecked(teacher.isLateComing());
        holder.chkEarlyGoing.setChecked(teacher.isEarlyGoing());
        holder.chkHalfDayLeave.setChecked(teacher.isHalfDay());

        // This block runs last, so its values are the ones these four controls keep once binding
        // ends.
        if(teacher.isSelected()){
            holder.mSwitchCompatOut.setClickable(false);
            holder.mSwitchCompatIn.setClickable(false);
            holder.chkLeaveApplied.setClickable(false);
            holder.chkAbsent.setClickable(false);
        } else {
            holder.mSwitchCompatOut.setClickable(true);
            holder.mSwitchCompatIn.setClickable(true);
            holder.chkLeaveApplied.setClickable(true);
            holder.chkAbsent.setClickable(true);
        }
    }


    @Override
    public int getItemCount() {
        return teachers.size();
    }

    /**
     * An inner class, not static, so onClick can read the adapter's teachers and clickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtViewLeave)
        TextView txtViewLeave;
        @BindView(R.id.txt_teacher_phone)
        TextView mTxtTeacherPhone;
        @BindView(R.id.txt_teacher_email)
        TextView mTxtTeacherEmail;
        @BindView(R.id.switch_compat_in)
        SwitchCompat mSwitchCompatIn;
        @BindView(R.id.switch_compat_out)
        SwitchCompat mSwitchCompatOut;
        @BindView(R.id.txtInTime)
        TextView mTxtInTime;
        @BindView(R.id.txtLeaveType)
        TextView txtLeaveType;
        @BindView(R.id.txtOutTime)
        TextView mTxtOutTime;
        @BindView(R.id.txtLateBy)
        TextView txtLateBy;
        @BindView(R.id.imgTeacher)
        ImageView mImgTeacher;
        @BindView(R.id.layoutOut)
        LinearLayout layoutOut;
        @BindView(R.id.layout_leave)
        LinearLayout layoutLeave;
        @BindView(R.id.layoutLateEarlyHalf)
        LinearLayout layoutLateEarlyHalf;
        @BindView(R.id.layoutIn)
        LinearLayout layoutIn;
        @BindView(R.id.chkLeaveApplied)
        CheckBox chkLeaveApplied;
        @BindView(R.id.chkAbsent)
        CheckBox chkAbsent;
        @BindView(R.id.chkHalfDayLeave)
        CheckBox chkHalfDayLeave;
        @BindView(R.id.chkLateComing)
        CheckBox chkLateComing;
        @BindView(R.id.chkEarlyGoing)
        CheckBox chkEarlyGoing;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through TeacherAttendanceAdapter$ViewHolder_ViewBinding.
            // It must come before the listener calls below, which would otherwise hit null fields.
            ButterKnife.bind(this, itemView);

            // One handler serves every control and the row itself. A tap on a switch or checkbox
            // flips its checked state before this listener runs.
            txtViewLeave.setOnClickListener(this);
            mSwitchCompatIn.setOnClickListener(this);
            mSwitchCompatOut.setOnClickListener(this);

            layoutOut.setOnClickListener(this);
            layoutLeave.setOnClickListener(this);
            layoutLateEarlyHalf.setOnClickListener(this);
            layoutIn.setOnClickListener(this);

            chkLeaveApplied.setOnClickListener(this);
            chkAbsent.setOnClickListener(this);
            chkEarlyGoing.setOnClickListener(this);
            chkLateComing.setOnClickListener(this);
            chkHalfDayLeave.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            if (clickListener == null)
                return;

            // The position comes from the tag on the tapped view itself, set in onBindViewHolder.
            // Passing that view lets the listener tell which control was tapped.
            clickListener.onItemClick(v, teachers.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Callback for taps on any registered control in a row. It receives the view that was tapped
     * and the record of that row.
     */
    public interface TeacherClickListener {
        void onItemClick(View view, StaffAttendance teacher);
    }
}
