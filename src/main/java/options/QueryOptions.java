package options;

/** The query options a product-information page is built with; the plain page uses none of them. */
public final class QueryOptions {
}
