package chery.report;

import app.net.BaseModel;

/**
 * Stand-in for the missing record of one step of a flash or CDMS process in the report: its title,
 * the request sent, the result text and any extra data the step returned.
 */
public final class ProcessBean extends BaseModel {
    private String processTitle;
    private String requestParams;
    private String requestResult;
    private Object ontherInfo;

    public void setProcessTitle(String processTitle) {
        this.processTitle = processTitle;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }

    public Object getOntherInfo() {
        return this.ontherInfo;
    }

    public void setOntherInfo(Object ontherInfo) {
        this.ontherInfo = ontherInfo;
    }
}
