/*
 * Lists SyllabusTopic items as RecyclerView rows, each with sub topics, an optional main topic
 * line and a finished check box. addTopics appends and clearTopics empties the list, both
 * redrawing all rows. Binding tags views with their positions. ViewHolder.onClick reads those tags
 * back and hands the matching topic, its position and, for check box clicks, the box's new state
 * to the ItemClickListener.
 */
package com.bridavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.SyllabusTopic;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ViewHolder> {

    private final List<SyllabusTopic> topics = new ArrayList<>();
    private final ItemClickListener listener;

    public SelectTopicAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void addTopics(List<SyllabusTopic> topicses) {
        // Appends to what is already shown; call clearTopics first to replace the list.
        topics.addAll(topicses);
        notifyDataSetChanged();
    }

    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Tagging both the row and the check box lets onClick resolve the position whichever of
        // the two was clicked.
        holder.mcheck.setTag(R.id.tag_view_position, position);
        SyllabusTopic syllabusTopic = topics.get(position);

        holder.name.setText(syllabusTopic.getSubTopics());

        // The main topic line shows only for tested topics; the GONE branch matters because a
        // reused holder may still show an earlier topic's text.
        if (syllabusTopic.isTested()) {
            holder.mTxtMain.setVisibility(View.VISIBLE);
            holder.mTxtMain.setText(syllabusTopic.getTopic());
        }
        else
            {
            holder.mTxtMain.setVisibility(View.GONE);
        }

        // Only sets the box from the model; a click does not write back to the SyllabusTopic here,
        // the listener gets the new state instead.
        if (syllabusTopic.isFinished())
            holder.mcheck.setChecked(true);
        else
            holder.mcheck.setChecked(false);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, SyllabusTopic attendance, int position,boolean isFinished);

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_syllabus_details)
        TextView name;

        @BindView(R.id.txt_main)
        TextView mTxtMain;

        @BindView(R.id.checkBox)
        CheckBox mcheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mcheck.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            // Row clicks report false; a check box click reports the box's state after the toggle,
            // e.g. ticking an unticked box sends true.
            boolean isFinished = view.getId() == R.id.checkBox ? ((CheckBox) view).isChecked() : false;
            listener.onItemClick(view, topics.get((int) view.getTag(R.id.tag_view_position)), position, isFinished);
        }
    }
}
