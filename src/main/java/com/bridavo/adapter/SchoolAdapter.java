/*
 * Backs a RecyclerView of schools by inflating one adapter_school row per holder and reporting
 * taps to a SchoolClickListener. When a holder is bound, the row and its image store their
 * position as a view tag. When either view is tapped, that tag is read back to look up the
 * ResourceItem in schools. The item count follows the size of that same list.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ResourceItem;

/**
 * Adapter class for showing the list of schools
 * </p>
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

    /**
     * Fixed table keyed by the consecutive integers 0 to 20, each holding a hex colour string;
     * several strings appear under more than one key.
     */
    private static final SparseArray<String> colors = new SparseArray<>(21);

    static {
        colors.put(0, "#e74c3c");
        colors.put(1, "#f39c12");
        colors.put(2, "#2980b9");
        colors.put(3, "#9b59b6");
        colors.put(4, "#1abc9c");
        colors.put(5, "#c0392b");
        colors.put(6, "#d35400");
        colors.put(7, "#27ae60");
        colors.put(8, "#db97a2");
        colors.put(9, "#e17161");
        colors.put(10, "#FD8E82");
        colors.put(11, "#F9553C");
        colors.put(12, "#f7844d");
        colors.put(13, "#9b59b6");
        colors.put(14, "#00b894");
        colors.put(15, "#1abc9c");
        colors.put(16, "#c0392b");
        colors.put(17, "#27ae60");
        colors.put(18, "#f39c12");
        colors.put(19, "#2980b9");
        colors.put(20, "#1abc9c");
    }

    /**
     * May be null; onClick then returns before any lookup, so taps are ignored.
     */
    private final SchoolClickListener listener;
    /**
     * Source of both getItemCount and the tag-based lookup in onClick, so the positions stored in
     * tags must stay valid indexes into it.
     */
    private final List<ResourceItem> schools = new ArrayList<>();

    public SchoolAdapter(SchoolClickListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so the tag is rewritten on every bind; onClick depends on it to
        // find the item for the tapped view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The image carries its own tag because onClick receives the image view itself, not the
        // row, when the image is tapped.
        holder.imgSchool.setTag(R.id.tag_view_position, position);

        ResourceItem data = schools.get(position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to supply layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    public interface SchoolClickListener {
        void onSchoolClick(View view, ResourceItem data);
    }

    /**
     * ViewHolder class for school adapter
     */

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgSchool)
        CircleImageView imgSchool;

        @BindView(R.id.txtAddress)
        TextView txtAddress;

        @BindView(R.id.txtName)
        TextView txtSchooolName;

        @BindView(R.id.txtBusCount)
        TextView txtBusCount;

        @BindView(R.id.txtEmail)
        TextView txtEmail;

        @BindView(R.id.txtWebsite)
        TextView txtWebsite;

        public ViewHolder(View itemView) {
            super(itemView);

            // Must run before the listener calls below, since imgSchool stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            imgSchool.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            switch (view.getId()) {

            }
            // Assumes the view was bound first: the tag holds the bound position (for example 2
            // selects schools.get(2)), and a missing tag would fail when it is unboxed to int.
            listener.onSchoolClick(view, schools.get((int) view.getTag(R.id.tag_view_position)));

        }
    }
}
