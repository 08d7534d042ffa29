package action;

/**
 * A rig job that its listener only watches; it adds nothing to Lifecycle.
 */
public interface Command extends Lifecycle {
}
