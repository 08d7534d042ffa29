package app.programming;

/**
 * A dialog that the online-programming tasks report their server answers to.
 */
public interface ProgrammingCallback {
}
