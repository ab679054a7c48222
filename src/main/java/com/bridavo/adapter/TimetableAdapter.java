/*
 * Shows timetable slots as cards in a RecyclerView and turns taps on a card's controls into calls
 * on one OnItemClickListener. Slots live in an in-memory list that callers append to or clear.
 * Each bind writes the row's adapter position as a tag on the card and its icons, and the click
 * handlers read that tag back to fetch the slot from the list. The dot icon opens a popup menu
 * whose entries map to numeric codes passed as the listener's third argument, while the other
 * icons go through the holder's own click handler.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.TimetableSlot;

public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.ViewHolder> {
    /**
     * Backing list for every row; its order is the adapter order, so an index here is the position
     * stored in each row's tags.
     */
    final List<TimetableSlot> items = new ArrayList<>();
    final OnItemClickListener listener;

    public TimetableAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so a caller wanting a fresh list calls clearItems first;
     * notifyDataSetChanged rebinds every visible row, which also refreshes their position tags.
     */
    public void addItems(List<TimetableSlot> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The interface item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param view the view
         */
        void onItemClick(View view, TimetableSlot slot,int type);
    }

    /**
     * This method is called by RecyclerView.Adapter to provide the ViewHolder with string associated with a particular position of RecyclerView.
     *
     * @param holder   Type of {@link RecyclerView.ViewHolder} which describes an item view and metadata about its place within the {@link RecyclerView}.
     * @param position Holds the adapter's position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Tags are rewritten on every bind because holders are recycled; without this a reused row
        // would report the position of the slot it showed before, and the click handlers would
        // fetch the wrong item.
        holder.imgSyllabus.setTag(R.id.tag_view_position, position);
        holder.imgAttendance.setTag(R.id.tag_view_position, position);
        holder.imgHomework.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        holder.imgMenu.setTag(R.id.tag_view_position, position);
        final TimetableSlot slot = items.get(position);
        // Keeps the slot's recorded position in step with its list index, e.g. a slot first shown
        // at 3 and now bound at 2 is updated to 2.
        if(slot.getPosition()!=position)
        {
            slot.setPosition(position);
        }
        // Optional subjects get an (O) suffix, e.g. subject Maths is shown as Subject: Maths(O).
        if (slot.isOptional()) {
            holder.subjectName.setText("Subject: "+slot.getSubjectName()+"(O)");
        } else
            holder.subjectName.setText("Subject: "+slot.getSubjectName());

        // Both branches set the colour, so a recycled row that last showed a class-incharge slot
        // in red goes back to black.
        if (slot.isClassIncharge())
        {
            holder.className.setText("Class: "+slot.getClassName()+"(CL. Incharge)");
            holder.className.setTextColor(Color.RED);
        }
        else {
            holder.className.setText("Class: "+slot.getClassName());
            holder.className.setTextColor(Color.BLACK);
        }
        // A non-empty colour string replaces the card background with a flat colour from
        // Color.parseColor, which throws on a string it cannot parse; otherwise the drawable saved
        // when the holder was built is restored, undoing any colour left from an earlier slot.
        if(!TextUtils.isEmpty(slot.getColor()))
        {
            holder.mCardView.setBackgroundColor(Color.parseColor(slot.getColor()));
        }
        else {
            holder.mCardView.setBackground(holder.defaultBackground);
        }

        holder.classTime.setText(slot.getTimings());
        // Set on each bind, this replaces the holder's own click listener on the dot icon, so dot
        // taps open the popup instead of reaching ViewHolder.onClick.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
                popup.getMenuInflater().inflate(R.menu.menu_extra_teacher_time_table, popup.getMenu());
                Menu menu = popup.getMenu();
                // The attendance entry is hidden, so the user cannot pick code 4 from this popup.
                menu.findItem(R.id.attandance).setVisible(false);
                // Warning and appreciation entries appear only for class-incharge slots.
                if(slot.isClassIncharge()) {
                    menu.findItem(R.id.warningcard).setVisible(true);
                    menu.findItem(R.id.appreciationcard).setVisible(true);
                }
                else
                {
                    menu.findItem(R.id.warningcard).setVisible(false);
                    menu.findItem(R.id.appreciationcard).setVisible(false);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.syllabus:
                                // Each entry looks up the slot by the position tagged on the dot
                                // when the item is chosen, not the slot captured at bind time;
                                // codes are 1 syllabus, 2 notice, 3 diary, 4 attendance, 5 warning
                                // card, 6 test, 7 appreciation card.
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),1);
                                return true;
                            case R.id.notice:
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),2);
                                return true;
                            case R.id.diary:
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),3);
                                return true;
                            case R.id.attandance:
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),4);
                                return true;
                            case R.id.warningcard:
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),5);
                                return true;
                            case R.id.test:
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),6);
                                return true;
                            case R.id.appreciationcard:
                                listener.onItemClick(holder.imgDot, items.get((Integer) view.getTag(R.id.tag_view_position)),7);
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                popup.show();
            }
        });

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the row's layout params apply.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type View holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The action image views.
         */
        @BindView(R.id.btn_syllabus)
        ImageView imgSyllabus;
        @BindView(R.id.btn_attendance)
        ImageView imgAttendance;
        @BindView(R.id.btn_homework)
        ImageView imgHomework;
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @BindView(R.id.img_dot)
        ImageView imgDot;
        @BindView(R.id.img_menu)
        ImageView imgMenu;
        @BindView(R.id.cardView)
        CardView mCardView;
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class_name)
        TextView className;
        @BindView(R.id.txt_time)
        TextView classTime;
        /**
         * Background the card had right after inflation, used to restore rows whose slot has no
         * colour.
         */
        Drawable defaultBackground;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);  // initialize ButterKnife
            // Read here, before any bind can replace it with a parsed colour.
            defaultBackground = mCardView.getBackground();
            imgAttendance.setOnClickListener(this);
            imgHomework.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            imgSyllabus.setOnClickListener(this);
            imgDot.setOnClickListener(this);
            imgMenu.setOnClickListener(this);

        }

        /**
         * On click of a particular item.
         *
         * @param v view.
         */
        public void onClick(View v) {
            // With no listener every tap is a no-op, so the adapter can be built without one.
            if (TimetableAdapter.this.listener == null) {
                return;
            }
            int position;
            if( v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            else {
                position = -1;
            }
            // The action icons and the menu icon all report the same way, passing the tapped view
            // and the slot at its tagged position; other ids, including the dot, fall through and
            // do nothing.
            switch (v.getId()) {
                case R.id.btn_syllabus:
                case R.id.btn_notice:
                case R.id.btn_attendance:
                case R.id.btn_homework:
                case R.id.img_menu:
                    TimetableAdapter.this.listener.onItemClick(v,items.get((Integer) v.getTag(R.id.tag_view_position)),position);
                    break;
            }
        }

        }

}
