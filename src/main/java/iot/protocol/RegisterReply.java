package iot.protocol;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

/**
 * The platform's answer (8100) to a terminal registration: the answered serial number, the result
 * (0 ok, 1 vehicle registered, 2 no such vehicle, 3 terminal registered, 4 no such terminal) and,
 * on success, the authentication code.
 */
public final class RegisterReply extends BaseIotBean {
    private int result = -1;
    private String authenticationCode;

    public void resolve() {
        String hex = getHexBody();
        if (TextUtils.isEmpty(hex) || hex.length() < 6) {
            return;
        }
        setServerNo((short) Integer.parseInt(hex.substring(0, 4), 16));
        result = Integer.parseInt(hex.substring(4, 6), 16);
        if (hex.length() > 6) {
            authenticationCode = new String(ByteHexHelper.hexStringToBytes(hex.substring(6)));
        }
    }

    public int getResult() {
        return result;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    @Override
    public String toString() {
        return "RegisterReply{result=" + result + ", authenticationCode=" + authenticationCode + "}";
    }
}
