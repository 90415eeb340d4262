/*
 * Carries the reply to an SMS send request, a result code and a time_last count, as plain integer
 * fields.
 */
package com.syrerex.veltetia.request.bean.user;

public class SendSmsResult {
    private int code;
    private int time_last;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTime_last() {
        return time_last;
    }

    public void setTime_last(int time_last) {
        this.time_last = time_last;
    }
}
