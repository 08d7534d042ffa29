package app.transform;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming loaded resources.
 *
 * @param <T> The type of resource this transformation will transform.
 */
public interface Transformation<T> {
    /**
     * Returns the transformed resource given the original resource and the dimensions to transform the
     * resource to. This method may return the original resource.
     *
     * @param resource  The resource to transform.
     * @param outWidth  The ideal width of the transformed resource.
     * @param outHeight The ideal height of the transformed resource.
     */
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    /**
     * Get a string id uniquely identifying this transformation.
     */
    String getId();
}
