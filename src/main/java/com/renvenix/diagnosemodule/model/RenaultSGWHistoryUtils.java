/*
 * Queries a remote card service for binding, remaining uses, charge counts, card lists and
 * key-unlock history. Each public method builds a DosHttpRequest with the shared service code and
 * VER, sends it through DiagnosticOnlineBusiness.send on a new background thread, and posts the
 * outcome to the ResultCallback through a Handler. The callback gets code 0 with the raw JSON when
 * the reply starts with "{", otherwise -1 with the reply prefixed by "err:". The two private query
 * methods run synchronously on the caller's thread, keep their request in the dosHttpRequest field
 * and only log the reply.
 */
package com.renvenix.diagnosemodule.model;

import android.content.Context;
import android.os.Handler;

import callback.ResultCallback;
import diagnostic.online.business.DiagnosticOnlineBusiness;
import app.dos.DosHttpRequest;
import app.util2.CoreUtils;

/**
 * 点卡相关
 */
public class RenaultSGWHistoryUtils {
    /**
     * Service version sent with every request built here.
     */
    private final String VER = "V1002";
    private final Context mContext;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs this object;
     * that thread must have a Looper, and every callback runs on it.
     */
    private final Handler handler = new Handler();
    /**
     * Written only by the two private synchronous queries; the public methods use their own local
     * request, so concurrent calls share no request state.
     */
    private DosHttpRequest dosHttpRequest;

    public RenaultSGWHistoryUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 绑定点卡
     */
    public void bindCard(final String cardPassword, final ResultCallback resultCallback) {
        // Runs on the caller's thread before the worker starts.
        refreshTokenCC();
        CoreUtils.logInfo("haizhi", "***开始绑定点卡bindCard :");
        // A fresh thread per call, so overlapping calls may finish and post their callbacks in any
        // order.
        new Thread(() -> {
            DosHttpRequest dosHttpRequest = new DosHttpRequest();
            dosHttpRequest.serviceCode = "RenaultSgwService";
            dosHttpRequest.serviceName = "RenaultSgwCardBind";
            dosHttpRequest.serviceVersion = VER;
            dosHttpRequest.addTextFormItem("renaultSgwCardPassword", cardPassword);
            // Blocking network send; this is why it runs off the caller's thread.
            String jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
            if (LOG.isDebugEnabled()) {
                LOG.d("jsonStr=" + jsonStr);
            }
            CoreUtils.logInfo("haizhi", "***开始绑定点卡bindCard 返回json:" + jsonStr);
            // A reply counts as success only if it starts with "{"; for example "{\"code\":0}"
            // gives onResult(0, json), while "timeout" gives onResult(-1, "err:timeout").
            if (!jsonStr.startsWith("{")) {
                if (LOG.isDebugEnabled()) {
                    LOG.d("内部错误");
                }
                // Posting through the handler delivers the callback on the constructing thread
                // instead of the worker.
                handler.post(() -> resultCallback.onResult(-1, "err:" + jsonStr));
            } else {
                handler.post(() -> resultCallback.onResult(0, jsonStr));
            }

        }).start();
    }

    /**
     * 获取点卡总的剩余次数
     */
    public void getRemainTimes(final ResultCallback resultCallback) {
        refreshTokenCC();
        CoreUtils.logInfo("haizhi", "-----获取点卡总的剩余次数(界面1)--getRemainTimes start--");
        new Thread(() -> {
            DosHttpRequest dosHttpRequest = new DosHttpRequest();
            dosHttpRequest.serviceCode = "RenaultSgwService";
            // Sends no form items, only the service name and version.
            dosHttpRequest.serviceName = "CardCcTotalRemainTimes";
            dosHttpRequest.serviceVersion = VER;
            String jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
            CoreUtils.logInfo("haizhi", "-----获取点卡总的剩余次数(界面1)--返回json--" + jsonStr);
            if (!jsonStr.startsWith("{")) {
                if (LOG.isDebugEnabled()) {
                    LOG.d("内部错误");
                }
                handler.post(() -> resultCallback.onResult(-1, "err:" + jsonStr));
            } else {
                handler.post(() -> resultCallback.onResult(0, jsonStr));
            }

        }).start();

    }

    /**
     * 获取扣费记录数次数（界面2）
     */
    public void getSGWChargeTimes(final ResultCallback resultCallback) {
        // Same thread-and-post flow as bindCard, but logged through the error-tag logger.
        refreshTokenCC();
        CoreUtils.logErrorTag("haizhi", "&&&&获取扣费记录数次数（界面2）--getSGWChargeTimes start--");
        new Thread(() -> {
            DosHttpRequest dosHttpRequest2 = new DosHttpRequest();
            dosHttpRequest2.serviceCode = "RenaultSgwService";
            dosHttpRequest2.serviceName = "EcuSecurityAccessKeyCount";
            dosHttpRequest2.serviceVersion = VER;//"V1002"
            // Time range runs from 0 to a fixed upper bound, and empty vciSn, vin and card ID send
            // no filter values for those fields.
            dosHttpRequest2.addTextFormItem("createTimeStart", String.valueOf(0));
            dosHttpRequest2.addTextFormItem("createTimeEnd", String.valueOf(253402214400000L));
            dosHttpRequest2.addTextFormItem("vciSn", "");
            dosHttpRequest2.addTextFormItem("vin", "");
            dosHttpRequest2.addTextFormItem("renaultSgwCardId", "");
            // The charge item set to "1" is the only form field that differs from the
            // unlock-history list query below.
            dosHttpRequest2.addTextFormItem("charge", "1");
            String jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest2);
            CoreUtils.logErrorTag("haizhi", "&&&&获取扣费记录数次数（界面2）--返回json:--" + jsonStr);
            if (!jsonStr.startsWith("{")) {
                if (LOG.isDebugEnabled()) {
                    LOG.d("内部错误");
                }
                handler.post(() -> resultCallback.onResult(-1, "err:" + jsonStr));
            } else {
                handler.post(() -> resultCallback.onResult(0, jsonStr));
            }

        }).start();

    }


    /**
     * 获取点卡信息
     */
    public void getPointCardInfoByCC(int pageNo, int pageSize, final ResultCallback resultCallback) {
        // pageNo and pageSize are sent as given, with no range checks here.
        refreshTokenCC();
        CoreUtils.logInfo("haizhi", "****开始获取获取点卡信息(界面1)****start pageNo:" + pageNo + " pageSize:" + pageSize);
        new Thread(() -> {
            DosHttpRequest dosHttpRequest = new DosHttpRequest();
            dosHttpRequest.serviceCode = "RenaultSgwService";
            dosHttpRequest.serviceName = "RenaultSgwCardList";
            dosHttpRequest.serviceVersion = VER;
            dosHttpRequest.addTextFormItem("renaultSgwCardId", "");
            // Both paging values go out as decimal strings, e.g. page 2 of size 20 sends "2" and
            // "20".
            dosHttpRequest.addTextFormItem("pageNo", String.valueOf(pageNo));
            dosHttpRequest.addTextFormItem("pageSize", String.valueOf(pageSize));
            String jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
            CoreUtils.logInfo("haizhi", "****获取点卡信息(界面1)****返回json" + jsonStr);
            if (!jsonStr.startsWith("{")) {
                if (LOG.isDebugEnabled()) {
                    LOG.d("内部错误");
                }
                handler.post(() -> resultCallback.onResult(-1, "err:" + jsonStr));
            } else {
                handler.post(() -> resultCallback.onResult(0, jsonStr));
            }

        }).start();
    }


    /**
     * 获取卡密钥解锁清单
     */
    public void getRenaultSWGHistoryByCC(int pageNo, int pageSize, final ResultCallback resultCallback) {
        refreshTokenCC();
        CoreUtils.logInfo("haizhi", "------开始获取雷诺安全网关使用记录(界面2)getRenaultSWGHistoryByCC pageSize:" + pageNo);
        new Thread(() -> {
            DosHttpRequest dosHttpRequest2 = new DosHttpRequest();
            dosHttpRequest2.serviceCode = "RenaultSgwService";
            dosHttpRequest2.serviceName = "EcuSecurityAccessKeyList";
            dosHttpRequest2.serviceVersion = VER;//"V1002"
            dosHttpRequest2.addTextFormItem("createTimeStart", String.valueOf(0));
            dosHttpRequest2.addTextFormItem("createTimeEnd", String.valueOf(253402214400000L));
            dosHttpRequest2.addTextFormItem("vciSn", "");
            dosHttpRequest2.addTextFormItem("vin", "");
            dosHttpRequest2.addTextFormItem("renaultSgwCardId", "");
            // Adds recordStatus "0" plus paging to the same time-range and empty-filter fields the
            // charge count uses.
            dosHttpRequest2.addTextFormItem("recordStatus", "0");
            dosHttpRequest2.addTextFormItem("pageNo", String.valueOf(pageNo));
            dosHttpRequest2.addTextFormItem("pageSize", String.valueOf(pageSize));
            String jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest2);
            CoreUtils.logInfo("haizhi", "------雷诺安全网关使用记录(界面2) 返回json:" + jsonStr);
            if (!jsonStr.startsWith("{")) {
                if (LOG.isDebugEnabled()) {
                    LOG.d("内部错误");
                }
                handler.post(() -> resultCallback.onResult(-1, "err:" + jsonStr));
            } else {
                handler.post(() -> resultCallback.onResult(0, jsonStr));
            }

        }).start();

    }

    private void refreshTokenCC() {
    }

    /**
     * 获取指定时间范围内使用雷诺安全网关巩能的数量
     */
    private void getRenaultSWGUsedNumberByCC() {
        // Synchronous: the send blocks the calling thread, and no callback is delivered.
        DosHttpRequest dosHttpRequest2 = new DosHttpRequest();
        // Overwrites the shared field, so the last private query to run leaves its request there.
        this.dosHttpRequest = dosHttpRequest2;
        dosHttpRequest2.serviceCode = "RenaultSgwService";
        this.dosHttpRequest.serviceName = "EcuSecurityAccessKeyCount";
        this.dosHttpRequest.serviceVersion = VER;//"V1002"
        this.dosHttpRequest.addTextFormItem("createTimeStart", String.valueOf(0));
        this.dosHttpRequest.addTextFormItem("createTimeEnd", String.valueOf(253402214400000L));
        this.dosHttpRequest.addTextFormItem("vciSn", "");
        this.dosHttpRequest.addTextFormItem("vin", "");
        this.dosHttpRequest.addTextFormItem("renaultSgwCardId", "");
        String jsonStr = DiagnosticOnlineBusiness.send(this.dosHttpRequest);
        if (LOG.isDebugEnabled()) {
            LOG.d("jsonStr=" + jsonStr);
        }
        // The reply is only logged; a non-JSON reply produces no other outcome.
        if (!jsonStr.startsWith("{")) {
            if (LOG.isDebugEnabled()) {
                LOG.d("内部错误");
            }
        }

    }

    /**
     * 获取点卡占用的总数量
     */
    private void getPointCardQuantityBusinessInfo() {
        // Same synchronous, log-only pattern as the query above, with only the empty card ID as a
        // form item.
        DosHttpRequest dosHttpRequest2 = new DosHttpRequest();
        this.dosHttpRequest = dosHttpRequest2;
        dosHttpRequest2.serviceCode = "RenaultSgwService";
        this.dosHttpRequest.serviceName = "RenaultSgwCardCount";
        this.dosHttpRequest.serviceVersion = VER;//"V1002"
        this.dosHttpRequest.addTextFormItem("renaultSgwCardId", "");
        String jsonStr = DiagnosticOnlineBusiness.send(this.dosHttpRequest);
        if (LOG.isDebugEnabled()) {
            LOG.d("jsonStr=" + jsonStr);
        }
        CoreUtils.logInfo("haizhi", "jsonStr:" + jsonStr);
        if (!jsonStr.startsWith("{")) {
            if (LOG.isDebugEnabled()) {
                LOG.d("内部错误");
            }
        }

    }

    /**
     * Minimal logger that tags messages "haizhi" and prefixes them with "return message:".
     */
    public static class LOG {
        private LOG() {
        }

        public static void d(String message) {
            CoreUtils.logInfo("haizhi", "return message:" + message);
        }

        /**
         * Always false, so every LOG.d call guarded by this check is skipped.
         */
        public static boolean isDebugEnabled() {
            return false;
        }
    }
}
