package com.renvenix.x431pro.maxflight.chart;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.blackbox.ChartShowObserver;
import io.reactivex.Observable;

/**
 * The data stream of the black-box records picked (CommonUtils.items) as charts: ChartShowFragment,
 * shown with this page's extras once the page is up.
 */
public class BlackBoxDSChartShowActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleText(R.string.segmented_data_title);
        if (savedInstanceState == null) {
            Observable.just(Boolean.TRUE).subscribe(new ChartShowObserver(this, getIntent().getExtras()));
        }
    }

    public void showFragment(String name, Bundle bundle) {
        replaceFragment(name, bundle, false);
    }
}
