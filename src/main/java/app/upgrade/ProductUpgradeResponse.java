package app.upgrade;

import app.model.software.ProductUpgradeInfoDTO;
import app.net.BaseResponse;

/** The answer to a renewal-card charge: the serial's new expiry when the card was taken. */
public class ProductUpgradeResponse extends BaseResponse {

    private ProductUpgradeInfoDTO productUpgradeInfo;

    public ProductUpgradeInfoDTO getProductUpgradeInfo() {
        return productUpgradeInfo;
    }
}
