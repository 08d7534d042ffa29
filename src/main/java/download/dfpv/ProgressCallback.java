package download.dfpv;

/** The progress listener slot of the DFPV download dialog (DfpvDownloadDialog.progressCallback); no file sets or calls it. */
public interface ProgressCallback {
}
