/*
 * Full-screen dialog fragment that lists Subject2 items and returns the tapped subject's id and
 * name to a SubjectSelectionListener. The list and mode come from the four-argument constructor
 * and go to the list adapter, and a null list is shown as empty. A tap dismisses the dialog first
 * and then calls the listener.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.NoticeReadUnreadDialogAdapter;

import java.util.ArrayList;

import app.school.model.Subject2;
import app.base.ItemListAdapter;

public class SubjectDialog extends DialogFragment {
    private Context context;
    private SubjectSelectionListener listener;
    private ArrayList<Subject2> subjects;
    /**
     * Passed unchanged to the adapter's constructor.
     */
    private int mode;
    private String filter = "";

    private ItemListAdapter.OnItemClickListener itemListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof Subject2) {
                getDialog().dismiss();
                // getSubjectId() returns a String that is parsed as a base-10 int, so "12" gives
                // 12. Text that is not a number throws NumberFormatException after the dialog has
                // already been dismissed.
                listener.onSubjectSelected(Integer.parseInt(((Subject2) item).getSubjectId()), ((Subject2) item).getSubjectName());
            }
        }
    };

    public SubjectDialog() {

    }

    @SuppressLint("ValidFragment")
    public SubjectDialog(Context context, ArrayList<Subject2> subjects, int mode, SubjectSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.subjects = subjects;
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        title.setText("Subjects");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The adapter is created with the context and mode, and the click listener is set before
        // the items are loaded.
        NoticeReadUnreadDialogAdapter adapter = new NoticeReadUnreadDialogAdapter(context, mode);
        adapter.setOnItemClickListener(itemListener);
        // Null becomes an empty list, so the adapter never receives null.
        if (subjects == null)
            subjects = new ArrayList<>();
        adapter.setItems(subjects);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    public interface SubjectSelectionListener {
        /**
         * id is the parsed subject id, and name is getSubjectName() unchanged.
         */
        void onSubjectSelected(int id, String name);
    }
}
