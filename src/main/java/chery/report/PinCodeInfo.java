package chery.report;

/**
 * The Chery CDMS service's answer to a PIN code request (CheryFlashTask 8): its code and message.
 */
public final class PinCodeInfo extends BaseInfo {
}
