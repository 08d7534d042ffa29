package app.newsmodel;

/**
 * A product news document: its name and where its PDF is (a path on the device or an http address).
 */
public final class ProductNews {
    private final String name;
    private final String url;

    public ProductNews(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
