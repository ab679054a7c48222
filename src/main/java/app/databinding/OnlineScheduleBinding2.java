/*
 * Wraps the online schedule screen, exposing its floating action button, its toolbar and an
 * included section bound through ClassTimeBinding. inflate builds the tree from
 * activity_online_schedule and hands it to bind. bind checks fab, then the included section, then
 * toolbar, and throws on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

/**
 * Binds the views of the activity_online_schedule layout.
 */
public final class OnlineScheduleBinding2 {

    private final CoordinatorLayout rootView;

    public final FloatingActionButton fab;
    /**
     * A nested binding rather than a view: its own fields are resolved by ClassTimeBinding.bind on
     * the included root.
     */
    public final ClassTimeBinding layoutOnlineSchedule;
    public final Toolbar toolbar;

    private OnlineScheduleBinding2(CoordinatorLayout rootView,
                                  FloatingActionButton fab,
                                  ClassTimeBinding layoutOnlineSchedule,
                                  Toolbar toolbar) {
        this.rootView = rootView;
        this.fab = fab;
        this.layoutOnlineSchedule = layoutOnlineSchedule;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static OnlineScheduleBinding2 bind(View view) {
        FloatingActionButton fab = ViewBindings.findChildViewById(view, R.id.fab);
        if (fab == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.fab));
        }

        // The included root is null-checked before ClassTimeBinding.bind runs, so an absent
        // include is reported here by its ID. Any exception from the nested bind propagates and
        // stops the toolbar lookup.
        View viewLayout = ViewBindings.findChildViewById(view, R.id.layoutOnlineSchedule);
        if (viewLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.layoutOnlineSchedule));
        }

        ClassTimeBinding layoutOnlineSchedule = ClassTimeBinding.bind(viewLayout);

        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.toolbar));
        }

        // The cast requires a CoordinatorLayout root; otherwise it throws ClassCastException.
        return new OnlineScheduleBinding2((CoordinatorLayout) view, fab, layoutOnlineSchedule, toolbar);
    }

    public static OnlineScheduleBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnlineScheduleBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attach stays false. addView then attaches the view
        // only if asked, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_online_schedule, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
