/*
 * Generic wrapper whose data field holds a payload of type T. onOKJsonHttpResponseHandler fills it
 * with Gson through a TypeToken, and any nonzero code counts as failure.
 */
package com.work.zhuangfangke.bean;

/**
 * 接口返回：code 为 0 表示成功
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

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
