package battery.report;

import app.net.BaseModel;

/**
 * des: 一项检查信息（名称、值、单位）
 */
public final class CheckItem extends BaseModel {

    private String name;
    private String value;
    private String unit;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return "CheckItem{name=" + name + ", value=" + value + ", unit=" + unit + '}';
    }
}
