/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex.
 */
package com.syrerex.veltetia.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 计算字符串的 MD5 摘要
     *
     * @param info 要计算摘要的明文
     */
    public static String md5(String info) {
        // Stays "" if either checked exception is caught. A null info still throws
        // NullPointerException, because that error is not caught.
        String md5_info = "";
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            md5.update(info.getBytes("UTF-8"));
            // 获得摘要
            byte[] mdInfo = md5.digest();
            // 把摘要转换成十六进制的字符串形式
            StringBuffer hexValue = new StringBuffer();
            // Each byte becomes exactly two hex chars, so the result is 32 chars long.
            for (int i = 0; i < mdInfo.length; i++) {
                // 0xff & widens the signed byte without sign extension, so byte -1 gives 255,
                // which is "ff". A single digit is zero-padded, so 0x0a gives "a" and then "0a".
                if (Integer.toHexString(0xff & mdInfo[i]).length() == 1)
                    hexValue.append("0").append(Integer.toHexString(0xff & mdInfo[i]));
                else
                    hexValue.append(Integer.toHexString(0xff & mdInfo[i]));
            }
            md5_info = hexValue.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return md5_info;
    }
}
