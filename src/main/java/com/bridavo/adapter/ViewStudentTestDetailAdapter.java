package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.QuestionResult;

/**
 * Shows a test result one question per row, with the correct option, the selected option and a
 * right or wrong mark.
 */
public class ViewStudentTestDetailAdapter extends RecyclerView.Adapter<ViewStudentTestDetailAdapter.ViewHolder> {
    private final List<QuestionResult> items = new ArrayList<>();
    private final ViewStudentTestDetailAdapter.TestDetailItemClickListener listener;


    public ViewStudentTestDetailAdapter(final ViewStudentTestDetailAdapter.TestDetailItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * This method will add items in recycler view
     *
     * @param list contains the items to add
     */
    public void addItems(List<QuestionResult> list) {
        // Appends rather than replaces. notifyDataSetChanged rebinds all visible rows.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This method is called by the RecyclerView to init view.
     *
     * @param parent   Type of {@link ViewGroup} onto which view is to be added.
     * @param viewType
     * @return new object of ViewHolder class.
     */
    @Override
    public ViewStudentTestDetailAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_student_test_detail, parent, false);
        return new ViewStudentTestDetailAdapter.ViewHolder(v);
    }


    /**
     * This method is called by RecyclerView.Adapter to provide the ViewHolder with string associated with a particular position of RecyclerView.
     *
     * @param holder   Type of {@link RecyclerView.ViewHolder} which describes an item view and metadata about its place within the {@link RecyclerView}.
     * @param position Holds the adapter's position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewStudentTestDetailAdapter.ViewHolder holder, int position) {
        // The row view carries its position so onClick can find the result after the holder has
        // been recycled.
        holder.itemView.setTag(R.id.tag_view_position, position);
        QuestionResult e = items.get(position);
        // Values are joined by string concatenation, so a null question or option shows as the
        // text "null".
        holder.mTxtQuestion.setText("Question - "+e.getQuestion());
        holder.mTxtCorrectOption.setText("Correct option - "+e.getCorrectOption());
        holder.mTxtSelectedOption.setText("Selected option - "+e.getStudentResponse());
        //if student answer is correct show the correct image
        if(e.isCorrect())
        {
            // Each branch sets both images, so a recycled row never shows both marks or keeps the
            // previous row's mark.
            holder.imgCorrect.setVisibility(View.VISIBLE);
            holder.imgWrong.setVisibility(View.GONE);
        }
        else
        {
            holder.imgWrong.setVisibility(View.VISIBLE);
            holder.imgCorrect.setVisibility(View.GONE);
        }
    }

    /**
     * This method returns total no of items.
     *
     * @return count of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Class represent view holder for each list item.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The question and option texts.
         */
        @BindView(R.id.txtQuestion)
        TextView mTxtQuestion;
        @BindView(R.id.txtCorrectOption)
        TextView mTxtCorrectOption;
        @BindView(R.id.txtSelectedOption)
        TextView mTxtSelectedOption;
        /**
         * The correct and wrong indicator images.
         */
        @BindView(R.id.imgCorrect)
        ImageView imgCorrect;
        @BindView(R.id.imgWrong)
        ImageView imgWrong;

        /**
         * Constructor.
         *
         * @param itemView view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);  // initialize ButterKnife
            // The whole row is the click target, so v in onClick is itemView, tagged on every
            // bind.
            itemView.setOnClickListener(this);
        }

        /**
         * This method represents click on particular item
         *
         * @param v view.
         */
        public void onClick(View v) {
            // Taps are ignored when no listener was given.
            if (ViewStudentTestDetailAdapter.this.listener == null) {
                return;
            }
            int position;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }
            // Every view id takes the same path to the listener.
            switch (v.getId()) {
                default:
                    ViewStudentTestDetailAdapter.this.listener.onTestDetailItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
            }
        }
    }


    /**
     * The interface item click listener.
     */
    public interface TestDetailItemClickListener {
        /**
         * On item click.
         *
         * @param view the view
         */
        void onTestDetailItemClick(View view, QuestionResult item, int position);
    }
}
