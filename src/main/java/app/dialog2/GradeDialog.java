/*
 * Full-screen dialog fragment that lists GradeEntry items and hands the tapped one, with its id
 * and grade text, to a GradeSelectionListener. It calls the listener before dismissing, and it
 * ignores taps on rows that no longer have an adapter position. Nothing is saved when the fragment
 * is recreated, so a copy built through the no-argument constructor shows an empty list.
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
import com.bridavo.adapter.GradeTypeAdapter;

import java.util.ArrayList;

import app.school.model.GradeEntry;
import app.base.ItemListAdapter;

public class GradeDialog extends DialogFragment {
    private Context context;
    private GradeSelectionListener listener;
    private TextView titleView;
    private RecyclerView recyclerView;
    private GradeTypeAdapter adapter;
    /**
     * Starts as an empty list. The constructor replaces it with the caller's list, which is passed
     * straight to the adapter.
     */
    private ArrayList<GradeEntry> grades = new ArrayList<>();
    private ItemListAdapter.OnItemClickListener itemListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            // NO_POSITION means the row has left the adapter or is not yet laid out, so the tap is
            // ignored.
            if (recyclerView.getChildAdapterPosition(v) == RecyclerView.NO_POSITION)
                return;
            if (item instanceof GradeEntry) {
                // The listener runs while the dialog is still showing, and the dialog is dismissed
                // after it returns.
                listener.onGradeSelected(((GradeEntry) item).getGradeId(),
                        ((GradeEntry) item).getGrade(), ((GradeEntry) item));
                getDialog().dismiss();
            }
        }
    };

    public GradeDialog() {
    }

    @SuppressLint("ValidFragment")
    public GradeDialog(Context context, String title, ArrayList<GradeEntry> arrayList, GradeSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.grades = arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grade, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = view.findViewById(R.id.txt_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        titleView.setText("Select Grade");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new GradeTypeAdapter(context);
        adapter.setOnItemClickListener(itemListener);
        adapter.setItems(grades);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    public interface GradeSelectionListener {
        /**
         * name carries getGrade() and gradeEntry the whole row, so a caller can read fields beyond
         * the id and text.
         */
        void onGradeSelected(int id, String name, GradeEntry gradeEntry);

    }
}
