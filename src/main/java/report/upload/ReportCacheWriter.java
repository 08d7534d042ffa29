/*
 * Serializes a list of report packets into one Base64-encoded JSON file under CACHE_DIR, shaped as
 * {"data":[...]}. Each packet entry holds its serial number, type, diagnose number, parsed content
 * and bag number. run catches any exception from the write, so a failure on the background thread
 * is only logged.
 */
package report.upload;

import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;
import codec.Base64Utils;
import datetime.DateFormatter;
import files.FileUtils2;

/**
 * 离线诊断报告缓存写入文件工具任务
 */
public final class ReportCacheWriter implements Runnable {
    /**
     * Built once in the static block from the storage root; AdasReportUploader also uses it for
     * the remark path.
     */
    public static final String CACHE_DIR;
    public String filePath;
    public List<CloudData> reports;

    public ReportCacheWriter( List<CloudData> reports){
        this.reports = reports;
        filePath ="";
    }

    @Override
    public final void run() {
        try {
            writeReportsToFile();
        } catch (Exception exception) {
            CoreUtils.logErrorTag("XEE","保存诊断报告失败:" + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * 根据序列号ID和本地时间 保存报告离线数据
     */
    public final void writeReportsToFile() {

        if (null != reports && reports.size() != 0) {
            //指定配置缓存目录,创建文件夹
            File file = new File(CACHE_DIR);
            // mkdirs also creates any missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name combines the first packet's serial number, a DateFormatter stamp and the
            // current milliseconds; for example, serial "S1" gives S1_<date>_<millis>.txt.
            filePath = CACHE_DIR
                    + File.separator
                    + reports.get(0).serialNo
                    + "_"
                    + DateFormatter.format("YYYYMMDD")
                    + "_"
                    + System.currentTimeMillis()
                    + ".txt";
        }

        try {
            JSONObject rootJO = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < reports.size(); i++) {
                CloudData report = reports.get(i);
                JSONObject obj = new JSONObject();
                obj.put("serial_no", report.serialNo);
                obj.put("type", report.type);
                obj.put("diagnose_no", report.diagnoseNo);
                // content must be a JSON object string; otherwise the JSONException is caught
                // below and no file is written.
                obj.put("content", new JSONObject(report.content));
                obj.put("bag_no", report.bagNo);
                array.put(obj);
            }
            rootJO.put("data", array);
            //BASE64编码
            FileUtils2.writeFile(Base64Utils.encode(rootJO.toString()), filePath);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    static {
        StringBuilder append = new StringBuilder().append(StorageUtils.getRootPath()).append(File.separator).append("vendor");
        String separator = File.separator;
        CACHE_DIR = append.append(separator).append("adas_report_cache").toString();
    }
}
