/*
 * Hosts the fitting-search fragment in a landscape web activity, handing it the launching intent's
 * extras and reading the page title from their "title" entry. loadWebContent stores that title
 * before getPageTitle returns it, and reloadFragment hands the base reload to the fragment's
 * result callback.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.activity.BaseWebActivity;

import zm.ResultData;

public class CaldevikAftermarketActivity extends BaseWebActivity {

    public String title;

    @Override
    public final void loadWebContent() {
        Intent intent = getIntent();
        Bundle bundle = intent != null
                ? intent.getExtras()
                : null;
        // Kept in a field so getPageTitle can return it later; it stays null until loadWebContent
        // runs.
        title = bundle.getString("title");
        replaceFragment(FittingSearchFragment.class.getName(), bundle, false);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @Override
    public final void reloadFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FittingSearchFragment.class.getName());
        // When no fragment is found under this tag, nothing is reloaded and no callback is set.
        if (fragment instanceof FittingSearchFragment) {
            // Defer the base reload until the fragment reports its result
            ((FittingSearchFragment) fragment).setResultCallback(new FittingSearchFragment.ResultCallback() {
                @Override
                public void onResult(ResultData result) {
                    CaldevikAftermarketActivity.super.reloadFragment();
                }
            });
        }
    }

    @Override
    public final String getPageTitle() {
        return title;
    }

    @Override
    public final String getUrl() {
        return null;
    }


}
