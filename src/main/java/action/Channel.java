package action;

/**
 * A measurement channel of the rig as its listener sees it added, started, named and stopped.
 */
public interface Channel extends Lifecycle {
}
