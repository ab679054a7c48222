/*
 * Lets the user pick a card type from two full-screen rows, reporting "A" for the appreciation row
 * and "W" for the warning row to the caller's listener before closing. The listener comes through
 * the constructor, and a tap only reaches onClick after ButterKnife has bound the two views in
 * onCreateView.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

public class CardIssueDialog extends DialogFragment {

    @BindView(R.id.txt_appreciation_cards)
    TextView txtAppreciationCard;
    @BindView(R.id.txt_warning_cards)
    TextView txtWarningCards;


    /**
     * Null after a system recreation through the no-argument constructor; onClick checks for this.
     */
    private OnCardTypeSelectedListener listener;
    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    private Context context;

    public CardIssueDialog() {
    }

    @SuppressLint("ValidFragment")
    public CardIssueDialog(Context context, OnCardTypeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_issue, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        // Removes the title area so the full-screen layout fills the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @OnClick(value = {R.id.txt_appreciation_cards, R.id.txt_warning_cards})
    public void onClick(View view) {
        // A dialog recreated by the system has no listener to report to, so it just closes.
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        // The card type sent is a fixed one-letter code per view id; callers receive nothing else.
        switch (view.getId()) {
            case R.id.txt_appreciation_cards:
                listener.onCardTypeSelected("A");
                break;

            case R.id.txt_warning_cards:
                listener.onCardTypeSelected("W");
                break;

            default:
                // An unexpected id returns without closing, so only the two card rows dismiss the
                // dialog.
                return;
        }
        getDialog().dismiss();
    }

    public interface OnCardTypeSelectedListener {
        void onCardTypeSelected(String cardType);
    }
}
