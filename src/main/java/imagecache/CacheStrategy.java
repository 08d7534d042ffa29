package imagecache;

/** How a loaded image is kept on disk: not at all, or as the fetched source. */
public enum CacheStrategy {
    NONE,
    SOURCE
}
