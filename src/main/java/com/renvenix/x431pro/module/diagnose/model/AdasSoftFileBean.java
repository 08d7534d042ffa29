package com.renvenix.x431pro.module.diagnose.model;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.download.DownloadTask;

import json.JsonUtils2;

import app.net.BaseModel;

import app.http.RequestParams;

/**
 * ADAS升级下载升级（压缩包）
 */

public class AdasSoftFileBean extends BaseModel {

    /**
     * 当前软件包的软件包ID
     */
    private String curRenteBexId;
    /**
     * 引用软件包列表
     */
    private String refRenteBexIds;
    /**
     * ADAS配置文件信息表id
     */
    private int adasConfFileDetailId;
    /**
     * ADAS配置文件表id
     */
    private int adasConfFileId;
    /**
     * ADAS配置文件名
     */
    private String adasConfFileName;
    /**
     * 语言id
     */
    private String lanId;
    /**
     * 配置文件描述名称
     */
    private String softDesc;
    /**
     * md5
     */
    private String md5Sign;
    /**
     * 文件大小
     */
    private int fileSize;
    /**
     * ADAS产品平台表id
     */
    private int adasProductPlatformId;
    /**
     * 配置文件版本号
     */
    private String confFileVersionNo;
    /**
     * ADAS产品平台描述（品牌）
     */
    private String adasProductPlatform;
    /**
     * Adas产品型号描述
     */
    private String adasAlias;
    /**
     * ADAS图标链接
     */
    private String adasPicUrl;
    /**
     * ADAS配置用途类型
     */
    private int adasApplicationType;
    /**
     * ADAS配置显示序号
     */
    private int adasSequenceNumber;
    /**
     * ADAS配置软件版权归属厂商
     */
    private String adasManufacturer;

    /**
     * 选中状态 默认是true
     */
    private boolean checked = true;

    /**
     * 下载进度
     */
    private int progress;

    /**
     * 软件包下载状态
     */
    private volatile Integer state = 0;
    /**
     * 下载软件包保存文件名称
     */
    private String fileName;
    /**
     * 序列号
     */
    private String serialNo;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 本地最大的版本号
     */
    private String localMaxVersion;
    /**
     * 本地是否存在标识
     */
    private int localFlag;

    /**
     * 配置了该文件的产品
     */
    private String productCustomized;

    /**
     * Both naming rules read this value as a flag: when it is empty or "0", the manufacturer is
     * left out of the name.
     */
    public String getProductCustomized() {
        return productCustomized;
    }

    public void setProductCustomized(String productCustomized) {
        this.productCustomized = productCustomized;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getLocalMaxVersion() {
        return localMaxVersion;
    }

    public void setLocalMaxVersion(String localMaxVersion) {
        this.localMaxVersion = localMaxVersion;
    }

    public int getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(int localFlag) {
        this.localFlag = localFlag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * curRenteBexId_adasAlias, with _adasManufacturer added only when productCustomized is
     * non-empty and not "0", and adasManufacturer is non-empty. Example: "P1", "CAM", customized
     * "1", maker "M" gives "P1_CAM_M"; with customized "0" it gives "P1_CAM". A null id or alias
     * prints as "null". This is the same rule as reInfo in getDownloadFileName; keep the two in
     * step.
     */
    public String getShowName() {
        final StringBuilder result = new StringBuilder();
        result.append(getCurRenteBexId()).append("_").append(getAdasAlias());
        if (!StringUtils.isEmpty(productCustomized)
                && !"0".equalsIgnoreCase(productCustomized)
                && !StringUtils.isEmpty(adasManufacturer)) {
            result.append("_").append(adasManufacturer);
        }

        return result.toString();
    }


    /**
     * 作为下载任务参数拼装
     */
    public DownloadTask toDownloadParam(Context context) {
        // Stores the computed file name on the bean and zeroes state and progress before filling
        // the task. A bean queued again therefore shows a fresh start instead of the previous
        // run's values.
        DownloadTask downloadTask = new DownloadTask();
        setFileName(getDownloadFileName());
        setState(0);
        setProgress(0);
        downloadTask.context = context;
        // The request parameters carry the serial number and the detail id; getParams builds them.
        downloadTask.params = getParams();
        downloadTask.fileName = getDownloadFileName();
        // Every package is saved in the downloadAdasZip folder under the storage root. Two beans
        // that yield the same download file name therefore write to the same path.
        downloadTask.savePath = StorageUtils.getSubPath(StorageUtils.getRootPath(), "downloadAdasZip");
        // The task id is the detail id as decimal text, for example 42 becomes "42", so beans
        // sharing a detail id share a task id.
        downloadTask.id = String.valueOf(getAdasConfFileDetailId());
        downloadTask.url = getDownloadUrl();
        getFileSize();
        downloadTask.downloadedSize = 0;
        // The md5Sign value is passed along with the task. This bean computes no checksum itself.
        downloadTask.md5 = getMd5Sign();
        getConfFileVersionNo();
        return downloadTask;
    }

    /**
     * Builds the two parameters sent with the download request. serialNo is passed as last set,
     * which is null if setSerialNo was never called. The int detail id is converted to its decimal
     * string.
     */
    private RequestParams getParams() {
        RequestParams params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("adasConfFileDetailId", String.valueOf(adasConfFileDetailId));
        return params;
    }

    public String getCurRenteBexId() {
        return curRenteBexId;
    }

    public void setCurRenteBexId(String curRenteBexId) {
        this.curRenteBexId = curRenteBexId;
    }

    public String getRefRenteBexIds() {
        return refRenteBexIds;
    }

    public void setRefRenteBexIds(String refRenteBexIds) {
        this.refRenteBexIds = refRenteBexIds;
    }

    public int getAdasConfFileDetailId() {
        return adasConfFileDetailId;
    }

    public void setAdasConfFileDetailId(int adasConfFileDetailId) {
        this.adasConfFileDetailId = adasConfFileDetailId;
    }

    public int getAdasConfFileId() {
        return adasConfFileId;
    }

    public void setAdasConfFileId(int adasConfFileId) {
        this.adasConfFileId = adasConfFileId;
    }

    public String getAdasConfFileName() {
        return adasConfFileName;
    }

    public void setAdasConfFileName(String adasConfFileName) {
        this.adasConfFileName = adasConfFileName;
    }

    public String getSoftDesc() {
        return softDesc;
    }

    public void setSoftDesc(String softDesc) {
        this.softDesc = softDesc;
    }

    public String getMd5Sign() {
        return md5Sign;
    }

    public void setMd5Sign(String md5Sign) {
        this.md5Sign = md5Sign;
    }

    /**
     * fileSize is an int, so it cannot hold sizes above Integer.MAX_VALUE bytes, about 2 GB.
     */
    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getAdasProductPlatformId() {
        return adasProductPlatformId;
    }

    public void setAdasProductPlatformId(int adasProductPlatformId) {
        this.adasProductPlatformId = adasProductPlatformId;
    }

    public String getConfFileVersionNo() {
        return confFileVersionNo;
    }

    public void setConfFileVersionNo(String confFileVersionNo) {
        this.confFileVersionNo = confFileVersionNo;
    }

    public String getAdasProductPlatform() {
        return adasProductPlatform;
    }

    public void setAdasProductPlatform(String adasProductPlatform) {
        this.adasProductPlatform = adasProductPlatform;
    }

    public String getAdasAlias() {
        return adasAlias;
    }

    public void setAdasAlias(String adasAlias) {
        this.adasAlias = adasAlias;
    }

    public String getAdasPicUrl() {
        return adasPicUrl;
    }

    public void setAdasPicUrl(String adasPicUrl) {
        this.adasPicUrl = adasPicUrl;
    }

    public int getAdasApplicationType() {
        return adasApplicationType;
    }

    public void setAdasApplicationType(int adasApplicationType) {
        this.adasApplicationType = adasApplicationType;
    }

    public int getAdasSequenceNumber() {
        return adasSequenceNumber;
    }

    public void setAdasSequenceNumber(int adasSequenceNumber) {
        this.adasSequenceNumber = adasSequenceNumber;
    }

    public String getAdasManufacturer() {
        return adasManufacturer;
    }

    public void setAdasManufacturer(String adasManufacturer) {
        this.adasManufacturer = adasManufacturer;
    }

    /**
     * checked starts true, so every bean counts as selected until setChecked(false) is called.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 下载文件名称 拼装规则：renteBexID_ADAS别名_厂商名称_版本_语言.zip
     *
     * @return 下载文件名称
     */
    public String getDownloadFileName() {

        String name = "";
        // A server-given name that already ends in lowercase ".zip" is used unchanged. The check
        // is case-sensitive, so a name like "PKG.ZIP" falls through to the built name.
        if (!JsonUtils2.isEmpty(adasConfFileName) && adasConfFileName.endsWith(".zip")) {
            name = adasConfFileName;
        } else {
            // Every dot in the version becomes an underscore, so "1.0.2" becomes "1_0_2".
            // confFileVersionNo must be non-null on this branch, or replace throws
            // NullPointerException.
            String version = getConfFileVersionNo().replace(".", "_");
            // The manufacturer part carries its own trailing underscore. When it is dropped the
            // string is empty, so no doubled underscore appears between alias and version.
            String reInfo =
                    StringUtils.isEmpty(getProductCustomized())
                            || "0".equals(getProductCustomized())
                            || StringUtils.isEmpty(getAdasManufacturer())
                            ? ""
                            : getAdasManufacturer() + "_";

            // Example: id "P1", alias "CAM", version "1.2", language "EN" and productCustomized
            // "0" give "P1_CAM_1_2_EN.zip". With productCustomized "1" and manufacturer "M" the
            // result is "P1_CAM_M_1_2_EN.zip". A null id, alias or language prints as "null".
            name =
                    getCurRenteBexId()
                            + "_"
                            + getAdasAlias()
                            + "_"
                            + reInfo
                            + version
                            + "_"
                            + getLanId()
                            + ".zip";
        }

        return name;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Prints every field, including the download bookkeeping fields checked, progress, state and
     * fileName, for logging.
     */
    @Override
    public String toString() {
        return "AdasSoftFileBean{"
                + "curRenteBexId='"
                + curRenteBexId
                + '\''
                + ", refRenteBexIds='"
                + refRenteBexIds
                + '\''
                + ", adasConfFileDetailId="
                + adasConfFileDetailId
                + ", adasConfFileId="
                + adasConfFileId
                + ", adasConfFileName='"
                + adasConfFileName
                + '\''
                + ", lanId='"
                + lanId
                + '\''
                + ", softDesc='"
                + softDesc
                + '\''
                + ", md5Sign='"
                + md5Sign
                + '\''
                + ", fileSize="
                + fileSize
                + ", adasProductPlatformId="
                + adasProductPlatformId
                + ", confFileVersionNo='"
                + confFileVersionNo
                + '\''
                + ", adasProductPlatform='"
                + adasProductPlatform
                + '\''
                + ", adasAlias='"
                + adasAlias
                + '\''
                + ", adasPicUrl='"
                + adasPicUrl
                + '\''
                + ", adasApplicationType="
                + adasApplicationType
                + ", adasSequenceNumber="
                + adasSequenceNumber
                + ", adasManufacturer='"
                + adasManufacturer
                + '\''
                + ", checked="
                + checked
                + ", progress="
                + progress
                + ", state="
                + state
                + ", fileName='"
                + fileName
                + '\''
                + ", serialNo='"
                + serialNo
                + '\''
                + ", downloadUrl='"
                + downloadUrl
                + '\''
                + ", localMaxVersion='"
                + localMaxVersion
                + '\''
                + ", localFlag="
                + localFlag
                + ", productCustomized='"
                + productCustomized
                + '\''
                + '}';
    }
}
