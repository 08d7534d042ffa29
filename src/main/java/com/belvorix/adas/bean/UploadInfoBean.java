package com.belvorix.adas.bean;

/**
 * The platform reply naming where a report file is uploaded.
 */
public final class UploadInfoBean {
    private UploadInfo uploadInfo;

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public static final class UploadInfo {
        private String uploadPathUrl;
        private String cdnFileUrl;
        private String ossFileUrl;
        private String filePathName;

        public String getUploadPathUrl() {
            return uploadPathUrl;
        }

        public String getCdnFileUrl() {
            return cdnFileUrl;
        }

        public String getOssFileUrl() {
            return ossFileUrl;
        }

        public String getFilePathName() {
            return filePathName;
        }
    }
}
