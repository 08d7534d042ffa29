package netresponse;

/** A finished download: what was saved, e.g. the File. */
public final class DownloadResponse<T> {

    public final T file;

    public DownloadResponse(T file) {
        this.file = file;
    }
}
