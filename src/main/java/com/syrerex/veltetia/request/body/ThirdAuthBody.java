/*
 * Fields are only written through setters and read by name elsewhere, so each field name is part
 * of the request; fields left unset stay null.
 */
package com.syrerex.veltetia.request.body;

/**
 * Request body of the third-party sign-in: the open id of one platform (qq_openid, open_openid
 * for WeChat with its unionid, or weibo_openid), the nickname, avatar and sex ("1" or "2").
 */
public class ThirdAuthBody {
    /**
     * The four id fields are independent setters, and the class itself does not stop a caller from
     * setting more than one.
     */
    private String qq_openid;
    private String open_openid;
    private String unionid;
    private String weibo_openid;
    private String nickname;
    private String avatar;
    /**
     * sex is a String, like ProfileBody.sex and unlike ProfileBean's int, so a value such as 1 is
     * passed as "1".
     */
    private String sex;

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public void setOpen_openid(String open_openid) {
        this.open_openid = open_openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setWeibo_openid(String weibo_openid) {
        this.weibo_openid = weibo_openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
