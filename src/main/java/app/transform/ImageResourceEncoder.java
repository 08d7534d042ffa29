package app.transform;

import v8.Resource;

/** An encoder that writes {@link Resource}s. */
public interface ImageResourceEncoder<T> extends ResourceEncoder<Resource<T>> { }
