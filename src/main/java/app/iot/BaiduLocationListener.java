/*
 * Turns each location fix into a LocationBean carrying longitude, latitude and altitude, and sends
 * it over the IoT session. A fix whose type is "BD" is converted in two steps. First the BD-09
 * shift is undone to get GCJ-02 values. Then the GCJ-02 shift is subtracted once, but only when
 * the point lies inside a fixed longitude/latitude box. Fixes of other types pass through
 * unchanged. Sending goes through IotSessionHelper.sendMessage, which drops the bean when no
 * connected session exists.
 */
package app.iot;

import location.LocationManager;
import location.LocationInfo;

import iot.protocol.LocationBean;

public final class BaiduLocationListener implements LocationManager.LocationCallback {

    /**
     * A failed fix sends nothing, so the server simply gets no location update for it.
     */
    @Override
    public final void onLocationFailed() {
    }

    @Override
    public final void onLocationReceived(LocationInfo location) {
        // Despite their names, these locals end up holding the converted output for BD fixes and
        // the raw values for any other fix type.
        double bdLongitude, bdLatitude;
        LocationBean locationBean = new LocationBean();
        if ("BD".equals(location.getLocationType())) {
            double lon = location.getLon();
            double lat = location.getLat();
            double xPi = 52.35987755982988;
            // Remove the BD-09 offset
            double x = lon - 0.0065;
            double y = lat - 0.006;
            // The shifted point is taken to polar form, and radius z and angle theta each get a
            // small periodic correction before being turned back into longitude and latitude. The
            // corrections are bounded by 2e-5 and 3e-6, so the shift stays tiny.
            double z = Math.sqrt(y * y + x * x) - Math.sin(y * xPi) * 2.0E-5d;
            double theta = Math.atan2(y, x) - Math.cos(x * xPi) * 3.0E-6d;
            double gcjLon = Math.cos(theta) * z;
            double gcjLat = Math.sin(theta) * z;
            // The box test uses the GCJ-02 result, not the raw input; a value exactly on an edge
            // counts as inside.
            if (gcjLon < 72.004 || gcjLon > 137.8347 || gcjLat < 0.8293 || gcjLat > 55.8271) {
                // Outside the China bounding box no GCJ-02 offset is applied
                bdLongitude = gcjLon;
                bdLatitude = gcjLat;
            } else {
                // Remove the GCJ-02 offset
                double dx = gcjLon - 105.0;
                // The offset series are evaluated on coordinates relative to longitude 105 and
                // latitude 35; the products below are shared by the latitude and longitude series.
                double dy = gcjLat - 35.0;
                double twoDx = dx * 2.0;
                double tenthDx = dx * 0.1;
                double dxdy = tenthDx * dy;
                double sixPiDx = 6.0 * dx * Math.PI;
                double twoPiDx = twoDx * Math.PI;
                double piDy = dy * Math.PI;

                // Each offset is a polynomial in dx and dy plus three pairs of sine terms, and
                // each pair is scaled by 2/3.
                double dLat = Math.sqrt(Math.abs(dx)) * 0.2 + (dxdy + (dy * 0.2 * dy + (dy * 3.0 + (twoDx + -100.0))));
                dLat = (Math.sin(twoPiDx) * 20.0 + Math.sin(sixPiDx) * 20.0) * 2.0 / 3.0 + dLat;
                dLat = (Math.sin(dy / 3.0 * Math.PI) * 40.0 + Math.sin(piDy) * 20.0) * 2.0 / 3.0 + dLat;
                dLat = (Math.sin(piDy / 30.0) * 320.0 + Math.sin(dy / 12.0 * Math.PI) * 160.0) * 2.0 / 3.0 + dLat;

                double dLon = Math.sqrt(Math.abs(dx)) * 0.1 + (tenthDx * dx + (dy * 2.0 + (dx + 300.0)) + dxdy);
                dLon = (Math.sin(twoPiDx) * 20.0 + Math.sin(sixPiDx) * 20.0) * 2.0 / 3.0 + dLon;
                dLon = (Math.sin(dx / 3.0 * Math.PI) * 40.0 + Math.sin(dx * Math.PI) * 20.0) * 2.0 / 3.0 + dLon;
                dLon = (Math.sin(dx / 30.0 * Math.PI) * 300.0 + Math.sin(dx / 12.0 * Math.PI) * 150.0) * 2.0 / 3.0 + dLon;

                // The factors that turn dLon and dLat into degrees depend on the sine and cosine
                // of the GCJ-02 latitude, so the same dLon gives a larger degree shift at higher
                // latitudes.
                double radLat = gcjLat / 180.0 * Math.PI;
                double sinLat = Math.sin(radLat);
                double magic = 1.0 - 0.006693421622965943 * sinLat * sinLat;
                double sqrtMagic = Math.sqrt(magic);
                // The expression 2*g - (offset + g) reduces to g - offset. The offset is computed
                // at the GCJ-02 point itself and subtracted once, with no iteration.
                bdLongitude = gcjLon * 2.0
                        - (dLon * 180.0 / (Math.cos(radLat) * (6.378245E06 / sqrtMagic) * Math.PI) + gcjLon);
                bdLatitude = gcjLat * 2.0
                        - (gcjLat + dLat * 180.0 / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI));
            }
        } else {
            // Any other type, including a null type, goes out exactly as received, because
            // "BD".equals(null) is false.
            bdLongitude = location.getLon();
            bdLatitude = location.getLat();
        }
        locationBean.setLongitude(bdLongitude);
        locationBean.setLatitude(bdLatitude);
        locationBean.setAltitude(location.getAltitude());
        IotSessionHelper.sendMessage(locationBean);
    }
}
