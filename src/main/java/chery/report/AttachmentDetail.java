/*
 * Response model holding a list of AttachmentInfo entries alongside whatever BaseInfo contributes.
 */
package chery.report;

import java.util.List;

public final class AttachmentDetail extends BaseInfo {

    private List<AttachmentInfo> Detail;

    public List<AttachmentInfo> getDetail() {
        return Detail;
    }

    public void setDetail(final List<AttachmentInfo> detail) {
        Detail = detail;
    }

}
