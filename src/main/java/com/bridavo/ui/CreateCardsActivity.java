/*
 * Hosts two tabs for cards, one to create a card and one listing earlier cards, and swaps the
 * matching fragment into the R.id.pagerNew container. onCreate sets the title from the card_type
 * extra, adds both tabs, attaches the tab listener and shows the create fragment. The extras field
 * is shared by onCreate, showTabContent and showFragment, so every fragment receives the intent's
 * extras as its arguments.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.NewWarningCardFragment;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

public class CreateCardsActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    /**
     * The intent's extras, passed as arguments to every fragment this screen shows.
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_warning_card;
    }


    /**
     * Replaces whatever fragment is in the container. The arguments are set before commit, while
     * the new fragment is not yet added.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.pagerNew, fragment);
        fragment.setArguments(extras);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasActionBarToolbar()) {
            setSupportActionBar(getActionBarToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Warning Cards");
        }
        // A card_type of "W" (any case) keeps the warning title, any other value switches it to
        // appreciation, and a missing key leaves the title set above.
        extras = getIntent().getExtras();
        if (extras.containsKey("bridavo.intent.extra.card_type")) {
            if (extras.getString("bridavo.intent.extra.card_type").equalsIgnoreCase("W")) {
                getSupportActionBar().setTitle("Warning Cards");
            } else {
                getSupportActionBar().setTitle("Appreciation Cards");
            }
        }

        tabLayout.addTab(tabLayout.newTab().setText("CREATE CARD"));
        tabLayout.addTab(tabLayout.newTab().setText("PREVIOUS CARDS"));
        // Reselecting the current tab does nothing, so its fragment is not rebuilt.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Shows the fragment that belongs to the chosen tab.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // The listener is attached only after both tabs are added, so selecting the first tab
        // never reaches it; the create fragment is therefore shown directly.
        showFragment(new NewWarningCardFragment());
    }

    /**
     * Position 0 builds the create fragment and 1 the previous-cards fragment; any other position
     * leaves screen null and nothing changes.
     */
    private void showTabContent(int position) {
        Fragment screen = null;
        switch (position) {
            case 0:
                screen = new NewWarningCardFragment();
                if (getIntent().getExtras() != null)
                    screen.setArguments(extras = getIntent().getExtras());
                break;
            case 1:
                screen = new PreviousWarningCardFragment();
                if (getIntent().getExtras() != null)
                    screen.setArguments(extras = getIntent().getExtras());
                break;
        }
        if (screen != null)
            showFragment(screen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The up arrow closes the screen, and every item, including that one, is still passed to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
