/*
 * Bundles the sn, check code, old and new password and service station of a password change
 * request. The one constructor sets all five strings; there is no no-argument constructor, and
 * setters change fields afterwards.
 */
package app.model4;

import app.net.BaseModel;

/**
 * 密码修改请求
 */
public final class PasswordChangeRequest extends BaseModel
{

    private static final long serialVersionUID = -8125272564266795633L;

    /** 验证码 */
    private String checkCode;

    /** 旧密码 */
    private String oldPwd;

    /** 新密码 */
    private String newPwd;

    private String sn;

    /** 服务站 */
    private String servicestation;

    /**
     * Argument order is sn, checkCode, oldPwd, newPwd, servicestation; old and new password are
     * adjacent Strings, so swapping them compiles and silently inverts the change.
     */
    public PasswordChangeRequest(String sn, String checkCode, String oldPwd, String newPwd, String servicestation)
    {
        this.sn = sn;
        this.checkCode = checkCode;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.servicestation = servicestation;
    }

    public String getCheckCode()
    {
        return checkCode;
    }

    public String getNewPwd()
    {
        return newPwd;
    }

    public String getOldPwd()
    {
        return oldPwd;
    }

    public String getServicestation()
    {
        return servicestation;
    }

    public String getSn()
    {
        return sn;
    }

    public void setCheckCode(String checkCode)
    {
        this.checkCode = checkCode;
    }

    public void setNewPwd(String newPwd)
    {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd)
    {
        this.oldPwd = oldPwd;
    }

    public void setServicestation(String servicestation)
    {
        this.servicestation = servicestation;
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }
}
