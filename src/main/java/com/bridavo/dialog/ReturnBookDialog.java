/*
 * A full-screen dialog that shows a borrowed book's code, name and borrower, and posts a return
 * request with an optional remark. Save checks the network, shows a loader, and sends the book id,
 * the current time and the remark through the API client; a reply whose Status is "Success"
 * reports RESULT_OK and closes the dialog, while Cancel reports RESULT_CANCELED and closes it. If
 * the system recreates the dialog, the book comes back from the "book" bundle entry, the context
 * falls back to the activity, and onAttach takes the activity as listener when it implements
 * ReturnBookListener. Every network callback first checks isAdded, so replies that arrive after
 * the dialog is gone are ignored.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.api.ApiClientManager;
import app.school.model.BookIssue;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import app.network.NetworkUtils;

import java.util.Calendar;

import com.google.gson.JsonObject;

public class ReturnBookDialog extends DialogFragment {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.txtBookCode)
    TextView txtBookCode;
    @BindView(R.id.txtBookName)
    TextView txtBookName;
    @BindView(R.id.txtClassName)
    TextView txtClassName;
    @BindView(R.id.txtStudentTeacher)
    TextView txtStudentTeacher;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    private boolean isSubmitting = false;
    /**
     * Filled by the constructor, or with the activity in onCreateView when null. It is used for
     * preferences, the API client and the loader.
     */
    private Context mContext;
    /**
     * Created in onCreateView and shown in submitReturn without a null check. Save only works
     * after the view exists, which is also when its button is bound.
     */
    private LoaderDialog progressDialog;
    /**
     * Must be non-null when onCreateView runs, coming either from the constructor or from the
     * saved bundle, because its getters are called there without checks.
     */
    private BookIssue book;
    private ReturnBookListener listener;

    public ReturnBookDialog() {
    }

    /** A copy rebuilt by the system takes its activity as the listener when that activity is one. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to the constructor is kept; the activity is used only when no listener
        // was given.
        if (listener == null && context instanceof ReturnBookListener) {
            listener = (ReturnBookListener) context;
        }
    }

    @SuppressLint("ValidFragment")
    public ReturnBookDialog(Context mContext, BookIssue book, ReturnBookListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.book = book;
    }

    private void submitReturn() {
        // Without a network the loader is never shown, so there is nothing to dismiss on this
        // early return.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // The body carries the database connection from preferences, the book's master id, the
        // time of return and the remark text as typed.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(mContext));
        jsonObject.addProperty("BookMasterId", book.getBookMasterId());
        // The pattern uses a 12-hour hour (hh) with an AM/PM marker (aa), month first.
        jsonObject.addProperty("DateOfReturn", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", Calendar.getInstance().getTimeInMillis()));
        jsonObject.addProperty("Remarks", edtRemark.getText().toString());

        ApiClientManager.getInstance(mContext).getMainClient()
                .returnBook(SchoolAppHelper.getApiHeaders(mContext), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply can arrive after the dialog has been dismissed; getActivity
                        // and getDialog are not usable then, so the callback stops.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            // An HTTP success with no body shows the HTTP reason message; the code
                            // then continues to the shared loader cleanup at the end.
                            if (response.body() == null) {
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                if (null != progressDialog) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                // Status OK only closes the loader; the dialog stays open
                                if (null != progressDialog) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Status is compared without regard to letter case. Only this
                                // branch tells the listener and closes the dialog.
                                if (null != progressDialog) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                                listener.onReturnResult(Activity.RESULT_OK);
                                getDialog().dismiss();
                            } else {
                                // Any other Status shows the server's Message and leaves the
                                // dialog open, so the user can try Save again.
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx response shows the HTTP reason phrase and keeps the dialog
                            // open.
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Shared cleanup for the empty-body, Success, other-status and HTTP-error
                        // paths. The "OK" path returned earlier and does not reach this line.
                        if (null != progressDialog) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Covers transport failures such as no connection or a timeout; the user
                        // gets the not_responding message and the dialog stays open.
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (null != progressDialog) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_return_book, container, false);
        ButterKnife.bind(this, view);
        // Stretches the dialog window to the full screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTxtTitle.setText("Return book");
        // A copy rebuilt by the system takes its activity as context and the book back from its
        // saved state.
        if (mContext == null) {
            mContext = getActivity();
        }
        // A book passed to the constructor wins; the saved one is only used when the field is
        // empty after recreation.
        if (savedInstanceState != null && book == null) {
            book = savedInstanceState.getParcelable("book");
        }
        // Html.fromHtml renders the <b> label in bold, and the book value follows it as plain
        // text.
        txtBookCode.setText(Html.fromHtml("<b>Book Code - </b>" + book.getBookCode()));
        txtBookName.setText(Html.fromHtml("<b>Book Name - </b>" + book.getName()));
        // A non-empty student name shows the student line, plus the class line only when there is
        // a class name. Otherwise the teacher line is shown and the class line is hidden.
        if (!TextUtils.isEmpty(book.getStudentName())) {
            txtStudentTeacher.setText(Html.fromHtml("<b> Student - </b>" + book.getStudentName()));
            txtClassName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(book.getClassName())) {
                txtClassName.setText(Html.fromHtml("<b>Class - </b>" + book.getClassName()));
                txtClassName.setVisibility(View.VISIBLE);
            } else {
                txtClassName.setVisibility(View.GONE);
            }
        } else {
            txtStudentTeacher.setText(Html.fromHtml("<b> Teacher - </b>" + book.getTeacherName()));
            txtClassName.setVisibility(View.GONE);
        }
        // The loader is built after mContext has been resolved above, so it has a context even in
        // a recreated dialog.
        progressDialog = new LoaderDialog(mContext, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore in onCreateView under the same "book" key; BookIssue has to
        // be Parcelable for putParcelable to accept it.
        outState.putParcelable("book", book);
    }

    @OnClick({R.id.btnSave,
            R.id.btnCancel})
    public void onClick(View view) {
        // Other ids fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btnSave:
                // Save does not close the dialog; it only closes when the server replies with
                // Status "Success".
                submitReturn();
                break;
            case R.id.btnCancel:
                // The listener is called without a null check, so it must have come from the
                // constructor or from an activity that implements ReturnBookListener.
                listener.onReturnResult(Activity.RESULT_CANCELED);
                getDialog().dismiss();
                break;
        }
    }

    public interface ReturnBookListener {
        /**
         * Receives Activity.RESULT_OK (-1) after a successful return, or Activity.RESULT_CANCELED
         * (0) after Cancel.
         */
        void onReturnResult(int requestCode);
    }
}
