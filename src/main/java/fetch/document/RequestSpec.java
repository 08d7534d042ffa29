/*
 * Marker interface that binds SelfBound's type parameter to RequestSpec itself and declares no
 * methods.
 */
package fetch.document;

public interface RequestSpec extends SelfBound<RequestSpec> {
}
