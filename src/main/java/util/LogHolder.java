package util;

import logging.Logger2;
import logging.LoggerFactory;

/** Holds the logger of the URL path helpers. */
public final class LogHolder {
    public static Logger2 logger = LoggerFactory.getLogger(LogHolder.class.getName());
}
