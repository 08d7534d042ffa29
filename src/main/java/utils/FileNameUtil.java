package utils;

/** File names taken from download links. */
public final class FileNameUtil {

    /** The last path segment without query or fragment, e.g. "a/b/c.pdf?x=1" gives "c.pdf". */
    public static String fromUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
