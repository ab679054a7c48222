/*
 * Lists uploaded documents as thumbnail rows, showing a PDF icon for PDF files and loading other
 * files from the server with Glide. addItems appends to the shared items list and clearItems
 * empties it, and each redraws all rows. On bind, the row and its delete icon both get the item
 * position as a tag. One click handler serves both and passes the tapped view, so the listener can
 * tell an open from a delete.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.school.model.DocumentItem;

import app.util.AppPreferences;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {
    private final Context context;
    private final List<DocumentItem> items;
    private final DocumentClickListener listener;



    public DocumentsAdapter(Context context, DocumentClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<DocumentItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clear all document items
     */
    public void clearItems() {
        // Since addItems only appends, this is the only way in this adapter to drop rows.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Bind the fields of the document item to the view
     *
     * @param holder   ViewHolder holding the views of the document item
     * @param position Position of the document item in the arraylist
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The delete icon needs its own tag because the click handler reads the tag from whichever
        // view was tapped, not from the row.
        holder.imgDelete.setTag(R.id.tag_view_position, position);
        DocumentItem document = items.get(position);
        // The URL is base URL + "ParentDocument/" + school id + "/" + file name. For example, with
        // school id 12 and "a.jpg" it ends in "ParentDocument/12/a.jpg". No slash is added after
        // the base URL.
        String path = AppPreferences.getHostUrl(holder.imgDelete.getContext())+"ParentDocument/"+ AppPreferences.getSchoolId(holder.imgDelete.getContext()) + "/" + document.getFileName();
        // The type check ignores case, so "PDF" and "pdf" both get the static icon.
        if (document.getType().equalsIgnoreCase("pdf")) {
            // Clearing first cancels any Glide load started for this image view by an earlier
            // bind, so a late image cannot replace the PDF icon on a recycled row.
            Glide.with(holder.imgDocument.getContext()).clear(holder.imgDocument);
            holder.imgDocument.setImageDrawable(holder.imgDocument.getContext().getResources().getDrawable(R.drawable.ic_pdf));
        } else {
            holder.imgDocument.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Memory and disk caching are off, so the image is fetched again on every bind; the
            // placeholder shows until it arrives.
            Glide.with(holder.imgDocument.getContext()).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.place_holder).into(holder.imgDocument);

        }

        holder.txtTitle.setText(document.getTitle());
    }

    @Override
    public DocumentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_documents, parent, false);
        return new DocumentsAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DocumentClickListener {
        void onItemClick(View view, DocumentItem item, int Index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.imgDocument)
        ImageView imgDocument;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The title view is hidden once here and never made visible again, though
            // onBindViewHolder still sets its text.
            txtTitle.setVisibility(View.GONE);
            view.setOnClickListener(this);
            imgDelete.setOnClickListener(this);

        }



        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            view.getId();
            // Both the row and the delete icon reach this handler; the tag cast assumes
            // onBindViewHolder has already run for this holder.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), (int) view.getTag(R.id.tag_view_position));
        }
    }
}
