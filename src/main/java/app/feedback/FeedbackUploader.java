package app.feedback;

import app.device.step.StepOutcome;
import app.device.step.StepResult;
import java.util.Map;

/**
 * The rig platform as the jobs use it: binding checks, feedback reports, file uploads and the
 * latest system and firmware releases. Failures are thrown as UploadException.
 */
public interface FeedbackUploader {
    void checkBindStatus(String sn, String mac) throws UploadException;

    void verifyPwdCodeBinding(String sn, String pwdCode, String mac) throws UploadException;

    void activateBinding(String sn, String pwdCode, String mac);

    UploadFile getUploadUrl2(String fileName);

    void feedback(Map report);

    /** The latest release of the kind for the rig, or null when there is none. */
    AppVersion getAppVersionInfo(String sn, AppVersion.AppKind appKey) throws UploadException;

    /** Uploads the file and returns where it was stored. */
    String uploadFile(String path, ProgressCallback callback) throws UploadException;

    /** Receives the share of an upload that has been sent. */
    interface ProgressCallback {
    }

    final class UploadException extends Exception {
        private final StepResult apiCode;
        private final StepOutcome bizCode;

        public UploadException(StepResult apiCode, StepOutcome bizCode) {
            super(apiCode.message);
            this.apiCode = apiCode;
            this.bizCode = bizCode;
        }

        public UploadException(StepResult apiCode, StepOutcome bizCode, String message) {
            super(message);
            this.apiCode = apiCode;
            this.bizCode = bizCode;
        }

        public StepResult getApiCode() {
            return apiCode;
        }

        public StepOutcome getBizCode() {
            return bizCode;
        }
    }

    /** Where to PUT a file, and where it can be fetched once uploaded. */
    final class UploadFile {
        public final String uploadPathUrl;
        public final String cdnFileUrl;
        public final String ossFileUrl;
        public final String path;

        public UploadFile(String uploadPathUrl, String cdnFileUrl, String ossFileUrl, String path) {
            this.uploadPathUrl = uploadPathUrl;
            this.cdnFileUrl = cdnFileUrl;
            this.ossFileUrl = ossFileUrl;
            this.path = path;
        }

        @Override
        public String toString() {
            return "UploadFile{uploadPathUrl=" + uploadPathUrl + ", cdnFileUrl=" + cdnFileUrl
                    + ", ossFileUrl=" + ossFileUrl + ", path=" + path + "}";
        }
    }

    final class AppVersion {
        public enum AppKind {
            SYSTEM,
            FIRMWARE,
        }

        public final String version;
        public final String url;
        public final long size;
        public final boolean important;
        public final String name;
        public final String remark;

        public AppVersion(String version, String url, long size, boolean important, String name, String remark) {
            this.version = version;
            this.url = url;
            this.size = size;
            this.important = important;
            this.name = name;
            this.remark = remark;
        }
    }
}
