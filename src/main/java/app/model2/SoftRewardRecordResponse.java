/*
 * Response type carrying a single SoftRewardRecord. The record is a public field and also has a
 * getter and setter, which read and write the same reference.
 */
package app.model2;

import app.net.BaseResponse;

public final class SoftRewardRecordResponse extends BaseResponse {

    private static final long serialVersionUID = 3795342412033562433L;

    public SoftRewardRecord velreVoRewardRecordDTO;

    public SoftRewardRecord getVelreVoRewardRecordDTO() {
        return velreVoRewardRecordDTO;
    }

    public void setVelreVoRewardRecordDTO(SoftRewardRecord velreVoRewardRecordDTO) {
        this.velreVoRewardRecordDTO = velreVoRewardRecordDTO;
    }
}
