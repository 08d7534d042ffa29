/*
 * Builds the server addresses used to download diagnostic and public software, and refreshes the
 * locally cached lists of upgradable software and software names. getRegionCodes and
 * getVelreVoUrls feed requestUpgradeSoftList. That method fetches the soft list on an RxJava io
 * thread and passes the result to SoftIdFilter on the main thread before reporting to an optional
 * callback. getPublicSoftUrl chooses between fixed open-diag addresses and ConfigStore keys,
 * depending on global GDApplication flags and its own arguments. syncSoftNamesBySerialNo runs on
 * its own thread and inserts one CarLogoBean per returned record into the local database.
 */
package app.softupdate;

import android.content.Context;
import android.text.TextUtils;

import app.bean.CarLogoBean;
import common.ActivityUtils;
import config.ConfigStore;
import app.diagnose2.MycarApiClient;
import app.velrevo.SoftwareManager;
import app.http.RequestException;
import app.locale.LocaleUtils;
import prefs.PreferenceStore;
import app.meltetia.SoftIdFilter;
import app.rentebex.SoftDatabase;
import com.renvenix.x431pro.utils.StringUtils;
import callback.ResultCallback;
import app.util2.CoreUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QuerySoftNameBySerialNoBean;
import diag.db.DatabaseManager;

/**
 * Static helpers only, with no instance state, so each method takes its context from parameters
 * and the global GDApplication flags.
 */
public final class SoftUpgradeUtils {
    /**
     * 获取全部诊断软件URL
     *
     * @param configStore ConfigStore instance
     * @param isOpenDiag  is open diag
     * @param breakpoint  is breakpoint resume enabled
     * @return the diagnostic software URL and the free diagnostic software URL
     */
    public static String[] getVelreVoUrls(ConfigStore configStore, boolean isOpenDiag, boolean breakpoint) {
        // Both entries start empty, and the free URL is filled only on the open-diag path, so
        // callers on the ConfigStore path always receive an empty second element.
        String velreVoUrl = "";
        String freeVelreVoUrl = "";
        // Fixed addresses are used only when the build flag GDApplication.isOpenDiag and the
        // caller's isOpenDiag are both true; GDApplication.isTestEnv then selects the test server
        // over the production one.
        if (GDApplication.isOpenDiag && isOpenDiag) {
            if (GDApplication.isTestEnv) {
                velreVoUrl = "http://download-test.example:8000/opendiag/downloadVelreVoForDiag.action?";
                freeVelreVoUrl = "http://download-test.example:8000/opendiag/downloadFreeVelreVoForDiag.action?";
            } else {
                velreVoUrl = "https://download.example/opendiag/downloadVelreVoForDiag.action?";
                freeVelreVoUrl = "https://download.example/opendiag/downloadFreeVelreVoForDiag.action?";
            }
        } else {
            try {
                // With breakpoint resume on, the breakpoint action key is read; otherwise the
                // plain download action key is read. A RequestException is only logged and leaves
                // the URL empty instead of propagating.
                velreVoUrl = configStore.getValue(breakpoint ? "velrevo_breakpoint_action" : "downloaddiagsoftws.action");
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        // Index 0 is the diagnostic software URL and index 1 is the free diagnostic software URL;
        // requestUpgradeSoftList relies on this order.
        return new String[]{velreVoUrl, freeVelreVoUrl};
    }

    /**
     * 获取公共软体的URL
     *
     * @param configStore ConfigStore instance
     * @param moduleKey   moduleKey
     * @param isOpenDiag  is open diag
     * @param fromSoftmap is from softmap
     * @param openDiag    is open_diag
     * @return the public software download URL
     */
    public static String getPublicSoftUrl(ConfigStore configStore, String moduleKey, boolean isOpenDiag,
                                          boolean fromSoftmap, boolean openDiag) {
        // Stays empty when a ConfigStore lookup throws, so callers must be prepared for an empty
        // URL.
        String publicSoftUrl = "";
        try {
            // Outside softmap, open-diag builds get the fixed address and every other case reads
            // the publicsoft.download key.
            if (!fromSoftmap) {
                if (GDApplication.isOpenDiag && isOpenDiag) {
                    if (GDApplication.isTestEnv) {
                        return publicSoftUrl = "http://download-test.example:8000/opendiag/downloadPublicSoftForDiag.action?";
                    } else {
                        return publicSoftUrl = "https://download.example/opendiag/downloadPublicSoftForDiag.action?";
                    }
                }
                return publicSoftUrl = configStore.getValue("publicsoft.download");
            }
            // Inside softmap the same open-diag check comes first, so on open-diag builds both
            // branches return identical addresses and differ only in which ConfigStore key
            // follows.
            if (GDApplication.isOpenDiag && isOpenDiag) {
                if (GDApplication.isTestEnv) {
                    return publicSoftUrl = "http://download-test.example:8000/opendiag/downloadPublicSoftForDiag.action?";
                } else {
                    return publicSoftUrl = "https://download.example/opendiag/downloadPublicSoftForDiag.action?";
                }
            }
            // Key choice from softmap: openDiag picks publicsoft.download; otherwise a moduleKey
            // starting with 96064 picks downloadPublicSoftWsNew; any other key, including null,
            // picks the breakpoint action. For example, moduleKey "96064abc" with openDiag false
            // reads downloadPublicSoftWsNew.
            if (openDiag) {
                publicSoftUrl = configStore.getValue("publicsoft.download");
            } else if (moduleKey != null && moduleKey.startsWith("96064")) {
                publicSoftUrl = configStore.getValue("downloadPublicSoftWsNew");
                // Only this key has a built-in fallback address when the store returns null or
                // empty.
                if (TextUtils.isEmpty(publicSoftUrl)) {
                    publicSoftUrl = "https://download.example/public/downloadPublicSoftWsNew.action";
                }
            } else {
                publicSoftUrl = configStore.getValue("publicsoft_breakpoint_action");
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return publicSoftUrl;
    }

    /**
     * Fetches the upgradable software list for the stored serial number in the background and
     * caches it. Returns at once. The callback, which may be null, gets code 0 after caching or -1
     * on any error, both with an empty message.
     */
    public static void requestUpgradeSoftList(final Context context, final ResultCallback callback) {
        final String serialNo = PreferenceStore.get(context).getString("serialNo");
        CoreUtils.logErrorTag("jdoe", "-----------requestUpgradeSoftList-------------------" + serialNo);
        // Index 0 is the primary language id and index 1 the fallback; only the non-open-diag
        // request uses both.
        String[] regionCodes = getRegionCodes();
        final String regionCode1 = regionCodes[0];
        final String regionCode2 = regionCodes[1];
        // Forced true, so getVelreVoUrls returns the fixed addresses whenever the build itself is
        // open-diag.
        boolean isOpenDiag = true;
        String[] velreVoUrls =
                getVelreVoUrls(ConfigStore.get(context), isOpenDiag, PreferenceStore.get(context).getBoolean("enable_breakpointresume", false));
        final String velreVoUrl = velreVoUrls[0];
        final String freeVelreVoUrl = velreVoUrls[1];
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new io.reactivex.ObservableOnSubscribe<Object>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws RequestException {
                // Open-diag builds ask SoftwareListManager using the primary region, the product
                // type id stored under "pdtTypeId" plus the serial number, and both URLs. Other
                // builds request incremental diag softs by user id with both region codes. A
                // RequestException thrown here is delivered to onError.
                emitter.onNext(GDApplication.isOpenDiag
                        ? new SoftwareListManager(context, SoftDatabase.getInstance(context)).fetchSoftList(regionCode1,
                        serialNo,
                        PreferenceStore.get(context).getString("pdtTypeId" + serialNo),
                        velreVoUrl,
                        freeVelreVoUrl,
                        null)
                        : new SoftwareManager(context).getIncrementalDiagSofts(PreferenceStore.get(context).getString("user_id"),
                        serialNo,
                        regionCode1,
                        regionCode2,
                        null,
                        null));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            // Runs on the main thread because of observeOn, so the callback may touch UI.
            @Override
            public final void onNext(Object obj) {
                // Receives the raw result object, whichever manager produced it.
                SoftIdFilter.cacheUpgradeCenterSofts(obj, serialNo);
                if (callback != null) {
                    callback.onResult(0, "");
                }
            }

            // Any failure in the fetch ends here, and the callback gets -1 so it can stop waiting.
            @Override
            public final void onError(Throwable e) {
                CoreUtils.logErrorTag("jdoe", "---requestUpgradeSoftList--err:" + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(-1, "");
                }
            }

            @Override
            public final void onComplete() {
                CoreUtils.logErrorTag("jdoe", "---requestUpgradeSoftList--onComplete:");
            }
        });
    }

    /**
     * Maps the device locale to a primary and a fallback language id. Taiwan Chinese gives TW then
     * EN. Hong Kong or Macau Chinese gives HK then EN. Any other Chinese region gives CN for both.
     * A non-Chinese language gives its own id then EN. For example, language "fr" yields
     * {getLangId("fr"), getLangId("EN")}.
     */
    public static String[] getRegionCodes() {
        String regionCode1;
        String regionCode2;
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                regionCode1 = LocaleUtils.getLangId("TW");
                regionCode2 = LocaleUtils.getLangId("EN");
            } else {
                if (!LocaleUtils.getCountryCode().equalsIgnoreCase("HK") && !LocaleUtils.getCountryCode().equalsIgnoreCase("MO")) {
                    regionCode2 = LocaleUtils.getLangId("CN");
                    regionCode1 = regionCode2;
                } else {
                    regionCode1 = LocaleUtils.getLangId("HK");
                    regionCode2 = LocaleUtils.getLangId("EN");
                }
            }
        } else {
            regionCode1 = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
            regionCode2 = LocaleUtils.getLangId("EN");
        }
        return new String[]{regionCode1, regionCode2};
    }

    /**
     * Queries the names of the software tied to serialNo on a new thread and stores them as
     * CarLogoBean rows; returns immediately with no result. Only a response with code 0 and
     * non-null data is stored. A RequestException is logged and nothing is inserted.
     */
    public static void syncSoftNamesBySerialNo(final Context context, final String serialNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    QuerySoftNameBySerialNoBean querySoftNameBySerialNoBean = new MycarApiClient(context).querySoftNameBySerialNo(serialNo);
                    if (querySoftNameBySerialNoBean != null && querySoftNameBySerialNoBean.getCode() == 0) {
                        if (querySoftNameBySerialNoBean.getData() != null) {
                            for (int i = 0; i < querySoftNameBySerialNoBean.getData().size(); i++) {
                                // Logs only the item at index 1, so nothing is logged when fewer
                                // than two items arrive.
                                if (i == 1) {
                                    CoreUtils.logInfo("jdoe",
                                            "querySoftNameBySerialNo item:" + querySoftNameBySerialNoBean.getData().get(i));
                                }
                                CarLogoBean carLogoBean = new CarLogoBean();
                                // An empty Chinese name becomes ""; otherwise the literal "(新能源)"
                                // is removed wherever it occurs, since the regex escapes the
                                // parentheses.
                                carLogoBean.carName = ActivityUtils.isEmpty(querySoftNameBySerialNoBean.getData().get(i).getSoftNameCn()) ? ""
                                        : querySoftNameBySerialNoBean.getData().get(i).getSoftNameCn().replaceAll("\\(新能源\\)", "");
                                carLogoBean.carNameEn = querySoftNameBySerialNoBean.getData().get(i).getSoftNameEn();
                                carLogoBean.renteBexId = querySoftNameBySerialNoBean.getData().get(i).getRenteBexId();
                                // The parent package id is derived from the item's own id, so both
                                // fields always come from the same source value.
                                carLogoBean.parentPackageId = StringUtils.getParentSoftId(querySoftNameBySerialNoBean.getData().get(i).getRenteBexId());
                                carLogoBean.classificCn = ActivityUtils.isEmpty(querySoftNameBySerialNoBean.getData().get(i).getClassificCn()) ? ""
                                        : querySoftNameBySerialNoBean.getData().get(i).getClassificCn();
                                // The English classification is lowercased while the Chinese one
                                // is kept as is; either is "" when empty.
                                carLogoBean.classificEn = ActivityUtils.isEmpty(querySoftNameBySerialNoBean.getData().get(i).getClassificEn()) ? ""
                                        : querySoftNameBySerialNoBean.getData().get(i).getClassificEn().toLowerCase();
                                carLogoBean.createTimeMillis = System.currentTimeMillis();
                                // One insert per item inside the loop, so a failure partway leaves
                                // the earlier rows stored.
                                DatabaseManager.getInstance(context).db.carLogoDao.insert(carLogoBean);
                            }
                            // Logs the table's total row count, which includes rows from earlier
                            // calls, not just this batch.
                            CoreUtils.logDebugDefault("CarLogoBean-最终数据库：" + DatabaseManager.getInstance(context).db.carLogoDao.loadAll().size());
                        }
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
