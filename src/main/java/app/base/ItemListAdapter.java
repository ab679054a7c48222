package app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses bind rows and report clicks through the
 * protected listener.
 */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    /**
     * A listener for callers that only care about some clicks; it does nothing by default.
     */
    public static class SimpleItemClickListener implements OnItemClickListener<Object> {
        @Override
        public void onItemClick(View view, Object item) {
        }
    }

    protected final Context context;
    protected OnItemClickListener<T> listener;
    private final List<T> items = new ArrayList<>();
    private boolean filtering;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Appends the items and redraws the list.
     */
    public void addItems(List<? extends T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Marks the items as a filtered part of a longer list, as a search shows them.
     */
    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }
}
