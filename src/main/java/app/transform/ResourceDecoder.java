package app.transform;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for resource decoders.
 *
 * @param <T> The type of the source data to decode.
 * @param <Z> The type of the data held by the decoded resource.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns a resource containing the decoded data.
     *
     * @param source The raw data to decode.
     * @param width  the ideal width for the resource.
     * @param height the ideal height for the resource.
     */
    Resource<Z> decode(T source, int width, int height) throws IOException;

    /**
     * Returns a string uniquely identifying this {@code ResourceDecoder}.
     */
    String getId();
}
