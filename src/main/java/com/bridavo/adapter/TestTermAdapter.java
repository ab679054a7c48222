/*
 * Shows one row per ClassStatus with the class name and whether it is uploaded and has its result
 * declared, and reports taps to a TestTermItemClickListener. A row tap passes the row position as
 * the id; a dot-image tap opens MenuClickListener's popup, whose choices arrive through
 * MenuItemClickListener as codes 1 to 3. Both paths find the ClassStatus in the shared items list
 * through the position tag set during binding.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ClassStatus;

public class TestTermAdapter extends RecyclerView.Adapter<TestTermAdapter.ViewHolder> {

    private Context context;

    /**
     * Package-private, like listener, because MenuItemClickListener reads both directly to resolve
     * a popup choice.
     */
    final List<ClassStatus> items;

    final TestTermItemClickListener listener;

    public interface TestTermItemClickListener {
        void onItemClick(View view, ClassStatus classData, int id);
    }

    public TestTermAdapter(Context context,
                           TestTermItemClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends to the current list; call clearItems first to replace the contents.
     */
    public void addItems(List<ClassStatus> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The dot image needs its own position tag because the popup handler reads the tag from
        // the view that was clicked, which is the dot image, not the row.
        holder.imgDot.setTag(R.id.tag_view_position, position);
        ClassStatus classData = items.get(position);
        holder.mTxtClassName.setText("Class Name: " + classData.getClassName());
        // Yes or No comes from isDone here and from isReportDone on the next line; both strings
        // pass through Html.fromHtml before being set.
        holder.mTxtUploaded.setText(Html.fromHtml("Uploaded: " + (classData.isDone()? "Yes": "No")));
        holder.mTxtResultDeclared.setText(Html.fromHtml("Result Declared: " + (classData.isReportDone()? "Yes": "No"))
        );
        // A fresh listener per bind captures this row's ClassStatus, so the popup entries match
        // the row even after the holder is recycled.
        holder.imgDot.setOnClickListener(new MenuClickListener(this, holder, classData));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.adapter_test_term, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;

        @BindView(R.id.txtResultDeclared)
        TextView mTxtResultDeclared;

        @BindView(R.id.txtUploaded)
        TextView mTxtUploaded;

        @BindView(R.id.btn_dot)
        ImageView imgDot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int id =  -1;
            if(v.getTag(R.id.tag_view_position) != null){
                // The id is the position tagged at bind time; for example, a tap on the third row
                // gives id 2.
                id = ((Integer) v.getTag(R.id.tag_view_position));
            }
            listener.onItemClick(v,(items.get((Integer) v.getTag(R.id.tag_view_position))),id);
        }

    }
}
