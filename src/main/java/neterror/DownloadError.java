package neterror;

/** A download that did not complete. */
public final class DownloadError {

    public final String url;

    public DownloadError(String url) {
        this.url = url;
    }
}
