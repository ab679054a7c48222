/*
 * Lists students for marking attendance, one row each with name, admission and roll numbers,
 * photo, contact number, a leave indicator, an absent switch and full-day and half-day leave
 * boxes. Rows arrive through addItems together with an absent total. onBindViewHolder picks each
 * row's state from the student's pending, selected, absent and marked flags. Changes to the switch
 * or a leave box write the absent flag or remark into the StudentAttendance object and are
 * reported through OnAttendanceChangeListener, while the adapter keeps the running absent total.
 * Clicks on other tagged views go through the holder, which finds the student by the position
 * stored in the view's tag.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import app.school.data.DbContract;

import app.school.model.StudentAttendance;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class AttendanceAdapterCopy extends RecyclerView.Adapter<AttendanceAdapterCopy.ViewHolder> {
    private final Context context;
    /**
     * Filled by addItems and emptied only by clearItems. The positions stored in view tags index
     * into this list.
     */
    private final List<StudentAttendance> students;
    // set while binding so programmatic check changes are not reported
    private boolean suppressCallbacks;
    private final OnAttendanceChangeListener listener;
    /**
     * Set by addItems, raised once per selected absent row when first bound, and moved by one per
     * switch toggle.
     */
    private int absentCount = 0;
    // selected absent students already added to absentCount since the last addItems
    private final Set<StudentAttendance> countedAbsent = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Stays false unless the settings row for the current database connection has
     * is_Ext_attandance equal to 1.
     */
    private boolean isExtAttendance;

    public interface OnAttendanceChangeListener {
        void onAttendanceChanged(View v, StudentAttendance data, boolean isAbsent);

        void onAbsentCountChanged(int count);

        void onStudentClick(View v, StudentAttendance data);
    }

    public AttendanceAdapterCopy(Context context, OnAttendanceChangeListener listener) {
        this.context = context;
        students = new ArrayList<>();
        this.listener = listener;
        // Queries the content provider for the settings row whose dbCon matches the stored
        // connection. Only the first match is read; with no match or a null cursor the flag keeps
        // its default of false.
        Cursor cur = context.getContentResolver().query(DbContract.CONTENT_URI,
                new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance"},
                "dbCon =? ",
                new String[]{AppPreferences.getDbConnection(context)},
                null, null);
        if (cur != null && cur.moveToNext()) {
            isExtAttendance = cur.getInt(cur.getColumnIndexOrThrow("is_Ext_attandance")) == 1;
        }
    }

    /**
     * The absent total is replaced here, not added to, and countedAbsent is cleared so each
     * selected absent student can be counted once more when next bound. Example: after
     * addItems(list, 3), binding two selected absent rows raises the total to 5. Scrolling one of
     * them back into view leaves it at 5, because countedAbsent already holds that student.
     */
    public void addItems(List<StudentAttendance> list, int absentCount) {
        this.absentCount = absentCount;
        countedAbsent.clear();
        students.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Leaves absentCount and countedAbsent as they are; only the next addItems resets them.
     */
    public void clearItems() {
        students.clear();
        notifyDataSetChanged();
    }

    @Override
    public AttendanceAdapterCopy.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendance_copy, parent, false);
        return new AttendanceAdapterCopy.ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stays true until the last line of this method, so every setChecked below is muted on
        // every branch.
        suppressCallbacks = true;
        // Every clickable child gets the same position tag, because ViewHolder.onClick reads the
        // tag from whichever view was clicked, not from itemView.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgStar.setTag(R.id.tag_view_position, position);
        holder.txtViewLeave.setTag(R.id.tag_view_position, position);
        holder.txtContactNumber.setTag(R.id.tag_view_position, position);
        holder.mBtnLeaveApplied.setTag(R.id.tag_view_position, position);
        holder.mBtnHalfDay.setTag(R.id.tag_view_position, position);

        final StudentAttendance student = students.get(position);
        // Keeps the student's own position field in step with where it now sits in the list.
        if (student.getPosition() != position) student.setPosition(position);
        holder.txtContactNumber.setText(Html.fromHtml("<u>" + student.getContactNo() + "</u>"));
        // A roll number that is empty or "0" hides the field.
        if (TextUtils.isEmpty(student.getRollNo()) || student.getRollNo().equalsIgnoreCase("0")) {
            holder.txtRollNo.setVisibility(View.GONE);
        } else {
            holder.txtRollNo.setText("Roll No: " + student.getRollNo());
            holder.txtRollNo.setVisibility(View.VISIBLE);
        }
        // Numbering starts at 1: position 0 shows "1.".
        holder.txtSerialNumber.setText((position + 1) + ".");

        // Pending rows are read-only. The switch is hidden and not clickable, and its checked
        // state only mirrors the note: unchecked when the note equals "Present" ignoring case or
        // contains "NotMarked", checked for any other note.
        if (student.isPending()) {
            holder.studentName.setText(student.getName());
            holder.attendanceStatus.setText("Status: " + student.getNote());
            if (student.getNote().equalsIgnoreCase("Present") || student.getNote().contains("NotMarked")) {
                holder.chkAttendance.setChecked(false);
            } else {
                holder.chkAttendance.setChecked(true);
            }
            holder.chkAttendance.setVisibility(View.GONE);
            holder.chkAttendance.setClickable(false);
            holder.admissionCode.setVisibility(View.GONE);
            holder.imgKid.setVisibility(View.GONE);
            holder.mLayoutLeave.setVisibility(View.GONE);
        } else {
            // A pending binding may have hidden these views on this recycled holder, so they are
            // shown again here.
            holder.chkAttendance.setVisibility(View.VISIBLE);
            holder.admissionCode.setVisibility(View.VISIBLE);
            holder.imgKid.setVisibility(View.VISIBLE);
            holder.studentName.setText(student.getName());
            holder.attendanceStatus.setText("Status: Present");
            holder.admissionCode.setText("Admission No: " + student.getAdmNo());

            if (student.getPic() != null && !TextUtils.isEmpty(student.getPic())) {
                // The photo URL joins the host URL, "Pics/", the school id and the file name, with
                // spaces encoded. For a file "a b.jpg" the last part becomes "a%20b.jpg".
                String im_url = AppPreferences.getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/" + student.getPic();
                Glide.with(holder.imgKid.getContext()).load(im_url.replace(" ", "%20"))
                        .placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            } else {
                holder.imgKid.setImageResource(R.drawable.person_image_empty);
            }

            // A leave apply id of -1 hides the leave indicator.
            if (student.getLeaveApplyId() == -1) {
                holder.txtViewLeave.setVisibility(View.GONE);
            } else {
                holder.txtViewLeave.setVisibility(View.VISIBLE);
                holder.txtViewLeave.setText("");
                // Building a new drawable from the constant state and mutating it gives this row
                // its own instance. Changes to it then do not reach other users of the same
                // resource.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_leave_yellow).getConstantState().newDrawable().mutate();
                holder.txtViewLeave.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // Selected students are locked: the switch, the star and both leave boxes stop taking
            // input, and the row only shows stored state.
            if (student.isSelected()) {
                holder.chkAttendance.setClickable(false);
                holder.mBtnHalfDay.setEnabled(false);
                holder.mBtnLeaveApplied.setEnabled(false);
                holder.mImgStar.setClickable(false);
                if (student.isAbsent()) {
                    holder.chkAttendance.setChecked(true);
                    // countedAbsent limits this increment to once per student between addItems
                    // calls, however often the row is rebound.
                    if (countedAbsent.add(student)) absentCount++;
                    holder.attendanceStatus.setText("Status: Absent");
                    holder.attendanceStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.attendanceStatus.getContext(), R.color.red_new));
                    holder.mImgStar.setVisibility(View.GONE);

                    // Remark 1 ticks the full-day box and 2 ticks the half-day box. Any other
                    // value hides the leave layout.
                    if (student.getRemark() == 1) {
                        holder.mLayoutLeave.setVisibility(View.VISIBLE);
                        holder.mBtnLeaveApplied.setChecked(true);
                        holder.mBtnHalfDay.setChecked(false);
                    } else if (student.getRemark() == 2) {
                        holder.mLayoutLeave.setVisibility(View.VISIBLE);
                        holder.mBtnLeaveApplied.setChecked(false);
                        holder.mBtnHalfDay.setChecked(true);
                    } else {
                        holder.mLayoutLeave.setVisibility(View.GONE);
                    }
                } else {
                    holder.chkAttendance.setChecked(false);
                    holder.attendanceStatus.setText("Status: Present");
                    holder.mLayoutLeave.setVisibility(View.GONE);
                }
            } else {
                // Unselected absent rows always show the leave layout, with neither box ticked
                // when the remark is neither 1 nor 2.
                if (student.isAbsent()) {
                    holder.chkAttendance.setChecked(true);
                    holder.attendanceStatus.setText("Status: Absent");
                    holder.attendanceStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.attendanceStatus.getContext(), R.color.red_new));
                    if (student.getRemark() == 1) {
                        holder.mLayoutLeave.setVisibility(View.VISIBLE);
                        holder.mBtnLeaveApplied.setChecked(true);
                        holder.mBtnHalfDay.setChecked(false);
                    } else if (student.getRemark() == 2) {
                        holder.mLayoutLeave.setVisibility(View.VISIBLE);
                        holder.mBtnLeaveApplied.setChecked(false);
                        holder.mBtnHalfDay.setChecked(true);
                    } else {
                        holder.mLayoutLeave.setVisibility(View.VISIBLE);
                        holder.mBtnLeaveApplied.setChecked(false);
                        holder.mBtnHalfDay.setChecked(false);
                    }

                } else {
                    holder.chkAttendance.setChecked(false);
                    holder.attendanceStatus.setText("Status: Present");
                    holder.mLayoutLeave.setVisibility(View.GONE);
                    holder.mBtnLeaveApplied.setChecked(false);
                    holder.mBtnHalfDay.setChecked(false);
                }
                // Only marked, unselected rows get a switch listener and enabled inputs. Unmarked
                // rows keep the switch visible but locked.
                if (student.isMarked()) {
                    holder.chkAttendance.setClickable(true);
                    holder.mBtnHalfDay.setEnabled(true);
                    holder.mBtnLeaveApplied.setEnabled(true);
                    holder.mImgStar.setClickable(true);
                    holder.mImgStar.setVisibility(View.GONE);
                    if (!isExtAttendance) {
                        student.isAbsent();
                    }

                    holder.mImgStar.setVisibility(View.GONE);

                    // isAbsent is the switch's new checked state. The guard drops calls made while
                    // the row is being bound.
                    holder.chkAttendance.setOnCheckedChangeListener((buttonView, isAbsent) -> {
                        if (!suppressCallbacks) {
                            // Callbacks fire in this order: the attendance change with the new
                            // state, then the updated absent total, then onStudentClick with the
                            // switch.
                            listener.onAttendanceChanged(buttonView, student, holder.chkAttendance.isChecked());
                            if (isAbsent) {
                                holder.mLayoutLeave.setVisibility(View.VISIBLE);
                                holder.mImgStar.setClickable(true);
                                holder.mImgStar.setVisibility(View.GONE);
                                // Marking a student absent raises the total by one and resets the
                                // remark to 0, so both leave boxes start empty for the new
                                // absence.
                                absentCount++;
                                holder.attendanceStatus.setText("Status: Absent");
                                student.setAbsent(true);
                                student.setRemark(0);
                                holder.attendanceStatus.setTextColor(context.getResources().getColor(R.color.theme_primary_dark));
                            } else {

                                student.setRemark(0);
                                holder.mLayoutLeave.setVisibility(View.GONE);
                                holder.mImgStar.setClickable(true);
                                // The total never goes below 0. With absentCount already at 0,
                                // switching back to present leaves it at 0.
                                if (absentCount > 0) absentCount--;
                                student.setAbsent(false);
                                holder.attendanceStatus.setText("Status: Present");
                                holder.attendanceStatus.setTextColor(context.getResources().getColor(R.color.text_grey));
                            }
                            listener.onAbsentCountChanged(absentCount);
                            listener.onStudentClick(holder.chkAttendance, student);
                        }
                    });

                } else {
                    holder.chkAttendance.setClickable(false);
                    holder.mImgStar.setClickable(false);
                    holder.chkAttendance.setVisibility(View.VISIBLE);
                    holder.mImgStar.setVisibility(View.GONE);
                    holder.mBtnLeaveApplied.setEnabled(false);
                    holder.mBtnHalfDay.setEnabled(false);
                }
            }

            // This replaces the listener set in the holder's constructor, so in non-pending rows a
            // half-day click lands here instead of in ViewHolder.onClick. The two boxes exclude
            // each other: ticking half-day unticks full-day and stores remark 2, while unticking
            // stores 0.
            holder.mBtnHalfDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mBtnLeaveApplied.setChecked(false);
                    if (((CheckBox) v).isChecked()) {
                        student.setRemark(2);
                        holder.mBtnHalfDay.setChecked(true);
                    } else {
                        student.setRemark(0);
                        holder.mBtnHalfDay.setChecked(false);
                    }
                    listener.onStudentClick(holder.mBtnHalfDay, student);
                }
            });

            // Full-day leave follows the same pattern: it unticks half-day, stores remark 1 when
            // ticked or 0 when cleared, then reports through onStudentClick.
            holder.mBtnLeaveApplied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mBtnHalfDay.setChecked(false);
                    if (((CheckBox) v).isChecked()) {
                        student.setRemark(1);
                        holder.mBtnLeaveApplied.setChecked(true);
                    } else {
                        holder.mBtnLeaveApplied.setChecked(false);
                        student.setRemark(0);
                    }
                    listener.onStudentClick(holder.mBtnLeaveApplied, student);

                }
            });
        }
        suppressCallbacks = false;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_student_name)
        TextView studentName;

        @BindView(R.id.txt_admission_code)
        TextView admissionCode;

        @BindView(R.id.txt_attendance_status)
        TextView attendanceStatus;

        @BindView(R.id.switch_compat)
        SwitchCompat chkAttendance;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        @BindView(R.id.imagestar)
        ImageView mImgStar;

        @BindView(R.id.layout_leave)
        LinearLayout mLayoutLeave;

        @BindView(R.id.txtSerialNumber)
        TextView txtSerialNumber;

        @BindView(R.id.txtViewLeave)
        TextView txtViewLeave;

        @BindView(R.id.btnRadioFullDay)
        CheckBox mBtnLeaveApplied;

        @BindView(R.id.btnRadioHalfDay)
        CheckBox mBtnHalfDay;

        @BindView(R.id.txt_contact_no)
        TextView txtContactNumber;

        @BindView(R.id.txt_roll_no)
        TextView txtRollNo;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgKid.setVisibility(View.VISIBLE);
            // These clicks route to onClick below. In non-pending rows the two leave boxes get
            // their own listeners during binding.
            mImgStar.setOnClickListener(this);
            mBtnLeaveApplied.setOnClickListener(this);
            mBtnHalfDay.setOnClickListener(this);
            txtViewLeave.setOnClickListener(this);
            txtContactNumber.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            int id = v.getId();
            // The tag holds the position from the last bind, set on each of these clickable views
            // in onBindViewHolder.
            int position = (int) v.getTag(R.id.tag_view_position);
            final StudentAttendance student = students.get(position);
            listener.onStudentClick(v, student);
        }
    }
}
