/*
 * Lists categories in a dialog and marks the one whose id matches the selected id given at
 * construction. Item storage, getItem and the click listener come from ItemListAdapter. Each
 * holder keeps the category it last bound, so a click can report it without a position lookup.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.base.ItemListAdapter;

import app.school.model.Category;

import app.util.SchoolAppHelper;

public class ClassCategoryDialogAdapter extends ItemListAdapter<Category, ClassCategoryDialogAdapter.ViewHolder> {

    /**
     * Category id of the row to highlight; it is set only in the constructor and never changed
     * afterwards.
     */
    private int selectedId;

    public ClassCategoryDialogAdapter(Context context,int selectedId) {
        super(context);
        this.selectedId=selectedId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_class_category,viewGroup,false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        Category category;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(Category item){
            this.category=item;
            mTxtTitle.setText(item.getName());
            // Both branches set a color because holders are reused: without the white branch, a
            // recycled row could keep the grey highlight of the selected category.
            if(selectedId==item.getCategoryId())
              mLayout.setBackgroundColor(SchoolAppHelper.getCompatColor(mLayout.getContext(), R.color.light_grey));
            else
                mLayout.setBackgroundColor(SchoolAppHelper.getCompatColor(mLayout.getContext(), android.R.color.white));

        }

        @Override
        public void onClick(View view) {
            // A null listener makes the click a no-op; otherwise the category from the last bind
            // is passed on.
            if(listener!=null)
              listener.onItemClick(view,category);
        }
    }
}
