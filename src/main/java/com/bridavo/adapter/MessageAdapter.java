/*
 * Shows note comments as chat-style rows and picks a sent or received layout from each comment's
 * getPosition value (1 or 2). Binding fills in the name, time and text, shows the delete icon only
 * on type 1 rows, and loads a profile image with Glide. Admin comments get the school logo; other
 * comments get the commenter's picture from the host's Pics folder. Tapping the image opens
 * ImageSlideActivtiy with that one URL. Tapping the row or the delete icon reports the comment and
 * its position through MessageClickListener, and removeMessage removes one comment with a
 * single-item update.
 */
package com.bridavo.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;

import java.util.ArrayList;
import java.util.List;

import app.school.model.NoteComment;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final MessageClickListener listener;
    private final List<NoteComment> messages = new ArrayList<>();

    /**
     * Logo path relative to the host URL, read once in the constructor and used as the avatar for
     * admin rows.
     */
    private String schoolPath;

    public MessageAdapter(Context context, MessageClickListener listener) {
        this.listener = listener;

        this.schoolPath = SchoolAppHelper.getSchoolLogo(context);
    }

    private NoteComment getMessage(int position) {
        return messages.get(position);
    }

    public void addMessages(List<NoteComment> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both the row and the delete icon carry the position, because the shared onClick reads it
        // from whichever of the two views was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);

        NoteComment noteComment = messages.get(position);

        holder.mTxtCommentTime.setText(noteComment.getFormattedCreatedOn());
        holder.mTxtComment.setText(noteComment.getComment());
        // Uses the same getPosition value that picks the layout: 1 shows the delete icon and any
        // other value hides it.
        holder.mImgDelete.setVisibility(noteComment.getPosition() == 1 ? View.VISIBLE : View.GONE);

        // Default avatar URL is host + "Pics/" + school id + "/" + picture name; admin rows
        // replace it below.
        String url = AppPreferences.getHostUrl(holder.imgUser.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgUser.getContext()) + "/" + noteComment.getPictureUrl();

        // An admin flag of "1" marks a school post, which is shown under the name School Desk
        // instead of the creator's trimmed name.
        if (noteComment.getAdminFlag().equalsIgnoreCase(String.valueOf(1))) {
            holder.mTxtUserName.setText("School Desk");
        } else {
            holder.mTxtUserName.setText(noteComment.getCreatorName().trim());
        }

        if (noteComment.getAdminFlag().equalsIgnoreCase(String.valueOf(1))) {
            url = AppPreferences.getHostUrl(holder.imgUser.getContext()) + schoolPath;
            // The listener is set on every bind because the image it opens depends on the row; for
            // admin rows that image is the school logo URL.
            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> stringList = new ArrayList<>();
                    stringList.add(AppPreferences.getHostUrl(holder.imgUser.getContext()) + schoolPath);

                    holder.imgUser.getContext().startActivity(new Intent(holder.imgUser.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", (ArrayList<String>) stringList)
                            .putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));
                }
            });

        } else if (!TextUtils.isEmpty(noteComment.getPictureUrl())) {
            // Non-admin rows get an image listener only when they have a picture name. The URL is
            // rebuilt at tap time from getAdapterPosition, so it follows the item the row holds at
            // that moment rather than the one it was bound with.
            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = AppPreferences.getHostUrl(holder.imgUser.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgUser.getContext()) + "/" + messages.get(holder.getAdapterPosition()).getPictureUrl();
                    List<String> stringList = new ArrayList<>();
                    stringList.add(url);

                    holder.imgUser.getContext().startActivity(new Intent(holder.imgUser.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", (ArrayList<String>) stringList)
                            .putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));
                }
            });
        }

        // Only spaces are encoded, so "my pic.jpg" becomes "my%20pic.jpg" and other characters are
        // left as they are. Glide shows the empty-person drawable if the load fails.
        url = url.replace(" ", "%20");
        Glide.with(holder.imgUser.getContext())
                .load(url)
                .error(R.drawable.person_image_empty)
                .into(holder.imgUser);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 1 inflates the sent layout and 2 inflates the
        // received layout.
        switch (viewType) {
            case 1:
                View mSent = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_sent, parent, false);
                return new ViewHolder(mSent);

            case 2:
                View mReceived = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_received, parent, false);
                return new ViewHolder(mReceived);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list maps to view type 0.
        if (getMessage(position) == null) {
            return 0;
        }

        return getMessage(position).getPosition();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textUserName) TextView mTxtUserName;
        @BindView(R.id.textCommentTime) TextView mTxtCommentTime;
        @BindView(R.id.textComment) TextView mTxtComment;
        @BindView(R.id.delete) ImageView mImgDelete;
        @BindView(R.id.imageUserProfile) ImageView imgUser;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The delete icon shares the row's handler, and the listener can tell the two apart by
            // the view it receives.
            mImgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // Falls back to -1 when the tapped view has no tag. The result is passed as the
            // listener's third argument, named type.
            int position = v.getTag(R.id.tag_view_position) != null
                    ? (int) v.getTag(R.id.tag_view_position) : -1;

            v.getId();

            listener.onMessageClick(v, messages.get(((int) v.getTag(R.id.tag_view_position))), position);
        }
    }

    public interface MessageClickListener {
        /**
         * type receives the row position read from the view tag, or -1.
         */
        void onMessageClick(View view, NoteComment message, int type);
    }

    public void removeMessage(NoteComment noteComment) {
        // Finds the comment with equals and notifies only that slot, so RecyclerView updates the
        // single row instead of redrawing the whole list.
        int index = messages.indexOf(noteComment);
        messages.remove(index);
        notifyItemRemoved(index);
    }
}
