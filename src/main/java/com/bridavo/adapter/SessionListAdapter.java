/*
 * Displays SessionInfo entries as RecyclerView rows and marks the one whose database connection
 * matches the connection stored in AppPreferences. addSessions appends and redraws. Binding tags
 * each row with its position, which ViewHolder.onClick reads to pass the clicked session and its
 * position to the ItemClickListener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.SessionInfo;

import app.util.AppPreferences;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.ViewHolder> {

    private final List<SessionInfo> sessions = new ArrayList<>();
    private final SessionListAdapter.ItemClickListener listener;

    public SessionListAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void addSessions(List<SessionInfo> sessionsInfo) {
        sessions.addAll(sessionsInfo);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        SessionInfo sessionInfo = sessions.get(position);

        holder.mTxtSessionName.setText(sessionInfo.getSessionName());

        // Read on every bind, so a changed stored connection shows after the next rebind, for
        // example after addSessions calls notifyDataSetChanged.
        String oldScon = AppPreferences.getDbConnection(holder.mTxtSessionName.getContext());

        // Mark the session whose connection is the one currently stored
        boolean isCheck = sessionInfo.getSessionDbCon().equalsIgnoreCase(oldScon) ? true : false;

        // GONE rather than INVISIBLE, so unmarked rows leave no space for the image; both states
        // are set because holders are reused.
        holder.mImgCheck.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public SessionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_session_layout, parent, false);
        return new SessionListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, SessionInfo section, int position, boolean isCheck);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtSessionName)
        TextView mTxtSessionName;

        @BindView(R.id.imgCheck)
        ImageView mImgCheck;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Only the whole row listens for clicks, so the view passed to onClick is the row
            // itself.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            // Position comes from the tag written in onBindViewHolder, so it reflects the last
            // bind of this row.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            boolean isCheck = view.getId() == R.id.checkBox ? ((CheckBox) view).isChecked() : false;
            listener.onItemClick(view, sessions.get((int) view.getTag(R.id.tag_view_position)), position, isCheck);
        }
    }
}
