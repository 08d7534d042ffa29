package httprequest;

/** A request that a RequestContext holds; its callers read nothing of it. */
public class HttpRequestSpec {
}
