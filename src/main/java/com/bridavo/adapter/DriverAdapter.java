/*
 * Shows drivers as header rows, each followed by its bus routes, in one flat RecyclerView list
 * that collapses and expands per driver. Each OptionNode in rows has order 0 for a header or 1 for
 * a route, and that value is both the view type and the switch key when binding. A header node's
 * children list holds its routes only while they are collapsed; expanding splices them back into
 * rows and sets children to null. Taps on route rows go to the DriverItemListener with the row's
 * node and position.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.BusRoute;
import app.school.model.Driver;
import app.school.model.OptionNode;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class DriverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds every row currently shown; collapsed route rows live in their header's children list,
     * not here.
     */
    private final List<OptionNode> rows = new ArrayList<>();
    private DriverAdapter.DriverItemListener listener;

    public DriverAdapter(DriverAdapter.DriverItemListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are appended as given, so callers must put each header directly before its order-1
     * rows, because collapsing takes every consecutive order-1 row after a header. Every row is
     * redrawn.
     */
    public void addRows(List<OptionNode> objects) {
        rows.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder builds only types 0 and 1 and returns null for any other order.
        final OptionNode node = rows.get(position);
        return node.order;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header holder's onClick reads this tag to find the row. It keeps the position from bind
        // time and is not updated when rows shift.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final OptionNode node = rows.get(position);
        switch (node.order) {
            case 0:
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bindDriver(node.entry);
                // Non-null children means the header is collapsed with its routes stored; an empty
                // list hides the arrow since there is nothing to expand.
                if (node.children != null) {
                    if (node.children.size() > 0) {
                        headerViewHolder.imgExpand.setVisibility(View.VISIBLE);
                        headerViewHolder.imgExpand.setBackground(SchoolAppHelper.
                                getTintedDrawable(headerViewHolder.imgExpand.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                    } else
                        headerViewHolder.imgExpand.setVisibility(View.GONE);
                }
                // Replaces the listener the holder set on itemView in its constructor, so a tap on
                // a header toggles its routes. indexOf finds the captured node's place at tap
                // time, not bind time.
                headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Null children means the routes currently sit directly below the header
                        // in rows.
                        if (node.children == null) {
                            // collapse: move the following child rows into the header node
                            headerViewHolder.imgExpand.setBackground(SchoolAppHelper.getTintedDrawable(headerViewHolder.imgExpand.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                            node.children = new ArrayList<>();
                            int startPosition = rows.indexOf(node);
                            int childCount = 0;
                            // Stops at the end of the list or at the next header. Example: header
                            // at 2, routes at 3, 4 and 5, next header at 6. Three removals at
                            // index 3 fill children in order, and the range starting at 3 with
                            // count 3 is reported removed.
                            while (rows.size() > startPosition + 1 && rows.get(startPosition + 1).order == 1) {
                                node.children.add(rows.remove(startPosition + 1));
                                childCount++;
                            }
                            notifyItemRangeRemoved(startPosition + 1, childCount);
                        } else {
                            // expand: put the stored child rows back after the header
                            headerViewHolder.imgExpand.setBackground(SchoolAppHelper.getTintedDrawable(headerViewHolder.imgExpand.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp, R.color.gray, true));
                            // Inserts the children in stored order right after the header. With
                            // the header at 2 and three children, they land at 3, 4 and 5, index
                            // ends at 5, and 5 + 1 - 3 = 3 items are reported from 3.
                            int index = rows.indexOf(node);
                            int start = index + 1;
                            for (OptionNode child : node.children)
                                rows.add(index++ + 1, child);
                            notifyItemRangeInserted(start, index + 1 - start);
                            node.children = null;
                        }
                    }
                });

                return;

            case 1:
                ListChildViewHolder childHolder = (ListChildViewHolder) holder;
                // Route rows show the BusRoute in meta; header rows show the Driver in entry.
                childHolder.bindBus(node.meta);
                return;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater)
                parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case 0:
                View firstView = layoutInflater.inflate(R.layout.adapter_driver, parent, false);
                return new HeaderViewHolder(firstView);
            case 1:
                View view = layoutInflater.inflate(R.layout.adapter_child_buses, parent, false);
                return new ListChildViewHolder(view);

        }
        return null;
    }

    /**
     * Receives the tapped view, the row's node and its position.
     */
    public interface DriverItemListener {
        void onItemClick(View view, OptionNode node, int pos);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Name)
        TextView mTxtName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_licenseNumber)
        TextView mTxtLicenseNumber;
        final ImageView imgExpand;
        final CircleImageView imgDriver;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgDriver = itemView.findViewById(R.id.imgDriver);
            imgExpand = itemView.findViewById(R.id.img_expand);
        }


        /**
         * Fills the header from a Driver and wires two taps. The contact number opens a call
         * confirmation for that number, and the photo, when the driver has one, opens the image
         * viewer.
         */
        @SuppressLint("SetTextI18n")
        void bindDriver(final Driver driver) {
            mTxtName.setText(driver.getDriverName());
            mTxtContactNumber.setText("Contact Number : " + driver.getContactNo());
            mTxtLicenseNumber.setText("License No. : " + driver.getLicenseNo());

            mTxtContactNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchoolAppHelper.showCallConfirmation(imgDriver.getContext(), driver.getContactNo());
                }
            });

            String pic;
            if (driver.getPic() != null && !TextUtils.isEmpty(driver.getPic())) {
                // The photo URL is host URL + "Pics/" + school id + "/" + file name, with the host
                // URL and school id read from AppPreferences on each bind.
                pic = AppPreferences.getHostUrl(imgDriver.getContext()) + "Pics/" +
                        AppPreferences.getSchoolId(imgDriver.getContext()) + "/" + driver.getPic();
                imgDriver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> list = new ArrayList<>();
                        // Rebuilds the URL at tap time from the row at the holder's current
                        // adapter position, not from the pic computed at bind time.
                        list.add(AppPreferences.getHostUrl(imgDriver.getContext()) + "Pics/" +
                                AppPreferences.getSchoolId(imgDriver.getContext()) + "/" + rows.get(getAdapterPosition()).entry.getPic());
                        // The viewer gets a one-item image list, the is_event flag set to true and
                        // start position 0.
                        imgDriver.getContext().startActivity(new Intent(imgDriver.getContext(), ImageSlideActivtiy.class)
                                .putStringArrayListExtra("bridavo.intent.extra.IMAGES", list)
                                .putExtra("bridavo.intent.extra.is_event", true)
                                .putExtra(SchoolAppHelper.extraPosition, 0));
                    }
                });
                Glide.with(imgDriver.getContext()).load(pic)
                        .error(R.drawable.person_image_empty)
                        .into(imgDriver);
            } else {
                // Clearing cancels any Glide load started for an earlier driver on this recycled
                // view, so it cannot later replace the placeholder. Removing the listener stops a
                // tap from opening that older photo.
                Glide.with(imgDriver.getContext()).clear(imgDriver);
                imgDriver.setOnClickListener(null);
                imgDriver.setImageResource(R.drawable.person_image_empty);
            }
        }

        public void onClick(View v) {
            if (listener == null)
                return;
            // The tag is the Integer stored in onBindViewHolder; -1 stands for no tag.
            int position = (v.getTag(R.id.tag_view_position) == null) ? -1 : (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, rows.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }


    class ListChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;
        @BindView(R.id.txt_titile)
        TextView mTxtName;


        ListChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bindBus(BusRoute bus) {
            mTxtName.setText(bus.getRouteNo());
            mVehiclStatus.setText(bus.getRouteType());
        }

        public void onClick(View v) {
            if (listener == null)
                return;
            // NO_POSITION means the holder has been removed or its position is pending layout; the
            // tap is then dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            listener.onItemClick(v, rows.get(position), position);
        }

    }

}
