package common;

/**
 * A decoded unit of the rig link (a frame); the transport matches answers to requests by it.
 */
public interface EncodedKey {
}
