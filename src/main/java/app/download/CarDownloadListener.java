package app.download;

/**
 * Told how the download of a car's diagnostic software ended: 0 for success, and the software id.
 */
public interface CarDownloadListener {

    void onResult(int code, String softId);
}
