/*
 * Adds no behaviour. Its own static logger hides the parent's field, but the inherited methods
 * still log through the parent's logger.
 */
package app.diagnostic;

import java.lang.reflect.Constructor;

import logging.Logger2;
import logging.LoggerFactory;

public final class DiagnosticDosProviderImpl extends DiagnosticDosProvider {

    public static final Logger2 logger;

    static {
        Constructor<?> loggerConstructor = LoggerFactory.loggerConstructor;
        logger = LoggerFactory.getLogger(DiagnosticDosProviderImpl.class.getName());
    }
}
