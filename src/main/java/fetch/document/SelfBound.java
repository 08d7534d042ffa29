/*
 * Empty interface whose type parameter must itself extend SelfBound, so subtypes can name their
 * own type.
 */
package fetch.document;

public interface SelfBound<T extends SelfBound> {
}
