package callback;

/**
 * Told the address a report got once uploaded.
 */
public interface UrlUpdateListener {

    void onUrlUpdated(String url);
}
