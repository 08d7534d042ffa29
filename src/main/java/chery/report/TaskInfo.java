package chery.report;

/**
 * A Chery VDS task answer (a vehicle's version, CheryFlashTask 29, or its diagnosis certificates, 36) that the update page (UpdateView) is given.
 */
public final class TaskInfo extends BaseInfo {
}
