package chery.report;

/**
 * The Chery VDS service's answer to a pick-up tool's authentication (CheryFlashTask 34): its code and message.
 */
public final class AuthenticateInfo extends BaseInfo {
}
