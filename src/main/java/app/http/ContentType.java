package app.http;

/**
 * Content types of DOS request bodies, by their MIME text.
 */
public enum ContentType {
    APPLICATION("application/x-www-form-urlencoded");

    private final String mime;

    ContentType(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
