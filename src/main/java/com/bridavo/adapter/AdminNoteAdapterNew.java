/*
 * Shows ParentNote items as message-style rows with a sender picture and reports taps on the row
 * or its archive label to a NoteNewClickListener. List handling follows AdminNoteAdapter, with
 * removeNote added to drop one note and renumber the rows after it. Binding parses the title
 * straight as HTML, shows the modified date, tints unread cards with light_primary and loads the
 * picture with Glide from a URL built from stored preferences. Position tags written on the row
 * and the archive label let ViewHolder.onClick find the tapped note.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.school.model.ParentNote;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class AdminNoteAdapterNew extends RecyclerView.Adapter<AdminNoteAdapterNew.ViewHolder> {

    private final List<ParentNote> notes;
    private final NoteNewClickListener clickListener;
    /**
     * Used for preference lookups, colours and the picture URL during binding.
     */
    private Context context;

    public AdminNoteAdapterNew(Context context, NoteNewClickListener clickListener) {
        this.context = context;
        notes = new ArrayList<>();
        this.clickListener = clickListener;
    }


    /**
     * Appends at the end, so earlier positions keep their notes; every row is redrawn.
     */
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
        // Both the row and the archive label are tagged, so the listener gets the position
        // whichever one is tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtArchiveChat.setTag(R.id.tag_view_position, position);

        ParentNote note = notes.get(position);

        // The whole title is parsed as HTML and shown as the message text.
        holder.mTxtMessage.setText(Html.fromHtml(note.getTitle()));

        // The name line is only shown for user types 1 and 3.
        if (AppPreferences.getUserTypeId(context) == 1 || AppPreferences.getUserTypeId(context) == 3) {
            holder.mTxtName.setText(note.getStudentName() + "(" + note.getClassName() + ")");
            holder.mTxtName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtName.setVisibility(View.GONE);
        }

        // Read notes get white and unread ones light_primary, set on every bind because cards are
        // recycled.
        if (note.isRead()) {
            holder.mCardView.setCardBackgroundColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
        } else {
            holder.mCardView.setCardBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.light_primary));
        }

        // Space runs are collapsed before parsing; any failure is printed and the date view keeps
        // its old text.
        try {
            holder.mTxtDateTime.setText(DateUtils.convertDate("MMM dd yyyy hh:mma",
                    note.getDateModified().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // URL is host url + "Pics/" + school id + "/" + picture, with only spaces encoded, so "my
        // photo.jpg" becomes ".../Pics/<schoolId>/my%20photo.jpg"; the placeholder shows while
        // loading, and memory and disk caches both stay in use.
        if (!TextUtils.isEmpty(note.getPicture())) {
            Glide.with(holder.mImgUser.getContext())
                    .load(AppPreferences.getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/" + note.getPicture().replace(" ", "%20"))
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.person_image_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImgUser);
        } else {
            // With no picture name the default image is set directly, without a Glide request.
            holder.mImgUser.setImageResource(R.drawable.person_image_empty);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_note_new,
                parent, false);

        return new ViewHolder(sView);
    }

    /**
     * Removes the first note equal to the argument; notifyItemRangeChanged rebinds every row after
     * it so their position tags drop by one, e.g. with 5 notes removing index 1 leaves 4 and
     * rebinds positions 1 to 3.
     */
    public void removeNote(ParentNote parentNote) {
        int pos = notes.indexOf(parentNote);

        notes.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, notes.size() - pos);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public interface NoteNewClickListener {
        void onItemClick(View view, ParentNote parentNote, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtDateTime)
        TextView mTxtDateTime;
        @BindView(R.id.txtMessage)
        TextView mTxtMessage;
        @BindView(R.id.txtArchiveChat)
        TextView txtArchiveChat;
        @BindView(R.id.imgUser)
        CircleImageView mImgUser;
        @BindView(R.id.cardView)
        CardView mCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The row and the archive label both report to onClick, which passes the tapped view
            // so the listener can tell them apart.
            view.setOnClickListener(this);
            txtArchiveChat.setOnClickListener(this);
            // Archiving is only offered to user types 1, 9, 3 and 10
            if (AppPreferences.getUserTypeId(txtArchiveChat.getContext()) == 1
                    || AppPreferences.getUserTypeId(txtArchiveChat.getContext()) == 9
                    || AppPreferences.getUserTypeId(txtArchiveChat.getContext()) == 3
                    || AppPreferences.getUserTypeId(txtArchiveChat.getContext()) == 10) {
                // For other user types the label keeps the visibility its layout gives it; this is
                // decided once per holder, not per bind.
                txtArchiveChat.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null)
                return;

            // Position is -1 when the view has no tag; the note is read through the same tag.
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
