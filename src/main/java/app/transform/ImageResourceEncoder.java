package app.transform;

import com.bumptech.glide.load.engine.Resource;

/** An encoder that writes {@link Resource}s. */
public interface ImageResourceEncoder<T> extends ResourceEncoder<Resource<T>> { }
