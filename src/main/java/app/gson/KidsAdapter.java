/*
 * Fills a RecyclerView of child rows from ResourceItem fields. Subtitle, code and category go into
 * the name, school and class views, type fills the admission line, remark fills the pending-fee
 * line, and note plus title form the photo URL. addKids appends and clearKids empties the list,
 * and both refresh every row. Binding tags the row and the photo with their position. The view
 * holder's click handler uses that tag to pass the item to the listener, skipping clicks that come
 * while a row has no adapter position.
 */
package app.gson;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.school.model.ResourceItem;

import app.util.AppPreferences;

public class KidsAdapter extends RecyclerView.Adapter<KidsAdapter.KidViewHolder> {
    /**
     * Keys 0 through 20 each hold a hex color string, and some strings repeat under several keys.
     * The initial capacity of 21 matches that count.
     */
    private static final SparseArray<String> colorsByIndex = new SparseArray<>(21);

    static {
        colorsByIndex.put(0, "#e74c3c");
        colorsByIndex.put(1, "#f39c12");
        colorsByIndex.put(2, "#2980b9");
        colorsByIndex.put(3, "#9b59b6");

        colorsByIndex.put(4, "#1abc9c");
        colorsByIndex.put(5, "#c0392b");
        colorsByIndex.put(6, "#d35400");
        colorsByIndex.put(7, "#27ae60");

        colorsByIndex.put(8, "#db97a2");
        colorsByIndex.put(9, "#e17161");
        colorsByIndex.put(10, "#FD8E82");
        colorsByIndex.put(11, "#F9553C");

        colorsByIndex.put(12, "#f7844d");
        colorsByIndex.put(13, "#9b59b6");
        colorsByIndex.put(14, "#00b894");
        colorsByIndex.put(15, "#1abc9c");

        colorsByIndex.put(16, "#c0392b");
        colorsByIndex.put(17, "#27ae60");
        colorsByIndex.put(18, "#f39c12");
        colorsByIndex.put(19, "#2980b9");
        colorsByIndex.put(20, "#1abc9c");

    }

    private final OnKidClickListener clickListener;
    private final List<ResourceItem> items = new ArrayList<>();

    public KidsAdapter(OnKidClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addKids(List<ResourceItem> entries) {
        items.addAll(entries);
        notifyDataSetChanged();
    }

    public void clearKids() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Reads straight from the list, so a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public ResourceItem getKidAt(int position) {
        return items.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(KidViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.photo.setTag(R.id.tag_view_position, position);

        final ResourceItem kid = items.get(position);

        holder.nameText.setText(kid.getSubtitle());
        holder.schoolText.setText(kid.getCode());
        // isActive picks the label, with active items labelled as a batch name and others as a
        // class. The newline puts the category value under its label.
        holder.classText.setText(kid.isActive()? "Batch Name \n"+kid.getCategory():"Class \n"+kid.getCategory());
        // The admission line is hidden when type is empty, so a recycled row never shows the
        // previous child's number.
        if(!TextUtils.isEmpty(kid.getType())) {
            holder.admissionText.setText("Admission no \n" + kid.getType());
            holder.admissionText.setVisibility(View.VISIBLE);
        }else{
            holder.admissionText.setVisibility(View.GONE);
        }


        // The placeholder is set first, so a recycled row never shows the previous child's photo
        // while Glide loads or when no title is given.
        holder.photo.setImageResource(R.drawable.person_image_empty);
        if (kid.getTitle() != null && !TextUtils.isEmpty(kid.getTitle())) {
            try {
                // The URL is note + "Pics/" + school id + "/" + title. For example, note "base/",
                // school id 7 and title "a.jpg" give "base/Pics/7/a.jpg".
                String loadUrl = kid.getNote() + "Pics/" + AppPreferences
                        .getSchoolId(holder.photo.getContext())+"/" + kid.getTitle();
                RequestBuilder<Drawable> builder = Glide.with(holder.photo.getContext())
                        .load(loadUrl)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.person_image_empty);
                builder
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.photo);
            } catch (Exception e) {
                // Any exception while building the request is printed, and the placeholder set
                // above stays in place.
                e.printStackTrace();
            }
        } else {
            holder.photo.setImageResource(R.drawable.person_image_empty);
        }

        // The fee line is shown only for a non-empty remark and hidden otherwise, for the same
        // recycling reason as the admission line.
        if(!TextUtils.isEmpty(kid.getRemark())){
            holder.feeText.setVisibility(View.VISIBLE);
            holder.feeText.setText(Html.fromHtml("<b>Pending Fees: </b>"+kid.getRemark()));
        }else{
            holder.feeText.setVisibility(View.GONE);
        }

    }

    @Override
    public KidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kid_item, parent, false);
        return new KidViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class KidViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText, classText, schoolText, admissionText, feeText;
        CircleImageView photo;

        public KidViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.imgKid);
            admissionText = itemView.findViewById(R.id.txtAdmissionCode);
            classText = itemView.findViewById(R.id.txtClass);
            schoolText = itemView.findViewById(R.id.txtSchoolName);
            nameText = itemView.findViewById(R.id.txtName);
            feeText = itemView.findViewById(R.id.txtPendingFee);

            itemView.setOnClickListener(this);
            photo.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (clickListener == null) {
                return;
            }
            // getAdapterPosition returns NO_POSITION while a row is being removed or is not yet
            // laid out, and such clicks are dropped.
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final ResourceItem item = items.get(adapterPosition);
            // The item records its own position before the listener sees it.
            item.setPosition(adapterPosition);
            // Both branches call the listener the same way, using the position tag set at bind
            // time. The caller view is what tells a photo tap from a row tap.
            switch (v.getId()) {
                case R.id.imgKid:
                    clickListener.onKidClicked(v, items.get((int) v.getTag(R.id.tag_view_position)));

                    break;
                default:

                    clickListener.onKidClicked(v, items.get((int) v.getTag(R.id.tag_view_position)));

            }


        }


    }

    /**
     * Receives the tapped view, either the row or the photo, along with the child item it shows.
     */
    public interface OnKidClickListener {
        void onKidClicked(View caller, ResourceItem child);
    }
}
