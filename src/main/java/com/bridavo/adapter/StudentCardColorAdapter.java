/*
 * Shows ColorCard entries as rows with a tinted circle and a "title(count)" label. Each bind takes
 * the circle drawable, makes a mutable copy, tints it with the card's hex color and sets it as the
 * swatch background.
 */
package com.bridavo.adapter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ColorCard;

public class StudentCardColorAdapter extends RecyclerView.Adapter<StudentCardColorAdapter.ViewHolder> {
    private final List<ColorCard> items = new ArrayList<>();

    StudentCardColorAdapter() {
    }

    /**
     * The JELLY_BEAN target covers setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(StudentCardColorAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        ColorCard colorCard = items.get(position);
        Drawable drawable = ContextCompat.getDrawable(holder.mTxtColor.getContext(),
                R.drawable.circle_bg);
        // Mutating a fresh copy keeps the color filter off the shared drawable state, so other
        // rows and other users of circle_bg keep their own color.
        drawable = drawable.getConstantState().newDrawable().mutate();
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
        // string it cannot read. MULTIPLY multiplies the circle's pixels by that color.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorCard.getHexColor()),
                PorterDuff.Mode.MULTIPLY));
        holder.mTxtColor.setBackground(drawable);
        // A card titled "Red" holding 3 cards shows "Red(3)".
        holder.mTxtCount.setText(colorCard.getTitle() + "(" + colorCard.getCardCount() + ")");
    }

    @Override
    public StudentCardColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_ward_color, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtColor)
        TextView mTxtColor;
        @BindView(R.id.txtColorCount)
        TextView mTxtCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
