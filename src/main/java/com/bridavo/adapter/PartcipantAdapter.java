/*
 * Lists RankItem participants with name, description, rank line and a photo. addItems appends and
 * refreshes; onBindViewHolder fills each holder, tagging the row with its position, and photo taps
 * open ImageSlideActivtiy with a single image URL. Row taps go through the holder, which reads the
 * position tag back and passes the item and that position to the OnParticipantClickListener.
 */
package com.bridavo.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.RankItem;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class PartcipantAdapter extends RecyclerView.Adapter<PartcipantAdapter.ViewHolder> {

    private final List<RankItem> items;
    private final PartcipantAdapter.OnParticipantClickListener listener;

    public PartcipantAdapter(final PartcipantAdapter.OnParticipantClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(final List<RankItem> StandardList) {
        items.addAll(StandardList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling a notify method, so the view keeps showing the old rows
     * until the adapter is next notified, for example by addItems.
     */
    public void clear() {
        items.clear();
    }

    public interface OnParticipantClickListener {
        /**
         * flag receives the tapped row's position, or -1 when the view carries no position tag.
         */
        void onItemClick(final View view, final RankItem response, final int flag);
    }

    @Override
    public void onBindViewHolder(final PartcipantAdapter.ViewHolder holder, final int position) {
        // Read back by ViewHolder.onClick to find the item; reset on each bind because holders are
        // recycled.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final RankItem mRankItem = items.get(position);

        // The description line is shown only for active items, though its text is set either way.
        if (mRankItem.isActive()) {
            holder.mTxtName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtName.setVisibility(View.GONE);
        }

        String rank;

        // A non-empty rank gives text such as "Position Secured : 2"; an empty or null rank shows
        // "Participated".
        if (!TextUtils.isEmpty(mRankItem.getRank())){
            rank= "Position Secured : "+mRankItem.getRank();
        }else {
            rank="Participated";
        }

        holder.txtParticipantRank.setText(rank);

        holder.mTxtName.setText(mRankItem.getDescription());
        if (!TextUtils.isEmpty(mRankItem.getName())) {
            holder.mTxtTeacherName.setText(mRankItem.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if(mRankItem.getPicPath()!=null && !TextUtils.isEmpty(mRankItem.getPicPath())) {
            // The photo URL is the host, then Pics/, the school id and the item's picture path.
            String picUrl = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + mRankItem.getPicPath();
            Glide.with(holder.imgKid.getContext()).load(picUrl).placeholder(R.drawable.person_image_empty).into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list=new ArrayList<>();
                    // Rebuilt at tap time from the row at holder.getAdapterPosition(), not from picUrl.
                    list.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPicPath());

                    // The slide screen gets a single-entry list and starts at index 0.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", list)
                            .putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));
                }
            });
        }else {
            // Cancels a photo load and tap handler left from an earlier bind of this recycled
            // holder before showing the placeholder.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_partcipant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_titile)
        TextView mTxtTeacherName;

        @BindView(R.id.txt_main)
        TextView mTxtName;

        @BindView(R.id.txtParticipantRank)
        TextView txtParticipantRank;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the row itself reports clicks to the listener; the photo gets its own handler
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(final View v) {
            if (listener == null) {
                return;
            }

            // -1 stands for a view without a position tag; only the row view is tagged.
            int flag = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                flag = (int) v.getTag(R.id.tag_view_position);
            }

            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)),flag);

        }
    }
}
