/*
 * Has setters and no getters, so the fields are only read by name from outside the class; renaming
 * a field changes that name.
 */
package com.syrerex.veltetia.request.body;

/**
 * Request body of the profile update. sex is "1" or "2"; district_id is the city's id, 0 for none.
 */
public class ProfileBody {
    private String nickname;
    private String avatar;
    /**
     * sex is a String here while ProfileBean keeps an int, so a caller converts, for example 2
     * into "2".
     */
    private String sex;
    /**
     * district_id is an int, so an unset value is 0, the same "none" value that
     * ProfileBean.districtId returns for a missing district.
     */
    private int district_id;
    private String birthday;
    private String fishing_years;
    private String phone;
    private String desc;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFishing_years(String fishing_years) {
        this.fishing_years = fishing_years;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
