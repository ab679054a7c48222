/*
 * Binds SearchStudentActivity's view fields from the inflated layout and sends clicks on the
 * search field and the clear icon to its onClick. Each lookup is required and throws if its id is
 * missing from the view tree. The two clickable views are kept so unbind can detach their
 * listeners.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SearchStudentActivity_ViewBinding implements Unbinder {
private SearchStudentActivity target;
/**
 * Held only so unbind can remove the click listeners.
 */
private View v1;
private View v2;

public SearchStudentActivity_ViewBinding(SearchStudentActivity searchStudentActivity, View view) {
    this.target = searchStudentActivity;
    View searchField = Utils.findRequiredView(view, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
    searchStudentActivity.edtSearch = Utils.castView(searchField, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    this.v1 = searchField;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    searchField.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            searchStudentActivity.onClick(view);
        }
    });
    View crossIcon = Utils.findRequiredView(view, R.id.imageView, "field 'imgCross' and method 'onClick'");
    searchStudentActivity.imgCross = Utils.castView(crossIcon, R.id.imageView, "field 'imgCross'", ImageView.class);
    this.v2 = crossIcon;
    crossIcon.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            searchStudentActivity.onClick(view);
        }
    });
    searchStudentActivity.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    searchStudentActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
}

@Override
public void unbind() {
    SearchStudentActivity searchStudentActivity = this.target;
    if (searchStudentActivity != null) {
        this.target = null;
        searchStudentActivity.edtSearch = null;
        searchStudentActivity.imgCross = null;
        searchStudentActivity.mLayoutNoRecord = null;
        searchStudentActivity.mRecyclerView = null;
        this.v1.setOnClickListener(null);
        this.v1 = null;
        this.v2.setOnClickListener(null);
        this.v2 = null;
        return;
    }
    throw new IllegalStateException("Bindings already cleared.");
}
}
