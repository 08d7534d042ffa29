package chery.report;

/**
 * The Chery VDS service's answer to a replacement parts query by calibration code (CheryFlashTask 23).
 */
public final class ReplacementPartsInfo extends BaseInfo {
}
