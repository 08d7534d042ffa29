package com.renvenix.x431pro.activity.other;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import app.home.OtherFragment;

/**
 * The "other" modules page of the home screen.
 */
public class OtherActivity extends BaseActivity {
    public HomePagePresenter upgradeActions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradeActions = new HomePagePresenter(this);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(OtherFragment.class.getName(), getIntent().getExtras());
        }
    }
}
