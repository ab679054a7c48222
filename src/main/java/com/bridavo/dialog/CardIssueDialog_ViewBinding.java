/*
 * Connects CardIssueDialog's two card-type text views to its fields and sends their taps to its
 * onClick. The constructor binds each required view by id and installs a debouncing listener;
 * unbind clears the fields and listeners and may run only once.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardIssueDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CardIssueDialog target;

    private View txtAppreciationCardView;
    private View txtWarningCardsView;

    public CardIssueDialog_ViewBinding(final CardIssueDialog target, View source) {
        this.target = target;

        View view;
        // The view is looked up once, then cast into the dialog's field and also kept here for
        // unbind.
        view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'txtAppreciationCard' and method 'onClick'");
        target.txtAppreciationCard = Utils.castView(view, R.id.txt_appreciation_cards, "field 'txtAppreciationCard'", TextView.class);
        txtAppreciationCardView = view;
        // The debouncing listener filters rapid repeat taps, so a double tap does not report the
        // card type twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'txtWarningCards' and method 'onClick'");
        target.txtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'txtWarningCards'", TextView.class);
        txtWarningCardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CardIssueDialog target = this.target;
        // Throws on a second call rather than touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAppreciationCard = null;
        target.txtWarningCards = null;

        // Both listeners are detached so the views no longer hold the dialog after unbinding.
        txtAppreciationCardView.setOnClickListener(null);
        txtAppreciationCardView = null;
        txtWarningCardsView.setOnClickListener(null);
        txtWarningCardsView = null;

    }
}
