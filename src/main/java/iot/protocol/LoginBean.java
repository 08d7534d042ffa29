/*
 * Login request. getLoginSendBean builds a head with command 0102 and the MAC address as serial.
 * The body is the authentication code encoded with the inherited charset field. An empty code, or
 * any exception while encoding, falls back to the empty body from BaseIotBean.
 */
package iot.protocol;

import android.text.TextUtils;

public final class LoginBean extends BaseIotBean {

    private String authenticationCode;

    public static LoginBean getLoginSendBean(String macAddress, String authenticationCode) {
        LoginBean iotLoginSendBean = new LoginBean();
        IotHead iotHead = new IotHead();
        iotHead.command ="0102";
        iotHead.serialNo =macAddress;
        iotLoginSendBean.setIotHead(iotHead);
        iotLoginSendBean.setAuthenticationCode(authenticationCode);
        return  iotLoginSendBean;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    @Override
    public byte[] getBodyByteArray() {
        if (!TextUtils.isEmpty(getAuthenticationCode())) {
            try {
                return getAuthenticationCode().getBytes(charset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.getBodyByteArray();
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }
}
