/*
 * Shows ClassInfo sections as check box rows in a RecyclerView and reports clicks to an
 * ItemClickListener. addSections appends and redraws; each bind writes the row position into view
 * tags and copies the item's checked flag to the box. Row and layout clicks go through
 * ViewHolder.onClick to onItemClick. Check box clicks go through the listener set at bind time,
 * which stores the new state on the ClassInfo and then calls onCheckChanged.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ClassInfo;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.ViewHolder> {

    private final List<ClassInfo> sections = new ArrayList<>();
    private final ItemClickListener listener;

    public SectionsAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void addSections(List<ClassInfo> sections) {
        // Appends rather than replaces, so passing the same sections twice shows them twice;
        // notifyDataSetChanged then rebinds every visible row.
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // ViewHolder.onClick reads these tags to find the clicked item, so they must be rewritten
        // on every bind as holders are reused.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.layout.setTag(R.id.tag_view_position, position);


        final ClassInfo classInfo = sections.get(position);

        if (classInfo.isChecked())
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);
        holder.checkBox.setText(classInfo.getName());
        // Replaces the click listener the ViewHolder constructor put on the check box, so check
        // box clicks reach onCheckChanged and not onItemClick.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    classInfo.setChecked(true);
                    holder.checkBox.setChecked(true);
                } else {
                    classInfo.setChecked(false);
                    holder.checkBox.setChecked(false);
                }
                // The ClassInfo's flag is already updated here, so the listener sees the new
                // state.
                listener.onCheckChanged(holder.checkBox, classInfo);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sections, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, ClassInfo classInfo, int position);
        void onCheckChanged(View view, ClassInfo classInfo);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout)
        LinearLayout layout;

        @BindView(R.id.checkBox)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            layout.setOnClickListener(this);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            // Reads back the position stored by onBindViewHolder on whichever view was clicked,
            // the row or its layout.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, sections.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
