/*
 * Mutable box holding one string in a public field, initially null.
 */
package chery.report;

public final class TextHolder {

    public String value;
}
