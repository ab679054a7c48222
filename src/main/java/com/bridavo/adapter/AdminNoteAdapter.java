/*
 * Lists ParentNote items in a RecyclerView and reports row taps to a NoteClickListener. addNotes
 * appends and clearNotes empties, and both redraw every row. A row shows the title inside a
 * fixed-colour font tag, the description, the student and class for user types 1 and 3, a
 * formatted creation date, and a background that marks unread notes. The position written as a tag
 * on the row during binding is read back in ViewHolder.onClick.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ParentNote;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class AdminNoteAdapter extends RecyclerView.Adapter<AdminNoteAdapter.ViewHolder> {

    private final List<ParentNote> notes;
    private final NoteClickListener clickListener;
    /**
     * Used during binding for preference lookups and colours, and held for the adapter's whole
     * life.
     */
    private Context context;

    public AdminNoteAdapter(Context context, NoteClickListener clickListener) {
        this.context = context;
        notes = new ArrayList<>();
        this.clickListener = clickListener;
    }

    public void addNotes(List<ParentNote> messages) {
        notes.addAll(messages);
        notifyDataSetChanged();
    }

    public void clearNotes() {
        notes.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onClick reads this tag to find the note; it is rewritten on each bind because rows are
        // recycled.
        holder.itemView.setTag(R.id.tag_view_position, position);

        ParentNote note = notes.get(position);
        // The title is put inside HTML and parsed, so any markup in the title itself is parsed
        // too.
        holder.mTxtTitle.setText(Html.fromHtml("<font color=#FC4C02>" + note.getTitle() + "</font> "));
        holder.mTxtText.setText(note.getDescription());

        if (AppPreferences.getUserTypeId(context) == 1 || AppPreferences.getUserTypeId(context) == 3) {
            // Shown as "<student>(<class>)" with no space before the bracket.
            holder.mTxtStudent.setText(note.getStudentName() + "(" + note.getClassName() + ")");
            holder.mTxtStudent.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStudent.setVisibility(View.GONE);
        }

        // Read notes get white and unread ones light_grey; both branches set a colour so a
        // recycled row never keeps the last one.
        if (note.isRead()) {
            holder.mCardView.setCardBackgroundColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
        } else {
            holder.mCardView.setCardBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.light_grey));
        }

        // Runs of spaces are collapsed to one so padded values still match the single-space input
        // pattern; a null date or a parse failure is only printed, and the date view is left as it
        // was.
        try {
            holder.mTxtDate.setText(DateUtils.convertDate("MMM dd yyyy hh:mma",
                    note.getDateCreated().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_note,
                parent, false);

        return new ViewHolder(sView);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public interface NoteClickListener {
        void onItemClick(View view, ParentNote parentNote, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtTitle;
        @BindView(R.id.txtText2)
        TextView mTxtText;
        @BindView(R.id.txtText)
        TextView mTxtStudent;
        @BindView(R.id.txtText3)
        TextView mTxtDate;
        @BindView(R.id.cardView)
        CardView mCardView;

        /**
         * Only the row itself is clickable in this layout.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null)
                return;

            // Position is -1 when the view carries no tag; the note is fetched using the same tag.
            int position;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }
            clickListener.onItemClick(v, notes.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
