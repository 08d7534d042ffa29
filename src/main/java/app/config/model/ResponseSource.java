package app.config.model;

/** What holds a request's response (RequestContext); its callers call nothing of it. */
public interface ResponseSource {
}
