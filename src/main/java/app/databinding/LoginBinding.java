/*
 * Gives the login screen typed access to its twenty views: credential fields and their
 * floating-label holders, action buttons, images, support rows and the scroll container. bind
 * walks the IDs in a fixed order and throws NullPointerException naming the first absent one. Only
 * when all are found does it cast the root and pass every reference to the private constructor.
 * The inflate overloads only build the tree from activity_login and feed it to bind, so every
 * instance has all fields non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.FloatLabelLayout;

/**
 * Binds the views of the activity_login layout.
 */
public final class LoginBinding {

    /**
     * The view handed to bind, not one of the looked-up children, so no ID check covers it.
     */
    private final RelativeLayout rootView;

    /**
     * Typed as TextView despite its btn prefix, so callers get only TextView methods here without
     * a cast.
     */
    public final TextView btnClickHere;
    public final Button btnLogin;
    public final Button btnRegisterAsAlumini;
    public final CheckBox checkbox;
    public final EditText edtPassword;
    public final EditText edtUsername;
    public final ImageView imgLogo;
    public final ImageView imgRadical;
    public final ImageView imgWhatsapp;
    public final LinearLayout layoutCheckBox;
    public final RelativeLayout layoutGetLoginDetails;
    public final RelativeLayout layoutSupport;
    /**
     * Found beneath the root by R.id.main and distinct from rootView, because findChildViewById
     * never returns the view it starts from.
     */
    public final RelativeLayout main;
    /**
     * The holder fields map to snake_case IDs: passwordHolder comes from R.id.password_holder and
     * usernameHolder from R.id.username_holder.
     */
    public final FloatLabelLayout passwordHolder;
    public final ScrollView scrollView;
    public final TextView txtCheckBox;
    public final TextView txtCustomerSupport;
    public final TextView txtForgotPassword;
    public final TextView txtPowered;
    public final FloatLabelLayout usernameHolder;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null. The
     * parameter order must match the call in bind exactly, because several parameters share a type
     * and a swap would still compile.
     */
    private LoginBinding(RelativeLayout rootView,
                          TextView btnClickHere,
                          Button btnLogin,
                          Button btnRegisterAsAlumini,
                          CheckBox checkbox,
                          EditText edtPassword,
                          EditText edtUsername,
                          ImageView imgLogo,
                          ImageView imgRadical,
                          ImageView imgWhatsapp,
                          LinearLayout layoutCheckBox,
                          RelativeLayout layoutGetLoginDetails,
                          RelativeLayout layoutSupport,
                          RelativeLayout main,
                          FloatLabelLayout passwordHolder,
                          ScrollView scrollView,
                          TextView txtCheckBox,
                          TextView txtCustomerSupport,
                          TextView txtForgotPassword,
                          TextView txtPowered,
                          FloatLabelLayout usernameHolder) {
        // Plain assignments: the fields hold references into the live view tree, so changes made
        // through them show on screen.
        this.rootView = rootView;
        this.btnClickHere = btnClickHere;
        this.btnLogin = btnLogin;
        this.btnRegisterAsAlumini = btnRegisterAsAlumini;
        this.checkbox = checkbox;
        this.edtPassword = edtPassword;
        this.edtUsername = edtUsername;
        this.imgLogo = imgLogo;
        this.imgRadical = imgRadical;
        this.imgWhatsapp = imgWhatsapp;
        this.layoutCheckBox = layoutCheckBox;
        this.layoutGetLoginDetails = layoutGetLoginDetails;
        this.layoutSupport = layoutSupport;
        this.main = main;
        this.passwordHolder = passwordHolder;
        this.scrollView = scrollView;
        this.txtCheckBox = txtCheckBox;
        this.txtCustomerSupport = txtCustomerSupport;
        this.txtForgotPassword = txtForgotPassword;
        this.txtPowered = txtPowered;
        this.usernameHolder = usernameHolder;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * view must be the inflated activity_login root, since lookups search only beneath it. Each
     * check throws before any later lookup runs, so if both btnLogin and checkbox are absent, the
     * message names only btnLogin.
     */
    public static LoginBinding bind(View view) {
        // findChildViewById returns the type inferred from this assignment. A view whose real
        // class differs from the declared one therefore fails here with ClassCastException, not
        // NullPointerException.
        TextView btnClickHere = ViewBindings.findChildViewById(view, R.id.btnClickHere);
        if (btnClickHere == null) {
            // getResourceName turns the int ID into its package:type/name string, so the message
            // points at the exact layout entry.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.btnClickHere));
        }
        Button btnLogin = ViewBindings.findChildViewById(view, R.id.btnLogin);
        if (btnLogin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.btnLogin));
        }
        Button btnRegisterAsAlumini = ViewBindings.findChildViewById(view, R.id.btnRegisterAsAlumini);
        if (btnRegisterAsAlumini == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.btnRegisterAsAlumini));
        }
        CheckBox checkbox = ViewBindings.findChildViewById(view, R.id.checkbox);
        if (checkbox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.checkbox));
        }
        EditText edtPassword = ViewBindings.findChildViewById(view, R.id.edtPassword);
        if (edtPassword == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtPassword));
        }
        EditText edtUsername = ViewBindings.findChildViewById(view, R.id.edtUsername);
        if (edtUsername == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtUsername));
        }
        ImageView imgLogo = ViewBindings.findChildViewById(view, R.id.imgLogo);
        if (imgLogo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.imgLogo));
        }
        ImageView imgRadical = ViewBindings.findChildViewById(view, R.id.imgRadical);
        if (imgRadical == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.imgRadical));
        }
        ImageView imgWhatsapp = ViewBindings.findChildViewById(view, R.id.imgWhatsapp);
        if (imgWhatsapp == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.imgWhatsapp));
        }
        LinearLayout layoutCheckBox = ViewBindings.findChildViewById(view, R.id.layoutCheckBox);
        if (layoutCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.layoutCheckBox));
        }
        RelativeLayout layoutGetLoginDetails = ViewBindings.findChildViewById(view, R.id.layoutGetLoginDetails);
        if (layoutGetLoginDetails == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.layoutGetLoginDetails));
        }
        RelativeLayout layoutSupport = ViewBindings.findChildViewById(view, R.id.layoutSupport);
        if (layoutSupport == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.layoutSupport));
        }
        RelativeLayout main = ViewBindings.findChildViewById(view, R.id.main);
        if (main == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.main));
        }
        FloatLabelLayout passwordHolder = ViewBindings.findChildViewById(view, R.id.password_holder);
        if (passwordHolder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.password_holder));
        }
        ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.scrollView));
        }
        TextView txtCheckBox = ViewBindings.findChildViewById(view, R.id.txtCheckBox);
        if (txtCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtCheckBox));
        }
        TextView txtCustomerSupport = ViewBindings.findChildViewById(view, R.id.txtCustomerSupport);
        if (txtCustomerSupport == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtCustomerSupport));
        }
        TextView txtForgotPassword = ViewBindings.findChildViewById(view, R.id.txtForgotPassword);
        if (txtForgotPassword == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtForgotPassword));
        }
        TextView txtPowered = ViewBindings.findChildViewById(view, R.id.txtPowered);
        if (txtPowered == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtPowered));
        }
        FloatLabelLayout usernameHolder = ViewBindings.findChildViewById(view, R.id.username_holder);
        if (usernameHolder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.username_holder));
        }

        // The cast requires a RelativeLayout root; a different root class throws
        // ClassCastException only after all twenty lookups have passed.
        return new LoginBinding((RelativeLayout) view,
                btnClickHere,
                btnLogin,
                btnRegisterAsAlumini,
                checkbox,
                edtPassword,
                edtUsername,
                imgLogo,
                imgRadical,
                imgWhatsapp,
                layoutCheckBox,
                layoutGetLoginDetails,
                layoutSupport,
                main,
                passwordHolder,
                scrollView,
                txtCheckBox,
                txtCustomerSupport,
                txtForgotPassword,
                txtPowered,
                usernameHolder);
    }

    /**
     * With no parent, the root's layout params are not resolved against any container and nothing
     * is attached.
     */
    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. When attachToParent is true, the view is added with addView
        // before binding, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
