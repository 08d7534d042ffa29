/*
 * Plain data holder for one entry of ready-state data, pairing an abbreviation with its context
 * text, value and item code; SocketSendReadyStateInfo carries lists of it.
 */
package app.diagnose.bean;

import com.renvenix.diagnosemodule.bean.BasicBean;

public final class AbbreviationBean2 extends BasicBean {

    private String Abbreviation;
    /**
     * Context here is a plain String field, unrelated to android.content.Context.
     */
    private String Context;
    private String value;
    private String ItemCode;

    public String getAbbreviation() {
        return Abbreviation;
    }

    public String getContext() {
        return Context;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getValue() {
        return value;
    }

    public void setAbbreviation(String abbreviation) {
        // The field and the parameter differ only in case; renaming the parameter to match would
        // turn this into a self-assignment.
        Abbreviation = abbreviation;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AbbreviationBean_wanguo{" +
                "Abbreviation='" + Abbreviation + '\'' +
                ", Context='" + Context + '\'' +
                ", value='" + value + '\'' +
                ", ItemCode='" + ItemCode + '\'' +
                '}';
    }
}
