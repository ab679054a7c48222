/*
 * Full-screen dialog fragment that lists ClassInfo items and reports a tap to a
 * ClassFilterListener in one of two ways. When selectedValue is not empty, onNamedItemSelected
 * receives the class id plus a name-section label; otherwise onItemSelected receives only the id.
 * Both paths dismiss the dialog first. A copy rebuilt through the no-argument constructor recovers
 * its listener in onAttach. It also recovers its list, view type and selectedValue from the bundle
 * that onSaveInstanceState wrote.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.ClassListDialogAdapter;

import java.util.ArrayList;

import app.school.model.ClassInfo;
import app.base.ItemListAdapter;

public class ClassListDialog extends DialogFragment {
    private Context context;
    private ClassFilterListener listener;
    private ArrayList<ClassInfo> items;
    /**
     * Passed to the adapter's constructor and saved and restored together with the list.
     */
    private int viewType;

    /**
     * Defaults to "", so the four-argument constructor leads to plainListener; a copy rebuilt by
     * the system takes it back from its saved state.
     */
    private String selectedValue = "";

    /**
     * Used when selectedValue is null or empty, and reports only the class id.
     */
    private ItemListAdapter.OnItemClickListener plainListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof ClassInfo) {
                getDialog().dismiss();
                listener.onItemSelected(((ClassInfo) item).getClassId());
            }
        }
    };

    /**
     * The label joins name and section with a hyphen, so name 7 and section B give "7-B". The text
     * of selectedValue is never passed on; only whether it is empty matters.
     */
    private ItemListAdapter.OnItemClickListener namedListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof ClassInfo) {
                getDialog().dismiss();
                listener.onNamedItemSelected(((ClassInfo) item).getClassId(),
                        ((ClassInfo) item).getName() + "-" + ((ClassInfo) item).getSection());
            }
        }
    };

    public ClassListDialog() {

    }

    /** A copy rebuilt by the system takes its activity as the listener when that activity is one. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the listener only when it is missing, so one given to a constructor is kept.
        if (listener == null && context instanceof ClassFilterListener) {
            listener = (ClassFilterListener) context;
        }
    }

    @SuppressLint("ValidFragment")
    public ClassListDialog(Context context, ArrayList<ClassInfo> items, int type, String name, ClassFilterListener listener) {
        this.context = context;
        this.items = items;
        this.viewType = type;
        this.selectedValue = name;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ClassListDialog(Context context, ArrayList<ClassInfo> items, int type, ClassFilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.viewType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        title.setText(getString(R.string.class_name));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // A copy rebuilt by the system takes its activity as context and the list, selection and
        // name back from its saved state.
        if (context == null) {
            context = getActivity();
        }
        // The items == null test skips the bundle for a live instance that still holds its list.
        if (savedInstanceState != null && items == null) {
            items = savedInstanceState.getParcelableArrayList("items");
            viewType = savedInstanceState.getInt("viewType");
            selectedValue = savedInstanceState.getString("selectedValue");
        }
        ClassListDialogAdapter adapter = new ClassListDialogAdapter(context, viewType);
        // TextUtils.isEmpty treats null like "", so a null name given to the five-argument
        // constructor, or a missing bundle entry, selects plainListener.
        adapter.setOnItemClickListener(!TextUtils.isEmpty(selectedValue) ? namedListener : plainListener);
        if (items == null)
            items = new ArrayList<>();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreateView. selectedValue is saved so that a
        // rebuilt copy picks the same click listener.
        outState.putParcelableArrayList("items", items);
        outState.putInt("viewType", viewType);
        outState.putString("selectedValue", selectedValue);
    }

    public interface ClassFilterListener {
        void onItemSelected(int id);

        /**
         * Called only when the dialog holds a non-empty selectedValue; name is the name-section
         * label.
         */
        void onNamedItemSelected(int id, String name);
    }
}
