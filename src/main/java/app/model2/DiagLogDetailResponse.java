/*
 * Response type wrapping a single DiagLogDetail, which the setter stores and the getter returns by
 * reference; it is null until set.
 */
package app.model2;

import app.net.BaseResponse;

public final class DiagLogDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 3795332412073562483L;

    private DiagLogDetail diagLogDetailDTO;

    public DiagLogDetail getDiagLogDetailDTO() {
        return diagLogDetailDTO;
    }

    public void setDiagLogDetailDTO(DiagLogDetail diagLogDetailDTO) {
        this.diagLogDetailDTO = diagLogDetailDTO;
    }
}
