// Stand-in for the voice engine SDK's shared engine state (AIUI agent state, four-microphone library flag).
package com.renvenix.vtncae.engine;

public final class EngineConstants {

    /** AIUI agent state: 1 idle, 2 ready, 3 working (awake and listening). */
    public static volatile int mAIUIState = 1;

    /** True once the four-microphone array library is loaded; the stand-in loads none. */
    public static boolean isLoadFourMicLib = false;
}
