/*
 * Groups check items under a title, split into a normal list and an exception list that callers
 * fill separately.
 */
package battery.report;

import app.net.BaseModel;
import java.util.List;

public final class CheckResultInfo extends BaseModel {

    /**
     * The title and both lists start as null until they are set, so readers must handle null
     * before iterating.
     */
    private String title;
    private List<CheckItem> normalCheckInfoList;     //正常的检查信息
    private List<CheckItem> exceptionCheckInfoList;  //异常的检查信息

    /**
     * The text shows only the two lists; the title is not included.
     */
    @Override
    public String toString() {
        return "BmsCheckResultInfo{" +
                "normalCheckInfoList=" + normalCheckInfoList +
                ", exceptionCheckInfoList=" + exceptionCheckInfoList +
                '}';
    }

    public List<CheckItem> getExceptionCheckInfoList() {
        return exceptionCheckInfoList;
    }

    public List<CheckItem> getNormalCheckInfoList() {
        return normalCheckInfoList;
    }

    public String getTitle() {
        return title;
    }

    public void setExceptionCheckInfoList(List<CheckItem> exceptionCheckInfoList) {
        this.exceptionCheckInfoList = exceptionCheckInfoList;
    }

    public void setNormalCheckInfoList(List<CheckItem> normalCheckInfoList) {
        this.normalCheckInfoList = normalCheckInfoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
