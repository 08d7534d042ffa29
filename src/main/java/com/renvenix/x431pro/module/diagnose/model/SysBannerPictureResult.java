/*
 * Carries the list of banner pictures on top of BaseResponse; the getter hands back the stored
 * list itself, which is null until set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

import java.util.List;

public class SysBannerPictureResult extends BaseResponse {

    private List<SysBannerPictureDto> bannerPictures;

    public List<SysBannerPictureDto> getBannerPictures() {
        return bannerPictures;
    }

    public void setBannerPictures(List<SysBannerPictureDto> bannerPictures) {
        this.bannerPictures = bannerPictures;
    }
}
