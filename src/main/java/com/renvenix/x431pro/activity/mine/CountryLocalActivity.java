package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import ui.CountryListFragment;

/**
 * The country and region picker of the profile and certificate screens: hosts CountryListFragment
 * with the "area_code" extra, whose list marks that country and hands the chosen one on as event
 * 10066329 with its Locale.
 */
public class CountryLocalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            replaceFragment(CountryListFragment.class.getName(), getIntent().getExtras(), false);
        }
    }
}
