/*
 * Implements Logger2 with every logging method empty, so calls produce no output. The enabled
 * checks still answer from this class's own static level, separate from FileLogger's, and have no
 * forceEnabled override.
 */
package app.logging;

import logging.Logger2;
import logconfig.LogLevel;

/**
 * No operation logger
 */
public final class NoOpLogger implements Logger2 {

    @Override
    public void logInfo(String message) {
        // Does nothing
    }

    @Override
    public void logDebug(String message) {
        // Does nothing
    }

    @Override
    public void logWarn(String message, Throwable cause) {
        // Does nothing
    }

    @Override
    public void logError(String message, Throwable cause) {
        // Does nothing
    }

    @Override
    public void debug(String message) {
        // Does nothing
    }

    @Override
    public void logErrorMessage(String message) {
        // Does nothing
    }

    @Override
    public void error(String message) {
        // Does nothing
    }

    @Override
    public void logWarnMessage(String message) {
        // Does nothing
    }

    @Override
    public void debug(String message, Throwable throwable) {
        // Does nothing
    }

    @Override
    public void error(String string, Throwable e) {
        // Does nothing
    }

    @Override
    public void warn(String string, Throwable throwable) {
        // Does nothing
    }

    @Override
    public void info(String string) {
        // Does nothing
    }

    @Override
    public boolean isInfoEnabled() {
        // Same rule as FileLogger without forceEnabled: a null level gives false, otherwise the
        // level's number must be at least INFO's.
        return null == level || level.getLevel() < LogLevel.INFO.getLevel() ? false : true;
    }

    @Override
    public boolean isWarnEnabled() {
        return null == level || level.getLevel() < LogLevel.WARN.getLevel() ? false : true;
    }

    @Override
    public void warn(String message) {
        // Does nothing
    }

    @Override
    public void logThrowable(Throwable throwable) {
        // Does nothing
    }

    /**
     * Defaults to ERROR; changing it affects only what the checks return, never output.
     */
    public static LogLevel level = LogLevel.ERROR;

    @Override
    public boolean isDebugEnabled() {
        // Written differently from the other checks but with the same rule: null gives false.
        return null == level ? false : (level.getLevel() >= LogLevel.DEBUG.getLevel());
    }
}
