/*
 * Lists direct-transfer fee payment requests, one card per FeePaymentRequest, with bold HTML
 * labels for the student, admission number, class, dates, amount, remarks, approval and fee
 * schedule. Optional fields are hidden when null or empty, while amount, payment date, approval
 * status and fee schedule are always shown. When a request has a transfer document, an attachment
 * link opens it in ImageSlideActivtiy. Row taps go to the DirectTransferClickListener together
 * with the request and its position. addTransfers appends to the list and clear empties it, and
 * both redraw every row.
 */
package com.bridavo.adapter;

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

import app.school.model.FeePaymentRequest;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

public class MyDirectTransferAdapter extends RecyclerView.Adapter<MyDirectTransferAdapter.ViewHolder> {

    /**
     * Only addTransfers and clear change this list, and row tags and getAdapterPosition both index
     * straight into it.
     */
    private final List<FeePaymentRequest> transfers = new ArrayList<>();

    private final DirectTransferClickListener listener;

    public MyDirectTransferAdapter(DirectTransferClickListener listener) {
        this.listener = listener;
    }

    public void addTransfers(List<FeePaymentRequest> transfers) {
        this.transfers.addAll(transfers);
        notifyDataSetChanged();
    }

    public void clear() {
        transfers.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyDirectTransferAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_my_direct_transfer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDirectTransferAdapter.ViewHolder holder, int position) {
        // Stored so that the row click handler can find this request again without a lookup.
        holder.itemView.setTag(R.id.tag_view_position, position);

        FeePaymentRequest transferRequest = transfers.get(position);

        // Each optional field sets its visibility in both branches, because a recycled row
        // otherwise keeps the visibility left by the last request bound to it.
        if (!TextUtils.isEmpty(transferRequest.getStudentName())) {
            holder.txtStudentName.setText(Html.fromHtml("<b>Student Name: </b>" + transferRequest.getStudentName()));
            holder.txtStudentName.setVisibility(View.VISIBLE);
        } else {
            holder.txtStudentName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transferRequest.getAdmissionNo())) {
            holder.txtAdmNo.setText(Html.fromHtml("<b>Adm No.: </b>" + transferRequest.getAdmissionNo()));
            holder.txtAdmNo.setVisibility(View.VISIBLE);
        } else {
            holder.txtAdmNo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transferRequest.getClassName())) {
            holder.txtClassName.setText(Html.fromHtml("<b>Class Name: </b>" + transferRequest.getClassName()));
            holder.txtClassName.setVisibility(View.VISIBLE);
        } else {
            holder.txtClassName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transferRequest.getAddedOn())) {
            holder.txtAddedOn.setText(Html.fromHtml("<b>Added on: </b>" + transferRequest.getAddedOn()));
            holder.txtAddedOn.setVisibility(View.VISIBLE);
        } else {
            holder.txtAddedOn.setVisibility(View.GONE);
        }

        // The amount is shown without an emptiness check, as are the approval status and fee
        // schedule below.
        holder.txtPaymentAmount.setText(Html.fromHtml("<b>Payment Amount: </b>" + transferRequest.getPaymentAmount()));
        // DateUtils.formatDate receives the pattern "MM/dd/yyyy hh:mm:ss aa", the raw payment date
        // and "MMM dd, yyyy". The first pattern describes a 12-hour timestamp with an AM/PM
        // marker, and the last one keeps only the month name, day and year.
        holder.txtPaymentDate.setText(Html.fromHtml("<b>Payment Date: </b>" + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", transferRequest.getPaymentDate(), "MMM dd, yyyy")));

        if (!TextUtils.isEmpty(transferRequest.getRemarks())) {
            holder.txtRemarks.setText(Html.fromHtml("<b>Remarks: </b>" + transferRequest.getRemarks()));
            holder.txtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.txtRemarks.setVisibility(View.GONE);
        }

        holder.txtApprovalStatus.setText(Html.fromHtml("<b>Approval Status: </b>" + transferRequest.getApprovalStatus()));

        if (!TextUtils.isEmpty(transferRequest.getApprovalRemarks())) {
            holder.txtApprovalRemarks.setText(Html.fromHtml("<b>Approval Remarks: </b>" + transferRequest.getApprovalRemarks()));
            holder.txtApprovalRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.txtApprovalRemarks.setVisibility(View.GONE);
        }

        holder.txtFeeSchedule.setText(Html.fromHtml("<b>Fee Schedule: </b>" + transferRequest.getFeeSchedule()));

        // The link is shown only when a document name exists, but the listener below is attached
        // to every row.
        if (!TextUtils.isEmpty(transferRequest.getDirectTransferDoc())) {
            holder.txtAttachment.setVisibility(View.VISIBLE);
        } else {
            holder.txtAttachment.setVisibility(View.GONE);
        }

        // The listener is recreated on every bind. At tap time it builds host +
        // "DirectTransferDoc/" + school id + "/" + document name from getAdapterPosition, so it
        // uses the item the row holds at that moment.
        holder.txtAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = AppPreferences.getHostUrl(holder.txtAttachment.getContext())
                        + "DirectTransferDoc/" + AppPreferences.getSchoolId(holder.txtAttachment.getContext()) + "/"
                        + transfers.get(holder.getAdapterPosition()).getDirectTransferDoc();

                List<String> stringList = new ArrayList<>();
                stringList.add(url);

                // Opens the viewer with a one-item image list starting at index 0, using the same
                // extras that MessageAdapter uses for profile pictures.
                holder.txtAttachment.getContext().startActivity(new Intent(holder.txtAttachment.getContext(), ImageSlideActivtiy.class)
                        .putStringArrayListExtra("bridavo.intent.extra.IMAGES", (ArrayList<String>) stringList)
                        .putExtra("bridavo.intent.extra.is_event", true)
                        .putExtra(SchoolAppHelper.extraPosition, 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return transfers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName) TextView txtStudentName;
        @BindView(R.id.txtAdmNo) TextView txtAdmNo;
        @BindView(R.id.txtClassName) TextView txtClassName;
        @BindView(R.id.txtAddedOn) TextView txtAddedOn;
        @BindView(R.id.txtPaymentAmount) TextView txtPaymentAmount;
        @BindView(R.id.txtPaymentDate) TextView txtPaymentDate;
        @BindView(R.id.txtRemarks) TextView txtRemarks;
        @BindView(R.id.txtApprovalStatus) TextView txtApprovalStatus;
        @BindView(R.id.txtApprovalRemarks) TextView txtApprovalRemarks;
        @BindView(R.id.txtFeeSchedule) TextView txtFeeSchedule;
        @BindView(R.id.txtAttachment) TextView txtAttachment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row uses this handler; the attachment link has its own listener, set
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Falls back to -1 when the row has no tag. The result is passed to the listener as
            // its third argument, named type.
            int position = view.getTag(R.id.tag_view_position) != null
                    ? (int) view.getTag(R.id.tag_view_position) : -1;

            view.getId();

            listener.onTransferClick(view, transfers.get(((int) view.getTag(R.id.tag_view_position))), position);
        }
    }

    public interface DirectTransferClickListener {
        /**
         * type carries the row position, not a kind of request.
         */
        void onTransferClick(View view, FeePaymentRequest transferRequest, int type);
    }
}
