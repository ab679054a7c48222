/*
 * Lists classes with homework not sent, one row per ClassHomework, showing the class name and a
 * comma-separated list of subject names. Storage, item lookup and the click listener come from
 * ItemListAdapter; this class only inflates rows and fills them. Each holder keeps the item it
 * last bound, so a row tap passes that item to the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.base.ItemListAdapter;

import app.school.model.ClassHomework;

public class HomeworkNotSentDialogAdapter extends ItemListAdapter<ClassHomework, HomeworkNotSentDialogAdapter.ViewHolder> {

    public HomeworkNotSentDialogAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(HomeworkNotSentDialogAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public HomeworkNotSentDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_homework_not_sent_dialog, parent, false);
        return new HomeworkNotSentDialogAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;

        @BindView(R.id.txtSubjectName)
        TextView mTxtSubjectName;

        /**
         * Set on every bind and read by onClick, so a tap reports the item currently shown.
         */
        ClassHomework item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @SuppressLint("SetTextI18n")
        void bind(ClassHomework item) {
            this.item = item;
            mTxtClassName.setText("Class: " + this.item.getClassName());
            // When the subject list is null, the subject view is not updated in this bind.
            if (item.getHomeworkNotSent() != null) {
                String subjects = "";
                // Builds the list without a trailing separator. Names Maths, Art and Music give
                // "Maths, Art, Music", and an empty list gives just the prefix.
                for (int i = 0; i < item.getHomeworkNotSent().size(); i++) {
                    if (i == 0){
                        subjects = item.getHomeworkNotSent().get(i).getName();
                    } else {
                        subjects = subjects + ", " + item.getHomeworkNotSent().get(i).getName();
                    }

                }
                mTxtSubjectName.setText("Subjects: " + subjects);
            }
        }

        @Override
        public void onClick(View v) {
            // listener is inherited from ItemListAdapter, and a null listener ignores taps.
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        }
    }
}
