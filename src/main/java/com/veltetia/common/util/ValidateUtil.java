/*
 * Checks sign-in input with whole-string regex matches, so surrounding spaces fail: "abc123"
 * passes isPassword, while "abc12" and "abc 123" fail.
 */
package com.veltetia.common.util;

/**
 * Input checks of the sign-in form.
 */
public class ValidateUtil {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 6 to 16 letters or digits. */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
