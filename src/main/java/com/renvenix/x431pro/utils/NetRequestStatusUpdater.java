/*
 * Keeps a local database table of API code records in sync with the server, at most about once a
 * day. updateIfExpired compares a stored timestamp with the current time and calls
 * fetchNetRequestStatus when it is older than 24 hours. The fetch downloads a JSON list on an
 * RxJava IO thread, parses it with Gson and writes it with insertOrReplaceInTx. The timestamp is
 * updated only when a list was parsed. Failures are only logged, so the next call simply tries
 * again.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import app.util2.CoreUtils;
import config.ConfigStore;
import okhttp3.internal.connection.RealCall;
import diag.db.DatabaseManager;
import io.reactivex.disposables.Disposable;
import json.GsonHolder;
import holders.JsonParserHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.http.ContextInitializer;
import network.HttpEnvironment;
import prefs.PreferenceStore;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import typetokens.ApiCodeListType;

import java.util.List;

/**
 * 联网接口状态更新
 */
public final class NetRequestStatusUpdater {

    public static void updateIfExpired() {

        Context context = GDApplication.appContext;
        // The default of 0 makes the first call after install always fetch.
        long pre = PreferenceStore.of(context).getLong("net_rentarex_status_updatetime", 0L);
        long updateTimeDelta = System.currentTimeMillis() - pre;

        // 86400000 ms is 24 hours; if the clock moves backwards the delta turns negative and no
        // fetch happens until it passes 24 hours again.
        if (updateTimeDelta > 86400000L) {
            fetchNetRequestStatus();
        }
    }

    public static void fetchNetRequestStatus() {
        final Context context = GDApplication.appContext;
        // Offline, nothing runs and the timestamp is unchanged, so the next call retries.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient client = ContextInitializer.getClient(context);
                HttpEnvironment.prepare(context);
                GsonHolder.getInstance();
                JsonParserHolder.getInstance();
                ConfigStore configStore = ConfigStore.getInstance(context);
                String url = configStore.getString("query_net_rentarex_status_data");
                // A URL stored in ConfigStore takes precedence, and the built-in address is used
                // only when none is set.
                if (TextUtils.isEmpty(url)) {
                    url = "https://api.diag.example:8000/system/apicodei18n/list/all";
                }

                List apiCodePojoList = null;
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                Request request = builder.build();

                Response response;
                try {
                    RealCall call = (RealCall) client.newCall(request);
                    // The call runs synchronously, which is acceptable because the subscription
                    // runs on the IO scheduler.
                    response = call.execute();
                    if (response.isSuccessful()) {
                        // Reading the body as a string also closes it, so only the unsuccessful
                        // branch needs an explicit close.
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            // An empty body or a failed request leaves the list null, so neither
                            // the timestamp nor the table changes.
                            apiCodePojoList = (List) new Gson().fromJson(json, new ApiCodeListType().getType());
                        }
                    } else {
                        response.close();
                    }
                } catch (Exception e) {
                    CoreUtils.logErrorTag("NetRequestStatusAction", Log.getStackTraceString(e));
                }

                if (apiCodePojoList != null) {
                    // The timestamp is written before the database insert, so if the insert
                    // throws, the next fetch still waits 24 hours.
                    PreferenceStore.of(context).putLong("net_rentarex_status_updatetime", System.currentTimeMillis());
                    DatabaseManager.getInstance(GDApplication.appContext).daoSession.apiCodePojoDao.insertOrReplaceInTx(apiCodePojoList);
                }

                // "ok" is emitted whatever the outcome, and the observer ignores every signal, so
                // results are visible only through the preference and the database.
                emitter.onNext("ok");
            }

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }
}
