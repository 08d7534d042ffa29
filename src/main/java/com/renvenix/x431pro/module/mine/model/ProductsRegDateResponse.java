/*
 * Extends BaseResponse with one list of ProductsRegDateDTO entries. The list is null until
 * setProductsRegDateDTOs runs, and the getter returns the stored list itself, not a copy.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class ProductsRegDateResponse extends BaseResponse {
    private static final long serialVersionUID = -7427408992013994138L;
    private List<ProductsRegDateDTO> productsRegDateDTOs;

    public List<ProductsRegDateDTO> getProductsRegDateDTOs() {
        return this.productsRegDateDTOs;
    }

    public void setProductsRegDateDTOs(List<ProductsRegDateDTO> productsRegDateDTOs) {
        this.productsRegDateDTOs = productsRegDateDTOs;
    }
}
