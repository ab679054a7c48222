/*
 * Binds the inventory fragment's list, empty-state views and floating action button from an
 * inflated layout, and sends button clicks to the fragment's onClick. The constructor does all
 * lookups at once, and unbind reverses them. unbind works only once: it nulls target, so a second
 * call throws IllegalStateException. Each required lookup throws if its id is missing from the
 * layout, so the layout and these ids must change together.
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

public class InventoryItemsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to tell a first call from a repeated
     * one.
     */
    private InventoryItemsFragment target;
    /**
     * Kept so that unbind can still remove the click listener after it has nulled the fragment's
     * fabFiltre field.
     */
    private View fabView;

    /**
     * Forwards clicks to the fragment through DebouncingOnClickListener, which drops a repeat
     * click that arrives before the previous one has been handled.
     */
    class FabClickListener extends DebouncingOnClickListener {
        final InventoryItemsFragment fragment;

        FabClickListener(InventoryItemsFragment inventoryItemsFragment) {
            this.fragment = inventoryItemsFragment;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }

    public InventoryItemsFragment_ViewBinding(InventoryItemsFragment inventoryItemsFragment, View view) {
        this.target = inventoryItemsFragment;
        inventoryItemsFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        inventoryItemsFragment.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        inventoryItemsFragment.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        inventoryItemsFragment.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        // Found once as a plain View so that the same instance both fills fabFiltre and receives
        // the listener. The message names both uses, so a missing id reports each of them.
        View fabButton = Utils.findRequiredView(view, R.id.fab, "field 'fabFiltre' and method 'onClick'");
        inventoryItemsFragment.fabFiltre = Utils.castView(fabButton, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
        this.fabView = fabButton;
        fabButton.setOnClickListener(new FabClickListener(inventoryItemsFragment));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InventoryItemsFragment inventoryItemsFragment = this.target;
        if (inventoryItemsFragment != null) {
            this.target = null;
            inventoryItemsFragment.mRecyclerView = null;
            inventoryItemsFragment.mTxtEmpty = null;
            inventoryItemsFragment.mLayoutNoRecord = null;
            inventoryItemsFragment.mImgHW = null;
            inventoryItemsFragment.fabFiltre = null;
            this.fabView.setOnClickListener(null);
            this.fabView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
