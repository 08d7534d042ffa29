/*
 * Holds one location fix and converts it to and from a parameter string of time, longitude,
 * latitude and coordinate type joined by underscores.
 */
package app.dos;

import util.NumberUtil;
import util.StringUtil2;

/**
 * 用户定位信息
 */
public final class DosLocationInfo {
    /** 坐标类型 */
    public String coordinateType;
    /** 定位时间戳 */
    public Long locateTime;
    /** 当前海拔，高度米，可选 */
    public Double altitude;
    /** 当前经度，度 */
    public Double longitude;
    /** 当前纬度，度 */
    public Double latitude;

    /**
     * altitude is null here, the parsing constructor never sets it, and toParamString leaves it
     * out.
     */
    public DosLocationInfo(String coordinateType, Long locateTime, Double longitude, Double latitude) {
        super();
        this.coordinateType = coordinateType;
        this.locateTime = locateTime;
        this.altitude = null;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public DosLocationInfo(String dosLocationParam) {
        super();
        // When StringUtil2.isEmpty holds for the parameter, every field stays null.
        if (StringUtil2.isEmpty(dosLocationParam)) {
            return;
        }
        // The limit of 4 keeps any further underscores inside the coordinate type. For example,
        // "1000_116.4_39.9_a_b" gives the type "a_b" before normalizing.
        final String[] splits = dosLocationParam.split("_", 4);
        final int length = splits.length;
        // A non-empty string always yields at least one part, so locateTime is set here with 0 as
        // its fallback. Longitude and latitude use -360 as their fallback and stay null when their
        // parts are absent.
        this.locateTime = NumberUtil.toLong(splits[0], 0L);
        if (length >= 2) {
            this.longitude = NumberUtil.toDouble(splits[1], -360D);
        }
        if (length >= 3) {
            this.latitude = NumberUtil.toDouble(splits[2], -360D);
        }
        if (length >= 4) {
            this.coordinateType = StringUtil2.normalize(splits[3]);
        }
    }

    /**
     * 生成 locateTime_longitude_latitude_coordinateType 格式的参数字符串
     */
    public final String toParamString() {
        // Null fields are written as the text null, so an instance with only locateTime 1000 gives
        // "1000_null_null_null".
        return new StringBuilder(50)
            .append(String.valueOf(this.locateTime)).append("_")
            .append(String.valueOf(this.longitude)).append("_")
            .append(String.valueOf(this.latitude)).append("_")
            .append(String.valueOf(this.coordinateType))
            .toString();
    }

    /**
     * 显示属性值
     */
    @Override
    public final String toString() {
        return new StringBuilder(128)
            .append("DosLocationInfo [")
            .append("coordinateType=").append(this.coordinateType).append(", ")
            .append("locateTime=").append(this.locateTime).append(", ")
            .append("accuracy=").append("null").append(", ")
            .append("altitude=").append(this.altitude).append(", ")
            .append("longitude=").append(this.longitude).append(", ")
            .append("latitude=").append(this.latitude).append(", ")
            .append("speed=").append("null")
            .append("]")
            .toString();
    }
}
