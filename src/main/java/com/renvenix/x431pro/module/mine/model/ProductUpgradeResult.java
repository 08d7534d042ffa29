package com.renvenix.x431pro.module.mine.model;

import app.model.software.ProductUpgradeInfoDTO;
import app.net.BaseResponse;

/**
 * Response carrying one ProductUpgradeInfoDTO alongside the BaseResponse fields; the payload stays
 * null until it is set.
 */
public class ProductUpgradeResult extends BaseResponse {

    private static final long serialVersionUID = -7299737040670890753L;
    private ProductUpgradeInfoDTO productUpgradeInfo;

    public ProductUpgradeInfoDTO getProductUpgradeInfo() {
        return productUpgradeInfo;
    }

    public void setProductUpgradeInfo(ProductUpgradeInfoDTO productUpgradeInfo) {
        this.productUpgradeInfo = productUpgradeInfo;
    }
}
