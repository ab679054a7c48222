/*
 * Gives a student details form typed access to its eighteen views: text inputs, three spinners,
 * image views, labels and a submit button, all inside a ScrollView root. The single entry point,
 * bind, takes an already inflated form view and resolves each ID beneath it in field order. It
 * throws NullPointerException naming the first ID absent, and only then casts the root and calls
 * the private constructor. Because nothing else constructs it, every field of an instance is
 * non-null and points into the live view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

/**
 * Binds the views of a student details form rooted in a ScrollView.
 */
public final class StudentFormBinding2 {

    /**
     * The root passed to bind. It is not part of the looked-up set, since findChildViewById never
     * matches the view it starts from.
     */
    private final ScrollView rootView;

    public final Button btnSubmit;
    public final EditText edtCity;
    public final EditText edtContactNumber;
    public final EditText edtCountry;
    public final EditText edtEmail;
    public final EditText edtLocation;
    public final EditText edtName;
    public final EditText edtRemarks;
    /**
     * A FrameLayout container, not an image view; imgSmall and imgUser are separate lookups, so
     * each must exist under its own ID in the layout.
     */
    public final FrameLayout imageStudent;
    public final ImageView imgSmall;
    public final CircleImageView imgUser;
    public final LinearLayout layoutGender;
    /**
     * The three Spinner fields share a type, as do the seven EditText fields, so only the
     * constructor argument order keeps each reference on the right field.
     */
    public final Spinner spnBatch;
    public final Spinner spnGender;
    public final Spinner spnProfession;
    public final TextView txtBatchName;
    /**
     * Typed as TextView while the other entry fields are EditText, so callers reading or writing
     * it get only TextView methods.
     */
    public final TextView txtDob;
    public final TextView txtFillDetails;

    /**
     * Its nineteen parameters must stay aligned with the call in bind, because mismatched
     * arguments of the same type would still compile.
     */
    private StudentFormBinding2(
            ScrollView rootView,
            Button btnSubmit,
            EditText edtCity,
            EditText edtContactNumber,
            EditText edtCountry,
            EditText edtEmail,
            EditText edtLocation,
            EditText edtName,
            EditText edtRemarks,
            FrameLayout imageStudent,
            ImageView imgSmall,
            CircleImageView imgUser,
            LinearLayout layoutGender,
            Spinner spnBatch,
            Spinner spnGender,
            Spinner spnProfession,
            TextView txtBatchName,
            TextView txtDob,
            TextView txtFillDetails
    ) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.edtCity = edtCity;
        this.edtContactNumber = edtContactNumber;
        this.edtCountry = edtCountry;
        this.edtEmail = edtEmail;
        this.edtLocation = edtLocation;
        this.edtName = edtName;
        this.edtRemarks = edtRemarks;
        this.imageStudent = imageStudent;
        this.imgSmall = imgSmall;
        this.imgUser = imgUser;
        this.layoutGender = layoutGender;
        this.spnBatch = spnBatch;
        this.spnGender = spnGender;
        this.spnProfession = spnProfession;
        this.txtBatchName = txtBatchName;
        this.txtDob = txtDob;
        this.txtFillDetails = txtFillDetails;
    }

    /**
     * view must be the form root, since lookups search only its descendants. Passing a child such
     * as the submit button itself returns null for every ID, so the first check fails.
     */
    public static StudentFormBinding2 bind(View view) {
        // Checks run in field order, so if both edtEmail and txtDob are missing, the message names
        // only edtEmail; fixing one can reveal the next.
        Button btnSubmit = ViewBindings.findChildViewById(view, R.id.btnSubmit);
        if (btnSubmit == null) {
            // getResourceName gives the package:type/name form of the ID, so the message points at
            // the exact layout entry.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.btnSubmit));
        }
        EditText edtCity = ViewBindings.findChildViewById(view, R.id.edtCity);
        if (edtCity == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtCity));
        }
        EditText edtContactNumber = ViewBindings.findChildViewById(view, R.id.edtContactNumber);
        if (edtContactNumber == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtContactNumber));
        }
        EditText edtCountry = ViewBindings.findChildViewById(view, R.id.edtCountry);
        if (edtCountry == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtCountry));
        }
        EditText edtEmail = ViewBindings.findChildViewById(view, R.id.edtEmail);
        if (edtEmail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtEmail));
        }
        EditText edtLocation = ViewBindings.findChildViewById(view, R.id.edtLocation);
        if (edtLocation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtLocation));
        }
        EditText edtName = ViewBindings.findChildViewById(view, R.id.edtName);
        if (edtName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtName));
        }
        EditText edtRemarks = ViewBindings.findChildViewById(view, R.id.edtRemarks);
        if (edtRemarks == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.edtRemarks));
        }
        FrameLayout imageStudent = ViewBindings.findChildViewById(view, R.id.imageStudent);
        if (imageStudent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.imageStudent));
        }
        ImageView imgSmall = ViewBindings.findChildViewById(view, R.id.imgSmall);
        if (imgSmall == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.imgSmall));
        }
        // The generic lookup casts to CircleImageView at this assignment, so a plain ImageView
        // under R.id.imgUser fails with ClassCastException rather than NullPointerException.
        CircleImageView imgUser = ViewBindings.findChildViewById(view, R.id.imgUser);
        if (imgUser == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.imgUser));
        }
        LinearLayout layoutGender = ViewBindings.findChildViewById(view, R.id.layoutGender);
        if (layoutGender == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.layoutGender));
        }
        Spinner spnBatch = ViewBindings.findChildViewById(view, R.id.spnBatch);
        if (spnBatch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.spnBatch));
        }
        Spinner spnGender = ViewBindings.findChildViewById(view, R.id.spnGender);
        if (spnGender == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.spnGender));
        }
        Spinner spnProfession = ViewBindings.findChildViewById(view, R.id.spnProfession);
        if (spnProfession == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.spnProfession));
        }
        TextView txtBatchName = ViewBindings.findChildViewById(view, R.id.txtBatchName);
        if (txtBatchName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtBatchName));
        }
        TextView txtDob = ViewBindings.findChildViewById(view, R.id.txtDob);
        if (txtDob == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtDob));
        }
        TextView txtFillDetails = ViewBindings.findChildViewById(view, R.id.txtFillDetails);
        if (txtFillDetails == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txtFillDetails));
        }

        // The ScrollView cast runs last, so a wrong root class throws ClassCastException only
        // after all eighteen lookups have passed.
        return new StudentFormBinding2((ScrollView) view,
                btnSubmit,
                edtCity,
                edtContactNumber,
                edtCountry,
                edtEmail,
                edtLocation,
                edtName,
                edtRemarks,
                imageStudent,
                imgSmall,
                imgUser,
                layoutGender,
                spnBatch,
                spnGender,
                spnProfession,
                txtBatchName,
                txtDob,
                txtFillDetails);
    }
}
