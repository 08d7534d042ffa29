/*
 * Extends BaseResponse with a list of SysHotPictureBean entries. toString prints that list under
 * the labels HomeListResult and homeListBeans, so log searches must use those words.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class QuerySpecialFunctionResult extends BaseResponse {
    private static final long serialVersionUID = -2407217813289095599L;
    private List<SysHotPictureBean> hotPictures;

    @Override
    public String toString() {
        return "HomeListResult{" +
                "homeListBeans=" + hotPictures +
                '}';
    }

    public List<SysHotPictureBean> getHotPictures() {
        return hotPictures;
    }

    public void setHotPictures(List<SysHotPictureBean> hotPictures) {
        this.hotPictures = hotPictures;
    }
}
