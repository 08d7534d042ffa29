package imagecache;

/** How a loaded image is kept on disk: not at all, as the fetched source, or as the decoded result. */
public enum CacheStrategy {
    NONE,
    SOURCE,
    RESULT
}
