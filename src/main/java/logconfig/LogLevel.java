package logconfig;

import java.util.Locale;

/** Stand-in for the online diagnostic service's log levels, ordered by weight. */
public enum LogLevel {
    DEBUG(1), INFO(2), WARN(3), ERROR(4);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /** The level named name (any case), or defaultLevel when name names none. */
    public static LogLevel toLogLevelEnum(String name, LogLevel defaultLevel) {
        if (name == null) {
            return defaultLevel;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return defaultLevel;
        }
    }
}
