/*
 * Holds the abm_params.properties path, built once by PathBuilder when the class loads.
 */
package app.config;

import paths.PathBuilder;

public final class AbmParamsFile {
    public static final String abmParamsPath =  PathBuilder.buildPath(new StringBuilder(), "/abm_params.properties");
}
