/*
 * Shows the files attached to a piece of submitted work, choosing for each item between a PDF
 * icon, a voice icon and a downloaded image preview according to the item's file type. Each row
 * carries its position as a tag on the row and on the corrected-PDF label. The holder's click
 * handler turns that tag into the item and position passed to the listener. Items are appended
 * with addItems, removed all at once with clear, and read back by position with getItem.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.school.model.AttachedFile;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class WorkImagesAdapter extends RecyclerView.Adapter<WorkImagesAdapter.ViewHolder> {
    private final List<AttachedFile> items;
    private final OnWorkImageClickListener listener;
    /**
     * Used only to fetch the voice drawable for mp4 items; the other lookups use the holder views'
     * own context.
     */
    private final Context context;

    public WorkImagesAdapter(Context context, OnWorkImageClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<AttachedFile> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_work_images, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtPdfCorrcted.setTag(R.id.tag_view_position, position);

        AttachedFile item = items.get(position);

        // Built from the host URL, then WorkSubmitImages/, then the school id and the item's file
        // path; only the image branch uses it.
        String url = AppPreferences.getHostUrl(holder.imgWorkPdf.getContext()) + "WorkSubmitImages/" + AppPreferences.getSchoolId(holder.imgWorkPdf.getContext()) + "/" + item.getFilePath();
        // File types are matched ignoring case, so PDF and pdf both take this branch.
        if(item.getTypeOfFile().equalsIgnoreCase("pdf")){
            // Users whose type id is 2 do not see the corrected-PDF label; all other user types
            // do.
            if (AppPreferences.getUserTypeId(holder.imgPdf.getContext()) == 2) {
                holder.txtPdfCorrcted.setVisibility(View.GONE);
            }else {
                holder.txtPdfCorrcted.setVisibility(View.VISIBLE);
            }
            holder.imgWorkPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.GONE);
            holder.imgPdf.setVisibility(View.VISIBLE);
        }else if(item.getTypeOfFile().equalsIgnoreCase("m4a")){
            holder.txtPdfCorrcted.setVisibility(View.GONE);
            holder.imgWorkPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.VISIBLE);
            holder.imgPdf.setVisibility(View.GONE);
        }else if(item.getTypeOfFile().equalsIgnoreCase("mp4")){
            holder.txtPdfCorrcted.setVisibility(View.GONE);
            holder.imgWorkPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.VISIBLE);
            holder.imgPdf.setVisibility(View.GONE);
            // mp4 items reuse the voice icon view, with the voice drawable set on it explicitly.
            holder.imgRecordVoice.setImageDrawable(SchoolAppHelper.getCompatDrawable(context, R.drawable.ic_record_voice));
        }else {
            // Only spaces are escaped, so a path like a b.jpg becomes a%20b.jpg.
            String encodedUrl = url.replace(" ", "%20");
            holder.txtPdfCorrcted.setVisibility(View.GONE);
            holder.imgWorkPdf.setVisibility(View.VISIBLE);
            holder.imgPdf.setVisibility(View.GONE);
            holder.imgRecordVoice.setVisibility(View.GONE);
            // Glide skips its memory cache but keeps fetched data on disk under
            // DiskCacheStrategy.ALL, and it shows the placeholder until the image arrives.
            Glide.with(holder.imgWorkPdf.getContext()).load(encodedUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.person_image_empty).into(holder.imgWorkPdf);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnWorkImageClickListener {
        void onItemClick(View view, AttachedFile item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgWorkPdf)
        ImageView imgWorkPdf;

        @BindView(R.id.imgPdf)
        ImageView imgPdf;

        @BindView(R.id.imgRecordVoice)
        ImageView imgRecordVoice;

        @BindView(R.id.txtPdfCorrcted)
        TextView txtPdfCorrcted;

        @BindView(R.id.layout)
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            txtPdfCorrcted.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Both the row and the label resolve the item through the tag set at bind time; the
            // listener gets the tapped view to tell them apart.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), (int) v.getTag(R.id.tag_view_position));

        }


    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public AttachedFile getItem(int position) {
        return items.get(position);
    }
}
