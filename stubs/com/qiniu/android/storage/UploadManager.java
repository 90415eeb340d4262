// Stand-in for the cloud storage SDK's upload manager: stores the file on the app's API stand-in.
// put() sends the file as an HTTP multipart POST to <base>/upload with the fields token, key and
// file, where <base> is the system property veltetia.api (the API stand-in's address, the setting
// that the app's ApiClient uses too). Without that setting the upload completes with an error.
// The handler is called on the main thread with the key, or with the server's error.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The configuration, and with it its zone, is ignored here, while the SDK uses it to choose
     * its upload hosts.
     */
    public UploadManager(Configuration config) {
    }

    /**
     * options is never read, so no extra params, mime type, CRC check, progress or cancel handling
     * takes place, unlike in the SDK.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                ResponseInfo info;
                try {
                    response = upload(filePath, key, token);
                    info = new ResponseInfo(200, null);
                } catch (UploadException e) {
                    info = new ResponseInfo(e.status, e.getMessage());
                } catch (Exception e) {
                    info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
                }
                final ResponseInfo result = info;
                final JSONObject body = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, body);
                    }
                });
            }
        }, "upload").start();
    }

    private JSONObject upload(String filePath, String key, String token) throws Exception {
        // The SDK sends to its cloud upload hosts; this stub sends only to the address in this
        // system property and fails with status -1 when it is unset or empty.
        String base = System.getProperty("veltetia.api");
        if (base == null || base.isEmpty()) {
            throw new UploadException(-1, "no storage server set (veltetia.api)");
        }
        File file = new File(filePath);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        Request request = new Request.Builder()
                .url(base.replaceAll("/+$", "") + "/upload")
                .post(form.build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (response.code() != 200 || json.has("error")) {
                throw new UploadException(response.code(), json.optString("error", response.message()));
            }
            return json;
        }
    }

    private static class UploadException extends Exception {
        final int status;

        UploadException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
