/*
 * Wraps a BaseResponse around a list of HomeListBean pictures and a showBtnFlag string, which is
 * kept as text and not parsed.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class HomeListResult extends BaseResponse {

    private static final long serialVersionUID = -2407217813289095599L;
    private List<HomeListBean> hotPictures;
    private String showBtnFlag;

    @Override
    public String toString() {
        return "HomeListResult{" +
                "homeListBeans=" + hotPictures +
                '}';
    }

    public List<HomeListBean> getHotPictures() {
        return hotPictures;
    }

    public String getShowBtnFlag() {
        return showBtnFlag;
    }

    public void setHotPictures(List<HomeListBean> hotPictures) {
        this.hotPictures = hotPictures;
    }

    public void setShowBtnFlag(String showBtnFlag) {
        this.showBtnFlag = showBtnFlag;
    }
}
