/*
 * Declares three no-argument scope methods and a name setter; the interface imposes no call order.
 */
package app.layout.constraint;

public interface ConstraintScope {
    void begin();
    void end();
    void reset();
    void setName(String name);
}
