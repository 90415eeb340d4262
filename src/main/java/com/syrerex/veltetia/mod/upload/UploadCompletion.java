package com.syrerex.veltetia.mod.upload;

import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Adapts Qiniu's completion callback to ImageUploader.UploadCallback. It logs the key, response
 * info and JSON, then reports info.error on failure or the key on success.
 */
final class UploadCompletion implements UpCompletionHandler {

    private final ImageUploader.UploadCallback callback;

    private UploadCompletion(ImageUploader.UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * The constructor is private, so wrapping goes through this factory; each call wraps exactly
     * one callback.
     */
    public static UpCompletionHandler of(ImageUploader.UploadCallback callback) {
        return new UploadCompletion(callback);
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
        Logger.d(key + ", " + info + ", " + jsonObject);
        if (!info.isOK()) {
            callback.onError(info.error);
        } else {
            // The key passed back is the storage key the file was saved under.
            callback.onSuccess(key);
        }
    }
}
