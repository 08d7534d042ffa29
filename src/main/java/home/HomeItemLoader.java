package home;

/** Loader of home items; its holders keep a field of this type and never call it. */
public final class HomeItemLoader {
}
