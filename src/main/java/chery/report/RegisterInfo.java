package chery.report;

/**
 * A pick-up tool's registration that CheryFlashTask (33) posts to the Chery VDS service as JSON.
 */
public final class RegisterInfo extends BaseInfo {
}
