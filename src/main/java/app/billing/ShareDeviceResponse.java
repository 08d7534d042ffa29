package app.billing;

import app.net.BaseModel;
import app.net.BaseResponse;

/** Reply to the is-share-device query. */
public final class ShareDeviceResponse extends BaseResponse {
    private ShareDeviceInfo data;

    public ShareDeviceInfo getData() {
        return data;
    }

    /** Whether the device is rented out through device sharing. */
    public static final class ShareDeviceInfo extends BaseModel {
        private boolean shareDevice;

        public boolean isShareDevice() {
            return shareDevice;
        }
    }
}
