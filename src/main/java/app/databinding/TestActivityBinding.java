/*
 * Binds activity_test, a CoordinatorLayout with a header LinearLayout and two included layouts,
 * one bound as TestLayoutBinding and one as ToolbarBinding. bind resolves headerbar first. It then
 * fetches each include as a raw View and passes it on to its own binding class, so the result
 * exposes nested bindings rather than the include roots.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class TestActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Read from R.id.headerbar, so the field name changes the case of the id.
   */
  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final TestLayoutBinding testLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private TestActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout headerBar, @NonNull TestLayoutBinding testLayout,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.testLayout = testLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent set layout params. Attaching
    // happens through addView only if attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so if both headerbar and layoutToolbar are absent, the error
      // names only headerbar.
      id = R.id.headerbar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.layoutTest;
      View layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }
      // TestLayoutBinding.bind may throw for a view inside the include before layoutToolbar is
      // ever checked.
      TestLayoutBinding testLayout = TestLayoutBinding.bind(layoutTest);

      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(layoutToolbar);

      return new TestActivityBinding((CoordinatorLayout) rootView, headerBar, testLayout,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
