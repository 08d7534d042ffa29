package calibration;

import java.util.List;

/** One ADAS calibration group (type and shown name) with the calibration items under it. */
public class SystemItem {
    private String type;
    private String value;
    private List<SystemSubItem> beanList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<SystemSubItem> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<SystemSubItem> beanList) {
        this.beanList = beanList;
    }
}
