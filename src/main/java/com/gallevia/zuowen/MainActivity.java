/*
 * Builds the main screen: it opens the database and starts ad loading, makes itself the click
 * listener of the four tab views, then calls onClick for the home tab to show the first fragment.
 * Every tab click builds a new fragment for that tab and marks only the clicked tab as selected.
 * The new fragment replaces whatever the container held.
 */
package com.gallevia.zuowen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Launcher screen: a fragment container over the four tab labels, opening on the home tab.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_age, R.id.tab_favorite, R.id.tab_settings};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Makes the shipped database at the first start, before any tab queries it.
        Tools.openDatabase(this);
        ((InstanseApplication) getApplication()).loadAd(this);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        // Calling onClick directly selects the home tab and commits its fragment without needing a
        // real touch event.
        onClick(findViewById(R.id.tab_home));
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.tab_age:
                fragment = FragmentAge.newInstance("age");
                break;
            case R.id.tab_favorite:
                fragment = FragmentFavorite.newInstance("favorite");
                break;
            case R.id.tab_settings:
                fragment = FragmentSettings.newInstance("settings");
                break;
            // Any other id, including the home tab's, falls through to the home fragment.
            default:
                fragment = FragmentHome.newInstance("home");
        }
        // Exactly one tab ends up selected, because each tab is set to true or false here.
        for (int tab : TABS) {
            findViewById(tab).setSelected(tab == view.getId());
        }
        // replace removes the previous tab's fragment, so each switch shows a freshly built
        // instance. The transaction is committed asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
