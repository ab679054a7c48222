/*
 * Backs a RecyclerView of text cells, one for each entry in the tools list, and turns a tap on a
 * cell into a listener call with that cell's tool. The chosen constructor fixes the list's
 * contents and order. getItemCount and onBindViewHolder read the list by position. Each ViewHolder
 * registers itself as its cell's click handler and looks the tool up again by adapter position
 * when tapped, so the list order is also the order shown on screen.
 */
package tools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool strip of EditImageActivity, one labelled cell per tool. The one-argument constructor
 * lists every tool; the two-argument one (rotate-only mode) lists only the rotate tools. A tap
 * reports the tool to the listener.
 */
public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {

    /**
     * Only the constructors add to this list and it is private, so an adapter position maps to the
     * same tool for the adapter's lifetime.
     */
    private final List<ToolType> tools = new ArrayList<>();
    private final OnToolSelectedListener listener;

    public EditingToolsAdapter(OnToolSelectedListener listener) {
        this.listener = listener;
        tools.add(ToolType.SHAPE);
        tools.add(ToolType.TEXT);
        tools.add(ToolType.ERASER);
        tools.add(ToolType.ROTATE_LEFT);
        tools.add(ToolType.ROTATE_RIGHT);
    }

    public EditingToolsAdapter(OnToolSelectedListener listener, Context context) {
        this.listener = listener;
        tools.add(ToolType.ROTATE_LEFT);
        tools.add(ToolType.ROTATE_RIGHT);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // Converts 12 dp to pixels for all four sides. A density of 2.0 gives 24 px. The int cast
        // truncates, so 1.33 gives 15 rather than 16.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        return new ViewHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.label.setText(getLabel(tools.get(position)));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    /**
     * Every value not matched by an earlier case falls to the default. Of the five ToolType
     * values, that is only ROTATE_RIGHT.
     */
    private static String getLabel(ToolType tool) {
        switch (tool) {
            case SHAPE:
                return "Shape";
            case TEXT:
                return "Text";
            case ERASER:
                return "Eraser";
            case ROTATE_LEFT:
                return "Rotate Left";
            default:
                return "Rotate Right";
        }
    }

    public interface OnToolSelectedListener {
        void onToolSelected(ToolType tool);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView label;

        ViewHolder(TextView itemView) {
            super(itemView);
            label = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the holder is being removed or the data is
            // changing. tools.get would throw for it, so such taps are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onToolSelected(tools.get(position));
            }
        }
    }
}
