/*
 * Static helpers for diagnostic reports and car-info records. uploadReport sends a report to two
 * upload services and encodes which of them succeeded as one int. filterByUploadState then splits
 * report lists by that value, where 1 means both uploads succeeded. parseCarInfoList and
 * toJsonList convert records to and from JSON through one lazily built Gson. Small helpers convert
 * a local timestamp to UTC, read an XML tag and set a volatile flag.
 */
package nordemex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ixdevio.SecondaryReportUpload;
import ixdevio.IxdeVioUpload;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import http.HttpResponse;

import app.util2.CoreUtils;

import app.diag.ReportDbUtils;

import datetime.DateFormatter;

import nordemex.model.NordeMexCarInfoAll;

/**
 * 基于vin码定制版相关的工具类
 */
public final class NordeMexUtils {

    private static final String TAG = "nordeMexUtils";

    /**
     * Volatile so a write from setAutoUploadEnded is seen by threads that poll it.
     */
    public static volatile boolean autoUploadEnded;
    /**
     * The stored state decides which uploads to retry: 0 retries both, -1 retries only
     * IxdeVioUpload, -2 retries only SecondaryReportUpload, and any other value skips both. The
     * state comes from the database record matching the PDF path, or from historyInfo when none
     * matches, but historyInfo is what gets uploaded. Only HTTP 200 counts as success. Example:
     * stored -1 skips the secondary upload; a 200 from IxdeVioUpload then yields 1, anything else
     * yields -1 again.
     */
    public static int uploadReport(ElnoRelOrHistoryInfo historyInfo, Context context) {
        ElnoRelOrHistoryInfo elnoRelInfo = ReportDbUtils.findReportByPdfPath(context, historyInfo.getPdfFileName());
        if (elnoRelInfo == null) {
            elnoRelInfo = historyInfo;
        }
        int oldUploadState = elnoRelInfo.getUploadState();
        CoreUtils.logDebug(TAG, "uploadReport start --- originUploadState:", oldUploadState);
        boolean tuvUploaded = oldUploadState != 0 && oldUploadState != -1;
        boolean configUploaded = oldUploadState != 0 && oldUploadState != -2;
        if (!tuvUploaded) {
            IxdeVioUpload.getInstance(context).prepare();
            HttpResponse tuvResp = IxdeVioUpload.getInstance(context).upload(historyInfo);
            tuvUploaded = tuvResp != null && tuvResp.code == 200;
        }
        if (!configUploaded) {
            SecondaryReportUpload.getInstance(context).prepare();
            HttpResponse configResp = SecondaryReportUpload.getInstance(context).upload(historyInfo);
            configUploaded = configResp != null && configResp.code == 200;
        }
        // The result is 1 when both succeeded, 0 when neither did, -2 when only IxdeVioUpload
        // succeeded and -1 when only SecondaryReportUpload did.
        int uploadState;
        if (configUploaded && tuvUploaded) {
            uploadState = 1;
        } else if (!configUploaded && !tuvUploaded) {
            uploadState = 0;
        } else if (tuvUploaded) {
            uploadState = !configUploaded ? -2 : 0;
        } else {
            uploadState = -1;
        }

        CoreUtils.logDebug(TAG, "uploadReport end --- uploadReportType:", elnoRelInfo.getType(),
                " uploadState:", uploadState);
        return uploadState;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间
     * 转成"yyyy-MM-dd'T'HH:mm:ss'Z'"的格式
     */
    public static String formatToUtc(String localStr) {
        // The input is parsed in the device's default time zone and formatted in UTC, so at UTC+8
        // a local 08:00:00 comes out as 00:00:00 with the T separator and a literal Z.
        DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date localDate = null;
        try {
            localDate = localDateFormat.parse(localStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (localDate != null) {
            return utcDateFormat.format(localDate);
        }
        // When parsing fails, the current time in the same UTC pattern is returned instead of
        // null.
        return DateFormatter.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public static Gson gson;
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }
    /**
     * 解析xml文档中指定标签的文本
     */
    public static String parseXmlTag(Document document, String tag) {
        if (document == null || TextUtils.isEmpty(tag)) {
            return "";
        }
        NodeList nodeList = document.getElementsByTagName(tag);
        if (nodeList == null || nodeList.getLength() == 0) {
            Log.e(TAG, "parserXmlDataByTags " + tag + " nodeList is null");
            return "";
        }
        Node node = nodeList.item(0);
        if (node == null) {
            return "";
        }
        return node.getTextContent().trim();
    }

    /**
     * 根据上传状态过滤报告
     *
     * @param historyInfoList 所有报告的list
     * @param isAll           true 取上传状态为1的报告，false 取其余的报告
     */
    public static List<ElnoRelOrHistoryInfo> filterByUploadState(List<ElnoRelOrHistoryInfo> historyInfoList, boolean isAll) {
        List<ElnoRelOrHistoryInfo> result = new ArrayList<>();
        if (historyInfoList == null || historyInfoList.isEmpty()) {
            return result;
        }
        for (ElnoRelOrHistoryInfo historyInfo : historyInfoList) {
            if (historyInfo == null) {
                continue;
            }
            int uploadState = historyInfo.getUploadState();
            // With isAll false, states 0, -1 and -2 are kept, meaning reports that still have at
            // least one upload pending.
            boolean need = isAll ? uploadState == 1 : uploadState != 1;
            if (need) {
                result.add(historyInfo);
            }
        }
        return result;
    }

    /**
     * 将json字符串数据，转成VinDiagCarInfoAll结构数据
     */
    public static List<NordeMexCarInfoAll> parseCarInfoList(ArrayList<String> infoList) {
        List<NordeMexCarInfoAll> carInfoList = new ArrayList<>();
        if (infoList == null || infoList.isEmpty()) {
            return carInfoList;
        }
        for (String str : infoList) {
            try {
                carInfoList.add(getGson().fromJson(str, NordeMexCarInfoAll.class));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getNordeMexCarInfoAllList exception=" + e.toString());
            }
        }
        return carInfoList;
    }

    /**
     * 将vin码信息转成json的字符串
     */
    public static ArrayList<String> toJsonList(List<NordeMexCarInfoAll> carInfoList) {
        ArrayList<String> infoListStr = new ArrayList<>();
        if (carInfoList == null || carInfoList.isEmpty()) {
            return infoListStr;
        }
        for (NordeMexCarInfoAll carInfoAll : carInfoList) {
            try {
                infoListStr.add(getGson().toJson(carInfoAll));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getNordeMexCarInfoStrList exception=" + e.toString());
            }
        }
        return infoListStr;
    }


    /**
     * 设置诊断报告，自动上传结束标志
     */
    public static void setAutoUploadEnded(boolean isEnd) {
        autoUploadEnded = isEnd;
        CoreUtils.logDebug(TAG, "setEndAutoUpload isEnd:", isEnd);
    }

}
