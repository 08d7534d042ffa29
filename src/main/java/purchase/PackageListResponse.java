package purchase;

import java.util.List;

import app.net.BaseResponse;
import app.pkg.PackageStatusBean;

/**
 * The mall's list of software packages bought for a serial number.
 */
public class PackageListResponse extends BaseResponse {
    private List<PackageStatusBean> data;

    public List<PackageStatusBean> getData() {
        return data;
    }
}
