package imageloader;

/** Stand-in for the image loader's display options: placeholders and caching for one kind of view. */
public class DisplayOptions {
    public final int loadingImageRes;
    public final int emptyUriImageRes;
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean resetViewBeforeLoading;

    public DisplayOptions(Builder builder) {
        this.loadingImageRes = builder.loadingImageRes;
        this.emptyUriImageRes = builder.emptyUriImageRes;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.resetViewBeforeLoading = builder.resetViewBeforeLoading;
    }

    public static class Builder {
        public int loadingImageRes;
        public int emptyUriImageRes;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean resetViewBeforeLoading;
    }
}
