/*
 * Connects the issued-items fragment to an inflated view. It fills the five @BindView fields and
 * installs a click listener on the fab that calls the fragment's onClick. target and fabView are
 * the state kept between construction and unbind, which clears the fields and removes the
 * listener.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and routes clicks on R.id.fab to onClick. unbind() undoes both.
 */
public class InventoryIssuedItemsFragment_ViewBinding implements Unbinder {
    private InventoryIssuedItemsFragment target;

    private View fabView;

    public InventoryIssuedItemsFragment_ViewBinding(final InventoryIssuedItemsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        // The fab is looked up once and used for both the field and the click listener, so the
        // description string names both.
        View view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
        target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
        // The view is kept so unbind() can remove the click listener after the fields are cleared.
        fabView = view;
        // DebouncingOnClickListener forwards clicks to doClick while filtering rapid repeat taps,
        // so a double tap does not reach onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target here is the final constructor parameter, not the field. The listener
                // would keep calling the fragment after this.target is cleared, which is why
                // unbind removes it.
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        InventoryIssuedItemsFragment target = this.target;
        // A second unbind() call throws, because target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
        target.fabFiltre = null;

        // The listener is detached only after the fields are nulled, and fabView is dropped last.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
