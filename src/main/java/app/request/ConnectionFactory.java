/*
 * Produces HttpConnection objects through a single createConnection method, leaving the concrete
 * kind to the implementation.
 */
package app.request;

public interface ConnectionFactory {
    HttpConnection createConnection();
}
