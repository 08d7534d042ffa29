/*
 * Model holding three lists: FunctionData entries, and two lists of system names as strings, one
 * for read systems and one for unread systems. Each list is stored and returned by reference and
 * is null until set, and nothing here keeps the two name lists from overlapping.
 */
package app.model2;

import app.net.BaseModel;

import java.util.List;

public final class SystemListData   extends BaseModel{
    private List<FunctionData> fun_data;
    private List<String>  readSystemList;
    private List<String>  unReadSystemList;

    public List<FunctionData> getFun_data() {
        return fun_data;
    }

    public List<String> getReadSystemList() {
        return readSystemList;
    }

    public List<String> getUnReadSystemList() {
        return unReadSystemList;
    }

    public void setFun_data(List<FunctionData> fun_data) {
        this.fun_data = fun_data;
    }

    public void setReadSystemList(List<String> readSystemList) {
        this.readSystemList = readSystemList;
    }

    public void setUnReadSystemList(List<String> unReadSystemList) {
        this.unReadSystemList = unReadSystemList;
    }
}
