package protocol;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.maxflight.FirmwareDownloader;
import com.renvenix.x431pro.maxflight.model.DsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.http.CommonUtils;

/**
 * Keeps the segments read from a black box: each segment (its record groups of data stream
 * items) as a file named by its first record's time, under the history folder of the VIN they
 * were read for (CommonUtils.currentUrl; "unknown" without one).
 */
public final class SaveDataTask implements Runnable {
    public final List segments;

    public SaveDataTask(List segments) {
        this.segments = new ArrayList(segments);
    }

    /** Where the black boxes' history is kept: one folder a VIN. */
    public static File historyDir() {
        return new File(FirmwareDownloader.MAXDRIVE_DATA_DIR, "history");
    }

    @Override
    public void run() {
        String vin = CommonUtils.currentUrl == null || CommonUtils.currentUrl.isEmpty() ? "unknown" : CommonUtils.currentUrl;
        File dir = new File(historyDir(), vin);
        dir.mkdirs();
        for (Object segment : segments) {
            JSONArray groups = new JSONArray();
            long time = -1;
            try {
                for (Object group : (List) segment) {
                    JSONArray items = new JSONArray();
                    for (DsBean bean : (List<DsBean>) group) {
                        if (time < 0) {
                            time = bean.getTime();
                        }
                        items.put(new JSONObject().put("tag", bean.getTag())
                                .put("value", ByteHexHelper.bytesToHexString(bean.getValue())).put("time", bean.getTime()));
                    }
                    groups.put(items);
                }
            } catch (JSONException e) {
                continue;
            }
            if (time < 0) {
                continue;
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, time + ".json"))) {
                out.write(groups.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                android.util.Log.w("maxdrive", "saving segment " + time + " failed", e);
            }
        }
    }
}
