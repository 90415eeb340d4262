/*
 * Generic over the payload type T; isSuccess compares code with 0 exactly, so any negative or
 * positive code is a failure, described by getCode and getMessage.
 */
package com.syrerex.veltetia.request.bean;

/**
 * The server's envelope around every answer: code 0 means success and data holds the answer;
 * any other code comes with a message.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
