/*
 * Binds tabLayout to the R.id.tab_layout view, throwing if the view is missing or not a TabLayout,
 * and unbind clears the field again.
 */
package com.bridavo.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public class CreateCardsActivity_ViewBinding implements Unbinder {
    private CreateCardsActivity target;

    public CreateCardsActivity_ViewBinding(final CreateCardsActivity target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        CreateCardsActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
    }
}
