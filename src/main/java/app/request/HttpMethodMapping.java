/*
 * Builds, once at class load, a table from RequestMethod ordinals to switch indices: GET 1, POST
 * 2, DELETE 3, any other constant 0.
 */
package app.request;

public final class HttpMethodMapping {
    // Maps each request method's ordinal to its switch case index
    public static final int[] METHOD_INDEX = new int[RequestMethod.values().length];

    static {
        // Each entry has its own guard, so a constant absent at runtime leaves its slot 0 without
        // skipping the rest.
        try {
            METHOD_INDEX[RequestMethod.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_INDEX[RequestMethod.POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_INDEX[RequestMethod.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
