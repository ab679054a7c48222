/*
 * Collects the seven text entries of a navigation menu into one holder whose root is a
 * LinearLayout. The only entry point is bind, which takes an already inflated menu view and finds
 * each entry beneath it in declaration order. It throws NullPointerException naming the first
 * entry absent, and only then casts the root and builds the instance.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

/**
 * Binds the text entries of the navigation menu layout.
 */
public final class NavigationMenuBinding {

    /**
     * The view passed to bind; every entry below is one of its descendants.
     */
    private final LinearLayout rootView;

    public final TextView txtAboutUs;
    public final TextView txtChangePwd;
    public final TextView txtManageDashboardImages;
    public final TextView txtReport;
    /**
     * Bound from R.id.txtReport_1, an ID separate from txtReport. The field name drops the
     * underscore, so search the layout for txtReport_1 when changing this entry.
     */
    public final TextView txtReport1;
    public final TextView txtTermsTest;
    public final TextView txtWarningCard;

    /**
     * Private, so only bind constructs it, after confirming all seven entries are non-null. Every
     * parameter is a TextView, so reordering arguments in the call would compile silently and bind
     * the wrong entries.
     */
    private NavigationMenuBinding(LinearLayout rootView,
                                  TextView txtAboutUs,
                                  TextView txtChangePwd,
                                  TextView txtManageDashboardImages,
                                  TextView txtReport,
                                  TextView txtReport1,
                                  TextView txtTermsTest,
                                  TextView txtWarningCard) {
        this.rootView = rootView;
        this.txtAboutUs = txtAboutUs;
        this.txtChangePwd = txtChangePwd;
        this.txtManageDashboardImages = txtManageDashboardImages;
        this.txtReport = txtReport;
        this.txtReport1 = txtReport1;
        this.txtTermsTest = txtTermsTest;
        this.txtWarningCard = txtWarningCard;
    }

    /**
     * view must be the menu root, because the search excludes view itself. Passing one of the
     * entries instead makes every lookup return null, so the first check throws for txtAboutUs.
     */
    public static NavigationMenuBinding bind(View view) {
        TextView txtAboutUs = ViewBindings.findChildViewById(view, R.id.txtAboutUs);
        if (txtAboutUs == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtAboutUs));
        }
        TextView txtChangePwd = ViewBindings.findChildViewById(view, R.id.txtChangePwd);
        if (txtChangePwd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtChangePwd));
        }
        TextView txtManageDashboardImages = ViewBindings.findChildViewById(view, R.id.txtManageDashboardImages);
        if (txtManageDashboardImages == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtManageDashboardImages));
        }
        TextView txtReport = ViewBindings.findChildViewById(view, R.id.txtReport);
        if (txtReport == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtReport));
        }
        TextView txtReport1 = ViewBindings.findChildViewById(view, R.id.txtReport_1);
        if (txtReport1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtReport_1));
        }
        TextView txtTermsTest = ViewBindings.findChildViewById(view, R.id.txtTermsTest);
        if (txtTermsTest == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtTermsTest));
        }
        TextView txtWarningCard = ViewBindings.findChildViewById(view, R.id.txtWarningCard);
        if (txtWarningCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtWarningCard));
        }

        // The cast requires a LinearLayout root; any other root class throws ClassCastException
        // after every lookup has succeeded.
        return new NavigationMenuBinding((LinearLayout) view,
                txtAboutUs,
                txtChangePwd,
                txtManageDashboardImages,
                txtReport,
                txtReport1,
                txtTermsTest,
                txtWarningCard);
    }
}
