/*
 * Finds SyllabuDialog's two option text views, assigns them to its fields and gives each a
 * debouncing click listener that forwards to the dialog's onClick. It keeps its own references to
 * those views, so unbind can clear the dialog's fields and then remove both listeners. unbind may
 * be called only once.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SyllabuDialog_ViewBinding implements Unbinder {
    private SyllabuDialog target;

    private View addSyllabusView;

    private View copySyllabusView;

    public SyllabuDialog_ViewBinding(SyllabuDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and castView throws if the view is not a
        // TextView, so binding fails at once rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.txtAddSyllabus, "field 'txtAddSyllabus' and method 'onClick'");
        target.txtAddSyllabus = Utils.castView(view, R.id.txtAddSyllabus, "field 'txtAddSyllabus'", TextView.class);
        addSyllabusView = view;
        // Repeated taps that arrive before the listener re-arms are ignored, so one tap cannot
        // report an option twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtCopySyllabus, "field 'txtCopySyllabus' and method 'onClick'");
        target.txtCopySyllabus = Utils.castView(view, R.id.txtCopySyllabus, "field 'txtCopySyllabus'", TextView.class);
        copySyllabusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SyllabuDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtAddSyllabus = null;
        target.txtCopySyllabus = null;

        // Removing the listeners after the fields are nulled keeps a late click from reaching the
        // dialog.
        addSyllabusView.setOnClickListener(null);
        addSyllabusView = null;
        copySyllabusView.setOnClickListener(null);
        copySyllabusView = null;
    }
}
