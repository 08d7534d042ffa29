/*
 * Forwards each static call to the same-named class in diagnostic.online.business, so callers of
 * this older path keep working.
 */
package com.renvenix.diagnostic.online.business;

/**
 * 已废弃，已由{@link diagnostic.online.business.DiagnosticOnlineBusiness}取而代之，请知悉并及时做出调整.
 *
 */
@Deprecated
public class DiagnosticOnlineBusiness {

    @Deprecated
    public static String getValueFromEnvironment(String key, String property, String value) {
        return diagnostic.online.business.DiagnosticOnlineBusiness.getValueFromEnvironment(key, property, value);
    }

    @Deprecated
    public static String send(String jsonStr) {
        // send maps to execute there, not to a method named send.
        return diagnostic.online.business.DiagnosticOnlineBusiness.execute(jsonStr);
    }
}
