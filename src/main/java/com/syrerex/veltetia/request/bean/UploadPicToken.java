/*
 * Read-only pair with no setters; the token and key are only ever read back unchanged.
 */
package com.syrerex.veltetia.request.bean;

/**
 * An upload token and the storage key it allows.
 */
public class UploadPicToken {
    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
