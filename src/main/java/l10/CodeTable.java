package l10;

/**
 * Case table over the error kinds of a StepResult code (NONE, IO, TIMEOUT, PARSE, INTERRUPTED,
 * UNKNOWN, PLATFORM, NETWORK) by ordinal: 1 marks the timeout kind.
 */
public final class CodeTable {
    public static final int[] table = {0, 0, 1, 0, 0, 0, 0, 0};

    private CodeTable() {
    }
}
