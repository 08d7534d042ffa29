/*
 * Reply type whose signature is the ping request header; its constructor passes null frame data.
 */
package app.protocol.response;

import device.protocol2.PingReq;
import protocol.BaseResponse;

public final class ResetResp extends BaseResponse {
    public static final byte[] signature = toBytes(PingReq.HEADER);

    protected ResetResp() {
        super(null, 0, null);
    }
}
