/*
 * Marker interface that binds SelfBound's type parameter to ResponseSpec itself and declares no
 * methods.
 */
package fetch.document;

public interface ResponseSpec extends SelfBound<ResponseSpec> {
}
