/*
 * Shows the description text passed in the arguments under the description key, and leaves the
 * text view as inflated when the key is absent.
 */
package com.bridavo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseFragment;

import com.bridavo.R;

public class DescriptionFragment extends BaseFragment {

    @BindView(R.id.textNoRecord)
    TextView mTxtTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_description, container, false);

        // The text view is looked up directly with findViewById here rather than through
        // bindViews.
        mTxtTitle = (TextView) rootView.findViewById(R.id.textNoRecord);

        if (getArguments() != null && getArguments().containsKey("bridavo.intent.extra.DESCRIPTION")) {
            mTxtTitle.setText(getArguments().getString("bridavo.intent.extra.DESCRIPTION"));
        }

        return rootView;
    }

}
