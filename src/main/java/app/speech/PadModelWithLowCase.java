package app.speech;

/** The tablet models the speech engine is tuned for, named by their lower-case model id. */
public enum PadModelWithLowCase {
    ai_system_cn_p13_03,
    ai_system_en_p13_03,
    ai_system_cn_p10_04,
    ai_system_en_p10_04
}
