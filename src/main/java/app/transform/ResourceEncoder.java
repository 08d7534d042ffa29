package app.transform;

import java.io.OutputStream;

/**
 * An interface for writing data to an output stream.
 *
 * @param <T> The type of the data to write.
 */
public interface ResourceEncoder<T> {
  /**
   * Writes the given data to the given stream.
   *
   * @param data The data to write.
   * @param os   The stream to write the data to.
   * @return True if the write succeeded, and false otherwise.
   */
  boolean encode(T data, OutputStream os);

  /**
   * Returns a String uniquely identifying this {@code ResourceEncoder}.
   */
  String getId();
}
