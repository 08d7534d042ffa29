/*
 * Implements ConnectionFactory by returning a new DefaultHttpConnection on every call.
 */
package app.request;

public final class DefaultConnectionFactory implements ConnectionFactory {
    @Override
    public final HttpConnection createConnection() {
        return new DefaultHttpConnection();
    }
}
