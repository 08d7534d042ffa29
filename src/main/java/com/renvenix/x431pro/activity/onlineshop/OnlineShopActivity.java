/*
 * Hosts the online shop fragment in the common single-fragment layout, with the title bar shown.
 */
package com.renvenix.x431pro.activity.onlineshop;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import shop.OnlineShopFragment;

public class OnlineShopActivity extends BaseActivity {

    @Override
    public final boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(OnlineShopFragment.class.getName(), null);
        }
    }
}
