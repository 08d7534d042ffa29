package com.belvorix.adas.bean;

/**
 * The platform reply envelope: payload code, message and data.
 */
public final class NetworkResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
