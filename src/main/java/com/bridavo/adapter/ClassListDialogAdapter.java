/*
 * Lists classes in a dialog and highlights the class whose id equals the selected id given at
 * construction. Storage, getItem and the listener come from ItemListAdapter. Each holder remembers
 * the class it last bound and reports it on click.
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

import app.school.model.ClassInfo;

import app.util.SchoolAppHelper;

public class ClassListDialogAdapter extends ItemListAdapter<ClassInfo, ClassListDialogAdapter.ViewHolder> {
    /**
     * Class id to highlight, set once in the constructor.
     */
    private int selectedId;
    public ClassListDialogAdapter(Context context, int selectedId) {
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
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_filter_dialog,viewGroup,false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        ClassInfo classItem;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(ClassInfo item){
            this.classItem=item;
            // A class id of -1 shows the name alone; any other id shows the name, a dash and the
            // section, so name "7" with section "A" reads "7-A".
            mTxtTitle.setText(item.getClassId() == -1 ? classItem.getName() : classItem.getName() + "-" + classItem.getSection());
            // The white branch is needed because a recycled holder may still carry the grey
            // highlight from the selected class.
            if(selectedId==item.getClassId())
                mLayout.setBackgroundColor(SchoolAppHelper.getCompatColor(mLayout.getContext(), R.color.light_grey));
            else
                mLayout.setBackgroundColor(SchoolAppHelper.getCompatColor(mLayout.getContext(), android.R.color.white));

        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored when no listener is set; otherwise the class from the last bind
            // is passed along.
            if(listener!=null)
              listener.onItemClick(view,classItem);
        }
    }
}
