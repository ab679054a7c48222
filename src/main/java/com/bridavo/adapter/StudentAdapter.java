/*
 * Shows a list of Selectable entries (students, classes, generic items, teachers and drivers) as
 * checkable rows of one layout. Every row is a ClickViewHolder. Its bind method checks the item's
 * concrete type to choose which text, labels and photo to show, then sets the checkbox from the
 * item's checked flag. Photos are loaded with Glide from the stored host URL, "Pics/", the stored
 * school id and the item's picture name. Clicks on the row or the checkbox go to the inherited
 * listener, along with the bound item.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import app.base.ItemListAdapter;

import selection.Selectable;

import app.school.model.ClassInfo;
import app.school.model.Driver;
import app.school.model.SelectableItem;
import app.school.model.StudentDetail;
import app.school.model.TeacherItem;

import app.util.AppPreferences;

public class StudentAdapter extends ItemListAdapter<Selectable, StudentAdapter.ViewHolderBase> {

    public StudentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(StudentAdapter.ViewHolderBase holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public StudentAdapter.ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout and a ClickViewHolder, and bind
        // does the per-type work.
        return new ClickViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports -1 rather than being dereferenced. Other entries report their own
        // getItemType value, which RecyclerView uses to pool holders even though all types share
        // one layout.
        if (getItem(position) == null) return -1;
        return getItem(position).getItemType();
    }

    /**
     * Holds the row views and the item last bound, so a click can report which entry the row shows
     * now. It declares OnClickListener but leaves onClick to its subclass.
     */
    abstract class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textView1)
        TextView mTxtStudent;
        @BindView(R.id.textView2)
        TextView mTxtClass;
        @BindView(R.id.txt_roll_no)
        TextView txtRollNo;
        @BindView(R.id.txt_admsn_no)
        TextView txtAdmsnNo;
        @BindView(R.id.chkStudent)
        CheckBox studentName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        Selectable item;

        ViewHolderBase(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row and the checkbox both route to the same onClick, so a listener can
            // tell them apart only by the view passed in.
            itemView.setOnClickListener(this);
            studentName.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(Selectable item) {
            this.item = item;
            // This first pass shows the roll and admission labels only for students. The
            // StudentDetail branch below refines it, and for a null item it is the only view
            // change apart from the checkbox.
            if (item instanceof StudentDetail) {
                txtRollNo.setVisibility(View.VISIBLE);
                txtAdmsnNo.setVisibility(View.VISIBLE);
            } else {
                txtRollNo.setVisibility(View.GONE);
                txtAdmsnNo.setVisibility(View.GONE);
            }
            if (this.item instanceof StudentDetail) {
                StudentDetail studentDetail = (StudentDetail) this.item;

                // A student id of -1 hides both labels, but the roll-number check below decides
                // that label again. With id -1 and roll number "12", the roll label ends up
                // visible while the admission label stays hidden.
                if (studentDetail.getStudentId() == -1) {
                    txtRollNo.setVisibility(View.GONE);
                    txtAdmsnNo.setVisibility(View.GONE);
                } else {
                    txtRollNo.setVisibility(View.VISIBLE);
                    txtAdmsnNo.setVisibility(View.VISIBLE);
                }

                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                mTxtStudent.setText(studentDetail.getName());

                // Image visibility depends on the string id, not on the numeric student id checked
                // above.
                if (studentDetail.getId().equalsIgnoreCase("-1")) {
                    imgKid.setVisibility(View.GONE);
                } else {
                    imgKid.setVisibility(View.VISIBLE);
                }

                txtAdmsnNo.setText("Admission No.: " + studentDetail.getAdmNo());
                // A roll number that is empty or "0" counts as absent and hides the label, while
                // "7" shows "Roll No.: 7".
                if (!TextUtils.isEmpty(studentDetail.getRollNo()) && (!studentDetail.getRollNo().equalsIgnoreCase("0"))) {
                    txtRollNo.setVisibility(View.VISIBLE);
                    txtRollNo.setText("Roll No.: " + studentDetail.getRollNo());
                } else {
                    txtRollNo.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(studentDetail.getPic())) {
                    // Setting the placeholder here replaces any photo left over from the holder's
                    // previous item.
                    imgKid.setImageResource(R.drawable.person_image_empty);
                } else {
                    // For picture "a.jpg" the URL is host + "Pics/" + schoolId + "/a.jpg". No
                    // separator is inserted between the host value and "Pics/".
                    String picUrl = AppPreferences.getHostUrl(imgKid.getContext()) + "Pics/" +
                            AppPreferences.getSchoolId(imgKid.getContext()) + "/" + studentDetail.getPic();
                    Glide.with(imgKid.getContext()).load(picUrl).into(imgKid);
                }

            } else if (this.item instanceof ClassInfo) {
                ClassInfo classInfo = (ClassInfo) this.item;
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                imgKid.setVisibility(View.GONE);

                // Name and section are joined with a dash, so name "5" and section "B" give "5-B".
                // An empty section shows the name alone.
                if (!TextUtils.isEmpty(classInfo.getSection())) {
                    mTxtStudent.setText(classInfo.getName() + "-" +
                            classInfo.getSection());
                } else {
                    mTxtStudent.setText(classInfo.getName());
                }
            } else if (this.item instanceof SelectableItem) {
                SelectableItem classInfo = (SelectableItem) this.item;
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                imgKid.setVisibility(View.GONE);
                mTxtStudent.setText(classInfo.getName());
            } else if (this.item instanceof TeacherItem) {
                TeacherItem classInfo = (TeacherItem) this.item;
                // Ids -1 to -4 hide the photo view. The photo is still loaded below, just not
                // shown.
                if (classInfo.getId().equalsIgnoreCase("-1") || classInfo.getId().equalsIgnoreCase("-2")
                        || classInfo.getId().equalsIgnoreCase("-3")
                        || classInfo.getId().equalsIgnoreCase("-4")) {
                    imgKid.setVisibility(View.GONE);
                } else {
                    imgKid.setVisibility(View.VISIBLE);
                }
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                mTxtStudent.setText(classInfo.getName());
                if (!TextUtils.isEmpty(classInfo.getPictureOrEmpty())) {
                    String picUrl = AppPreferences.getHostUrl(imgKid.getContext()) + "Pics/" +
                            AppPreferences.getSchoolId(imgKid.getContext()) + "/" + classInfo.getPictureOrEmpty();
                    Glide.with(imgKid.getContext()).load(picUrl).into(imgKid);
                } else {
                    imgKid.setImageResource(R.drawable.person_image_empty);
                }
            } else if (this.item instanceof Driver) {
                Driver classInfo = (Driver) this.item;
                if (classInfo.getId().equalsIgnoreCase("-1")) {
                    imgKid.setVisibility(View.GONE);
                } else {
                    imgKid.setVisibility(View.VISIBLE);
                }
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                mTxtStudent.setText(classInfo.getDriverName());
                if (!TextUtils.isEmpty(classInfo.getPic())) {
                    String picUrl = AppPreferences.getHostUrl(imgKid.getContext()) + "Pics/" +
                            AppPreferences.getSchoolId(imgKid.getContext()) + "/" + classInfo.getPic();
                    Glide.with(imgKid.getContext()).load(picUrl).into(imgKid);
                } else {
                    imgKid.setImageResource(R.drawable.person_image_empty);
                }
            }
            // A null item leaves the box unchecked instead of failing on isChecked.
            studentName.setChecked(item != null && item.isChecked());
        }
    }

    class ClickViewHolder extends ViewHolderBase {
        ClickViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Selectable item) {
            super.bind(item);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks are ignored. With one, the listener receives the clicked
            // view (row or checkbox) and the item from the last bind.
            if (listener != null) {
                listener.onItemClick(view, item);
            }
        }
    }
}
