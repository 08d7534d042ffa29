package f70;

/**
 * Stands in for the missing TTS voice table: the speech SDK's speaker names (vcn) per language, two
 * per language for the two voice buttons, and its speed steps slow, normal (the SDK default 50), fast.
 * The tree names no voices or steps: these are the SDK's public voice names, and 30/70 are assumed steps.
 */
public final class Base64Utils {
    public static final String[] zhSpeakers = {"xiaoyan", "xiaoyu"};
    public static final String[] enSpeakers = {"catherine", "henry"};
    public static final int[] speakSpeeds = {30, 50, 70};

    private Base64Utils() {
    }
}
