/*
 * Lists downloadable items by name and, for each item with a file path, shows an icon that
 * reflects whether the file already exists in app storage. Only the icon is clickable:
 * onBindViewHolder tags it with the row position, and the holder's click handler reads that tag to
 * pass the matching item from the shared list to the listener. addItems appends items and redraws
 * all rows.
 */
package com.bridavo.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.school.model.DownloadItem;

import app.util.SchoolAppHelper;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {
    private final List<DownloadItem> items;
    private final DownloadClickListener listener;

    public DownloadsAdapter(DownloadClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<DownloadItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        DownloadItem item = items.get(position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        // The name is parsed as HTML, so markup and entities in it are rendered rather than shown
        // literally.
        holder.title.setText(Html.fromHtml(item.getName()));
        File file=null;
        if (item.getFilePath().contains(".pdf")){
             // The local file lives under the app's files directory in "BridaVo", where
             // DownloadsActivity saves it. For example, "notes/a.pdf" maps to "<files
             // dir>/BridaVo/notes/a.pdf".
             file = new File(holder.itemView.getContext().getFilesDir() + "/BridaVo/"+ item.getFilePath());
        }else {
             file = new File(holder.itemView.getContext().getFilesDir() + "/BridaVo/"+ item.getFilePath());
        }
        // An empty path hides the icon. Otherwise the file's presence picks the icon: an existing
        // local file shows the PDF icon, and a missing one shows the download icon.
        if (!TextUtils.isEmpty(item.getFilePath())) {
            // Set visible here because a recycled row may have been hidden by an earlier item with
            // no path.
            holder.mImgDownload.setVisibility(View.VISIBLE);
            if (file.exists()) {
                holder.mImgDownload.setBackground(SchoolAppHelper.getCompatDrawable(holder.mImgDownload.getContext(), R.drawable.ic_pdf));
            } else {
                holder.mImgDownload.setBackground(SchoolAppHelper.getCompatDrawable(holder.mImgDownload.getContext(), R.drawable.ic_download_color_new));
            }

        } else {
            holder.mImgDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_downloads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface DownloadClickListener {
        void onItemClick(View view, DownloadItem item, int Index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.txtTitle)
        TextView title;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row view itself gets no click listener, so taps outside the icon are not
            // reported.
            mImgDownload.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            int position = -1;

            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            // Only the download icon id is handled; any other view reaching here is ignored.
            switch (view.getId()) {
                case R.id.imgDownload:
                    listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
