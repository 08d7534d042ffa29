package app.diagnostic;

import java.lang.reflect.Constructor;

import d6.Logger2;
import d6.LoggerFactory;

/**
 * Adds only its own logger; all behaviour is inherited.
 */
public final class DiagnosticDosProviderImpl extends DiagnosticDosProvider {

    public static final Logger2 logger;

    static {
        Constructor<?> loggerConstructor = LoggerFactory.loggerConstructor;
        logger = LoggerFactory.getLogger(DiagnosticDosProviderImpl.class.getName());
    }
}
