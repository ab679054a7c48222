/*
 * Connects SearchDirectoryActivity's four view fields to views found by id in the given root view.
 * It also sends clicks on the search field and the cross icon to the activity's onClick. The two
 * clicked views are kept so unbind can remove their listeners after clearing the activity's
 * fields. A second unbind throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchDirectoryActivity_ViewBinding implements Unbinder {
    private SearchDirectoryActivity target;

    /**
     * References to the two clickable views, kept only so unbind can detach their listeners.
     */
    private View searchView;
    private View crossView;

    public SearchDirectoryActivity_ViewBinding(SearchDirectoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and castView throws if the view is not an
        // EditText. The text names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
        target.edtSearch = Utils.castView(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        searchView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, then passes
        // the view on to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView, "field 'imgCross' and method 'onClick'");
        target.imgCross = Utils.castView(view, R.id.imageView, "field 'imgCross'", ImageView.class);
        crossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchDirectoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind hits the exception above.
        this.target = null;

        target.edtSearch = null;
        target.imgCross = null;
        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;

        // Removing the listeners drops their references to the activity before the view fields are
        // cleared.
        searchView.setOnClickListener(null);
        searchView = null;
        crossView.setOnClickListener(null);
        crossView = null;
    }
}
