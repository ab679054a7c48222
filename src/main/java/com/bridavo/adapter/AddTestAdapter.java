/*
 * Shows one row per ExamMark for entering a test result, either as numeric marks or as a grade,
 * chosen by gradeMode. onBindViewHolder fills each row from the items list. Edits are written back
 * into the same ExamMark objects: marks when the marks field loses focus, ML or NA codes when a
 * checkbox is clicked. gradeMode is read at bind time and maxMarks when focus is lost, so both
 * setters should be called before the rows are used. Tapping the grade field is passed to the
 * OnItemActionListener with that row's item and position.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.school.model.ExamMark;

public class AddTestAdapter extends RecyclerView.Adapter<AddTestAdapter.ViewHolder> {

    /**
     * True shows the grade field and hides the marks field. setGradeMode does not notify the
     * adapter, so rows already shown keep their old mode until they are bound again.
     */
    private boolean gradeMode;
    private final List<ExamMark> items;
    private final OnItemActionListener listener;
    /**
     * Upper bound for typed marks, checked on focus loss with a strict less-than. With the default
     * of 0, any mark above 0 is cleared.
     */
    private float maxMarks = 0.0f;

    public AddTestAdapter(OnItemActionListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends and does not replace, so passing the same list twice shows every student twice.
     * Every row is then redrawn.
     */
    public void addItems(List<ExamMark> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public ExamMark getItem(int position) {
        return items.get(position);
    }

    @Override
    public AddTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test, parent, false);

        return new AddTestAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AddTestAdapter.ViewHolder holder, int position) {

        // The position is stored as a tag so onClick can find the item. The grade field gets its
        // own tag as well, because onClick reads the tag of the tapped view, not of the row.
        holder.itemView.setTag(R.id.tag_view_position, position);

        holder.mEdtGradeObtained.setTag(R.id.tag_view_position, position);

        ExamMark item = items.get(position);

        holder.mName.setText(item.getName());
        holder.mAdmissionCode.setText("Admsn No. : " + item.getAdmNo());
        holder.mTxtRollNo.setText("Roll No. : " + item.getRollNo());

        // Serial numbers are 1-based, e.g. position 0 shows "1.".
        holder.mTxtSerialNumber.setText((position+1) + ".");

        // Holders are reused for other students, so the boxes and fields are reset first.
        // Otherwise a recycled row would keep the previous student's ticks or text.
        holder.chkML.setChecked(false);
        holder.chkNA.setChecked(false);
        holder.mEdtGradeObtained.setText("");
        holder.mMarksObtained.setText("");

        // Stored marks can hold codes: "-101" ticks ML, "-100" ticks NA, and "-102" leaves the
        // field empty. They are tested with contains in that order, so the first code found wins.
        if(gradeMode){

            // A non-empty grade takes precedence. In that case neither box is ticked, even if the
            // marks hold "-101" or "-100".
            if(!TextUtils.isEmpty(item.getGrade())){
                holder.mEdtGradeObtained.setText(item.getGrade());
            }
            else if(!TextUtils.isEmpty(item.getMarksObtained())){

                if(item.getMarksObtained().contains("-101")){
                    holder.chkML.setChecked(true);
                }
                else if(item.getMarksObtained().contains("-100")){
                    holder.chkNA.setChecked(true);
                }
                else if(item.getMarksObtained().contains("-102")){
                    holder.mEdtGradeObtained.setText("");
                }

            }
            else{
                holder.mEdtGradeObtained.setText("");
            }

            holder.mEdtGradeObtained.setVisibility(View.VISIBLE);
            holder.mMarksObtained.setVisibility(View.GONE);

        }
        else{

            // In marks mode, any other non-empty value, e.g. "45.5", is shown as stored.
            if(!TextUtils.isEmpty(item.getMarksObtained())){

                if(item.getMarksObtained().contains("-101")){
                    holder.chkML.setChecked(true);
                }
                else if(item.getMarksObtained().contains("-100")){
                    holder.chkNA.setChecked(true);
                }
                else if(item.getMarksObtained().contains("-102")){
                    holder.mMarksObtained.setText("");
                }
                else{
                    holder.mMarksObtained.setText(item.getMarksObtained());
                }

            }
            else{
                holder.mMarksObtained.setText(item.getMarksObtained());
            }

            holder.mEdtGradeObtained.setVisibility(View.GONE);
            holder.mMarksObtained.setVisibility(View.VISIBLE);

        }

        // A new listener is set on every bind and replaces the one from the holder's previous
        // student. It captures this bind's item, so edits always reach the student currently
        // shown.
        holder.mMarksObtained.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Runs only when the field loses focus with text in it. Typing a mark unticks ML
                // and NA.
                if(!hasFocus && !TextUtils.isEmpty(holder.mMarksObtained.getText().toString())){

                    holder.chkNA.setChecked(false);
                    holder.chkML.setChecked(false);

                    // Example: with maxMarks 50, "55" is cleared and the snackbar is shown, while
                    // "50" passes.
                    if(maxMarks < Float.parseFloat(holder.mMarksObtained.getText().toString())){

                        holder.mMarksObtained.setText("");
                        Toast.makeText(holder.mMarksObtained.getContext(),"Test",Toast.LENGTH_SHORT).show();

                        // LENGTH_INDEFINITE keeps the message on screen until the user presses Ok.
                        final Snackbar snackbar = Snackbar.make(holder.mMarksObtained, "You cannot input marks greater than maximum marks.",
                                Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                snackbar.dismiss();
                            }
                        });

                        snackbar.show();

                    }
                }
                // Kept in the item, so the row shows it again when it is bound anew, e.g. after a
                // scroll; a ticked ML or NA keeps its own value.
                if(!hasFocus && !holder.chkML.isChecked() && !holder.chkNA.isChecked()){
                    // After a rejected mark the field was just cleared, so the empty string is
                    // stored and the earlier value is erased.
                    item.setMarksObtained(holder.mMarksObtained.getText().toString());
                }
            }
        });

        // ML and NA exclude each other. Ticking either one clears both text fields and stores its
        // code; unticking it stores "".
        holder.chkML.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkNA.setChecked(false);
                holder.mMarksObtained.setText("");
                holder.mEdtGradeObtained.setText("");
                // E.g. ticking ML stores "-101", and the next bind turns that back into a ticked
                // ML box.
                item.setMarksObtained(holder.chkML.isChecked() ? "-101" : "");
            }
        });

        holder.chkNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkML.setChecked(false);
                holder.mMarksObtained.setText("");
                holder.mEdtGradeObtained.setText("");
                item.setMarksObtained(holder.chkNA.isChecked() ? "-100" : "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setGradeMode(boolean gradeMode) {
        this.gradeMode = gradeMode;
    }

    /**
     * The grade field is the only view wired to onClick. Making it not focusable means a tap does
     * not start typing in it but reaches onClick instead.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mName;
        @BindView(R.id.txtAdmissionCode)
        TextView mAdmissionCode;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.edtMarksObtained)
        EditText mMarksObtained;
        @BindView(R.id.edtGradeObtained)
        EditText mEdtGradeObtained;
        @BindView(R.id.chkML)
        CheckBox chkML;
        @BindView(R.id.chkNA)
        CheckBox chkNA;

        public ViewHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

            mEdtGradeObtained.setFocusable(false);
            mEdtGradeObtained.setOnClickListener(this);

            // With (5,2) the pattern admits at most four digits before the point and one after,
            // because the filter subtracts one from each count.
            mMarksObtained.setFilters(new InputFilter[]{new DecimalInputFilter(5,2)});

        }

        @Override
        public void onClick(View v) {

            // With no listener, taps on the grade field are ignored.
            if (listener == null)
                return;

            int position = -1;

            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            // The id check runs before the cast, so the cast only happens for the checkBox view.
            // The grade field has a different id, so it always reports false.
            boolean isChecked = (v.getId() == R.id.checkBox) && ((CheckBox) v).isChecked();

            // The item is looked up again through the tag set during bind.
            listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), position, isChecked);

        }
    }

    /**
     * Read at each focus loss, so a new value applies from the next check without rebinding.
     */
    public void setMaxMarks(float maxMarks){
        this.maxMarks = maxMarks;
    }

    /**
     * Receives the tapped view, that row's ExamMark, its position and the checkbox state.
     */
    public interface OnItemActionListener {
        void onItemAction(View v, ExamMark item, int position, boolean isChecked);
    }

    // Limits the number of digits accepted before and after the decimal point
    public class DecimalInputFilter implements InputFilter {

        Pattern pattern;

        DecimalInputFilter(int digitsBeforeZero,int digitsAfterZero) {
            // E.g. (5,2) builds {0,4} and {0,1}: "1234.5" and "." match, while "12345" and "12.34"
            // do not. The empty alternative lets a field be cleared completely.
            pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern is tested against the field's text after the change. A mismatch drops
            // the incoming characters by returning "", and null keeps them as typed.
            // Text put into an empty field, such as stored marks set on bind, is kept as it is.
            if (dest.length() == 0)
                return null;
            // E.g. dest "12" with the cursor at the end and "3" typed gives "123". A deletion has
            // an empty source, so the result is dest with the range removed.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            Matcher matcher=pattern.matcher(result);
            if(!matcher.matches())
                return "";
            return null;
        }
    }
}
