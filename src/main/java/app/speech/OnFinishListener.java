/*
 * Callback with no arguments, signalled when an operation finishes.
 */
package app.speech;

/**
 * 无参完成回调
 */
public interface OnFinishListener {
    void onFinish();
}
