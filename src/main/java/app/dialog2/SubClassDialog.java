/*
 * Shows a list of class names, taken from one comma-separated string, in a full-screen dialog. The
 * string comes from the constructor or, after the system rebuilds the fragment, from the Bundle
 * written in onSaveInstanceState. onCreateView splits it and hands the parts to
 * TeacherSubClassAdapter inside a vertical RecyclerView. The adapter gets a click listener with an
 * empty body, and SubClassListener declares no methods.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.TeacherSubClassAdapter;

import java.util.Arrays;
import java.util.List;

public class SubClassDialog extends DialogFragment {

    private Context context;
    private SubClassListener listener;
    private String classesCsv;

    public SubClassDialog() {
    }

    /**
     * Fields are set here. A copy rebuilt through the no-argument constructor takes classesCsv
     * back from its saved state in onCreateView, but has no listener.
     */
    @SuppressLint("ValidFragment")
    public SubClassDialog(Context context, String classes, SubClassListener subClasslistener) {
        this.context = context;
        listener = subClasslistener;
        classesCsv = classes;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        // Binds ButterKnife annotations on this fragment to the inflated view.
        ButterKnife.bind(this,view);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView txtTitle = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        txtTitle.setText("Sub/Class");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A value set by the constructor wins; the saved copy is read only when the field is still
        // null.
        if (savedInstanceState != null && classesCsv == null) {
            classesCsv = savedInstanceState.getString("classesCsv");
        }
        // split drops trailing empty parts: "7A,7B," gives two items, while "" gives one empty
        // item. Arrays.asList returns a fixed-size list backed by the array.
        List<String> items = Arrays.asList(classesCsv.split(","));
        TeacherSubClassAdapter subClassAdapter = new TeacherSubClassAdapter(new TeacherSubClassAdapter.TeacherSubClassClickListener() {

        });

        subClassAdapter.addItems(items);
        recyclerView.setAdapter(subClassAdapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the string under the same key that onCreateView reads back.
        outState.putString("classesCsv", classesCsv);
    }

    public interface SubClassListener  {
    }
}
