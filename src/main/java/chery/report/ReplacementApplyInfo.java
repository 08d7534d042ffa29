package chery.report;

/**
 * The Chery VDS service's answer to a replacement parts application for a VIN (CheryFlashTask 24).
 */
public final class ReplacementApplyInfo extends BaseInfo {
}
