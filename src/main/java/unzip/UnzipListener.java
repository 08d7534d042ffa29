package unzip;

/**
 * Told the course of an archive being unzipped: start, progress, errors, then the end.
 */
public interface UnzipListener {

    void start();

    void onProgress(int current, int total);

    void onError(int code, Throwable error);

    void onFinish();
}
