/*
 * Handles the answer to the first health-check upload and, on success, chains the history upload
 * through the host manager. Either failure hides the loading dialog, shows a failure toast and
 * passes false to the resume callback when there is one. After the history upload succeeds, the
 * response bundle decides whether the vehicle is supported and fills the host's caches. With a
 * resume callback the outcome is handed on; without one, diagnosis starts or a not-supported
 * dialog appears.
 */
package app.diag;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.util2.CoreUtils;
import app.net.ResultCallback2;
import app.dialog.LoadingDialog;
import callback.InputCallback;
import toast.ToastUtils;
import report.HealthReport;
import zh.DensoFeedback;

public final class ReportUploadCallback2 implements ResultCallback2 {
    public final HealthCheckManager host;

    /**
     * Optional; when null, this class starts diagnosis itself instead of reporting the outcome.
     */
    public final HealthCheckManager.ResumeCallback callback;

    /**
     * Diagnosis type; "7" sends a supported result through a network and login check before
     * diagnosis.
     */
    public final String diagType;

    @Override
    public final void onFailure(int errorCode) {
        LoadingDialog.dismissLoading(HealthCheckManager.appContext);
        ToastUtils.show(
                HealthCheckManager.appContext,
                HealthCheckManager.appContext.getString(R.string.health_report_has_uploaded_failed));
        if (callback != null) {
            callback.onCheckPassed(false);
        }
    }

    public ReportUploadCallback2(HealthCheckManager manager, HealthCheckManager.ResumeCallback resumeCallback, String type) {
        host = manager;
        callback = resumeCallback;
        diagType = type;
    }


    @Override
    public final void onResponse(Bundle data) {
        // The history upload starts only after the first upload has answered, and the nested
        // callback reads host, callback and diagType from this object.
        host.uploadHistory(new ResultCallback2() {
            @Override
            public final void onFailure(int errorCode) {
                LoadingDialog.dismissLoading(HealthCheckManager.appContext);
                ToastUtils.show(
                        HealthCheckManager.appContext,
                        HealthCheckManager.appContext.getString(R.string.health_report_has_uploaded_failed));
                if (callback != null) {
                    callback.onCheckPassed(false);
                }
            }

            @Override
            public final void onResponse(Bundle data) {
                LoadingDialog.dismissLoading(HealthCheckManager.appContext);
                int checkResultType;

                // A null bundle counts as supported (1), so the flow goes on with no cached
                // values.
                if (data != null) {
                    // Recuperar el objeto de respuesta.
                    if (data.containsKey("denso_feedback")) {
                        DensoFeedback feedback = (DensoFeedback) data.getSerializable("denso_feedback");
                        host.helpUrlCache = feedback.getAccfull_abs_throttle_min();
                        host.historyUrlCache = feedback.getAccfull_throttle_min();
                        feedback.getAccfull_accelerator2_min();
                        feedback.getAccfull_accelerator_min();
                        feedback.getBattcharge_aver();
                        feedback.getIdling_thwb1_min();
                        feedback.getGener_torq_aver();
                        feedback.getFuel_injection_rich();
                        feedback.getFuel_injection_lean();
                    }

                    // "OR" significa vehículo no soportado.
                    if (data.containsKey("result") && "OR".equalsIgnoreCase(data.getString("result"))) {
                        checkResultType = 0;
                    } else {
                        checkResultType = 1;
                    }

                    // The host's cached value is replaced only when this key is present.
                    if (data.containsKey("JsonParamsData")) {
                        host.checkUrlCache = data.getString("JsonParamsData");
                        CoreUtils.logInfo(
                                "haizhi",
                                android.os.StringBuilderHelper.newBuilder("收到JsonParamsData:").append(host.checkUrlCache)
                                        .toString());
                    }
                } else {
                    checkResultType = 1;
                }

                if (callback != null) {
                    // Procesar la salida.
                    if (checkResultType != 0) {
                        callback.onCheckPassed(true);
                    } else {
                        // The resume callback hears false only once the dialog reports input, not
                        // at once.
                        host.showOkDialog(R.string.health_not_support_diag,
                                new NetworkUtils(new InputCallback() {
                                    @Override
                                    public final void onInput(int i) {
                                        callback.onCheckPassed(false);
                                    }
                                }));
                    }
                } else {
                    if (checkResultType != 0) {
                        if ("7".equals(diagType)) {
                            CoreUtils.logInfo("haizhi", "DENSO_APPLICABLE_VEHICLE 可测车型登陆");
                            // For type 7, diagnosis waits for the network and login check, after
                            // which DiagUploadRetryCallback starts it with type "7".
                            host.checkNetworkAndLogin("7", new DiagUploadRetryCallback());
                            return;
                        }
                        // Health data comes from this second response, and a null bundle passes
                        // null.
                        final HealthReport healthData =
                                data != null ? (HealthReport) data.getSerializable("health_data") : null;
                        host.startDiagnoseFragment(host.usage, "", healthData, false);
                    } else {
                        // With no resume callback, the dialog is given a NetworkUtils built with a
                        // null input callback.
                        host.showOkDialog(R.string.health_not_support_diag, new NetworkUtils(null));
                    }
                }
            }
        });
    }
}
