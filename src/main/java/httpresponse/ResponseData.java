package httpresponse;

/** The response a RequestContext holds; its callers read nothing of it. */
public class ResponseData {
}
