/*
 * Response model pairing a list of FileAttachmentInfo entries with a boolean flag for RSA156
 * support.
 */
package chery.report;

import java.util.List;

public final class DetailInfo extends BaseInfo {

    private List<FileAttachmentInfo> Detail;

    /**
     * The field's is prefix is folded into the accessor names isSupportRsa156 and
     * setSupportRsa156; it defaults to false.
     */
    private boolean isSupportRsa156;

    public List<FileAttachmentInfo> getDetail() {
        return Detail;
    }

    public boolean isSupportRsa156() {
        return isSupportRsa156;
    }

    public void setDetail(List<FileAttachmentInfo> detail) {
        Detail = detail;
    }

    public void setSupportRsa156(boolean supportRsa156) {
        isSupportRsa156 = supportRsa156;
    }
}
