/*
 * Sends a user feedback message to the feedback service on a background thread. sendFeedback first
 * runs cheap checks on the caller's thread: it drops feedback whose previous URL is itself a
 * feedback-send URL, blank messages, calls where config is missing or disables feedback, and calls
 * made while offline. It then captures the inputs in a Runnable that builds a POST DosHttpRequest
 * with form items and runs it through the DosComponent config. The Runnable is queued on
 * DiagnosticTaskExecutor's shared pool. Failures before queuing, during queuing and inside the
 * task are each caught and logged, so sendFeedback never throws to its caller.
 */
package app.diagnostic.online;

import app.dos.DosHttpRequest;
import app.dos.DosServiceCode;
import app.dos.url.AndroidContextUtil;
import app.dos.url.ApplicationInitUtil;
import app.diagnostic.DosComponent;
import app.http.ContentType;
import app.http.HttpMethod;
import app.http.ReturnType;

import logging.Logger2;
import logging.LoggerFactory;

import util.NumberUtil;
import util.StringUtil2;

import model.FormItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiagnosticFeedbackSender {

    public static final Logger2 logger = LoggerFactory.getLogger(
        DiagnosticFeedbackSender.class.getSimpleName()
    );

    /**
     * Built once at class load from the feedback service's service code and biz code, giving
     * "/DiagnosticOnline/<serviceCode>/<bizCode>/V". It stops at "V", so the indexOf test in
     * sendFeedback matches whatever version follows.
     */
    public static final String feedbackUrlPrefix;
    static {
        final StringBuilder feedbackUrlPrefixSb = new StringBuilder();
        feedbackUrlPrefixSb.append("/DiagnosticOnline/");
        {
            final DosServiceCode serviceCode = DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND;
            feedbackUrlPrefixSb.append(serviceCode.getServiceCode())
                .append("/")
                .append(serviceCode.getBizCode())
                .append("/V")
            ;
        }
        feedbackUrlPrefix = feedbackUrlPrefixSb.toString();
    }

    /**
     * Returns as soon as the task is queued or a check fails, so callers get no result and no
     * error. The previous URL and request id are optional, and the message is required.
     */
    public static void sendFeedback(final String previousFullUrlParam, final String previousRequestIdParam
            , final String feedbackMsgParam) {
        String previousFullUrl = previousFullUrlParam;
        String feedbackMsg = feedbackMsgParam;

        try {
            // The feedback request is built from the same service code as feedbackUrlPrefix.
            // Skipping a previous URL that contains it means a failed feedback call does not
            // trigger feedback about itself.
            if (!StringUtil2.isEmpty(previousFullUrl) && previousFullUrl.indexOf(feedbackUrlPrefix) >= 0) {
                logger.logDebug("c.feedback: ignore previousFullUrl contain " + feedbackUrlPrefix);
                return;
            }
            if (StringUtil2.isBlankOrNullStr(feedbackMsg)) {
                logger.logDebug("c.feedback: StrUtil.isBlankOrNullStr(feedbackMsg) feedbackMsg=" + feedbackMsg);
                return;
            }

            final DiagnosticConfig config = ApplicationInitUtil.getDiagnosticOnlineConfig();

            // A null config counts as disabled. A value that StringUtil2.toBoolean cannot read
            // falls back to false, so feedback is only sent when the config enables it. A config
            // that is not a DosComponent throws ClassCastException here, which the outer catch
            // logs.
            final boolean dosFeedbackEnable = config == null ? false
                : StringUtil2.toBoolean(((DosComponent) config).getBaseConfigValue("dosFeedbackEnable", null, true), false)
            ;
            if (!dosFeedbackEnable) {
                logger.logDebug("c.feedback: dosFeedbackEnable=" +dosFeedbackEnable);
                return;
            }
            // Checked before queuing, so no pool thread is taken while offline.
            final boolean networkConnected = AndroidContextUtil.isNetworkConnected();
            if (!networkConnected) {
                logger.logInfo("c.feedback: AndroidContextUtil.isNetworkConnected()=" + networkConnected
                        + " previousFullUrl=" + previousFullUrl + " feedbackMsg=" + feedbackMsg
                );
                return;
            }

            // The anonymous Runnable can only capture effectively final locals. previousFullUrl
            // and feedbackMsg are assignable locals, so they are copied here first.
            final String finalPreviousFullUrl = previousFullUrl;
            final String finalPreviousRequestId = previousRequestIdParam;
            final String finalFeedbackMsg = feedbackMsg;

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        final DosHttpRequest httpRequest = new DosHttpRequest();
                        {
                            final DosServiceCode serviceCode = DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND;
                            httpRequest.serviceCode = serviceCode.getServiceCode();
                            httpRequest.serviceName = serviceCode.getBizCode();
                            httpRequest.serviceVersion = serviceCode.getServiceVersion();
                        }
                        // Connect and read timeouts are fixed here and not read from config.
                        httpRequest.connectTimeout = 45000;
                        httpRequest.readTimeout = 90000;
                        {
                            final HashMap<String, String> headerMap = new HashMap<String, String>();
                            headerMap.put("Content-Type", ContentType.APPLICATION.getMime());
                            // The previous request id is sent both as this header and as a form
                            // item below, and only when it is non-empty.
                            if (!StringUtil2.isEmpty(finalPreviousRequestId)) {
                                headerMap.put("xdosrequestid", finalPreviousRequestId);
                            }
                            httpRequest.addHeaders(headerMap);
                        }
                        final ArrayList<FormItem> formItemList = new ArrayList<FormItem>();
                        if (!StringUtil2.isEmpty(finalPreviousFullUrl)) {
                            formItemList.add(new FormItem(
                                    ReturnType.TEXT.getHttpReturnType()
                                    , "previousFullUrl", finalPreviousFullUrl
                            ));
                        }
                        {
                            // The limit defaults to 200. dosFeedbackMaxLength can raise it but not
                            // lower it, and unparsable text keeps the current value. For example
                            // "150" gives 200, "500" gives 500 and "abc" gives 200. The config is
                            // non-null here because a null config already returned before queuing.
                            int feedbackMsgMaxLength = 200;
                            if (config != null) {
                                final String dosFeedbackMaxLengthStr = ((DosComponent) config).getBaseConfigValue("dosFeedbackMaxLength", null, true);
                                feedbackMsgMaxLength = NumberUtil.parseInt(dosFeedbackMaxLengthStr, feedbackMsgMaxLength);
                                if (feedbackMsgMaxLength < 200) {
                                    feedbackMsgMaxLength = 200;
                                }
                            }
                            formItemList.add(new FormItem(
                                    ReturnType.TEXT.getHttpReturnType()
                                    , "feedbackMsg", StringUtil2.abbreviate(feedbackMsgMaxLength, "...", finalFeedbackMsg)
                            ));
                        }
                        if (!StringUtil2.isEmpty(finalPreviousRequestId)) {
                            formItemList.add(new FormItem(
                                    ReturnType.TEXT.getHttpReturnType()
                                    , "previousRequestId", finalPreviousRequestId
                            ));
                        }
                        httpRequest.setFormItems(formItemList);
                        httpRequest.method = HttpMethod.POST.getName();

                        if (logger.isDebugEnabled()) {
                            logger.logDebug("c.feedback: run(): previousFullUrl=" + finalPreviousFullUrl + " feedbackMsg=" + finalFeedbackMsg);
                        }
                        ((DosComponent) config).executeDosHttpRequest(httpRequest);
                    } catch (final Throwable runThrowable) {
                        // 切勿外抛
                        logger.logError("c.feedback: run(): throwable previousFullUrl=" + finalPreviousFullUrl
                                , runThrowable
                        );
                    }
                }
            };
            // ThreadPoolExecutor's default policy throws RejectedExecutionException when all 15
            // threads are busy and the 30-slot queue is full. The feedback is then dropped and
            // only logged.
            try {
                DiagnosticTaskExecutor.executor.execute(runnable);
            } catch (final Throwable executeThrowable) {
                DiagnosticTaskExecutor.logger.logError("DiagnosticOnlineBusinessCore.addTaskToExecutor runnable=" + runnable
                        , executeThrowable
                );
            }
        } catch (final Throwable throwable) {
            // 切勿外抛
            logger.logError("c.feedback: throwable previousFullUrl=" + previousFullUrl
                    , throwable
            );
        }

    }

}
