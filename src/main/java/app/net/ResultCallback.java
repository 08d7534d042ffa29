/*
 * Generic one-method callback that receives a result of type T.
 */
package app.net;

public abstract interface ResultCallback<T>
{
  public abstract void onResult(T result);
}
