/*
 * A VaneLog logger backed by file loggers. It keeps one file logger per tag, created on first use
 * and then reused.
 */
package adas.fragment;

import app.filelog.LoggerFactory;
import app.screencast.VaneLog;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VaneLogger implements VaneLog.Logger2 {
    public final HashMap<String, LoggerFactory.Logger2> loggers = new HashMap<>();

    @Override
    public final void info(String s) {
        // Info and debug always log under the fixed Vane tag; only error takes the caller's tag.
        getLogger("Vane").info(s);
    }

    @Override
    public final void debug(String s) {
        getLogger("Vane").debug(s);
    }

    /**
     * Synchronized, so two threads asking for a new tag create and store only one logger for it.
     */
    public final synchronized LoggerFactory.Logger2 getLogger(String s) {
        LoggerFactory.Logger2 logger = loggers.get(s);
        if (logger == null) {
            logger = LoggerFactory.getLogger2(s);
            loggers.put(s, logger);
        }
        Intrinsics.checkNotNull(logger);
        return logger;
    }

    @Override
    public final void error(String s, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // A null message throws before anything is logged.
        getLogger(s).error(msg);
    }
}
