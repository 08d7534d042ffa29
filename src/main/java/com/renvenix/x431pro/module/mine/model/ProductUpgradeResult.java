package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

/**
 * Response carrying one ProductUpgradeDTO alongside the BaseResponse fields; the payload stays
 * null until it is set.
 */
public class ProductUpgradeResult extends BaseResponse {

    private static final long serialVersionUID = -7299737040670890753L;
    private ProductUpgradeDTO productUpgradeInfo;

    public ProductUpgradeDTO getProductUpgradeInfo() {
        return productUpgradeInfo;
    }

    public void setProductUpgradeInfo(ProductUpgradeDTO productUpgradeInfo) {
        this.productUpgradeInfo = productUpgradeInfo;
    }
}
