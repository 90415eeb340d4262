/*
 * Holds what a sign-in returns, a token and a ProfileBean, and turns the profile's raw fields into
 * display text: sexString, districtString and fishingYearsFormat render sex, district and years,
 * while districtId picks the city id that matches ProfileBody's district_id. Both classes are
 * Serializable, so every field type must be Serializable too, including AddressModel in the
 * district list.
 */
package com.syrerex.veltetia.request.bean.user;

import com.syrerex.veltetia.request.bean.common.AddressModel;

import java.io.Serializable;
import java.util.List;

/**
 * A sign-in: the token and the user's profile. Kept in preferences, so it is Serializable.
 */
public class LoginResult implements Serializable {
    private String token;
    private ProfileBean profile;

    public String getToken() {
        return token;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    /**
     * sex is 1 for male and 2 for female; district is the city, then its province; fishing_years is
     * a number string, where 11 stands for more than ten years.
     */
    public static class ProfileBean implements Serializable {
        private String name;
        private String avatar;
        private int sex;
        private List<AddressModel> district;
        private String birthday;
        private String fishing_years;
        private String phone;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setDistrict(List<AddressModel> district) {
            this.district = district;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getFishing_years() {
            return fishing_years;
        }

        public void setFishing_years(String fishing_years) {
            this.fishing_years = fishing_years;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String sexString() {
            // Any sex other than 1 or 2, including the default 0 of an unset profile, gives an
            // empty string.
            return sex == 1 ? "男" : sex == 2 ? "女" : "";
        }

        /** Province and city names joined, as the district picker shows them. */
        public String districtString() {
            StringBuilder sb = new StringBuilder();
            // Walks the list from its last entry to its first, so names ["A市", "B省"] give "B省A市";
            // a null list starts at -1 and an empty one at size() - 1 = -1, so both give "".
            for (int i = district == null ? -1 : district.size() - 1; i >= 0; i--) {
                sb.append(district.get(i).getName());
            }
            return sb.toString();
        }

        /** The id of the city, or 0 without a district. */
        public int districtId() {
            // get(0) is the city because district lists the city first; an empty list gives 0, the
            // same as a null one.
            return district == null || district.isEmpty() ? 0 : district.get(0).getDistrict_id();
        }

        public String fishingYearsFormat() {
            if (fishing_years == null || fishing_years.isEmpty()) {
                return "";
            }
            // parseInt throws NumberFormatException on a non-number string; "11" gives "10年以上",
            // "3" gives "3年", and "10" stays "10年" because the test is strictly greater than 10.
            return Integer.parseInt(fishing_years) > 10 ? "10年以上" : fishing_years + "年";
        }
    }
}
