package transport;

import common.EncodedKey;

/**
 * A request that looks at each answer frame itself: it returns the answer to complete with, or null
 * to keep waiting (for example while a multi-part answer is still arriving).
 */
public interface ResponseHandler {
    EncodedKey handleResponse(EncodedKey response);
}
