package diskcache;

/** The image cache's disk store, chosen in CacheFactory.CacheBuilder.diskCache. */
public final class FileCache {
}
