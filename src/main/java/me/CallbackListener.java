package me;

/**
 * A party the remote-diagnosis sender reports to; the USB link registers one.
 */
public interface CallbackListener {
}
