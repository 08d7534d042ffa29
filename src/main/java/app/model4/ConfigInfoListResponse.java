/*
 * Carries a list of ConfigInfo entries in data alongside the inherited BaseResponse fields.
 */
package app.model4;

import java.util.List;

public final class ConfigInfoListResponse extends BaseResponse
{

    private List<ConfigInfo> data;

    /**
     * These msg and success fields hide the parent's; the overridden accessors read and write only
     * these copies, so BaseResponse's own msg stays null and success stays false.
     */
    private String msg;

    private boolean success;

    public List<ConfigInfo> getData()
    {
        return data;
    }

    @Override
    public String getMsg()
    {
        return msg;
    }

    @Override
    public boolean isSuccess()
    {
        return success;
    }

    public void setData(List<ConfigInfo> data)
    {
        this.data = data;
    }

    @Override
    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    @Override
    public void setSuccess(boolean success)
    {
        this.success = success;
    }
}
