/*
 * Displays classes as cards in a RecyclerView, each card sized to a third of the screen width and
 * labeled with the class name and section. The list is filled and emptied by addClasses and
 * clearClasses, each followed by a full redraw. Each row stores its position in a tag, and the
 * holder's click handler reads that tag to pass the class and its index to the optional listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ClassInfo;

import app.util.SchoolAppHelper;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    private final ClassListAdapter.OnClassClickListener listener;
    private final List<ClassInfo> classes=new ArrayList<ClassInfo>();

    public ClassListAdapter(@Nullable OnClassClickListener listener) {
        this.listener = listener;
    }

    public void addClasses(@NonNull List<ClassInfo> classList) {
        classes.addAll(classList);
        notifyDataSetChanged();
    }

    public void clearClasses() {
        classes.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ClassListAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Card width is the screen width divided by 3, minus 20; on a screen 1080 px wide that is
        // 360 - 20 = 340.
        int width = SchoolAppHelper.getScreenWidth(holder.mTxtName.getContext())/3;
        holder.cardClass.getLayoutParams().width = width-20;
        ClassInfo classInfo = classes.get(position);
        // The class color is a string parsed by Color.parseColor, such as "#FF5722"; a value it
        // cannot parse throws IllegalArgumentException.
        if(!TextUtils.isEmpty(classInfo.getColor()))
            holder.mTxtName.setBackgroundColor(Color.parseColor(classInfo.getColor()));
        boolean isSectionEmpty=TextUtils.isEmpty(classInfo.getSection());

        // Name and section are joined with a dash, so name "5" and section "B" give "5-B"; an
        // empty section shows the name alone.
        holder.mTxtName.setText(!isSectionEmpty ? classInfo.getName()+"-"+classInfo.getSection() : classInfo.getName());
    }

    @NonNull
    @Override
    public ClassListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_class_list,viewGroup,false);
        return new ClassListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }


    public interface OnClassClickListener {
        void onClassClick(View view, ClassInfo classInfo,int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_titile)
        TextView mTxtName;
        @BindView(R.id.cardClass)
        CardView cardClass;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Position defaults to -1 when the row carries no position tag.
            int position=-1;
            if(view.getTag(R.id.tag_view_position)!=null)
                position=(int)view.getTag(R.id.tag_view_position);
            listener.onClassClick(view, classes.get((int)view.getTag(R.id.tag_view_position)),position);
        }
    }
}
