/*
 * Uploads a local image file to Qiniu storage in two steps. uploadImage first asks ApiClient for
 * an upload token for the given type and file. When the token arrives, putFile passes the file,
 * the token's key and the token string to the UploadManager built in init. The upload result then
 * goes to the caller's UploadCallback through UploadCompletion.
 */
package com.syrerex.veltetia.mod.upload;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.UploadPicToken;

import rx.Subscriber;

public class ImageUploader {

    private UploadManager uploadManager;

    public ImageUploader() {
        init();
    }

    public void init() {
        // The upload zone is resolved by AutoZone instead of being fixed in the configuration.
        AutoZone zone = new AutoZone(true, null);
        Configuration config = new Configuration.Builder()
                .zone(zone)
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Same as uploadImage with the type "avatar".
     */
    public void uploadAvatar(String fileLocation, UploadCallback callback) {
        uploadImage("avatar", fileLocation, callback);
    }

    public void uploadImage(String type, final String fileLocation, final UploadCallback callback) {
        // type and fileLocation go straight to the token request; no upload starts until a token
        // is emitted.
        ApiClient.getInstance().requestUploadToken(type, fileLocation, new Subscriber<UploadPicToken>() {
            @Override
            public void onNext(UploadPicToken token) {
                // Each token emitted starts one upload under the key the server chose.
                putFile(token, fileLocation, callback);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed token request reports the throwable's message, and no upload is
                // attempted.
                if (callback != null) {
                    callback.onError(throwable.getMessage());
                }
            }
        });
    }

    private void putFile(UploadPicToken token, String fileLocation, UploadCallback callback) {
        UpCompletionHandler completionHandler = UploadCompletion.of(callback);

        uploadManager.put(fileLocation, token.getKey(), token.getToken(), completionHandler, new UploadOptions(null, null, true, null, null));
    }

    public interface UploadCallback {
        void onSuccess(String key);

        void onError(String error);
    }

}
