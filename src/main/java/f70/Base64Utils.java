package f70;

/**
 * Stands in for the missing TTS voice table: speaker names per language and the speed steps. The
 * tree holds none of these values, so the lists are empty.
 */
public final class Base64Utils {
    public static final String[] zhSpeakers = {};
    public static final String[] enSpeakers = {};
    public static final int[] speakSpeeds = {};

    private Base64Utils() {
    }
}
