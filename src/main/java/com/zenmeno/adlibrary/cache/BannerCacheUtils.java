/*
 * Stores the raw JSON ad response per posId in SpUtils, and on each save deletes downloaded image
 * files whose imageUrl appears in the old response but not the new one. getCacheData returns null
 * for a null or empty posId, and otherwise the stored string or the literal "null".
 */
package com.zenmeno.adlibrary.cache;

import com.zenmeno.adlibrary.utils.FileUtils;
import com.zenmeno.adlibrary.utils.SpUtils;
import com.zenmeno.adlibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerCacheUtils {
    public static void saveCacheData(String posId, final String object) {
        String oldData = getCacheData(posId);
        List<String> changList = null;
        // The diff runs only when an earlier response exists and differs from the new one.
        if (oldData != null && !oldData.equals("null") && !oldData.equals(object)) {

            try {
                // collect old image urls that the new data no longer uses
                Map<String, String> cacheNewMap = new HashMap<>();
                List<String> reList = new ArrayList<>();

                JSONObject cacheJSONOldData = new JSONObject(oldData);
                JSONObject oldDataData = cacheJSONOldData.getJSONObject("data");
                JSONArray oldJsonArray = oldDataData.getJSONArray("adinfos");

                JSONObject cacheJSONnewData = new JSONObject(object);
                JSONObject newDataData = cacheJSONnewData.getJSONObject("data");
                JSONArray newJsonArray = newDataData.getJSONArray("adinfos");
                for (int i = 0; i < newJsonArray.length(); i++) {
                    JSONObject tempJSON = newJsonArray.getJSONObject(i);

                    String tempUrl = tempJSON.getString("imageUrl");
                    cacheNewMap.put(tempUrl, tempUrl);
                }
                for (int i = 0; i < oldJsonArray.length(); i++) {
                    JSONObject tempJSON = oldJsonArray.getJSONObject(i);

                    String tempUrl = tempJSON.getString("imageUrl");
                    if (!cacheNewMap.containsKey(tempUrl)) {
                        reList.add(tempUrl);
                    }
                }
                changList = reList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (changList != null && changList.size() > 0) {

            for (int i = 0; i < changList.size(); i++) {
                try {
                    // The file name comes from the url via Utils.getImgFileName, under the
                    // FileUtils.getSDADSRoot folder.
                    File file = new File(FileUtils.getSDADSRoot() + "/" + Utils.getImgFileName(changList.get(i)));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Saved last, so the old data is still readable while the diff runs.
        SpUtils.setParam(posId, object);

    }

    public static void clearCacheData(String posId) {
        SpUtils.removeData(posId);
    }

    public static String getCacheData(String posId) {
        if (posId == null || posId.equals(""))
            return null;
        return (String) SpUtils.getParam(posId, "null");
    }
}
