// Stand-in for the cloud storage SDK's per-upload options (extra params, mime type, CRC check,
// progress and cancel handlers): the stand-in sends the file as it is and uses none of them.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         Object progressHandler, Object cancellationSignal) {
    }
}
