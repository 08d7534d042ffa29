/*
 * Holds the common status fields of a server response, which subclasses extend with a typed
 * payload. Every field is a plain value with a getter and setter, and nothing here derives success
 * from code or statusCode.
 */
package app.model4;

import app.net.BaseModel;

/**
 * 服务器响应的数据
 */
public class BaseResponse extends BaseModel
{
    private boolean success;

    private String message;

    /**
     * Kept apart from message, and subclasses may override either accessor with their own field,
     * so read whichever one the endpoint fills.
     */
    private String msg;

    /** 状态码 */
    private String statusCode;

    /**
     * Raw JSON text stored exactly as passed to the setter, with no parsing.
     */
    private String jsonData;

    /**
     * Like actionType, code defaults to 0 when never set, and success defaults to false.
     */
    private int code;
    private int actionType;

    public int getActionType()
    {
        return actionType;
    }

    public int getCode()
    {
        return code;
    }

    public String getJsonData()
    {
        return jsonData;
    }

    public String getMessage()
    {
        return message;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setJsonData(String jsonData)
    {
        this.jsonData = jsonData;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setStatusCode(String statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }
}
