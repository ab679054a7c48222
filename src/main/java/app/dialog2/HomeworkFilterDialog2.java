/*
 * Lets the user pick a subject and a read status for filtering homework, starting from the ids
 * passed in. onCreateView fills two spinners, one from the given subjects and one from three fixed
 * read-status options. It preselects the rows whose ids match the starting values and keeps
 * readStatusId and subjectId updated as the spinners change. Apply hands the current pair to the
 * FilterListener, Clear All hands -1 for both, and Cancel only closes the dialog.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

import java.util.ArrayList;

import app.school.model.IntStringPair;
import app.school.model.Subject2;

public class HomeworkFilterDialog2 extends DialogFragment {

    private Spinner subjectSpinner;
    private Spinner readStatusSpinner;
    private Context context;
    private FilterListener filterListener;
    private ArrayList<Subject2> subjectItems;
    /**
     * Code of the chosen read status: -1, 0 or 1, as listed in readStatusOptions.
     */
    private int readStatusId;
    /**
     * Numeric form of the chosen subject's id, parsed from its string id.
     */
    private int subjectId;

    public HomeworkFilterDialog2() {
    }

    @SuppressLint("ValidFragment")
    public HomeworkFilterDialog2(Context context, ArrayList<Subject2> subjectItems, int readStatusId, int subjectId,
                                 FilterListener filter) {
        this.context = context;
        filterListener = filter;
        this.subjectItems = subjectItems;
        this.readStatusId = readStatusId;
        this.subjectId = subjectId;
    }


    /**
     * Builds a new list on each call. The code -1 is labelled All, which matches what Clear All
     * reports.
     */
    private ArrayList<IntStringPair> readStatusOptions() {
        ArrayList<IntStringPair> readStatusOptions = new ArrayList<>();
        readStatusOptions.add(new IntStringPair(-1, "All"));
        readStatusOptions.add(new IntStringPair(0, "Unread"));
        readStatusOptions.add(new IntStringPair(1, "Read"));
        return readStatusOptions;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_homework_filter_dialog, container, false);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView txtTitle = view.findViewById(R.id.txt_title);
        readStatusSpinner = view.findViewById(R.id.spinner_read_unread);
        subjectSpinner = view.findViewById(R.id.spinner_subjects);
        TextView txtApply = view.findViewById(R.id.txtApply);
        TextView txtClearAll = view.findViewById(R.id.txtClearAllFilter);
        TextView txtCancel = view.findViewById(R.id.btnCancel);
        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the ids last recorded by the spinner listeners, not values read from the
                // spinners at this point.
                getDialog().dismiss();
                filterListener.onFilterApplied(readStatusId,subjectId);
            }
        });

        txtClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                // Sets both ids to -1, the same code as the All read-status option.
                filterListener.onFilterApplied(-1,-1);
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });



        txtTitle.setText("Choose Filters");

        // A null list becomes empty so the adapter and the preselection loop below can run; the
        // subject spinner then shows no rows.
        if (subjectItems == null) {
            subjectItems = new ArrayList<Subject2>();
        }
        subjectSpinner.setAdapter(new SubjectAdapter(context, android.R.layout.simple_spinner_dropdown_item, subjectItems));
        readStatusSpinner.setAdapter(
                new ReadStatusAdapter(context, android.R.layout.simple_spinner_dropdown_item, readStatusOptions()));

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Subject2 item = (Subject2) parent.getSelectedItem();
                // parseInt throws NumberFormatException for a subject id that is not a whole
                // number.
                subjectId =Integer.parseInt(item.getSubjectId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        readStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IntStringPair item = (IntStringPair) parent.getSelectedItem();
                readStatusId =item.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picks the first subject whose parsed id equals subjectId. For example, ids "4", "7", "9"
        // with subjectId 7 select position 1. With no match the spinner keeps position 0.
        if (subjectItems.size() > 0) {
            for (int i = 0; i < subjectItems.size(); i++) {
                if (Integer.parseInt(subjectItems.get(i).getSubjectId()) == subjectId) {
                    subjectSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Runs the same search over the fixed options: readStatusId 0 selects position 1, Unread.
        if (readStatusOptions().size() > 0) {
            for (int i = 0; i < readStatusOptions().size(); i++) {
                if (readStatusOptions().get(i).getCode() == readStatusId) {
                    readStatusSpinner.setSelection(i);
                    break;
                }
            }
        }

        return view;
    }

    /**
     * A non-static inner class, so it can use the fragment's getLayoutInflater. It keeps its own
     * reference to the list for lookups by position.
     */
    public class SubjectAdapter extends ArrayAdapter<Subject2> {
        ArrayList<Subject2> items;

        public SubjectAdapter(Context paramContext, int paramInt, ArrayList<Subject2> list) {
            super(paramContext, paramInt, list);
            items = list;
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and shows the subject's name.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getSubjectName());
            return view;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

    }


    public class ReadStatusAdapter extends ArrayAdapter<IntStringPair> {
        ArrayList<IntStringPair> items;

        public ReadStatusAdapter(Context paramContext, int paramInt, ArrayList<IntStringPair> list) {
            super(paramContext, paramInt, list);
            items = list;
        }

        /**
         * Works the same as SubjectAdapter's row builder but shows the option's label.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getLabel());
            return view;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }
    }

    public interface FilterListener {
        void onFilterApplied(int readStatusId,int subjectId);
    }
}
