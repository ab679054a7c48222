/*
 * Shows one RecyclerView row per period, listing the teachers free in it. addTeachers appends
 * entries and clear empties the list, and either one redraws every row. onBindViewHolder stores
 * each row's position as a view tag, and the holder's click handler reads that tag back to find
 * the entry it passes to the listener. The comma-separated teacher names are rebuilt as one HTML
 * paragraph.
 */
package com.bridavo.adapter;

import android.text.Html;
import android.text.TextUtils;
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

import app.school.model.PeriodAvailability;

public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {

    /**
     * Backing list for the rows; it is only appended to or emptied, so entries keep the order in
     * which they arrived.
     */
    private final List<PeriodAvailability> teachers = new ArrayList<>();
    private final OnTeacherClickListener listener;

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    public interface OnTeacherClickListener {
        void onTeacherClick(View view, PeriodAvailability teacher);
    }

    public void addTeachers(List<PeriodAvailability> items) {
        teachers.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        teachers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag to find the row's entry, and it is rewritten on every bind
        // because holders are recycled across positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        PeriodAvailability item = teachers.get(position);
        if (!TextUtils.isEmpty(item.getPeriod())) {
            holder.mTxtPeriod.setText(item.getPeriod());
            holder.mTxtPeriod.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a period takes no space for it.
            holder.mTxtPeriod.setVisibility(View.GONE);
        }
        // This plain text is replaced by the styled version set at the end of this method.
        holder.mTxtFreeTeachers.setText(item.getFreeTeachers());
        // Stays empty when there are no names, which gives a paragraph with no text; for example
        // "X, Y, Z" splits on ", " into three names and renders as X • Y • Z.
        String[] teacherlist = new String[0];
        if (!TextUtils.isEmpty(item.getFreeTeachers())) {
            teacherlist = item.getFreeTeachers().split(", ");
        }
        // Teacher names are joined with bullet separators inside one styled paragraph
        StringBuilder htmlString = new StringBuilder();
        htmlString.append("<html><body><p style=\"color:#3366FF; font-size:16px; font-family: 'Roboto', sans-serif;\">");
        for (int i = 0; i < teacherlist.length; i++) {
            htmlString.append(teacherlist[i]);
            // The separator goes only between names, never after the last one.
            if (i < teacherlist.length - 1) {
                htmlString.append(" &#8226; ");
            }
        }
        htmlString.append("</p></body></html>");
        holder.mTxtFreeTeachers.setText(Html.fromHtml(htmlString.toString()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.adapter_free_teachers;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_period)
        TextView mTxtPeriod;
        @BindView(R.id.txt_freeTeachers)
        TextView mTxtFreeTeachers;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                default:
                    // The position comes from the tag written at bind time, not from the holder's
                    // current adapter position.
                    listener.onTeacherClick(view, teachers.get((int) view.getTag(R.id.tag_view_position)));
            }
        }
    }
}
