/*
 * Reply model of the udsSend path in uploadUdsData: OK is a text flag compared with "True"
 * ignoring case, and Message is passed on to the callback.
 */
package app.battery;

import java.util.List;

public final class ReportResult extends app.net.BaseModel {
    private String Message;
    private String OK;
    private List<Integer> Tag;

    public String getMessage() {
        return Message;
    }

    public String getOK() {
        return OK;
    }

    public List<Integer> getTag() {
        return Tag;
    }

    public void setMessage(String str) {
        Message = str;
    }

    public void setOK(String str) {
        OK = str;
    }

    public void setTag(List<Integer> list) {
        Tag = list;
    }
}
