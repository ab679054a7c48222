/*
 * Attaches a debouncing click listener to the required fab view that calls the activity's onClick,
 * and unbind detaches it.
 */
package com.bridavo.ui;

import android.view.View;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminAttendanceActivity_ViewBinding implements Unbinder {
	private AdminAttendanceActivity target;

	private View fabView;

	public AdminAttendanceActivity_ViewBinding(final AdminAttendanceActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
		fabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		AdminAttendanceActivity target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		fabView.setOnClickListener(null);
		fabView = null;
	}
}
