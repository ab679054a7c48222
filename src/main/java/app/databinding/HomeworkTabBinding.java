/*
 * Inflates or binds the homework tab layout, whose root is a LinearLayout, and exposes ten
 * children as typed fields, one of them a nested ToolbarBinding for the included toolbar. Both
 * inflate overloads funnel into the three-argument version, which inflates without attaching,
 * optionally adds the root to the parent, then calls bind. bind resolves children in a fixed order
 * and builds the binding only after every lookup succeeds; the first absent id stops it with a
 * NullPointerException naming that id. contentLayout is not looked up at all but is the root view
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public final class HomeworkTabBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final View dividerView;

  /**
   * Holds the nested binding built from the view under R.id.layoutToolbar, not the raw view.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Same object as rootView; both are the root cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout pagerNewLayout;

  @NonNull
  public final RecyclerView timeRecycler;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView classNameText;

  private HomeworkTabBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull RelativeLayout dateLayout, @NonNull View dividerView,
      @NonNull ToolbarBinding toolbarLayout, @NonNull LinearLayout contentLayout,
      @NonNull ViewPager viewPager, @NonNull LinearLayout pagerNewLayout,
      @NonNull RecyclerView timeRecycler, @NonNull TabLayout tabLayout,
      @NonNull TextView classNameText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.dateLayout = dateLayout;
    this.dividerView = dividerView;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
    this.pagerNewLayout = pagerNewLayout;
    this.timeRecycler = timeRecycler;
    this.tabLayout = tabLayout;
    this.classNameText = classNameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater take layout params from the parent
    // without adding the view; attaching is done by hand just below. If attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tab_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before the later lookups;
      // if one of those then fails, this binding is dropped with the rest.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Taken from the root itself rather than a lookup, so a root that is not a LinearLayout
      // throws ClassCastException here, before the pager and later ids are even checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.pagerNew;
      LinearLayout pagerNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerNewLayout == null) {
        break missingId;
      }

      id = R.id.recyclerTime;
      RecyclerView timeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timeRecycler == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      TextView classNameText = ViewBindings.findChildViewById(rootView, id);
      if (classNameText == null) {
        break missingId;
      }

      return new HomeworkTabBinding((LinearLayout) rootView, dateText, dateLayout, dividerView,
          binding_toolbarLayout, contentLayout, viewPager, pagerNewLayout, timeRecycler, tabLayout,
          classNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
