/*
 * Shows issued inventory items, one row per IssuedItem, with item name, quantity, amount, type and
 * issue date. Rows with a student name also show the student with admission number, the class,
 * optional remarks and an optional attachment link that opens an image viewer. Callers fill the
 * list with addItems and clearItems. Each bind tags the row with its position, which the holder's
 * click handler reads to pass the item and position to the ItemClickListener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;

import java.util.ArrayList;
import java.util.List;

import app.school.model.IssuedItem;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

public class InventoryItemAdapter extends RecyclerView.Adapter<InventoryItemAdapter.ViewHolder> {
    /**
     * Context given by the caller, used to start the image viewer from the attachment link.
     */
    private final Context context;
    private final List<IssuedItem> items;

    public interface ItemClickListener {
        void onItemClick(View view, IssuedItem item, int position);
    }

    private final ItemClickListener listener;

    public InventoryItemAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends to the current list and redraws every row, so clear first to replace the list.
     */
    public void addItems(List<IssuedItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Lets the holder's click handler find this row's item after the holder is reused.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final IssuedItem issuedItem = items.get(position);
        // Each line is built as HTML, so the label renders bold and the value plain.
        holder.txtItemName.setText(Html.fromHtml("<b>Item Name: </b>" + issuedItem.getItemName()));
        holder.txtQuantity.setText(Html.fromHtml("<b>Quantity: </b>" + issuedItem.getQuantity()));
        holder.txtAmount.setText(Html.fromHtml("<b>Amount: </b>" + issuedItem.getAmount()));
        holder.txtItemType.setText(Html.fromHtml("<b>Item Type: </b>" + issuedItem.getConsumable()));

        try {
            // The input and output patterns are the same, so this rewrites the issue date in that
            // same layout. A parse failure is only logged, and the date text is not set in this
            // bind.
            holder.txtIssueDate.setText(Html.fromHtml("<b>Issue Date: </b>" + DateUtils.convertDate("MMM dd yyyy hh:mma", issuedItem.getIssuedDate(), "MMM dd yyyy hh:mma")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rows without a student name hide the student, class, remarks and attachment views.
        if (!TextUtils.isEmpty(issuedItem.getStudentName())) {
            // Shows the student name and the admission number joined by a hyphen.
            holder.txtStudentName.setText(Html.fromHtml("<b>Student Name: </b>" + issuedItem.getStudentName() + "-" + issuedItem.getAdmissionNo()));
            holder.txtClass.setText(Html.fromHtml("<b>Class Name: </b>" + issuedItem.getClassName()));

            if (!TextUtils.isEmpty(issuedItem.getRemarks())) {
                holder.txtRemarks.setText(Html.fromHtml("<b>Remarks: </b>" + issuedItem.getRemarks()));
                holder.txtRemarks.setVisibility(View.VISIBLE);
            } else {
                holder.txtRemarks.setVisibility(View.GONE);
            }

            holder.txtStudentName.setVisibility(View.VISIBLE);
            holder.txtClass.setVisibility(View.VISIBLE);

            // Only rows with a file name get a clickable link. Other rows have the link hidden and
            // its listener removed.
            if (!TextUtils.isEmpty(issuedItem.getFileName())) {
                holder.txtAttachment.setVisibility(View.VISIBLE);
                holder.txtAttachment.setText(Html.fromHtml("<b> <u>View attachmment </u></b>"));
                holder.txtAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList images = new ArrayList();
                        // The image address is the host URL, then IssueItemImages/, the school id,
                        // a slash and the file name. School id 12 with file a.jpg ends in
                        // IssueItemImages/12/a.jpg, and it is passed as a one-item list opened at
                        // position 0.
                        String attachmentFile = AppPreferences.getHostUrl(holder.txtAmount.getContext()) + "IssueItemImages/" +
                                AppPreferences.getSchoolId(holder.txtAttachment.getContext()) + "/" + issuedItem.getFileName();
                        images.add(attachmentFile);
                        context.startActivity(
                                new Intent(context, ImageSlideActivtiy.class)
                                        .putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
                                        .putExtra("bridavo.intent.extra.is_event", true)
                                        .putExtra(SchoolAppHelper.extraPosition, 0));

                    }
                });
            } else {
                holder.txtAttachment.setVisibility(View.GONE);
                // Removing the listener matters because holders are reused. Without it, a row
                // lacking a file would still open the previous row's attachment.
                holder.txtAttachment.setOnClickListener(null);
            }
        } else {
            holder.txtStudentName.setVisibility(View.GONE);
            holder.txtClass.setVisibility(View.GONE);
            holder.txtRemarks.setVisibility(View.GONE);
            holder.txtAttachment.setVisibility(View.GONE);
            // Hides all student views and drops the attachment listener, so a reused holder shows
            // nothing from an earlier student row.
            holder.txtAttachment.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventory_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtStudentName)
        TextView txtStudentName;

        @BindView(R.id.txtClass)
        TextView txtClass;

        @BindView(R.id.txtRemarks)
        TextView txtRemarks;

        @BindView(R.id.txtAttachment)
        TextView txtAttachment;

        @BindView(R.id.txtItemName)
        TextView txtItemName;

        @BindView(R.id.txtQuantity)
        TextView txtQuantity;

        @BindView(R.id.txtAmount)
        TextView txtAmount;

        @BindView(R.id.txtIssueDate)
        TextView txtIssueDate;

        @BindView(R.id.txtItemType)
        TextView txtItemType;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Only the whole row reports taps to the listener. The attachment link gets its own
            // handler during bind.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // The position comes from the tag set during bind, and a missing tag gives -1.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
