package app.device;

import java.util.HashMap;

import l0.d1_2;

/**
 * Camera flow states, each a singleton, so they can be compared by identity.
 */
public interface CameraStatus {

    final class ImageCapturedStatus implements CameraStatus {
        public static final ImageCapturedStatus INSTANCE = new ImageCapturedStatus();

        static {
            HashMap<String, d1_2<Object>> stateMap = t0.f_2.a;
        }
    }

    final class InitialStatus implements CameraStatus {
        public static final InitialStatus INSTANCE = new InitialStatus();

        static {
            HashMap<String, d1_2<Object>> stateMap = t0.f_2.a;
        }
    }
}
