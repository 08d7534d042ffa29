package platform;

/** Ids of the platforms the image cache serves; no caller fills or reads one. */
public final class PlatformIds {
    public static final long[] IDS = new long[0];
}
