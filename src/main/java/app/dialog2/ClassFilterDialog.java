/*
 * Full-screen dialog fragment that lists Category items and returns the tapped category's id to a
 * ClassSelectionListener. The five-argument constructor supplies the context, the list, the
 * current class id and the listener. A copy rebuilt by the system through the no-argument
 * constructor recovers its listener in onAttach. It then reads the list and class id in
 * onCreateView from the bundle that onSaveInstanceState wrote. A tap dismisses the dialog and then
 * passes the id.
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

import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.ClassCategoryDialogAdapter;

import java.util.ArrayList;

import app.school.model.Category;
import app.base.ItemListAdapter;

public class ClassFilterDialog extends DialogFragment {
    private Context context;
    private ClassSelectionListener listener;
    private ArrayList<Category> classes;
    /**
     * Passed to the adapter's constructor and saved and restored together with the list.
     */
    private int classId;
    private String selectedName;

    /**
     * Items that are not a Category are ignored. For a Category the dialog is dismissed first and
     * the id is passed afterwards, so the listener must not expect the dialog to still be showing.
     */
    private ItemListAdapter.OnItemClickListener itemListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof Category) {
                getDialog().dismiss();
                listener.onClassSelected(((Category) item).getCategoryId());
            }
        }
    };

    public ClassFilterDialog() {
    }

    /** A copy rebuilt by the system takes its activity as the listener when that activity is one. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given to the constructor wins, and the activity is used only when none was
        // given.
        if (listener == null && context instanceof ClassSelectionListener) {
            listener = (ClassSelectionListener) context;
        }
    }


    @SuppressLint("ValidFragment")
    public ClassFilterDialog(Context context, ArrayList<Category> classes, int classId, String name, ClassSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.classId = classId;
        this.selectedName = name;
        this.classes = classes;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        title.setText("Class Filter");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // A copy rebuilt by the system takes its activity as context and the list and selection
        // back from its saved state.
        if (context == null) {
            context = getActivity();
        }
        // The classes == null test keeps a live instance's own list when its view is recreated.
        // Only a copy made through the no-argument constructor reads the bundle.
        if (savedInstanceState != null && classes == null) {
            classes = savedInstanceState.getParcelableArrayList("classes");
            classId = savedInstanceState.getInt("classId");
        }
        ClassCategoryDialogAdapter adapter = new ClassCategoryDialogAdapter(context, classId);
        // An empty list gives an empty dialog instead of handing null to the adapter.
        if (classes == null)
            classes = new ArrayList<>();
        adapter.setItems(classes);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The click listener is attached before the view is returned, so no tap can reach the list
        // without it.
        adapter.setOnItemClickListener(itemListener);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateView. putParcelableArrayList needs
        // Category to be Parcelable.
        outState.putParcelableArrayList("classes", classes);
        outState.putInt("classId", classId);
    }

    public interface ClassSelectionListener {
        void onClassSelected(int id);
    }
}
