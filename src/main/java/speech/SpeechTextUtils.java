package speech;

/** Whether spoken commands are being taken on the car icon screen. */
public final class SpeechTextUtils {
    public static boolean enabled;

    private SpeechTextUtils() {
    }
}
