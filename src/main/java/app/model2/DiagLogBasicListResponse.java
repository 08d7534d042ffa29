/*
 * Response type, extending BaseResponse, that holds one list of FeedbackRecord items. The setter
 * stores the reference it receives, and the getter returns that same reference, which is null
 * until set.
 */
package app.model2;

import app.net.BaseResponse;

import java.util.List;

public final class DiagLogBasicListResponse extends BaseResponse {

    private static final long serialVersionUID = 1797434073924686611L;

    private List<FeedbackRecord> diagLogBasicDTOList;

    public List<FeedbackRecord> getDiagLogBasicDTOList() {
        return diagLogBasicDTOList;
    }

    public void setDiagLogBasicDTOList(List<FeedbackRecord> diagLogBasicDTOList) {
        this.diagLogBasicDTOList = diagLogBasicDTOList;
    }
}
