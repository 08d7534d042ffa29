/*
 * Receives a code, two integer arguments, a message and a typed result in one call.
 */
package net.renvotor;

public interface ResultCallback<Result> {
    void onResult(int code, int arg1, int arg2, String message, Result result);
}
