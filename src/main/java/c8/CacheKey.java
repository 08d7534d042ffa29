package c8;

/** Selects the entries of an EntryCache that a count or take applies to. */
public interface CacheKey {
}
