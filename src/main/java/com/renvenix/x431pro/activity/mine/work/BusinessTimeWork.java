/*
 * Background worker that finds the nearest business or software-configuration expiry for each
 * selected serial number stored in the local database. For each serial it queries the license
 * manager for the software config and the business list, then keeps the earliest expiry time
 * together with its display name. A found expiry is saved and announced with a
 * "show_expiration_dialog" broadcast. The worker returns Failure when the service is unavailable
 * or any serial's lookup throws, and Success otherwise, including when no user is logged in.
 */
package com.renvenix.x431pro.activity.mine.work;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.BusinessExpirationUtils;

import java.util.ArrayList;
import java.util.List;

import app.device2.LoginHelper;

import app.bean.SerialInfo;

import app.util2.CoreUtils;

import license.LicenseManager;

import model.BusinessItem;

import dto.BusinessInfo;
import dto.BusinessListResponse;
import dto.ConfigResponse;

import diag.db.DatabaseManager;

/**
 * 业务到期提醒
 */
public class BusinessTimeWork extends Worker {

    public LicenseManager businessManager;

    public BusinessTimeWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        businessManager = new LicenseManager(getApplicationContext());
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        CoreUtils.logErrorTag("BusinessTimeWork", "doWork()");
        // With the service unavailable the worker fails at once, before any login or database
        // access.
        if (!BusinessExpirationUtils.isEuropeServiceAvailable()) {
            return new ListenableWorker.Result.Failure();
        }
        ListenableWorker.Result workerResult = new ListenableWorker.Result.Success();
        if(!LoginHelper.isLoggedIn(getApplicationContext())) {
            return workerResult;
        }
        List<SerialInfo> serialInfoList = DatabaseManager.getInstance(getApplicationContext()).daoSession.serialInfoDao.loadAll();
        if(serialInfoList == null) {
            return workerResult;
        }

        // closest_time and showName are not reset per serial, so the minimum carries over from
        // earlier serials into the values saved for later ones.
        long closest_time = 0l;
        String showName = "";
        BusinessListResponse listResponse;
        ArrayList<BusinessItem> list = new ArrayList<>();
        for(SerialInfo serialInfo : serialInfoList) {
            if(!serialInfo.selected) {
                continue;
            }
            String serialNo = serialInfo.serialNo;
            // The config-entry list is rebuilt for each serial, unlike the running minimum.
            list.clear();
            try {
                ConfigResponse confResponse = businessManager.getSoftwareConfig(serialNo);
                if(confResponse != null && confResponse.isSuccess()) {
                    BusinessItem configBusinessInfo = new BusinessItem();
                    configBusinessInfo.setMainBusiness(getApplicationContext().getString(R.string.software_configuration));
                    configBusinessInfo.setExpirationDate(confResponse.getConfEndTime());
                    configBusinessInfo.setSerialNo(serialNo);
                    configBusinessInfo.setConfigBusiness(true);
                    list.add(configBusinessInfo);
                }

                listResponse = businessManager.getBusinessList(serialNo);
                if(listResponse != null && listResponse.getData() != null) {
                    List<BusinessInfo> businessList = listResponse.getData();
                    if(businessList != null) {
                        for(BusinessInfo business : businessList) {
                            // Entries with an empty business name or a non-positive expiry are
                            // skipped. The comparison scales seconds to milliseconds with a long
                            // multiply: 1,700,000,000 s gives 1,700,000,000,000 ms, which would
                            // overflow an int.
                            if (!TextUtils.isEmpty(business.getBusiness()) && business.getFinal_expire_time() > 0) {
                                // expire time is in seconds, closest_time in milliseconds
                                if(closest_time == 0 || business.getFinal_expire_time() * 1000L < closest_time) {
                                    closest_time = business.getFinal_expire_time();
                                    closest_time *= 1000;
                                    showName = business.getBusiness();
                                }
                            }
                        }
                    }
                }

                if(!list.isEmpty()) {
                    for(BusinessItem businessInfo : list) {
                        if(!TextUtils.isEmpty(businessInfo.getShowName())) {
                            // Config entries are compared using getExpirationDate exactly as
                            // stored, with no seconds-to-milliseconds scaling, and only when
                            // getShowName is non-empty.
                            if(closest_time == 0 || businessInfo.getExpirationDate() < closest_time) {
                                closest_time = businessInfo.getExpirationDate();
                                showName = businessInfo.getShowName();
                            }
                        }
                    }
                }

                // Saves and broadcasts once per serial, whenever a positive time and a name are
                // held at that point.
                if(closest_time > 0 && !TextUtils.isEmpty(showName)) {
                    BusinessExpirationUtils.saveBusinessExpiration(serialNo, closest_time, showName);
                    Intent intent = new Intent("show_expiration_dialog");
                    getApplicationContext().sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure for one serial marks the whole run as Failure, but the loop still goes
                // on to the remaining serials.
                workerResult = new ListenableWorker.Result.Failure();
            }
        }
        return workerResult;
    }
}
