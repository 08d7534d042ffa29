// Stand-in for the voice engine SDK's AIUI engine entry point: keeps the parameter set last sent to the agent.
package com.renvenix.vtncae.engine;

public final class AiuiEngine {

    public static volatile String params;

    /** Sends a JSON parameter set (language, scene) to the agent. */
    public static void MSG_setParam(String json) {
        params = json;
    }
}
