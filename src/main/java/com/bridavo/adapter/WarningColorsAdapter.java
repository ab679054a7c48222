/*
 * Lists warning colors in one of two row styles chosen once at construction. When layoutType is 1
 * it shows an editable list with name, limit, and edit and delete icons; otherwise it shows a
 * picker row that marks the color whose card color id matches selectedColor. onCreateViewHolder
 * picks the holder class, and onBindViewHolder tags the row with its position and hands off to the
 * holder's bindData. Every click on a row or icon goes through the base holder's onClick, which
 * looks up the item by the tagged position and passes the view on to the listener.
 */
package com.bridavo.adapter;

import android.graphics.Color;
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

import app.school.model.ColorItem;

public class WarningColorsAdapter extends RecyclerView.Adapter<WarningColorsAdapter.ViewHolderBase> {
    /**
     * Compared, ignoring case, with each item's card color id when picker rows are bound.
     */
    private String selectedColor = "";
    /**
     * Stays -1 with the one-argument constructor, which, like any value other than 1, gives the
     * picker layout.
     */
    private int layoutType = -1;
    private final List<ColorItem> items = new ArrayList<>();
    private final OnWarningColorClickListener listener;

    public WarningColorsAdapter(OnWarningColorClickListener listener) {
        this.listener = listener;
    }

    public WarningColorsAdapter(int layoutType, OnWarningColorClickListener listener) {
        this.listener = listener;
        this.layoutType = layoutType;
    }

    public void addItems(ArrayList<ColorItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted, so every row in one adapter uses the same
        // layout.
        if (layoutType == 1) {
            return new ViewHolderColorList(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_warning_card_color_list, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_warning_colors, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // The row's position tag feeds the base onClick; list-style rows also tag their icons
        // inside bindData.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnWarningColorClickListener {
        void onItemClick(View view, ColorItem item);
    }

    class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtColor)
        TextView mTxtColor;


        public ViewHolderBase(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        // Each layout's holder binds its own views.
        void bindData(ColorItem item) {

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.imgEdit:
                    break;
                case R.id.imgDelete:
                    break;
                default:
                    break;
            }

            // The lookup depends on v carrying a position tag: the row is tagged in
            // onBindViewHolder, and the edit and delete icons are tagged in bindData.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

    class ViewHolderColorList extends ViewHolderBase {
        @BindView(R.id.txtColorName)
        TextView mTxtColorName;

        @BindView(R.id.txtMaxLimit)
        TextView mTxtMaxLimit;

        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        @BindView(R.id.imgEdit)
        ImageView imgEdit;


        public ViewHolderColorList(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imgEdit.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        void bindData(ColorItem item) {
            // Tags both icons so that their clicks resolve to this row's item in onClick.
            imgEdit.setTag(R.id.tag_view_position, getAdapterPosition());
            imgDelete.setTag(R.id.tag_view_position, getAdapterPosition());

            mTxtColorName.setText(item.getColorName());
            mTxtMaxLimit.setText(item.getMaxLimit());
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot parse.
            mTxtColor.setBackgroundColor(Color.parseColor(item.getColor()));
        }
    }

    class ViewHolder extends ViewHolderBase {

        @BindView(R.id.txtColorName)
        TextView txtColorName;

        @BindView(R.id.img_select)
        ImageView mImgSelect;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        void bindData(ColorItem item) {

            // Only the item whose card color id equals selectedColor shows the check image.
            // setSelectedColor does not notify the list, so the mark moves only on the next bind.
            mImgSelect.setVisibility(selectedColor.equalsIgnoreCase(item.getCardColorId()) ? View.VISIBLE : View.GONE);
            mTxtColor.setBackgroundColor(Color.parseColor(item.getColor()));
            txtColorName.setText(item.getColorName());
        }
    }

    public void removeItem(ColorItem item) {
        // The item is found with equals. The two notices then shift the rows after it: removing
        // index 2 of 5 reports a change over the 2 items now at positions 2 and 3, whose rebind
        // refreshes their position tags.
        final int position = this.items.indexOf(item);
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void setSelectedColor(String cardColorId) {
        this.selectedColor = cardColorId;
    }
}
