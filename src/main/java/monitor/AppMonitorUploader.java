/*
 * Posts one monitoring event, with the device serial, event time, type and location, to a
 * configured upload URL through the base API's HTTP manager.
 */
package monitor;

import android.content.Context;
import android.text.TextUtils;

import app.net.BaseApi;
import bigdata.BigDataModel;
import location.LocationInfo;
import app.http.RequestException;
import app.http.RequestParams;

/**
 * 应用监控数据上传
 */
public final class AppMonitorUploader extends BaseApi {

    public AppMonitorUploader(final Context context) {
        super(context);
    }

    /**
     * 上传应用监控数据
     */
    public final void uploadEvent(final BigDataModel rawEvent) throws RequestException {
        // A missing or empty configured URL falls back to the built-in default. The full-width
        // question mark is then replaced, so a URL written with it still gets a valid query
        // separator.
        String URL = getUrlByKey("uploadAppMonitorData");
        if (TextUtils.isEmpty(URL)) {
            URL = "http://ait.vendor.example/Home/BigData/uploadAppMonitorData?";
        }
        URL = URL.replace("？", "?");
        final LocationInfo mLocationInfo = rawEvent.getLocationInfo();
        // A new params object on each call keeps fields from an earlier upload out of this
        // request.
        this.params = new RequestParams(null);
        this.params.put("serial_number", rawEvent.getSerialNo());
        this.params.put("event_time", String.valueOf(rawEvent.getCurrentTime()));
        this.params.put("type", String.valueOf(rawEvent.getType()));
        // Coordinates are sent in their String.valueOf form. Empty or null text fields below are
        // sent as empty strings rather than left out.
        this.params.put("lon", String.valueOf(mLocationInfo.getLon()));
        this.params.put("lat", String.valueOf(mLocationInfo.getLat()));
        this.params.put("province", (TextUtils.isEmpty(mLocationInfo.getProvince())) ? "" : mLocationInfo.getProvince());
        this.params.put("city", (TextUtils.isEmpty(mLocationInfo.getCity())) ? "" : mLocationInfo.getCity());
        this.params.put("district", (TextUtils.isEmpty(mLocationInfo.getDistrict())) ? "" : mLocationInfo.getDistrict());
        this.params.put("detail", (!TextUtils.isEmpty(mLocationInfo.getLocationAddress())) ? mLocationInfo.getLocationAddress() : "");
        this.httpManager.post(URL, this.params);
    }
}
