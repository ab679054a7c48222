/*
 * Wraps an inflated edit-student screen so callers reach its toolbar and nested student form
 * without repeated lookups. Either inflate overload builds the view tree from
 * activity_edit_student and hands it to bind. bind resolves each required child in a fixed order,
 * throws on the first one absent, and builds the holder that is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

/**
 * Binds the views of the activity_edit_student layout.
 */
public final class EditStudentBinding {

    /**
     * The view passed to bind, exposed only through getRoot; no ID check covers it.
     */
    private final CoordinatorLayout rootView;

    public final StudentFormBinding layoutEditStudent;
    public final Toolbar toolbar;

    private EditStudentBinding(CoordinatorLayout rootView,
                               StudentFormBinding layoutEditStudent,
                               Toolbar toolbar) {
        this.rootView = rootView;
        this.layoutEditStudent = layoutEditStudent;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static EditStudentBinding bind(View view) {
        // The form is found as a plain View and then wrapped by StudentFormBinding.bind, so an
        // absent form fails here with its own ID before the toolbar is searched.
        View viewLayout = ViewBindings.findChildViewById(view, R.id.layoutEditStudent);
        if (viewLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.layoutEditStudent));
        }

        StudentFormBinding layoutEditStudent = StudentFormBinding.bind(viewLayout);

        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.toolbar));
        }

        // The cast requires a CoordinatorLayout root; any other root class throws
        // ClassCastException.
        return new EditStudentBinding((CoordinatorLayout) view, layoutEditStudent, toolbar);
    }

    public static EditStudentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditStudentBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with attach false still resolves layout params against it, while
        // attaching is left to addView; attachToParent true therefore needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_edit_student, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
