/*
 * Request body for logging in by phone number, with either a password or an SMS type plus
 * verification code. Each constructor fills one of the two variants and leaves the other variant's
 * fields null.
 */
package com.syrerex.veltetia.request.body;

public class LoginBody {
    private String phone;
    private String password;
    private String sms_type;
    private String code;

    /**
     * Password login: sms_type and code stay null.
     */
    public LoginBody(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /**
     * SMS login: password stays null.
     */
    public LoginBody(String phone, String sms_type, String code) {
        this.phone = phone;
        this.sms_type = sms_type;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSms_type() {
        return sms_type;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
