package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.order.AreaResponse;
import app.velrevo.ApiClient;
import prefs.ActivityStack;
import prefs.PreferenceStore;

/**
 * 软件包详情页面: the package it is handed (price, name, packageId, isFirst) with its buy button, which places the
 * package's order for the car serial and opens the payment page of that order (PackagePayActivity).
 */
public class UpgradeRenteBexDetailActivity extends BaseActivity {

    public String price;
    public String name;
    public String packageId;
    public int isFirst;
    public ApiClient payService;
    private final io.reactivex.disposables.CompositeDisposable orderDisposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payService = new ApiClient(mContext);
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        name = intent.getStringExtra("name");
        packageId = intent.getStringExtra("packageId");
        isFirst = intent.getIntExtra("isFirst", 0);
        setContentViewWithTitle(R.string.soft_buy, R.layout.layout_upgrade_rentebex_detail);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.price)).setText(new StringBuilder("¥").append(price).toString());
        findViewById(R.id.btn_pay).setOnClickListener(this);
        ActivityStack.getInstance().add(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_pay) {
            LoadingDialog.showLoadingMessage(mContext, mContext.getString(com.renvenix.location.R.string.string_loading));
            payService.createPackageOrder(PreferenceStore.getInstance(mContext).getString("carSerialNo"), packageId, isFirst)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<AreaResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            orderDisposables.add(d);
                        }

                        @Override
                        public void onNext(AreaResponse response) {
                            LoadingDialog.dismissLoading(mContext);
                            if (response.getCode() != 0) {
                                if (response.getMessage() != null) {
                                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            Intent pay = new Intent(mContext, PackagePayActivity.class);
                            pay.putExtra("price", price);
                            pay.putExtra("name", name);
                            pay.putExtra("orderSn", response.getOrdersn());
                            pay.putExtra("type", response.getPackageArea());
                            startActivity(pay);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismissLoading(mContext);
                            Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().remove(this);
        orderDisposables.clear();
        super.onDestroy();
    }
}
