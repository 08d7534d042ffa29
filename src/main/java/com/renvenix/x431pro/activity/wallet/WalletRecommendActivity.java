package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import wallet.WalletFragment;

/**
 * The car wallet page opened from the home page's recommendation entry.
 */
public class WalletRecommendActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(WalletFragment.class.getName(), getIntent().getExtras());
        }
    }
}
