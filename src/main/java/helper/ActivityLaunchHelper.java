package helper;

import common.SignUtil;

/** Signs the "k=v&..." parameter string of the online-programming service's requests. */
public final class ActivityLaunchHelper {

    private ActivityLaunchHelper() {
    }

    /** The MD5 hex of the parameter string, as the app's other request signatures (SignUtil) are made. */
    public static String sign(String params) {
        return SignUtil.sign(params, "");
    }
}
