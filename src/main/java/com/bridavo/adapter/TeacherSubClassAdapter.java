/*
 * Shows a list of strings in a RecyclerView, one text row each, inflated from
 * adapter_teacher_class_sub. Items build up through addItems, which redraws the whole list; the
 * click listener passed in is held, but its interface declares no methods.
 */
package com.bridavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherSubClassAdapter extends RecyclerView.Adapter<TeacherSubClassAdapter.ViewHolder> {

    private final TeacherSubClassClickListener listener;

    private final List<String> items;

    public interface TeacherSubClassClickListener {
    }

    public TeacherSubClassAdapter(
            TeacherSubClassClickListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each string
     * twice.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stores the position under tag_view_position, the key the other adapters in this package
        // read back in their click handlers.
        holder.itemView.setTag(R.id.tag_view_position, position);
        String item = items.get(position);
        holder.txtReason.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.adapter_teacher_class_sub, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtReason;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills txtReason from the txtTitle view; this must run before
            // onBindViewHolder uses the field.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
        }
    }
}
