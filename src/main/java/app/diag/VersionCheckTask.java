/*
 * Compares the locally installed version of a model's diagnostic software with the latest version
 * the server reports. It answers the ResultCallback through manager.handler on every handled path.
 * It reports 0 only when a newer version exists and the user confirms the prompt. It reports -1
 * when there is no newer version, a bad or empty response, a RequestException, or the user
 * cancels. Locale settings come from HealthCheckManager.appContext, while the database and the
 * dialog use the given context.
 */
package app.diag;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.StringUtils;

import callback.ResultCallback;
import app.melrolin.SoftCodeUtils;
import app.locale.LocaleUtils;
import app.http.RequestException;
import app.rentebex.SoftDatabase;
import app.velrevo.SoftwareManager;
import app.model.software.SoftInfoResult;
import app.util2.CoreUtils;

/** 检查诊断软件是否有新版本，有则弹框提示更新 */
public final class VersionCheckTask implements Runnable {

    public final HealthCheckManager manager;
    /**
     * Mapped to a soft code for both the local database lookup and the server query, and used
     * again to look up the soft name shown in the prompt.
     */
    public final String modelCode;
    public final Context context;
    public final ResultCallback callback;

    public VersionCheckTask(HealthCheckManager manager, String modelCode, Context context,
            ResultCallback callback) {
        this.manager = manager;
        this.modelCode = modelCode;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String softcode = SoftCodeUtils.getSoftCode(modelCode);
        // 获取旧版本信息（即本地版本）
        String maxOldVersion = SoftDatabase.getInstance(context).queryRenteBex(softcode).maxVersion;
        CoreUtils.logInfo("HealthDev", "maxOldVersion:" + maxOldVersion);
        // 获取新版本信息
        final SoftwareManager softMan = new SoftwareManager(HealthCheckManager.appContext);
        // By default the language comes from the user's chosen language and the country is fixed
        // to EN. Chinese is then split by region. For example, zh with country TW gives the TW id
        // and EN, while zh with CN or any other country sends the CN id for both.
        String languagecode = LocaleUtils.getLangId(LocaleUtils.getCustomLanguage(HealthCheckManager.appContext));
        String countrycode = LocaleUtils.getLangId("EN");
        if (LocaleUtils.getCustomLanguage(HealthCheckManager.appContext).equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCustomCountry(HealthCheckManager.appContext).equalsIgnoreCase("TW")) {
                languagecode = LocaleUtils.getLangId("TW");
                countrycode = LocaleUtils.getLangId("EN");
            } else if (LocaleUtils.getCustomCountry(HealthCheckManager.appContext).equalsIgnoreCase("HK")) {
                languagecode = LocaleUtils.getLangId("HK");
                countrycode = LocaleUtils.getLangId("EN");
            } else {
                languagecode = LocaleUtils.getLangId("CN");
                countrycode = languagecode;
            }
        }
        try {
            // A result counts only when it is non-null, has code 0 and carries a max-version
            // entry. Anything else reports -1.
            SoftInfoResult result = softMan.getLatestSoftInfoBySoftName(manager.serialNumber, softcode, languagecode,
                    countrycode);
            if (result != null && result.getCode() == 0 && result.getSoftMaxVersionByName() != null) {
                String lastestVersion = result.getSoftMaxVersionByName().getVersionNo();
                CoreUtils.logInfo("HealthDev", "lastestVersion ver:" + lastestVersion);
                // Adds a V prefix when it is missing, so 2.10 becomes V2.10 before it is compared
                // with the local version string.
                if (!lastestVersion.startsWith("V")) {
                    lastestVersion = "V" + lastestVersion;
                }
                if (StringUtils.isNewerVersion(
                        lastestVersion, maxOldVersion)) {
                    // Copied into finals so the posted Runnable can capture them.
                    final String oldVersion = maxOldVersion;
                    final String newVersion = lastestVersion;
                    manager.handler.post(new Runnable() { public void run() {
                        // 弹框提示更新
                        DialogManager dialog = new DialogManager();
                        // The soft name is looked up when the prompt is shown. It fills the
                        // message together with the old and new versions.
                        String softName = SoftDatabase.getInstance(context).getSoftName(context, modelCode);
                        dialog.showConfirmDialogWithMessage(context,
                                context.getString(R.string.health_diagnose_version_tip, softName, oldVersion,
                                        newVersion),
                                new DialogManager.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirm and cancel each post their result to the handler
                                        // again, rather than calling back directly from inside the
                                        // dialog callback.
                                        manager.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onResult(0, "");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {
                                        manager.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onResult(-1, "");
                                            }
                                        });
                                    }
                                });
                    } });
                } else {
                    manager.handler.post(new Runnable() {
                        public void run() {
                            callback.onResult(-1, "");
                        }
                    });
                }
            } else {
                manager.handler.post(new Runnable() {
                    public void run() {
                        callback.onResult(-1, "");
                    }
                });
            }
        } catch (RequestException e) {
            // The RequestException path also answers -1 through the handler, so a failed request
            // still gets an answer.
            manager.handler.post(new Runnable() {
                public void run() {
                    callback.onResult(-1, "");
                }
            });
            e.printStackTrace();
        }
    }
}
