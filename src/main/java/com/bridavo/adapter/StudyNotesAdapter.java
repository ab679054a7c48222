/*
 * Shows NoteItem rows in a RecyclerView, each with a bold-labelled title, a topic and a link view,
 * and reports taps to an OnNoteClickListener. Callers fill the list with addNotes and empty it
 * with clearNotes, and both redraw every row. onBindViewHolder stores the row position as a view
 * tag, and the holder's onClick reads that tag back to pick the note and its index for the
 * listener.
 */
package com.bridavo.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.NoteItem;

public class StudyNotesAdapter extends RecyclerView.Adapter<StudyNotesAdapter.ViewHolder> {

    /**
     * The adapter's own list; addNotes adds the caller's elements to it, so later changes to the
     * caller's list do not show here.
     */
    private final List<NoteItem> notes;
    /**
     * May be null, in which case onClick ignores every tap.
     */
    private final OnNoteClickListener listener;

    public StudyNotesAdapter(OnNoteClickListener listener) {
        notes = new ArrayList<>();
        this.listener = listener;
    }

    public void addNotes(List<NoteItem> notes) {
        this.notes.addAll(notes);
        // A full refresh: every visible row rebinds.
        notifyDataSetChanged();
    }

    public void clearNotes() {
        this.notes.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both the row and the eye icon carry the position, since either can be the view passed to
        // onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);
        NoteItem note = notes.get(position);
        holder.imgEye.setTag(R.id.tag_view_position, position);
        holder.txtTitle.setText(Html.fromHtml("<b>Title: </b>" + note.getTitle()));
        holder.txtTopic.setText(Html.fromHtml("<b>Topic: </b>" + note.getTopic()));
        // The link is wrapped in an anchor, and LinkMovementMethod lets a tap on it open; the view
        // is then set to GONE, so the row does not show it.
        holder.txtLink.setText(Html.fromHtml("<b><a style='color:#027AFF;' " + "href=\"" + note.getLink() + "\">Click to view</a></b>"));
        holder.txtLink.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtLink.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notes_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtTopic)
        TextView txtTopic;
        @BindView(R.id.txtLink)
        TextView txtLink;
        @BindView(R.id.imgEye)
        ImageView imgEye;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners are set, because it fills imgEye.
            ButterKnife.bind(this, itemView);
            imgEye.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            int pos = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                pos = (int) v.getTag(R.id.tag_view_position);
            v.getId();
            // The note is chosen by the tag from the last bind, and the clicked view is passed on
            // so the listener can tell the row from the eye icon.
            listener.onNoteClicked(v, notes.get((Integer) v.getTag(R.id.tag_view_position)), pos);
        }
    }

    public interface OnNoteClickListener {
        /**
         * position is the clicked view's tag, or -1 when that view has no tag.
         */
        void onNoteClicked(View view, NoteItem assignment, int position);
    }

}
