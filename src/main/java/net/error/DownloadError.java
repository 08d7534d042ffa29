package net.error;

/** The kind of failure an HttpCallback is told of; its callers read nothing of it. */
public final class DownloadError {
}
